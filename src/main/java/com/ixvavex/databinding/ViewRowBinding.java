/*
 * Holds typed references to the six child views of the view_row layout and to its RelativeLayout
 * root. The inflate overloads inflate the layout, add it to a parent if asked, and pass the root
 * to bind. bind finds each child by id in a fixed order. It returns an instance only when all six
 * are present, and otherwise throws with the name of the first missing id.
 */
package com.ixvavex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvavex.R;

public final class ViewRowBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Typed as plain View, so a view of any class with id bottomLineView satisfies bind. The same
   * holds for topLineView.
   */
  @NonNull
  public final View bottomLineView;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final ImageView rightArrow;

  @NonNull
  public final TextView subtitleView;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final View topLineView;

  /**
   * Private, so instances come only from bind, after all six lookups have returned non-null.
   */
  private ViewRowBinding(@NonNull RelativeLayout rootView, @NonNull View bottomLineView,
      @NonNull ImageView icon, @NonNull ImageView rightArrow, @NonNull TextView subtitleView,
      @NonNull TextView titleView, @NonNull View topLineView) {
    this.rootView = rootView;
    this.bottomLineView = bottomLineView;
    this.icon = icon;
    this.rightArrow = rightArrow;
    this.subtitleView = subtitleView;
    this.titleView = titleView;
    this.topLineView = topLineView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewRowBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the RelativeLayout root is not attached and has no container
    // layout params yet.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewRowBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passing false means a non-null parent only supplies layout params. The addView below
    // attaches the view, which needs parent to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.view_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewRowBinding bind(@NonNull View rootView) {
    // id tracks the view being looked up, so a missing one can be named in the error.
    int id;
    // The first null lookup breaks out of this block with id naming it. For example, a layout with
    // bottomLineView and icon but no rightArrow reports rightArrow, and subtitleView, titleView
    // and topLineView are never looked up.
    missingId: {
      id = R.id.bottomLineView;
      View bottomLineView = ViewBindings.findChildViewById(rootView, id);
      if (bottomLineView == null) {
        break missingId;
      }

      id = R.id.icon;
      // findChildViewById takes its return type from this assignment. An icon-id view that is not
      // an ImageView therefore throws ClassCastException here instead of reaching the missing-view
      // error.
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.rightArrow;
      ImageView rightArrow = ViewBindings.findChildViewById(rootView, id);
      if (rightArrow == null) {
        break missingId;
      }

      id = R.id.subtitleView;
      TextView subtitleView = ViewBindings.findChildViewById(rootView, id);
      if (subtitleView == null) {
        break missingId;
      }

      id = R.id.titleView;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = R.id.topLineView;
      View topLineView = ViewBindings.findChildViewById(rootView, id);
      if (topLineView == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout only after every lookup has succeeded.
      return new ViewRowBinding((RelativeLayout) rootView, bottomLineView, icon, rightArrow,
          subtitleView, titleView, topLineView);
    }
    // getResourceName converts the failing numeric id into its package:type/entry name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
