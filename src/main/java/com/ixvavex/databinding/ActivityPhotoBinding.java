/*
 * Holds typed references to the five required child views of the activity_photo layout, whose root
 * is a RelativeLayout. Both inflate methods inflate the layout without attaching it, add it to the
 * parent only when asked, and then pass the root to bind. bind looks up each view by id in a fixed
 * order and throws a NullPointerException naming the resource of the first id it cannot find.
 */
package com.ixvavex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvavex.R;
import com.ixvavex.widget.ActionBarView;
import com.ixvavex.widget.HappyButton;

public final class ActivityPhotoBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ActionBarView actionbarView;

  @NonNull
  public final HappyButton btnMgr;

  @NonNull
  public final LinearLayout llBottomLayout;

  @NonNull
  public final Button photoDelete;

  @NonNull
  public final GridView photoGridview;

  private ActivityPhotoBinding(@NonNull RelativeLayout rootView,
      @NonNull ActionBarView actionbarView, @NonNull HappyButton btnMgr,
      @NonNull LinearLayout llBottomLayout, @NonNull Button photoDelete,
      @NonNull GridView photoGridview) {
    this.rootView = rootView;
    this.actionbarView = actionbarView;
    this.btnMgr = btnMgr;
    this.llBottomLayout = llBottomLayout;
    this.photoDelete = photoDelete;
    this.photoGridview = photoGridview;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPhotoBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the view is not attached and gets no layout params from a
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPhotoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attaching is done by addView, so parent must be
    // non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_photo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPhotoBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id before searching, so breaking out of this block leaves id set to
    // the first missing view.
    missingId: {
      id = R.id.actionbar_view;
      ActionBarView actionbarView = ViewBindings.findChildViewById(rootView, id);
      if (actionbarView == null) {
        break missingId;
      }

      id = R.id.btn_mgr;
      HappyButton btnMgr = ViewBindings.findChildViewById(rootView, id);
      if (btnMgr == null) {
        break missingId;
      }

      id = R.id.ll_bottom_layout;
      LinearLayout llBottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (llBottomLayout == null) {
        break missingId;
      }

      id = R.id.photo_delete;
      Button photoDelete = ViewBindings.findChildViewById(rootView, id);
      if (photoDelete == null) {
        break missingId;
      }

      id = R.id.photo_gridview;
      GridView photoGridview = ViewBindings.findChildViewById(rootView, id);
      if (photoGridview == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a RelativeLayout.
      return new ActivityPhotoBinding((RelativeLayout) rootView, actionbarView, btnMgr,
          llBottomLayout, photoDelete, photoGridview);
    }
    // Converts the numeric id into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
