/*
 * Binds the dialog_person_my_achievement_love_worship_rank layout, whose root is a
 * ConstraintLayout, to fields for four image views, a tab strip and a ViewPager. Inflation goes
 * through inflate into bind, and bind can also take a root that was inflated elsewhere. bind
 * resolves the six children one after another and builds the immutable holder only when every one
 * is found. Otherwise it throws with the resource name of the first missing id.
 */
package com.ixvavex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.ixvavex.R;

public final class DialogPersonMyAchievementLoveWorshipRankBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView ivBackground;

  @NonNull
  public final AppCompatImageView ivButton1;

  @NonNull
  public final AppCompatImageView ivButton2;

  @NonNull
  public final AppCompatImageView ivForeground;

  @NonNull
  public final LinearLayout layoutTab;

  @NonNull
  public final ViewPager viewPager;

  /**
   * Private: instances come only from bind, after each argument has been checked non-null.
   */
  private DialogPersonMyAchievementLoveWorshipRankBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView ivBackground, @NonNull AppCompatImageView ivButton1,
      @NonNull AppCompatImageView ivButton2, @NonNull AppCompatImageView ivForeground,
      @NonNull LinearLayout layoutTab, @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.ivBackground = ivBackground;
    this.ivButton1 = ivButton1;
    this.ivButton2 = ivButton2;
    this.ivForeground = ivForeground;
    this.layoutTab = layoutTab;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPersonMyAchievementLoveWorshipRankBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attach, so the root has no container to take layout
    // params from.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPersonMyAchievementLoveWorshipRankBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is handled by addView below rather than by inflate, so root stays the layout
    // root and bind receives it; parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_person_my_achievement_love_worship_rank, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPersonMyAchievementLoveWorshipRankBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order. The first null breaks out with id still set to that view's id,
    // so a layout lacking both iv_button_2 and view_pager reports iv_button_2.
    missingId: {
      id = R.id.iv_background;
      AppCompatImageView ivBackground = ViewBindings.findChildViewById(rootView, id);
      if (ivBackground == null) {
        break missingId;
      }

      id = R.id.iv_button_1;
      AppCompatImageView ivButton1 = ViewBindings.findChildViewById(rootView, id);
      if (ivButton1 == null) {
        break missingId;
      }

      id = R.id.iv_button_2;
      AppCompatImageView ivButton2 = ViewBindings.findChildViewById(rootView, id);
      if (ivButton2 == null) {
        break missingId;
      }

      id = R.id.iv_foreground;
      AppCompatImageView ivForeground = ViewBindings.findChildViewById(rootView, id);
      if (ivForeground == null) {
        break missingId;
      }

      id = R.id.layout_tab;
      LinearLayout layoutTab = ViewBindings.findChildViewById(rootView, id);
      if (layoutTab == null) {
        break missingId;
      }

      id = R.id.view_pager;
      ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, matching getRoot's return type, or this cast throws.
      return new DialogPersonMyAchievementLoveWorshipRankBinding((ConstraintLayout) rootView,
          ivBackground, ivButton1, ivButton2, ivForeground, layoutTab, viewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
