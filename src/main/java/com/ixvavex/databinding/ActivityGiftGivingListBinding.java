/*
 * Connects the gift giving list layout to fields for its action bar, two frame layouts, tab layout
 * and view pager. Either inflate overload builds the tree and funnels into bind. bind resolves the
 * five ids in that order and stops at the first one absent from the tree. Only when all five are
 * found is the private constructor called, so a returned binding has no null field. Otherwise a
 * NullPointerException carries the missing id's resource name.
 */
package com.ixvavex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvavex.R;
import com.ixvavex.widget.ActionBarView;
import com.ixvavex.widget.HappyViewPager;
import com.ixvavex.widget.HomeTabLayout;

public final class ActivityGiftGivingListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ActionBarView actionbarView;

  @NonNull
  public final FrameLayout layoutGiftAnim;

  @NonNull
  public final FrameLayout layoutGiftDialog;

  @NonNull
  public final HomeTabLayout tabLayout;

  @NonNull
  public final HappyViewPager viewPager;

  /**
   * Reached only from bind after every lookup succeeded, which is what makes the NonNull marks on
   * the fields hold.
   */
  private ActivityGiftGivingListBinding(@NonNull ConstraintLayout rootView,
      @NonNull ActionBarView actionbarView, @NonNull FrameLayout layoutGiftAnim,
      @NonNull FrameLayout layoutGiftDialog, @NonNull HomeTabLayout tabLayout,
      @NonNull HappyViewPager viewPager) {
    this.rootView = rootView;
    this.actionbarView = actionbarView;
    this.layoutGiftAnim = layoutGiftAnim;
    this.layoutGiftDialog = layoutGiftDialog;
    this.tabLayout = tabLayout;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGiftGivingListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGiftGivingListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached and addView is called afterwards, so the return value is
    // the layout's own root in both modes. A true attachToParent with a null parent throws at
    // addView.
    View root = inflater.inflate(R.layout.activity_gift_giving_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGiftGivingListBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.actionbar_view;
      ActionBarView actionbarView = ViewBindings.findChildViewById(rootView, id);
      if (actionbarView == null) {
        break missingId;
      }

      id = R.id.layout_gift_anim;
      FrameLayout layoutGiftAnim = ViewBindings.findChildViewById(rootView, id);
      if (layoutGiftAnim == null) {
        break missingId;
      }

      id = R.id.layout_gift_dialog;
      FrameLayout layoutGiftDialog = ViewBindings.findChildViewById(rootView, id);
      if (layoutGiftDialog == null) {
        break missingId;
      }

      id = R.id.tab_layout;
      HomeTabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.view_pager;
      HappyViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // rootView must be the layout's ConstraintLayout root; passing any other view that happens
      // to contain these ids throws ClassCastException here.
      return new ActivityGiftGivingListBinding((ConstraintLayout) rootView, actionbarView,
          layoutGiftAnim, layoutGiftDialog, tabLayout, viewPager);
    }
    // id still holds the value set just before the failed lookup. If layout_gift_dialog is absent,
    // the action bar and animation frame lookups pass, id is left at R.id.layout_gift_dialog, and
    // that name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
