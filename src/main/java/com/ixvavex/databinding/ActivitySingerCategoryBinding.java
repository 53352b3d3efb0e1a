/*
 * Binds the activity_singer_category layout, a LinearLayout root holding an ActionBarView and a
 * FrameLayout, and exposes both as typed fields. Both inflate methods end in bind, which looks up
 * actionbar_view and then contentFrame and throws a NullPointerException naming the first one
 * absent.
 */
package com.ixvavex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvavex.R;
import com.ixvavex.widget.ActionBarView;

public final class ActivitySingerCategoryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ActionBarView actionbarView;

  @NonNull
  public final FrameLayout contentFrame;

  private ActivitySingerCategoryBinding(@NonNull LinearLayout rootView,
      @NonNull ActionBarView actionbarView, @NonNull FrameLayout contentFrame) {
    this.rootView = rootView;
    this.actionbarView = actionbarView;
    this.contentFrame = contentFrame;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySingerCategoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySingerCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached so bind receives this layout's root; attaching is manual and needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.activity_singer_category, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySingerCategoryBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.actionbar_view;
      ActionBarView actionbarView = ViewBindings.findChildViewById(rootView, id);
      if (actionbarView == null) {
        break missingId;
      }

      // The contentFrame id is camel-cased while actionbar_view uses underscores; each R constant
      // must match the layout's spelling exactly.
      id = R.id.contentFrame;
      FrameLayout contentFrame = ViewBindings.findChildViewById(rootView, id);
      if (contentFrame == null) {
        break missingId;
      }

      // Only reached with both views found; requires the layout root to be a LinearLayout.
      return new ActivitySingerCategoryBinding((LinearLayout) rootView, actionbarView, contentFrame);
    }
    // Reached only by a break, with id set to the failed lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
