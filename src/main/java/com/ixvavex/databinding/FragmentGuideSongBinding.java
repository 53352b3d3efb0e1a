/*
 * Binds the fragment_guide_song layout: a FrameLayout root holding an action bar, a start button,
 * a background image, a TabLayout and a ViewPager. inflate creates the views and hands the root to
 * bind. bind resolves each child by id and calls the private constructor only after all five are
 * found; otherwise it throws a NullPointerException naming the first missing id.
 */
package com.ixvavex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.ixvavex.R;
import com.ixvavex.widget.ActionBarView;
import com.ixvavex.widget.HappyButton;

public final class FragmentGuideSongBinding implements ViewBinding {
  /**
   * Returned by getRoot. It is the view passed to bind, not one of the five children.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ActionBarView actionbarView;

  @NonNull
  public final HappyButton btnStartSing;

  @NonNull
  public final AppCompatImageView ivBackground;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final ViewPager viewPager;

  private FragmentGuideSongBinding(@NonNull FrameLayout rootView,
      @NonNull ActionBarView actionbarView, @NonNull HappyButton btnStartSing,
      @NonNull AppCompatImageView ivBackground, @NonNull TabLayout tabLayout,
      @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.actionbarView = actionbarView;
    this.btnStartSing = btnStartSing;
    this.ivBackground = ivBackground;
    this.tabLayout = tabLayout;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGuideSongBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGuideSongBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so the layout root is returned. A non-null parent only contributes layout
    // params here.
    View root = inflater.inflate(R.layout.fragment_guide_song, parent, false);
    if (attachToParent) {
      // Adding by hand after inflation needs a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGuideSongBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.actionbar_view;
      ActionBarView actionbarView = ViewBindings.findChildViewById(rootView, id);
      if (actionbarView == null) {
        break missingId;
      }

      id = R.id.btn_start_sing;
      HappyButton btnStartSing = ViewBindings.findChildViewById(rootView, id);
      if (btnStartSing == null) {
        break missingId;
      }

      id = R.id.iv_background;
      AppCompatImageView ivBackground = ViewBindings.findChildViewById(rootView, id);
      if (ivBackground == null) {
        break missingId;
      }

      id = R.id.tab_layout;
      // The TabLayout and ViewPager are found separately, and nothing in this class links the two.
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.view_pager;
      ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a FrameLayout. The arguments follow the
      // constructor's parameter order.
      return new FragmentGuideSongBinding((FrameLayout) rootView, actionbarView, btnStartSing,
          ivBackground, tabLayout, viewPager);
    }
    // id holds the last id assigned before the break. For example, if tab_layout is the first
    // absent view, the message ends in id/tab_layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
