/*
 * Collects the CoordinatorLayout root and thirteen child views of the activity_topic_moments
 * layout behind final fields, among them an app bar, image buttons, text views, a radio group and
 * a ViewPager2. inflate builds the view tree and passes it to bind. bind resolves each id in turn
 * and constructs the object only once every lookup succeeds; otherwise it throws, naming the first
 * missing id. Because the constructor is private, bind is the single path that creates instances.
 */
package com.ixvavex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.AppBarLayout;
import com.ixvavex.R;
import com.ixvavex.widget.HappyRadioGroup;
import com.ixvavex.widget.HappyTextView;

public final class ActivityTopicMomentsBinding implements ViewBinding {
  /**
   * Top view of the inflated tree, returned by getRoot as a CoordinatorLayout.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final FrameLayout actionbarView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final AppCompatImageButton ibActionBack;

  @NonNull
  public final AppCompatImageButton ibBack;

  @NonNull
  public final AppCompatImageButton ibReleaseNew;

  @NonNull
  public final AppCompatImageView ivThumb;

  @NonNull
  public final LinearLayout layoutSub;

  @NonNull
  public final HappyRadioGroup radioGroup;

  @NonNull
  public final AppCompatTextView tvSongNum;

  @NonNull
  public final AppCompatTextView tvTitle;

  @NonNull
  public final HappyTextView tvTopicTitle;

  @NonNull
  public final AppCompatTextView tvUserNum;

  @NonNull
  public final ViewPager2 viewPager;

  /**
   * Three AppCompatImageButton and three AppCompatTextView parameters sit side by side, so an
   * ordering slip in bind's call would still compile and attach the wrong view to a field.
   */
  private ActivityTopicMomentsBinding(@NonNull CoordinatorLayout rootView,
      @NonNull FrameLayout actionbarView, @NonNull AppBarLayout appBarLayout,
      @NonNull AppCompatImageButton ibActionBack, @NonNull AppCompatImageButton ibBack,
      @NonNull AppCompatImageButton ibReleaseNew, @NonNull AppCompatImageView ivThumb,
      @NonNull LinearLayout layoutSub, @NonNull HappyRadioGroup radioGroup,
      @NonNull AppCompatTextView tvSongNum, @NonNull AppCompatTextView tvTitle,
      @NonNull HappyTextView tvTopicTitle, @NonNull AppCompatTextView tvUserNum,
      @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.actionbarView = actionbarView;
    this.appBarLayout = appBarLayout;
    this.ibActionBack = ibActionBack;
    this.ibBack = ibBack;
    this.ibReleaseNew = ibReleaseNew;
    this.ivThumb = ivThumb;
    this.layoutSub = layoutSub;
    this.radioGroup = radioGroup;
    this.tvSongNum = tvSongNum;
    this.tvTitle = tvTitle;
    this.tvTopicTitle = tvTopicTitle;
    this.tvUserNum = tvUserNum;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attaching, so the root's layout_ attributes have no container
   * to resolve against.
   */
  @NonNull
  public static ActivityTopicMomentsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTopicMomentsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The attach flag is false here whatever the argument, so inflate returns the layout root that
    // bind expects; parent only informs the layout params.
    View root = inflater.inflate(R.layout.activity_topic_moments, parent, false);
    // parent must be non-null whenever this branch runs, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root's subtree must contain all thirteen ids, and the root itself must be a
   * CoordinatorLayout, or bind throws.
   */
  @NonNull
  public static ActivityTopicMomentsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    missingId: {
      // Each id is stored before its lookup so that a break leaves it naming the view that failed.
      id = R.id.actionbar_view;
      FrameLayout actionbarView = ViewBindings.findChildViewById(rootView, id);
      if (actionbarView == null) {
        break missingId;
      }

      id = R.id.app_bar_layout;
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.ib_action_back;
      AppCompatImageButton ibActionBack = ViewBindings.findChildViewById(rootView, id);
      if (ibActionBack == null) {
        break missingId;
      }

      // Example: if only ib_back is absent, actionbar_view, app_bar_layout and ib_action_back
      // succeed, this check breaks, and the message ends in id/ib_back.
      id = R.id.ib_back;
      AppCompatImageButton ibBack = ViewBindings.findChildViewById(rootView, id);
      if (ibBack == null) {
        break missingId;
      }

      id = R.id.ib_release_new;
      AppCompatImageButton ibReleaseNew = ViewBindings.findChildViewById(rootView, id);
      if (ibReleaseNew == null) {
        break missingId;
      }

      id = R.id.iv_thumb;
      AppCompatImageView ivThumb = ViewBindings.findChildViewById(rootView, id);
      if (ivThumb == null) {
        break missingId;
      }

      id = R.id.layout_sub;
      LinearLayout layoutSub = ViewBindings.findChildViewById(rootView, id);
      if (layoutSub == null) {
        break missingId;
      }

      id = R.id.radio_group;
      HappyRadioGroup radioGroup = ViewBindings.findChildViewById(rootView, id);
      if (radioGroup == null) {
        break missingId;
      }

      id = R.id.tv_song_num;
      AppCompatTextView tvSongNum = ViewBindings.findChildViewById(rootView, id);
      if (tvSongNum == null) {
        break missingId;
      }

      id = R.id.tv_title;
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_topic_title;
      // findChildViewById infers its return type from this variable. A view of another class under
      // tv_topic_title therefore fails with ClassCastException at this assignment, not with the
      // missing-view exception.
      HappyTextView tvTopicTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTopicTitle == null) {
        break missingId;
      }

      id = R.id.tv_user_num;
      AppCompatTextView tvUserNum = ViewBindings.findChildViewById(rootView, id);
      if (tvUserNum == null) {
        break missingId;
      }

      id = R.id.view_pager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // Reached only after all thirteen checks pass; the cast throws ClassCastException for any
      // root that is not a CoordinatorLayout.
      return new ActivityTopicMomentsBinding((CoordinatorLayout) rootView, actionbarView, appBarLayout,
          ibActionBack, ibBack, ibReleaseNew, ivThumb, layoutSub, radioGroup, tvSongNum, tvTitle,
          tvTopicTitle, tvUserNum, viewPager);
    }
    // The message is "Missing required view with ID: " followed by the package:id/name form. For
    // example, it ends in id/view_pager when the pager, the last lookup, is the only view absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
