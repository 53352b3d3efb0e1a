/*
 * Binds activity_received_gift_history, a ConstraintLayout root, to nine typed child views: an
 * ActionBarView, an image, a LinearLayout, a RecyclerView, a SmartRefreshLayout and four text
 * views. inflate builds the view tree from the layout and hands it to bind, and bind may also be
 * called directly on a tree inflated elsewhere. bind resolves the children one at a time in a
 * fixed order and constructs the binding only after all nine are found, so a returned instance
 * never has a missing field.
 */
package com.ixvavex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvavex.R;
import com.ixvavex.widget.ActionBarView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class ActivityReceivedGiftHistoryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ActionBarView actionbarView;

  @NonNull
  public final AppCompatImageView ivGiftIcon;

  @NonNull
  public final LinearLayout layoutListTop;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final AppCompatTextView tvGiftName;

  @NonNull
  public final AppCompatTextView tvGiftPrice;

  @NonNull
  public final AppCompatTextView tvGiftQty;

  @NonNull
  public final AppCompatTextView tvSubTitle;

  /**
   * Private, so every instance comes from bind, which has already checked each argument for null.
   */
  private ActivityReceivedGiftHistoryBinding(@NonNull ConstraintLayout rootView,
      @NonNull ActionBarView actionbarView, @NonNull AppCompatImageView ivGiftIcon,
      @NonNull LinearLayout layoutListTop, @NonNull RecyclerView recyclerView,
      @NonNull SmartRefreshLayout refreshLayout, @NonNull AppCompatTextView tvGiftName,
      @NonNull AppCompatTextView tvGiftPrice, @NonNull AppCompatTextView tvGiftQty,
      @NonNull AppCompatTextView tvSubTitle) {
    this.rootView = rootView;
    this.actionbarView = actionbarView;
    this.ivGiftIcon = ivGiftIcon;
    this.layoutListTop = layoutListTop;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
    this.tvGiftName = tvGiftName;
    this.tvGiftPrice = tvGiftPrice;
    this.tvGiftQty = tvGiftQty;
    this.tvSubTitle = tvSubTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityReceivedGiftHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent and false mean the root gets no layout parameters from a container and stays
    // detached until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityReceivedGiftHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against parent for layout parameters but never attaches here. LayoutInflater
    // returns parent instead of the inflated layout when it attaches, so attaching separately
    // below keeps root as the layout's own root for bind.
    View root = inflater.inflate(R.layout.activity_received_gift_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityReceivedGiftHistoryBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // Ids are tried in this order. The first one not found under rootView ends the search, so
      // later views are not looked up.
      id = R.id.actionbar_view;
      ActionBarView actionbarView = ViewBindings.findChildViewById(rootView, id);
      if (actionbarView == null) {
        break missingId;
      }

      id = R.id.iv_gift_icon;
      AppCompatImageView ivGiftIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivGiftIcon == null) {
        break missingId;
      }

      id = R.id.layout_list_top;
      LinearLayout layoutListTop = ViewBindings.findChildViewById(rootView, id);
      if (layoutListTop == null) {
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

      id = R.id.tv_gift_name;
      AppCompatTextView tvGiftName = ViewBindings.findChildViewById(rootView, id);
      if (tvGiftName == null) {
        break missingId;
      }

      id = R.id.tv_gift_price;
      AppCompatTextView tvGiftPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvGiftPrice == null) {
        break missingId;
      }

      id = R.id.tv_gift_qty;
      AppCompatTextView tvGiftQty = ViewBindings.findChildViewById(rootView, id);
      if (tvGiftQty == null) {
        break missingId;
      }

      id = R.id.tv_sub_title;
      AppCompatTextView tvSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSubTitle == null) {
        break missingId;
      }

      // The cast assumes the bound root is a ConstraintLayout. A view of another class fails here
      // with ClassCastException even if every child was found.
      return new ActivityReceivedGiftHistoryBinding((ConstraintLayout) rootView, actionbarView,
          ivGiftIcon, layoutListTop, recyclerView, refreshLayout, tvGiftName, tvGiftPrice,
          tvGiftQty, tvSubTitle);
    }
    // Example: if only tv_gift_qty is absent, id is R.id.tv_gift_qty and the exception message
    // ends with that id's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
