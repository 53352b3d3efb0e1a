/*
 * Keeps typed references to the three child views of the image preview layout, whose root is a
 * FrameLayout. inflate builds R.layout.activity_image_preview and passes its root to bind, which
 * fetches each id in order and throws naming the first view not found.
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
import androidx.viewpager.widget.ViewPager;

import com.ixvavex.R;
import com.ixvavex.widget.ActionBarView;

public final class ActivityImagePreviewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ActionBarView actionbarView;

  /**
   * This is typed as plain View, so any view class declared for btn_finish in the layout binds
   * without a ClassCastException.
   */
  @NonNull
  public final View btnFinish;

  @NonNull
  public final ViewPager viewPager;

  private ActivityImagePreviewBinding(@NonNull FrameLayout rootView,
      @NonNull ActionBarView actionbarView, @NonNull View btnFinish,
      @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.actionbarView = actionbarView;
    this.btnFinish = btnFinish;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityImagePreviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityImagePreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes inflate return the layout root. Attaching with addView below needs
    // a non-null parent.
    View root = inflater.inflate(R.layout.activity_image_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityImagePreviewBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id kept for the error message.
    int id;
    // The order is actionbar_view, btn_finish, view_pager; if btn_finish is missing, view_pager is
    // never looked up.
    missingId: {
      id = R.id.actionbar_view;
      ActionBarView actionbarView = ViewBindings.findChildViewById(rootView, id);
      if (actionbarView == null) {
        break missingId;
      }

      id = R.id.btn_finish;
      View btnFinish = ViewBindings.findChildViewById(rootView, id);
      if (btnFinish == null) {
        break missingId;
      }

      id = R.id.view_pager;
      ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The cast needs the layout's root element to be a FrameLayout.
      return new ActivityImagePreviewBinding((FrameLayout) rootView, actionbarView, btnFinish,
          viewPager);
    }
    // id still holds the failed lookup, and its package:type/entry name goes into the
    // NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
