/*
 * Binds the fitted area rank layout, with a ConstraintLayout root, to nineteen typed children:
 * seven HappyButtons, a HappyCardView, two LinearLayouts, a nested ConstraintLayout, two
 * FrameLayouts, two RecyclerViews, a SmartRefreshLayout, an ActionBarView, a Space and a plain
 * View. Both inflate overloads inflate activity_area_rank_fit and pass the root to bind. bind
 * looks up each child by id in a fixed order and builds the binding only once all are found. A
 * missing child ends binding with a NullPointerException naming it, so no binding exists with a
 * null field.
 */
package com.ixvavex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvavex.R;
import com.ixvavex.widget.ActionBarView;
import com.ixvavex.widget.HappyButton;
import com.ixvavex.widget.HappyCardView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class ActivityAreaRankFitBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ActionBarView actionbarView;

  @NonNull
  public final Space bottomLine;

  @NonNull
  public final HappyButton btnFilterArea;

  @NonNull
  public final HappyButton btnFilterGlobal;

  @NonNull
  public final HappyButton btnRankDay;

  @NonNull
  public final HappyButton btnRankMonth;

  @NonNull
  public final HappyButton btnRankWeek;

  @NonNull
  public final HappyButton btnRule;

  @NonNull
  public final HappyButton btnSeeMoreWorkRank;

  @NonNull
  public final FrameLayout fmContainerAnim;

  @NonNull
  public final FrameLayout fmContainerGiftDialog;

  @NonNull
  public final HappyCardView layoutFilter;

  @NonNull
  public final LinearLayout layoutFilterButtons;

  @NonNull
  public final LinearLayout layoutMyRank;

  /**
   * A nested ConstraintLayout child, separate from the root that getRoot returns.
   */
  @NonNull
  public final ConstraintLayout layoutSeeMoreWorkRank;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final RecyclerView rvMyRank;

  /**
   * Held as a plain View, so any view class under view_nav_bg binds, and callers get no
   * type-specific methods from this field.
   */
  @NonNull
  public final View viewNavBg;

  /**
   * Private, so instances come only from bind, which ensures every argument was found. Several
   * parameters share a type, such as the seven HappyButtons, so swapping two in the call from bind
   * would still compile but would bind the wrong views.
   */
  private ActivityAreaRankFitBinding(@NonNull ConstraintLayout rootView,
      @NonNull ActionBarView actionbarView, @NonNull Space bottomLine,
      @NonNull HappyButton btnFilterArea, @NonNull HappyButton btnFilterGlobal,
      @NonNull HappyButton btnRankDay, @NonNull HappyButton btnRankMonth,
      @NonNull HappyButton btnRankWeek, @NonNull HappyButton btnRule,
      @NonNull HappyButton btnSeeMoreWorkRank, @NonNull FrameLayout fmContainerAnim,
      @NonNull FrameLayout fmContainerGiftDialog, @NonNull HappyCardView layoutFilter,
      @NonNull LinearLayout layoutFilterButtons, @NonNull LinearLayout layoutMyRank,
      @NonNull ConstraintLayout layoutSeeMoreWorkRank, @NonNull RecyclerView recyclerView,
      @NonNull SmartRefreshLayout refreshLayout, @NonNull RecyclerView rvMyRank,
      @NonNull View viewNavBg) {
    this.rootView = rootView;
    this.actionbarView = actionbarView;
    this.bottomLine = bottomLine;
    this.btnFilterArea = btnFilterArea;
    this.btnFilterGlobal = btnFilterGlobal;
    this.btnRankDay = btnRankDay;
    this.btnRankMonth = btnRankMonth;
    this.btnRankWeek = btnRankWeek;
    this.btnRule = btnRule;
    this.btnSeeMoreWorkRank = btnSeeMoreWorkRank;
    this.fmContainerAnim = fmContainerAnim;
    this.fmContainerGiftDialog = fmContainerGiftDialog;
    this.layoutFilter = layoutFilter;
    this.layoutFilterButtons = layoutFilterButtons;
    this.layoutMyRank = layoutMyRank;
    this.layoutSeeMoreWorkRank = layoutSeeMoreWorkRank;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
    this.rvMyRank = rvMyRank;
    this.viewNavBg = viewNavBg;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the root passed to the constructor, the same object bind received and cast.
    return rootView;
  }

  @NonNull
  public static ActivityAreaRankFitBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root inflates without container-derived layout params and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAreaRankFitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the layout root rather than the parent; the optional
    // attach is the addView below, which throws if parent is null.
    View root = inflater.inflate(R.layout.activity_area_rank_fit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAreaRankFitBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view so a missing one can be reported by name.
    int id;
    // Nineteen lookups run in the order below, each setting id first, and the first null leaves
    // the block; with both btn_rule and view_nav_bg missing, the message names btn_rule and
    // view_nav_bg is never searched for.
    missingId: {
      id = R.id.actionbar_view;
      ActionBarView actionbarView = ViewBindings.findChildViewById(rootView, id);
      if (actionbarView == null) {
        break missingId;
      }

      id = R.id.bottom_line;
      // The declared type fixes the generic return of findChildViewById, so a view of another
      // class with id bottom_line throws ClassCastException here instead of taking the
      // missing-view path.
      Space bottomLine = ViewBindings.findChildViewById(rootView, id);
      if (bottomLine == null) {
        break missingId;
      }

      id = R.id.btn_filter_area;
      HappyButton btnFilterArea = ViewBindings.findChildViewById(rootView, id);
      if (btnFilterArea == null) {
        break missingId;
      }

      id = R.id.btn_filter_global;
      HappyButton btnFilterGlobal = ViewBindings.findChildViewById(rootView, id);
      if (btnFilterGlobal == null) {
        break missingId;
      }

      id = R.id.btn_rank_day;
      HappyButton btnRankDay = ViewBindings.findChildViewById(rootView, id);
      if (btnRankDay == null) {
        break missingId;
      }

      id = R.id.btn_rank_month;
      HappyButton btnRankMonth = ViewBindings.findChildViewById(rootView, id);
      if (btnRankMonth == null) {
        break missingId;
      }

      id = R.id.btn_rank_week;
      HappyButton btnRankWeek = ViewBindings.findChildViewById(rootView, id);
      if (btnRankWeek == null) {
        break missingId;
      }

      id = R.id.btn_rule;
      HappyButton btnRule = ViewBindings.findChildViewById(rootView, id);
      if (btnRule == null) {
        break missingId;
      }

      id = R.id.btn_see_more_work_rank;
      HappyButton btnSeeMoreWorkRank = ViewBindings.findChildViewById(rootView, id);
      if (btnSeeMoreWorkRank == null) {
        break missingId;
      }

      id = R.id.fm_container_anim;
      FrameLayout fmContainerAnim = ViewBindings.findChildViewById(rootView, id);
      if (fmContainerAnim == null) {
        break missingId;
      }

      id = R.id.fm_container_gift_dialog;
      FrameLayout fmContainerGiftDialog = ViewBindings.findChildViewById(rootView, id);
      if (fmContainerGiftDialog == null) {
        break missingId;
      }

      id = R.id.layout_filter;
      HappyCardView layoutFilter = ViewBindings.findChildViewById(rootView, id);
      if (layoutFilter == null) {
        break missingId;
      }

      id = R.id.layout_filter_buttons;
      LinearLayout layoutFilterButtons = ViewBindings.findChildViewById(rootView, id);
      if (layoutFilterButtons == null) {
        break missingId;
      }

      id = R.id.layout_my_rank;
      LinearLayout layoutMyRank = ViewBindings.findChildViewById(rootView, id);
      if (layoutMyRank == null) {
        break missingId;
      }

      id = R.id.layout_see_more_work_rank;
      ConstraintLayout layoutSeeMoreWorkRank = ViewBindings.findChildViewById(rootView, id);
      if (layoutSeeMoreWorkRank == null) {
        break missingId;
      }

      // recycler_view and rv_my_rank are distinct ids, held in two separate RecyclerView fields.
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

      id = R.id.rv_my_rank;
      RecyclerView rvMyRank = ViewBindings.findChildViewById(rootView, id);
      if (rvMyRank == null) {
        break missingId;
      }

      id = R.id.view_nav_bg;
      // View is the widest type, so this check fails only when the id is absent, never because of
      // the view's class.
      View viewNavBg = ViewBindings.findChildViewById(rootView, id);
      if (viewNavBg == null) {
        break missingId;
      }

      // Reached only when every lookup is non-null; the root is cast to ConstraintLayout here, so
      // a root of another type fails with ClassCastException after all nineteen children were
      // found.
      return new ActivityAreaRankFitBinding((ConstraintLayout) rootView, actionbarView, bottomLine,
          btnFilterArea, btnFilterGlobal, btnRankDay, btnRankMonth, btnRankWeek, btnRule,
          btnSeeMoreWorkRank, fmContainerAnim, fmContainerGiftDialog, layoutFilter,
          layoutFilterButtons, layoutMyRank, layoutSeeMoreWorkRank, recyclerView, refreshLayout,
          rvMyRank, viewNavBg);
    }
    // For example, a missing view_nav_bg yields "Missing required view with ID:
    // com.ixvavex:id/view_nav_bg".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
