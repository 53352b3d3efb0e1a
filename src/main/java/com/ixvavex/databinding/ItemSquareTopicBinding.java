/*
 * Binds the item_square_topic layout, whose root is a LinearLayout, to a sort text view and a
 * HappyTextView topic view. inflate produces the tree, using the parent only for layout params,
 * and attaches it by hand when asked. It then delegates to bind, which resolves each child by id
 * in a fixed order and fails on the first one absent.
 */
package com.ixvavex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvavex.R;
import com.ixvavex.widget.HappyTextView;

public final class ItemSquareTopicBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatTextView tvSort;

  @NonNull
  public final HappyTextView tvTopic;

  private ItemSquareTopicBinding(@NonNull LinearLayout rootView, @NonNull AppCompatTextView tvSort,
      @NonNull HappyTextView tvTopic) {
    this.rootView = rootView;
    this.tvSort = tvSort;
    this.tvTopic = tvTopic;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSquareTopicBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSquareTopicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With false here, inflate returns the new root rather than the parent, while the parent still
    // supplies layout params. When attachToParent is true, parent must be non-null or addView
    // throws a NullPointerException.
    View root = inflater.inflate(R.layout.item_square_topic, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSquareTopicBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tv_sort;
      AppCompatTextView tvSort = ViewBindings.findChildViewById(rootView, id);
      if (tvSort == null) {
        break missingId;
      }

      id = R.id.tv_topic;
      HappyTextView tvTopic = ViewBindings.findChildViewById(rootView, id);
      if (tvTopic == null) {
        break missingId;
      }

      return new ItemSquareTopicBinding((LinearLayout) rootView, tvSort, tvTopic);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
