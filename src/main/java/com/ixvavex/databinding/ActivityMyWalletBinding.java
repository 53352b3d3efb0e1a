/*
 * Wraps the inflated activity_my_wallet layout so that callers reach its views through typed final
 * fields instead of repeated id lookups. Both inflate overloads end in bind, and a caller can also
 * hand an already inflated tree straight to bind. bind looks up each required child in a fixed
 * order and passes all of them, with the root cast to LinearLayout, to the private constructor. An
 * instance therefore exists only when every view was found, and its fields stay fixed for its
 * whole life.
 */
package com.ixvavex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvavex.R;
import com.ixvavex.component.SimpleImageBanner2;
import com.ixvavex.widget.ActionBarView;
import com.ixvavex.widget.HappyButton;

/**
 * getRoot returns the exact view that bind received, typed as LinearLayout; that root is kept
 * private and is reached only through getRoot.
 */
public final class ActivityMyWalletBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ActionBarView actionBarView;

  @NonNull
  public final SimpleImageBanner2 bannerWallet;

  @NonNull
  public final HappyButton btnDiamondPay;

  /**
   * This field is typed as plain View, so bind accepts a view of any class for this id, and
   * callers get only View methods without a cast.
   */
  @NonNull
  public final View btnDiamondPayExtend;

  @NonNull
  public final HappyButton btnGoldPay;

  @NonNull
  public final View btnGoldPayExtend;

  @NonNull
  public final FrameLayout fragmentContainer;

  @NonNull
  public final AppCompatTextView ibFind;

  @NonNull
  public final AppCompatImageView ivBgDiamond;

  @NonNull
  public final AppCompatImageView ivBgGold;

  @NonNull
  public final AppCompatImageView ivDiamondIcon;

  @NonNull
  public final AppCompatImageView ivGoldIcon;

  @NonNull
  public final AppCompatImageView ivHelper;

  @NonNull
  public final LinearLayout layoutTitle;

  @NonNull
  public final AppCompatTextView tvDiamondNum;

  @NonNull
  public final AppCompatTextView tvGoldNum;

  @NonNull
  public final FrameLayout webViewContainer;

  /**
   * The constructor is private, so instances come only from bind, which has already checked every
   * argument for null before storing it.
   */
  private ActivityMyWalletBinding(@NonNull LinearLayout rootView,
      @NonNull ActionBarView actionBarView, @NonNull SimpleImageBanner2 bannerWallet,
      @NonNull HappyButton btnDiamondPay, @NonNull View btnDiamondPayExtend,
      @NonNull HappyButton btnGoldPay, @NonNull View btnGoldPayExtend,
      @NonNull FrameLayout fragmentContainer, @NonNull AppCompatTextView ibFind,
      @NonNull AppCompatImageView ivBgDiamond, @NonNull AppCompatImageView ivBgGold,
      @NonNull AppCompatImageView ivDiamondIcon, @NonNull AppCompatImageView ivGoldIcon,
      @NonNull AppCompatImageView ivHelper, @NonNull LinearLayout layoutTitle,
      @NonNull AppCompatTextView tvDiamondNum, @NonNull AppCompatTextView tvGoldNum,
      @NonNull FrameLayout webViewContainer) {
    this.rootView = rootView;
    this.actionBarView = actionBarView;
    this.bannerWallet = bannerWallet;
    this.btnDiamondPay = btnDiamondPay;
    this.btnDiamondPayExtend = btnDiamondPayExtend;
    this.btnGoldPay = btnGoldPay;
    this.btnGoldPayExtend = btnGoldPayExtend;
    this.fragmentContainer = fragmentContainer;
    this.ibFind = ibFind;
    this.ivBgDiamond = ivBgDiamond;
    this.ivBgGold = ivBgGold;
    this.ivDiamondIcon = ivDiamondIcon;
    this.ivGoldIcon = ivGoldIcon;
    this.ivHelper = ivHelper;
    this.layoutTitle = layoutTitle;
    this.tvDiamondNum = tvDiamondNum;
    this.tvGoldNum = tvGoldNum;
    this.webViewContainer = webViewContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMyWalletBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root gets no layout params from a parent and stays detached until
    // the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMyWalletBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach. A given parent still supplies layout params for
    // the root, and attaching is done by the addView below. This way bind receives the layout's
    // own root rather than the parent that an attaching inflate would return.
    View root = inflater.inflate(R.layout.activity_my_wallet, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMyWalletBinding bind(@NonNull View rootView) {
    // id holds the id being looked up. After a failed lookup it still names that view, which the
    // code after the labeled block reports.
    int id;
    // Any lookup that returns null breaks out of this block and skips the remaining lookups and
    // the constructor, so only the first missing view is reported.
    missingId: {
      id = R.id.action_bar_view;
      // findChildViewById returns null when no view under the root carries the id. Its result is
      // assigned to the declared type, so a view of a different class with this id fails here with
      // ClassCastException.
      ActionBarView actionBarView = ViewBindings.findChildViewById(rootView, id);
      if (actionBarView == null) {
        break missingId;
      }

      id = R.id.banner_wallet;
      SimpleImageBanner2 bannerWallet = ViewBindings.findChildViewById(rootView, id);
      if (bannerWallet == null) {
        break missingId;
      }

      id = R.id.btn_diamond_pay;
      HappyButton btnDiamondPay = ViewBindings.findChildViewById(rootView, id);
      if (btnDiamondPay == null) {
        break missingId;
      }

      id = R.id.btn_diamond_pay_extend;
      View btnDiamondPayExtend = ViewBindings.findChildViewById(rootView, id);
      if (btnDiamondPayExtend == null) {
        break missingId;
      }

      id = R.id.btn_gold_pay;
      HappyButton btnGoldPay = ViewBindings.findChildViewById(rootView, id);
      if (btnGoldPay == null) {
        break missingId;
      }

      id = R.id.btn_gold_pay_extend;
      View btnGoldPayExtend = ViewBindings.findChildViewById(rootView, id);
      if (btnGoldPayExtend == null) {
        break missingId;
      }

      id = R.id.fragment_container;
      FrameLayout fragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainer == null) {
        break missingId;
      }

      id = R.id.ib_find;
      AppCompatTextView ibFind = ViewBindings.findChildViewById(rootView, id);
      if (ibFind == null) {
        break missingId;
      }

      id = R.id.iv_bg_diamond;
      AppCompatImageView ivBgDiamond = ViewBindings.findChildViewById(rootView, id);
      if (ivBgDiamond == null) {
        break missingId;
      }

      id = R.id.iv_bg_gold;
      AppCompatImageView ivBgGold = ViewBindings.findChildViewById(rootView, id);
      if (ivBgGold == null) {
        break missingId;
      }

      id = R.id.iv_diamond_icon;
      AppCompatImageView ivDiamondIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivDiamondIcon == null) {
        break missingId;
      }

      id = R.id.iv_gold_icon;
      AppCompatImageView ivGoldIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivGoldIcon == null) {
        break missingId;
      }

      id = R.id.iv_helper;
      AppCompatImageView ivHelper = ViewBindings.findChildViewById(rootView, id);
      if (ivHelper == null) {
        break missingId;
      }

      id = R.id.layout_title;
      LinearLayout layoutTitle = ViewBindings.findChildViewById(rootView, id);
      if (layoutTitle == null) {
        break missingId;
      }

      id = R.id.tv_diamond_num;
      AppCompatTextView tvDiamondNum = ViewBindings.findChildViewById(rootView, id);
      if (tvDiamondNum == null) {
        break missingId;
      }

      id = R.id.tv_gold_num;
      AppCompatTextView tvGoldNum = ViewBindings.findChildViewById(rootView, id);
      if (tvGoldNum == null) {
        break missingId;
      }

      id = R.id.web_view_container;
      FrameLayout webViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (webViewContainer == null) {
        break missingId;
      }

      // This cast assumes the root is a LinearLayout. Any other root throws ClassCastException,
      // even though every lookup succeeded.
      return new ActivityMyWalletBinding((LinearLayout) rootView, actionBarView, bannerWallet,
          btnDiamondPay, btnDiamondPayExtend, btnGoldPay, btnGoldPayExtend, fragmentContainer,
          ibFind, ivBgDiamond, ivBgGold, ivDiamondIcon, ivGoldIcon, ivHelper, layoutTitle,
          tvDiamondNum, tvGoldNum, webViewContainer);
    }
    // getResourceName gives a name of the form package:type/entry. For example, if tv_gold_num
    // were absent, id would still equal R.id.tv_gold_num and the message would end in
    // package:id/tv_gold_num.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
