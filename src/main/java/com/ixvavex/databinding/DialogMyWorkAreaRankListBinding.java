/*
 * Wraps the dialog_my_work_area_rank_list layout, whose root is a LinearLayout, and exposes five
 * of its descendants as final fields. Both inflate overloads end in bind, which looks each id up
 * under the root and builds the binding only when every lookup succeeds. Otherwise it throws a
 * NullPointerException that carries the first missing id's resource name. The binding holds plain
 * references and keeps no other state.
 */
package com.ixvavex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvavex.R;

public final class DialogMyWorkAreaRankListBinding implements ViewBinding {
  /**
   * Unlike a ConstraintLayout root, this root is a LinearLayout, and getRoot returns that type, so
   * callers can use it without a cast.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnDismiss;

  @NonNull
  public final AppCompatImageView ivTimeType;

  @NonNull
  public final AppCompatImageView ivTitle;

  /**
   * A nested ConstraintLayout that is looked up like any other child; because the search covers
   * the whole subtree below the root, views inside nested containers are reachable as well.
   */
  @NonNull
  public final ConstraintLayout layoutTitle;

  @NonNull
  public final RecyclerView recyclerView;

  private DialogMyWorkAreaRankListBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnDismiss, @NonNull AppCompatImageView ivTimeType,
      @NonNull AppCompatImageView ivTitle, @NonNull ConstraintLayout layoutTitle,
      @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.btnDismiss = btnDismiss;
    this.ivTimeType = ivTimeType;
    this.ivTitle = ivTitle;
    this.layoutTitle = layoutTitle;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogMyWorkAreaRankListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogMyWorkAreaRankListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false keeps the returned view as the layout root, which bind
    // needs in order to cast it to LinearLayout; passing the parent still yields its LayoutParams.
    View root = inflater.inflate(R.layout.dialog_my_work_area_rank_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogMyWorkAreaRankListBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Each failed lookup breaks out here with id already set, so the code after the block knows
    // exactly which view was absent.
    missingId: {
      id = R.id.btn_dismiss;
      Button btnDismiss = ViewBindings.findChildViewById(rootView, id);
      if (btnDismiss == null) {
        break missingId;
      }

      id = R.id.iv_time_type;
      AppCompatImageView ivTimeType = ViewBindings.findChildViewById(rootView, id);
      if (ivTimeType == null) {
        break missingId;
      }

      id = R.id.iv_title;
      AppCompatImageView ivTitle = ViewBindings.findChildViewById(rootView, id);
      if (ivTitle == null) {
        break missingId;
      }

      id = R.id.layout_title;
      ConstraintLayout layoutTitle = ViewBindings.findChildViewById(rootView, id);
      if (layoutTitle == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // The cast throws a ClassCastException if bind is handed a tree whose root is not a
      // LinearLayout, even when every child was found.
      return new DialogMyWorkAreaRankListBinding((LinearLayout) rootView, btnDismiss, ivTimeType,
          ivTitle, layoutTitle, recyclerView);
    }
    // Example: with btn_dismiss and iv_time_type present but iv_title absent, id holds
    // R.id.iv_title, and the exception message ends with that resource's full name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
