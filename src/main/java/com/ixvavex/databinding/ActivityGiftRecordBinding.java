/*
 * Binds the gift record layout, whose LinearLayout root holds an action bar, an edit text, two
 * image buttons, a button, an inner LinearLayout, a tab layout and a view pager. The inflate
 * overloads create the tree and pass its root to bind. bind checks eight ids in field order and
 * builds the binding only if every one resolves. The first absent id ends the search and is
 * reported by name in a NullPointerException. getRoot hands back the same root that bind received.
 */
package com.ixvavex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.ixvavex.R;
import com.ixvavex.widget.ActionBarView;
import com.ixvavex.widget.HappyButton;

public final class ActivityGiftRecordBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ActionBarView actionbarView;

  @NonNull
  public final HappyButton btnSearch;

  @NonNull
  public final AppCompatEditText etSearch;

  @NonNull
  public final AppCompatImageButton ibClear;

  @NonNull
  public final AppCompatImageButton ibSearch;

  @NonNull
  public final LinearLayout layoutInput;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final ViewPager viewPager;

  /**
   * Private constructor; bind calls it only after all eight lookups succeed, so none of the public
   * fields can be null.
   */
  private ActivityGiftRecordBinding(@NonNull LinearLayout rootView,
      @NonNull ActionBarView actionbarView, @NonNull HappyButton btnSearch,
      @NonNull AppCompatEditText etSearch, @NonNull AppCompatImageButton ibClear,
      @NonNull AppCompatImageButton ibSearch, @NonNull LinearLayout layoutInput,
      @NonNull TabLayout tabLayout, @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.actionbarView = actionbarView;
    this.btnSearch = btnSearch;
    this.etSearch = etSearch;
    this.ibClear = ibClear;
    this.ibSearch = ibSearch;
    this.layoutInput = layoutInput;
    this.tabLayout = tabLayout;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGiftRecordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGiftRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here. A given parent only shapes the root's layout parameters, and
    // attaching happens afterwards, so the inflated root is what bind receives.
    View root = inflater.inflate(R.layout.activity_gift_record, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGiftRecordBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.actionbar_view;
      ActionBarView actionbarView = ViewBindings.findChildViewById(rootView, id);
      if (actionbarView == null) {
        break missingId;
      }

      id = R.id.btn_search;
      HappyButton btnSearch = ViewBindings.findChildViewById(rootView, id);
      if (btnSearch == null) {
        break missingId;
      }

      id = R.id.et_search;
      AppCompatEditText etSearch = ViewBindings.findChildViewById(rootView, id);
      if (etSearch == null) {
        break missingId;
      }

      id = R.id.ib_clear;
      AppCompatImageButton ibClear = ViewBindings.findChildViewById(rootView, id);
      if (ibClear == null) {
        break missingId;
      }

      id = R.id.ib_search;
      AppCompatImageButton ibSearch = ViewBindings.findChildViewById(rootView, id);
      if (ibSearch == null) {
        break missingId;
      }

      // layoutInput is a second LinearLayout found by its own id. It is distinct from the root,
      // which bind receives directly rather than looking up.
      id = R.id.layout_input;
      LinearLayout layoutInput = ViewBindings.findChildViewById(rootView, id);
      if (layoutInput == null) {
        break missingId;
      }

      id = R.id.tab_layout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.view_pager;
      ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      return new ActivityGiftRecordBinding((LinearLayout) rootView, actionbarView, btnSearch,
          etSearch, ibClear, ibSearch, layoutInput, tabLayout, viewPager);
    }
    // Trace for a tree lacking et_search: actionbar_view and btn_search resolve, then id becomes
    // R.id.et_search and the lookup returns null. The break skips the constructor, and the
    // exception message names et_search. Later views such as the view pager are never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
