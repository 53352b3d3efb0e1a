/*
 * Binds the fragment_chat_message_background layout, a FrameLayout root with one required
 * HappyAnimView child. inflate builds the tree and bind fetches that single child, returning a
 * binding or throwing with the child's resource name when it is absent.
 */
package com.ixvavex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvavex.R;
import com.ixvavex.widget.HappyAnimView;

public final class FragmentChatMessageBackgroundBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final HappyAnimView animView;

  private FragmentChatMessageBackgroundBinding(@NonNull FrameLayout rootView,
      @NonNull HappyAnimView animView) {
    this.rootView = rootView;
    this.animView = animView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentChatMessageBackgroundBinding inflate(@NonNull LayoutInflater inflater) {
    // Produces a detached tree, so the caller is responsible for adding getRoot to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentChatMessageBackgroundBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only informs layout params here. The view is added afterwards, by hand and only
    // when asked, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_chat_message_background, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentChatMessageBackgroundBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // anim_view is the only lookup, so when bind fails the message always names this id.
      id = R.id.anim_view;
      HappyAnimView animView = ViewBindings.findChildViewById(rootView, id);
      if (animView == null) {
        break missingId;
      }

      // The cast requires a FrameLayout root. Another root type throws ClassCastException.
      return new FragmentChatMessageBackgroundBinding((FrameLayout) rootView, animView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
