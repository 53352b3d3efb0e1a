/*
 * Gives typed access to the activity_my_photo layout, whose root is a RelativeLayout, and to its
 * action bar, a HappyButton, a LinearLayout, a Button and a GridView. The inflate overloads create
 * the tree and forward the root to bind, which finds each of the five children by id in a fixed
 * order. Construction happens only after every lookup returns a view, so a returned binding never
 * has a null field; a missing view ends in an exception naming its id instead.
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

public final class ActivityMyPhotoBinding implements ViewBinding {
  /**
   * Unlike the LinearLayout roots of the other bindings here, this root is a RelativeLayout, and
   * getRoot returns it with that type.
   */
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

  private ActivityMyPhotoBinding(@NonNull RelativeLayout rootView,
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
  public static ActivityMyPhotoBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is neither attached nor sized by parent-derived layout
    // parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMyPhotoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only provides layout parameters here; attaching is done explicitly below, which
    // needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_my_photo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMyPhotoBinding bind(@NonNull View rootView) {
    // Each id is recorded before its lookup so a missing view can be reported by name.
    int id;
    missingId: {
      // Stops at the first child that cannot be found: with photo_delete missing, the first three
      // lookups succeed, id stays at photo_delete, and photo_gridview is not searched.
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

      // The cast needs a RelativeLayout root; any other root type throws ClassCastException at
      // this point.
      return new ActivityMyPhotoBinding((RelativeLayout) rootView, actionbarView, btnMgr,
          llBottomLayout, photoDelete, photoGridview);
    }
    // id still holds the lookup that failed, and its full package:id/entry name is placed in the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
