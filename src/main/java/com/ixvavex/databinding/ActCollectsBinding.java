/*
 * Gives typed access to the act_collects layout: an action bar, a TabLayout, a ViewPager and a
 * cancel-collect bar, which is a ConstraintLayout holding a text button, all under a
 * ConstraintLayout root. inflate creates the tree and calls bind. bind resolves the five ids in
 * order. It either builds the binding or throws a NullPointerException naming the first missing
 * id. Fields are final, so they stay tied to the view tree they were bound from.
 */
package com.ixvavex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.ixvavex.R;
import com.ixvavex.widget.ActionBarView;

public final class ActCollectsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ActionBarView actionbarView;

  /**
   * A text view used as the cancel control; it is an AppCompatTextView, not a Button subclass.
   */
  @NonNull
  public final AppCompatTextView btnCancelCollect;

  /**
   * The bar that contains btnCancelCollect; both are bound separately, so each can be shown,
   * hidden or handled on its own.
   */
  @NonNull
  public final ConstraintLayout layoutCancelCollect;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final ViewPager viewPager;

  private ActCollectsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ActionBarView actionbarView, @NonNull AppCompatTextView btnCancelCollect,
      @NonNull ConstraintLayout layoutCancelCollect, @NonNull TabLayout tabLayout,
      @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.actionbarView = actionbarView;
    this.btnCancelCollect = btnCancelCollect;
    this.layoutCancelCollect = layoutCancelCollect;
    this.tabLayout = tabLayout;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActCollectsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached with no parent; the caller must add getRoot() to a view tree.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActCollectsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attaching here makes the inflater return this layout's root; a given parent only
    // supplies layout params.
    View root = inflater.inflate(R.layout.act_collects, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActCollectsBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the id that was not found.
    int id;
    // Order is actionbar_view, btn_cancel_collect, layout_cancel_collect, tabLayout, view_pager;
    // the first id missing in that order is the one reported.
    missingId: {
      id = R.id.actionbar_view;
      ActionBarView actionbarView = ViewBindings.findChildViewById(rootView, id);
      if (actionbarView == null) {
        break missingId;
      }

      id = R.id.btn_cancel_collect;
      AppCompatTextView btnCancelCollect = ViewBindings.findChildViewById(rootView, id);
      if (btnCancelCollect == null) {
        break missingId;
      }

      id = R.id.layout_cancel_collect;
      ConstraintLayout layoutCancelCollect = ViewBindings.findChildViewById(rootView, id);
      if (layoutCancelCollect == null) {
        break missingId;
      }

      // The resource id is named tabLayout in camel case, unlike the other ids here; renaming it
      // in the layout means changing this reference too.
      id = R.id.tabLayout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.view_pager;
      ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The root cast requires a ConstraintLayout; another root type throws ClassCastException
      // after all lookups pass.
      return new ActCollectsBinding((ConstraintLayout) rootView, actionbarView, btnCancelCollect,
          layoutCancelCollect, tabLayout, viewPager);
    }
    // The full resource name, such as "com.ixvavex:id/view_pager", goes into the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
