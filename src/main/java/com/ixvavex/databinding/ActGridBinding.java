/*
 * Binds the act_grid layout, whose root must be a RelativeLayout, to fields for an action bar, a
 * header container, a RecyclerView, two image views, a pull-to-refresh frame, a button and an
 * included layout. bind checks the children in a fixed order, and the include is wrapped in its
 * own nested binding object as soon as it is found. The root view fills both the private rootView
 * and the public root field. The first absent child stops the process with a NullPointerException
 * that names its ID.
 */
package com.ixvavex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvavex.R;
import com.ixvavex.component.ultraptr.PtrClassicFrameLayout;
import com.ixvavex.widget.ActionBarView;
import com.ixvavex.widget.HappyButton;

public final class ActGridBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ActionBarView actionbarView;

  @NonNull
  public final ConstraintLayout boxHead;

  @NonNull
  public final RecyclerView gvSong;

  @NonNull
  public final AppCompatImageView ivBackground;

  /**
   * A nested binding rather than a View: the included layout's inner views are reached through
   * this object, which LayoutLoadingAlertBinding.bind builds from the include's root.
   */
  @NonNull
  public final LayoutLoadingAlertBinding loading;

  @NonNull
  public final PtrClassicFrameLayout recomPullRefreshView;

  /**
   * The same object as rootView. bind stores the cast root in both, so getRoot() and this field
   * return one RelativeLayout.
   */
  @NonNull
  public final RelativeLayout root;

  @NonNull
  public final AppCompatImageView textImgIv;

  @NonNull
  public final HappyButton tvRefreshTime;

  private ActGridBinding(@NonNull RelativeLayout rootView, @NonNull ActionBarView actionbarView,
      @NonNull ConstraintLayout boxHead, @NonNull RecyclerView gvSong,
      @NonNull AppCompatImageView ivBackground, @NonNull LayoutLoadingAlertBinding loading,
      @NonNull PtrClassicFrameLayout recomPullRefreshView, @NonNull RelativeLayout root,
      @NonNull AppCompatImageView textImgIv, @NonNull HappyButton tvRefreshTime) {
    this.rootView = rootView;
    this.actionbarView = actionbarView;
    this.boxHead = boxHead;
    this.gvSong = gvSong;
    this.ivBackground = ivBackground;
    this.loading = loading;
    this.recomPullRefreshView = recomPullRefreshView;
    this.root = root;
    this.textImgIv = textImgIv;
    this.tvRefreshTime = tvRefreshTime;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActGridBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActGridBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // false is used even when attaching, because inflating with attachToRoot true would return the
    // parent and bind would search the wrong view.
    View root = inflater.inflate(R.layout.act_grid, parent, false);
    // With attachToParent true, parent must not be null or addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActGridBinding bind(@NonNull View rootView) {
    // Breaks out of the block at the first required view that is missing.
    int id;
    missingId: {
      id = R.id.actionbar_view;
      ActionBarView actionbarView = ViewBindings.findChildViewById(rootView, id);
      if (actionbarView == null) {
        break missingId;
      }

      id = R.id.box_head;
      ConstraintLayout boxHead = ViewBindings.findChildViewById(rootView, id);
      if (boxHead == null) {
        break missingId;
      }

      id = R.id.gv_song;
      RecyclerView gvSong = ViewBindings.findChildViewById(rootView, id);
      if (gvSong == null) {
        break missingId;
      }

      id = R.id.iv_background;
      AppCompatImageView ivBackground = ViewBindings.findChildViewById(rootView, id);
      if (ivBackground == null) {
        break missingId;
      }

      id = R.id.loading;
      // Only the presence of this ID is checked here; checking the included layout's own children
      // is left to LayoutLoadingAlertBinding.bind.
      View loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }
      // This runs before the remaining lookups, so any exception the nested bind throws propagates
      // before recom_pull_refresh_view, text_img_iv and tv_refresh_time are checked.
      LayoutLoadingAlertBinding binding_loading = LayoutLoadingAlertBinding.bind(loading);

      id = R.id.recom_pull_refresh_view;
      PtrClassicFrameLayout recomPullRefreshView = ViewBindings.findChildViewById(rootView, id);
      if (recomPullRefreshView == null) {
        break missingId;
      }

      // This is not a lookup but the root itself. If the layout root is not a RelativeLayout, this
      // cast throws ClassCastException rather than the missing-view exception.
      RelativeLayout root = (RelativeLayout) rootView;

      id = R.id.text_img_iv;
      AppCompatImageView textImgIv = ViewBindings.findChildViewById(rootView, id);
      if (textImgIv == null) {
        break missingId;
      }

      id = R.id.tv_refresh_time;
      HappyButton tvRefreshTime = ViewBindings.findChildViewById(rootView, id);
      if (tvRefreshTime == null) {
        break missingId;
      }

      // Reached only after all eight child lookups succeed. rootView goes in twice: once as the
      // private root and once as the public root field.
      return new ActGridBinding((RelativeLayout) rootView, actionbarView, boxHead, gvSong,
          ivBackground, binding_loading, recomPullRefreshView, root, textImgIv, tvRefreshTime);
    }
    // E.g. "com.ixvavex:id/gv_song" when the RecyclerView is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
