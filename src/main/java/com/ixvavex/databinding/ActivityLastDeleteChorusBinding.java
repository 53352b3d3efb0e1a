/*
 * Binds the activity_last_delete_chorus layout: a ConstraintLayout root that holds an action bar,
 * a SmartRefreshLayout with a RecyclerView, and the recover controls. The recover controls are
 * single and batch recover buttons, a cancel button, and the containers LinearLayout
 * layoutBatchRecover and FrameLayout layoutRecover. Both inflate methods pass the inflated root to
 * bind. bind finds the eight children by id in field order and either builds the holder with every
 * field set or throws on the first id it cannot find.
 */
package com.ixvavex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvavex.R;
import com.ixvavex.widget.ActionBarView;
import com.ixvavex.widget.HappyButton;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class ActivityLastDeleteChorusBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ActionBarView actionbarView;

  /**
   * btnBatchRecover and btnRecover are both HappyButton. btnCancel is a plain AppCompatButton, so
   * code that treats these buttons alike must allow for the different types.
   */
  @NonNull
  public final HappyButton btnBatchRecover;

  @NonNull
  public final AppCompatButton btnCancel;

  @NonNull
  public final HappyButton btnRecover;

  @NonNull
  public final LinearLayout layoutBatchRecover;

  @NonNull
  public final FrameLayout layoutRecover;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  /**
   * Private and reached only from bind, which has already checked each of the eight children for
   * null. The parameter order matches the lookup order in bind.
   */
  private ActivityLastDeleteChorusBinding(@NonNull ConstraintLayout rootView,
      @NonNull ActionBarView actionbarView, @NonNull HappyButton btnBatchRecover,
      @NonNull AppCompatButton btnCancel, @NonNull HappyButton btnRecover,
      @NonNull LinearLayout layoutBatchRecover, @NonNull FrameLayout layoutRecover,
      @NonNull RecyclerView recyclerView, @NonNull SmartRefreshLayout refreshLayout) {
    this.rootView = rootView;
    this.actionbarView = actionbarView;
    this.btnBatchRecover = btnBatchRecover;
    this.btnCancel = btnCancel;
    this.btnRecover = btnRecover;
    this.layoutBatchRecover = layoutBatchRecover;
    this.layoutRecover = layoutRecover;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLastDeleteChorusBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a parent and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLastDeleteChorusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so that bind gets the inflated ConstraintLayout rather than the parent. When
    // attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.activity_last_delete_chorus, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLastDeleteChorusBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error message.
    int id;
    // Each step stores its id before the lookup, so the break leaves the id of the failed view in
    // place. For example, if btn_cancel and refresh_layout are both absent, the error names
    // btn_cancel, because it is checked fourth and refresh_layout is checked eighth.
    missingId: {
      id = R.id.actionbar_view;
      ActionBarView actionbarView = ViewBindings.findChildViewById(rootView, id);
      if (actionbarView == null) {
        break missingId;
      }

      id = R.id.btn_batch_recover;
      HappyButton btnBatchRecover = ViewBindings.findChildViewById(rootView, id);
      if (btnBatchRecover == null) {
        break missingId;
      }

      id = R.id.btn_cancel;
      AppCompatButton btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btn_recover;
      HappyButton btnRecover = ViewBindings.findChildViewById(rootView, id);
      if (btnRecover == null) {
        break missingId;
      }

      id = R.id.layout_batch_recover;
      LinearLayout layoutBatchRecover = ViewBindings.findChildViewById(rootView, id);
      if (layoutBatchRecover == null) {
        break missingId;
      }

      id = R.id.layout_recover;
      FrameLayout layoutRecover = ViewBindings.findChildViewById(rootView, id);
      if (layoutRecover == null) {
        break missingId;
      }

      // recycler_view and refresh_layout are found separately from the root, so the holder does
      // not depend on which of them contains the other.
      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.refresh_layout;
      SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      // Reached only when all eight lookups succeeded. A root that is not a ConstraintLayout fails
      // this cast with a ClassCastException.
      return new ActivityLastDeleteChorusBinding((ConstraintLayout) rootView, actionbarView,
          btnBatchRecover, btnCancel, btnRecover, layoutBatchRecover, layoutRecover, recyclerView,
          refreshLayout);
    }
    // Resolving the id to its resource name makes the exception identify the view by its layout
    // name instead of a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
