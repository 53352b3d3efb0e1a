/*
 * Wraps the view_ktv_gift_chat layout, a FrameLayout root around one RecyclerView, ktvGiftRv. The
 * root is exposed twice, through getRoot() and as flGitLayout. bind takes the root as is, looks up
 * ktv_gift_rv, and throws naming it if it is absent.
 */
package com.ixvavex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvavex.R;

public final class ViewKtvGiftChatBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Same object as the root; bind fills it by a cast rather than by an ID lookup.
   */
  @NonNull
  public final FrameLayout flGitLayout;

  @NonNull
  public final RecyclerView ktvGiftRv;

  private ViewKtvGiftChatBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout flGitLayout,
      @NonNull RecyclerView ktvGiftRv) {
    this.rootView = rootView;
    this.flGitLayout = flGitLayout;
    this.ktvGiftRv = ktvGiftRv;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewKtvGiftChatBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewKtvGiftChatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached, so the returned View is the layout root; parent must be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.view_ktv_gift_chat, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewKtvGiftChatBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    missingId: {
      // Runs before id is assigned, so a root that is not a FrameLayout throws ClassCastException
      // instead of taking the missing-view error path.
      FrameLayout flGitLayout = (FrameLayout) rootView;

      id = R.id.ktv_gift_rv;
      RecyclerView ktvGiftRv = ViewBindings.findChildViewById(rootView, id);
      if (ktvGiftRv == null) {
        break missingId;
      }

      return new ViewKtvGiftChatBinding((FrameLayout) rootView, flGitLayout, ktvGiftRv);
    }
    // Reached only when ktv_gift_rv was not found, so the message always names that ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
