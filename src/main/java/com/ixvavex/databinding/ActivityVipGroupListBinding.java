/*
 * Holds typed references to the views of the VIP group list layout: an action bar, a HappyButton,
 * an EmptyView, a LinearLayout and two RecyclerViews. Both inflate methods end in bind. bind finds
 * the six ids under the root in a fixed order, then either builds the object or throws naming the
 * first missing id.
 */
package com.ixvavex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvavex.R;
import com.ixvavex.widget.ActionBarView;
import com.ixvavex.widget.EmptyView;
import com.ixvavex.widget.HappyButton;

public final class ActivityVipGroupListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ActionBarView actionBarView;

  @NonNull
  public final HappyButton btnCreateGroup;

  @NonNull
  public final EmptyView emptyView;

  @NonNull
  public final LinearLayout llContent;

  @NonNull
  public final RecyclerView rvCreate;

  @NonNull
  public final RecyclerView rvJoin;

  /**
   * Private; only bind calls it, after confirming that no view is null.
   */
  private ActivityVipGroupListBinding(@NonNull ConstraintLayout rootView,
      @NonNull ActionBarView actionBarView, @NonNull HappyButton btnCreateGroup,
      @NonNull EmptyView emptyView, @NonNull LinearLayout llContent, @NonNull RecyclerView rvCreate,
      @NonNull RecyclerView rvJoin) {
    this.rootView = rootView;
    this.actionBarView = actionBarView;
    this.btnCreateGroup = btnCreateGroup;
    this.emptyView = emptyView;
    this.llContent = llContent;
    this.rvCreate = rvCreate;
    this.rvJoin = rvJoin;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVipGroupListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVipGroupListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false prevents attaching during inflation; a non-null parent still supplies the
    // root's layout params.
    View root = inflater.inflate(R.layout.activity_vip_group_list, parent, false);
    // A null parent with attachToParent true throws here, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVipGroupListBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be named in the exception.
    int id;
    missingId: {
      // Lookups stop at the first null. If rv_create and rv_join are both absent, only rv_create
      // is reported, because rv_join is never looked up.
      id = R.id.action_bar_view;
      ActionBarView actionBarView = ViewBindings.findChildViewById(rootView, id);
      if (actionBarView == null) {
        break missingId;
      }

      id = R.id.btn_create_group;
      HappyButton btnCreateGroup = ViewBindings.findChildViewById(rootView, id);
      if (btnCreateGroup == null) {
        break missingId;
      }

      id = R.id.empty_view;
      EmptyView emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.ll_content;
      LinearLayout llContent = ViewBindings.findChildViewById(rootView, id);
      if (llContent == null) {
        break missingId;
      }

      id = R.id.rv_create;
      RecyclerView rvCreate = ViewBindings.findChildViewById(rootView, id);
      if (rvCreate == null) {
        break missingId;
      }

      id = R.id.rv_join;
      RecyclerView rvJoin = ViewBindings.findChildViewById(rootView, id);
      if (rvJoin == null) {
        break missingId;
      }

      // The layout's root must be a ConstraintLayout, or this cast throws ClassCastException.
      return new ActivityVipGroupListBinding((ConstraintLayout) rootView, actionBarView,
          btnCreateGroup, emptyView, llContent, rvCreate, rvJoin);
    }
    // Reached only by a break, so id holds the failed lookup, and its full resource name goes into
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
