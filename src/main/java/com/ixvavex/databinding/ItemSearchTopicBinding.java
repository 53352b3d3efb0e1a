/*
 * Holds typed references to the item_search_topic layout: its FrameLayout root and one
 * HappyTextView child. inflate creates the layout and hands its root to bind, which finds the
 * child by ID and throws when the child is absent.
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
import com.ixvavex.widget.HappyTextView;

public final class ItemSearchTopicBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final HappyTextView tvTopic;

  private ItemSearchTopicBinding(@NonNull FrameLayout rootView, @NonNull HappyTextView tvTopic) {
    this.rootView = rootView;
    this.tvTopic = tvTopic;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSearchTopicBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent is given to the inflater only so the root's layout params come from it. Attaching
   * is done separately with addView, and only when attachToParent is true.
   */
  @NonNull
  public static ItemSearchTopicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_search_topic, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSearchTopicBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tv_topic;
      HappyTextView tvTopic = ViewBindings.findChildViewById(rootView, id);
      // A null lookup jumps past the return with id still holding R.id.tv_topic, so the exception
      // names that view.
      if (tvTopic == null) {
        break missingId;
      }

      return new ItemSearchTopicBinding((FrameLayout) rootView, tvTopic);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
