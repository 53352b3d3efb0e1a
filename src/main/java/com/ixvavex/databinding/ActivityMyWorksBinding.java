/*
 * Gives typed access to the views of the activity_my_works layout, whose root is a
 * ConstraintLayout. The inflate overloads build the tree, and bind checks fourteen required
 * children one by one before calling the private constructor. A missing child aborts binding with
 * a NullPointerException that names the first id not found. Every field is final and non-null once
 * construction succeeds, so callers can use any of them without checks.
 */
package com.ixvavex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.AppCompatToggleButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvavex.R;
import com.ixvavex.widget.ActionBarView;
import com.ixvavex.widget.HappyButton;
import com.ixvavex.widget.HappyEditText;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class ActivityMyWorksBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ActionBarView actionBarView;

  /**
   * boxDelete is a separate ConstraintLayout found under the root; it is not the root itself,
   * which is held only in the private rootView field.
   */
  @NonNull
  public final ConstraintLayout boxDelete;

  @NonNull
  public final HappyButton btnDelete;

  @NonNull
  public final HappyButton btnEmpty;

  @NonNull
  public final HappyButton btnTop;

  @NonNull
  public final HappyEditText etSearch;

  @NonNull
  public final AppCompatImageButton ibMore;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final AppCompatToggleButton tbMgr;

  @NonNull
  public final AppCompatTextView tvNoSearchRes;

  @NonNull
  public final AppCompatTextView tvSeleteNum;

  @NonNull
  public final AppCompatTextView tvSeleteNumHint;

  @NonNull
  public final AppCompatTextView tvVipTop;

  /**
   * The constructor only stores references, and bind guarantees that none of them is null by the
   * time it is called.
   */
  private ActivityMyWorksBinding(@NonNull ConstraintLayout rootView,
      @NonNull ActionBarView actionBarView, @NonNull ConstraintLayout boxDelete,
      @NonNull HappyButton btnDelete, @NonNull HappyButton btnEmpty, @NonNull HappyButton btnTop,
      @NonNull HappyEditText etSearch, @NonNull AppCompatImageButton ibMore,
      @NonNull RecyclerView recyclerView, @NonNull SmartRefreshLayout refreshLayout,
      @NonNull AppCompatToggleButton tbMgr, @NonNull AppCompatTextView tvNoSearchRes,
      @NonNull AppCompatTextView tvSeleteNum, @NonNull AppCompatTextView tvSeleteNumHint,
      @NonNull AppCompatTextView tvVipTop) {
    this.rootView = rootView;
    this.actionBarView = actionBarView;
    this.boxDelete = boxDelete;
    this.btnDelete = btnDelete;
    this.btnEmpty = btnEmpty;
    this.btnTop = btnTop;
    this.etSearch = etSearch;
    this.ibMore = ibMore;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
    this.tbMgr = tbMgr;
    this.tvNoSearchRes = tvNoSearchRes;
    this.tvSeleteNum = tvSeleteNum;
    this.tvSeleteNumHint = tvSeleteNumHint;
    this.tvVipTop = tvVipTop;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // getRoot returns the ConstraintLayout given to bind, unchanged.
    return rootView;
  }

  @NonNull
  public static ActivityMyWorksBinding inflate(@NonNull LayoutInflater inflater) {
    // This overload is the same as calling the three-argument form with a null parent and false,
    // so the root is returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMyWorksBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false here keeps the inflater from returning the parent. Attaching happens below through
    // addView, which throws on a null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_my_works, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMyWorksBinding bind(@NonNull View rootView) {
    int id;
    // Breaking out of this labeled block is the only way to reach the error path. Lookups after
    // the failing one are never run, and id keeps the failing value.
    missingId: {
      id = R.id.action_bar_view;
      // findChildViewById searches the views under rootView and returns null when none has the id.
      // A found view of the wrong class fails this typed assignment with ClassCastException.
      ActionBarView actionBarView = ViewBindings.findChildViewById(rootView, id);
      if (actionBarView == null) {
        break missingId;
      }

      id = R.id.box_delete;
      ConstraintLayout boxDelete = ViewBindings.findChildViewById(rootView, id);
      if (boxDelete == null) {
        break missingId;
      }

      id = R.id.btn_delete;
      HappyButton btnDelete = ViewBindings.findChildViewById(rootView, id);
      if (btnDelete == null) {
        break missingId;
      }

      id = R.id.btn_empty;
      HappyButton btnEmpty = ViewBindings.findChildViewById(rootView, id);
      if (btnEmpty == null) {
        break missingId;
      }

      id = R.id.btn_top;
      HappyButton btnTop = ViewBindings.findChildViewById(rootView, id);
      if (btnTop == null) {
        break missingId;
      }

      id = R.id.et_search;
      HappyEditText etSearch = ViewBindings.findChildViewById(rootView, id);
      if (etSearch == null) {
        break missingId;
      }

      id = R.id.ib_more;
      AppCompatImageButton ibMore = ViewBindings.findChildViewById(rootView, id);
      if (ibMore == null) {
        break missingId;
      }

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

      id = R.id.tb_mgr;
      AppCompatToggleButton tbMgr = ViewBindings.findChildViewById(rootView, id);
      if (tbMgr == null) {
        break missingId;
      }

      id = R.id.tv_no_search_res;
      AppCompatTextView tvNoSearchRes = ViewBindings.findChildViewById(rootView, id);
      if (tvNoSearchRes == null) {
        break missingId;
      }

      id = R.id.tv_selete_num;
      AppCompatTextView tvSeleteNum = ViewBindings.findChildViewById(rootView, id);
      if (tvSeleteNum == null) {
        break missingId;
      }

      id = R.id.tv_selete_num_hint;
      AppCompatTextView tvSeleteNumHint = ViewBindings.findChildViewById(rootView, id);
      if (tvSeleteNumHint == null) {
        break missingId;
      }

      id = R.id.tv_vip_top;
      AppCompatTextView tvVipTop = ViewBindings.findChildViewById(rootView, id);
      if (tvVipTop == null) {
        break missingId;
      }

      // All fourteen lookups have succeeded at this point. The ConstraintLayout cast is the last
      // check and throws ClassCastException for any other root class.
      return new ActivityMyWorksBinding((ConstraintLayout) rootView, actionBarView, boxDelete,
          btnDelete, btnEmpty, btnTop, etSearch, ibMore, recyclerView, refreshLayout, tbMgr,
          tvNoSearchRes, tvSeleteNum, tvSeleteNumHint, tvVipTop);
    }
    // For example, if tv_selete_num_hint were absent, binding stops there with id equal to
    // R.id.tv_selete_num_hint, and the message ends in package:id/tv_selete_num_hint.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
