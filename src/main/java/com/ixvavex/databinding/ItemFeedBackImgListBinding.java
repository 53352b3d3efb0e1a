/*
 * Wraps the item_feed_back_img_list layout, whose root is a RoundRelativeLayout, and exposes its
 * add and delete image views as final fields. inflate creates the tree and delegates to bind. bind
 * fails fast with a named id when either child is absent.
 */
package com.ixvavex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvavex.R;
import com.ixvavex.component.RoundRelativeLayout;

public final class ItemFeedBackImgListBinding implements ViewBinding {
  @NonNull
  private final RoundRelativeLayout rootView;

  @NonNull
  public final ImageView ivAddImg;

  @NonNull
  public final ImageView ivDelImg;

  private ItemFeedBackImgListBinding(@NonNull RoundRelativeLayout rootView,
      @NonNull ImageView ivAddImg, @NonNull ImageView ivDelImg) {
    this.rootView = rootView;
    this.ivAddImg = ivAddImg;
    this.ivDelImg = ivDelImg;
  }

  @Override
  @NonNull
  public RoundRelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFeedBackImgListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFeedBackImgListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. It is attached only through addView, which
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_feed_back_img_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFeedBackImgListBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order, and id always holds the view being searched. A missing
    // iv_add_img is therefore reported before iv_del_img is ever checked.
    missingId: {
      id = R.id.iv_add_img;
      ImageView ivAddImg = ViewBindings.findChildViewById(rootView, id);
      if (ivAddImg == null) {
        break missingId;
      }

      id = R.id.iv_del_img;
      ImageView ivDelImg = ViewBindings.findChildViewById(rootView, id);
      if (ivDelImg == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a RoundRelativeLayout.
      return new ItemFeedBackImgListBinding((RoundRelativeLayout) rootView, ivAddImg, ivDelImg);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
