/*
 * Binds the activity_base_dark_action_bar layout: a ScrollTextView and an AppCompatImageView found
 * by id, plus the root LinearLayout itself. inflate builds the tree and passes it to bind. bind
 * fills the fields, or throws naming the first id it could not find.
 */
package com.ixvavex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvavex.R;
import com.ixvavex.component.ScrollTextView;

public final class ActivityBaseDarkActionBarBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ScrollTextView actionTitle;

  @NonNull
  public final AppCompatImageView ivRightAction;

  /**
   * This is the same object as rootView, but exposed as a public field, while rootView is
   * reachable only through getRoot.
   */
  @NonNull
  public final LinearLayout layoutRoot;

  private ActivityBaseDarkActionBarBinding(@NonNull LinearLayout rootView,
      @NonNull ScrollTextView actionTitle, @NonNull AppCompatImageView ivRightAction,
      @NonNull LinearLayout layoutRoot) {
    this.rootView = rootView;
    this.actionTitle = actionTitle;
    this.ivRightAction = ivRightAction;
    this.layoutRoot = layoutRoot;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBaseDarkActionBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBaseDarkActionBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so that the returned view is the new root, which bind needs. parent must
    // be non-null if attachToParent is true.
    View root = inflater.inflate(R.layout.activity_base_dark_action_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBaseDarkActionBarBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.action_title;
      ScrollTextView actionTitle = ViewBindings.findChildViewById(rootView, id);
      if (actionTitle == null) {
        break missingId;
      }

      id = R.id.iv_right_action;
      AppCompatImageView ivRightAction = ViewBindings.findChildViewById(rootView, id);
      if (ivRightAction == null) {
        break missingId;
      }

      // findChildViewById never matches the view it is given, so the root is taken by a cast
      // instead of a lookup. No null check is needed here.
      LinearLayout layoutRoot = (LinearLayout) rootView;

      return new ActivityBaseDarkActionBarBinding((LinearLayout) rootView, actionTitle,
          ivRightAction, layoutRoot);
    }
    // This line is reached only after a failed lookup, so at this point id is either action_title
    // or iv_right_action.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
