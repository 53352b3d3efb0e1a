/*
 * Binds the activity_last_delete_work layout. Its fields, types and lookup order are the same as
 * in ActivityLastDeleteChorusBinding: an action bar, single and batch recover buttons, a cancel
 * button, two recover containers, a RecyclerView and a SmartRefreshLayout, under a
 * ConstraintLayout root. Only the layout resource differs. Both inflate methods pass the inflated
 * root to bind. bind checks the eight children by id and either returns a fully populated holder
 * or throws, naming the first missing id.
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

public final class ActivityLastDeleteWorkBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ActionBarView actionbarView;

  /**
   * btnBatchRecover and btnRecover are HappyButton, while btnCancel is a plain AppCompatButton. A
   * change to one button's type must also be made in the constructor and in bind.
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
   * Private, so every instance passes through bind's null checks first. The arguments arrive in
   * the same order that bind finds them.
   */
  private ActivityLastDeleteWorkBinding(@NonNull ConstraintLayout rootView,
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
  public static ActivityLastDeleteWorkBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is not attached and gets no layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLastDeleteWorkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false and adding the view by hand keeps bind working on the inflated
    // ConstraintLayout. A true attachToParent with a null parent cannot be attached.
    View root = inflater.inflate(R.layout.activity_last_delete_work, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLastDeleteWorkBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error message.
    int id;
    // The shared id is updated before each lookup, so when a lookup returns null the break carries
    // that view's id to the message. Later lookups are skipped, and at most one missing id is
    // reported.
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

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // refresh_layout is the last of the eight lookups. If it alone is missing, every earlier
      // view has already been found before the throw.
      id = R.id.refresh_layout;
      SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      // Runs only when all eight lookups returned non-null. The cast needs a ConstraintLayout
      // root; any other root type throws ClassCastException.
      return new ActivityLastDeleteWorkBinding((ConstraintLayout) rootView, actionbarView,
          btnBatchRecover, btnCancel, btnRecover, layoutBatchRecover, layoutRecover, recyclerView,
          refreshLayout);
    }
    // The failed id is turned into its resource name so that the error message names the missing
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
