/*
 * Binds the activity_chat_background_setup layout to seven typed fields under a LinearLayout root.
 * They are an ActionBarView, two HappyRadioButtons, a HappyButton, a HappyRadioGroup, a TabLayout
 * and a ViewPager. inflate creates the tree detached, adds it to a parent if asked, and passes it
 * to bind. bind resolves the ids in a fixed order and either returns an instance whose fields are
 * all non-null or throws.
 */
package com.ixvavex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.ixvavex.R;
import com.ixvavex.widget.ActionBarView;
import com.ixvavex.widget.HappyButton;
import com.ixvavex.widget.HappyRadioButton;
import com.ixvavex.widget.HappyRadioGroup;

/**
 * Instances come only from bind, through the private constructor, so a missing view has already
 * been rejected before any field can be read.
 */
public final class ActivityChatBackgroundSetupBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ActionBarView actionbarView;

  @NonNull
  public final HappyRadioButton btnAlreadyOwned;

  @NonNull
  public final HappyButton btnBuyHistory;

  @NonNull
  public final HappyRadioButton btnExpired;

  @NonNull
  public final HappyRadioGroup radioGroup;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final ViewPager viewPager;

  /**
   * Stores the references without checking them; the non-null promise on each field rests on the
   * checks in bind.
   */
  private ActivityChatBackgroundSetupBinding(@NonNull LinearLayout rootView,
      @NonNull ActionBarView actionbarView, @NonNull HappyRadioButton btnAlreadyOwned,
      @NonNull HappyButton btnBuyHistory, @NonNull HappyRadioButton btnExpired,
      @NonNull HappyRadioGroup radioGroup, @NonNull TabLayout tabLayout,
      @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.actionbarView = actionbarView;
    this.btnAlreadyOwned = btnAlreadyOwned;
    this.btnBuyHistory = btnBuyHistory;
    this.btnExpired = btnExpired;
    this.radioGroup = radioGroup;
    this.tabLayout = tabLayout;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * A null parent means the root's XML layout attributes are not turned into LayoutParams at this
   * point.
   */
  @NonNull
  public static ActivityChatBackgroundSetupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityChatBackgroundSetupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is left false so that the inflated root, not parent, is returned and bound.
    View root = inflater.inflate(R.layout.activity_chat_background_setup, parent, false);
    // parent must be non-null whenever attachToParent is true, or this addView call throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The order of lookups decides which id is reported. If tab_layout and view_pager are both
   * absent, the message names tab_layout, because the block exits at the first null.
   */
  @NonNull
  public static ActivityChatBackgroundSetupBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.actionbar_view;
      ActionBarView actionbarView = ViewBindings.findChildViewById(rootView, id);
      if (actionbarView == null) {
        break missingId;
      }

      id = R.id.btn_already_owned;
      HappyRadioButton btnAlreadyOwned = ViewBindings.findChildViewById(rootView, id);
      if (btnAlreadyOwned == null) {
        break missingId;
      }

      id = R.id.btn_buy_history;
      HappyButton btnBuyHistory = ViewBindings.findChildViewById(rootView, id);
      if (btnBuyHistory == null) {
        break missingId;
      }

      id = R.id.btn_expired;
      HappyRadioButton btnExpired = ViewBindings.findChildViewById(rootView, id);
      if (btnExpired == null) {
        break missingId;
      }

      id = R.id.radio_group;
      HappyRadioGroup radioGroup = ViewBindings.findChildViewById(rootView, id);
      if (radioGroup == null) {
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

      return new ActivityChatBackgroundSetupBinding((LinearLayout) rootView, actionbarView,
          btnAlreadyOwned, btnBuyHistory, btnExpired, radioGroup, tabLayout, viewPager);
    }
    // getResourceName expands the integer id into its package:type/entry form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
