/*
 * Binds the views of the dialog_gift_giving layout to typed, non-null fields so callers can reach
 * them without looking up ids themselves. The two inflate methods create the view tree and pass
 * its root to bind. bind resolves each required child id in a fixed order and builds the binding
 * only when every one is found. Otherwise it throws and names the first id it could not find. The
 * finished binding holds no state beyond these final references, and getRoot hands back the root
 * for the caller to show or attach.
 */
package com.ixvavex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.ixvavex.R;
import com.ixvavex.widget.HappyButton;
import com.ixvavex.widget.HappyTextView;

/**
 * Immutable holder of one inflated dialog_gift_giving tree. Instances come only from bind, because
 * the constructor is private, so every field is known to be non-null once an instance exists.
 */
public final class DialogGiftGivingBinding implements ViewBinding {
  /**
   * Root of the tree, kept private and exposed through getRoot as required by ViewBinding. It is
   * typed ConstraintLayout because bind casts the root to that class.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Each public field below refers to the child whose id matches its name in snake case. For
   * example, btnNewcomerGift maps to R.id.btn_newcomer_gift, and each field's class is the one
   * bind expects for that id.
   */
  @NonNull
  public final HappyButton btnNewcomerGift;

  @NonNull
  public final HappyButton btnRetry;

  @NonNull
  public final HappyButton btnSelectAll;

  @NonNull
  public final AppCompatButton btnSend;

  @NonNull
  public final AppCompatImageButton ibInto;

  @NonNull
  public final AppCompatImageView ivArrow;

  @NonNull
  public final AppCompatImageView ivBackground;

  @NonNull
  public final AppCompatImageView ivFirstCharge;

  @NonNull
  public final AppCompatImageView ivGiftIc;

  @NonNull
  public final AppCompatImageView ivGiftReview;

  @NonNull
  public final AppCompatImageView ivSelectAllTag;

  @NonNull
  public final AppCompatImageView ivVipDescBg;

  @NonNull
  public final AppCompatImageView ivVipInto;

  @NonNull
  public final AppCompatImageView ivVipReview;

  @NonNull
  public final ConstraintLayout layoutGiftDec;

  @NonNull
  public final LinearLayout layoutGiftNum;

  @NonNull
  public final LinearLayout layoutMain;

  @NonNull
  public final ConstraintLayout layoutUsers;

  @NonNull
  public final ConstraintLayout layoutVipDec;

  @NonNull
  public final ProgressBar pbLoading;

  @NonNull
  public final ProgressBar pbSend;

  @NonNull
  public final RecyclerView rvUser;

  @NonNull
  public final View spaceGuideLine;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final AppCompatTextView tvCoin;

  @NonNull
  public final HappyTextView tvDesc;

  @NonNull
  public final AppCompatTextView tvDiamond;

  @NonNull
  public final AppCompatTextView tvInput;

  @NonNull
  public final HappyTextView tvVipDesc;

  @NonNull
  public final ViewPager viewPager;

  /**
   * Stores the references exactly as bind found them and does no checks of its own. Adding a view
   * to the layout means adding a parameter here, a field, and a lookup step in bind, in the same
   * order.
   */
  private DialogGiftGivingBinding(@NonNull ConstraintLayout rootView,
      @NonNull HappyButton btnNewcomerGift, @NonNull HappyButton btnRetry,
      @NonNull HappyButton btnSelectAll, @NonNull AppCompatButton btnSend,
      @NonNull AppCompatImageButton ibInto, @NonNull AppCompatImageView ivArrow,
      @NonNull AppCompatImageView ivBackground, @NonNull AppCompatImageView ivFirstCharge,
      @NonNull AppCompatImageView ivGiftIc, @NonNull AppCompatImageView ivGiftReview,
      @NonNull AppCompatImageView ivSelectAllTag, @NonNull AppCompatImageView ivVipDescBg,
      @NonNull AppCompatImageView ivVipInto, @NonNull AppCompatImageView ivVipReview,
      @NonNull ConstraintLayout layoutGiftDec, @NonNull LinearLayout layoutGiftNum,
      @NonNull LinearLayout layoutMain, @NonNull ConstraintLayout layoutUsers,
      @NonNull ConstraintLayout layoutVipDec, @NonNull ProgressBar pbLoading,
      @NonNull ProgressBar pbSend, @NonNull RecyclerView rvUser, @NonNull View spaceGuideLine,
      @NonNull TabLayout tabLayout, @NonNull AppCompatTextView tvCoin,
      @NonNull HappyTextView tvDesc, @NonNull AppCompatTextView tvDiamond,
      @NonNull AppCompatTextView tvInput, @NonNull HappyTextView tvVipDesc,
      @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.btnNewcomerGift = btnNewcomerGift;
    this.btnRetry = btnRetry;
    this.btnSelectAll = btnSelectAll;
    this.btnSend = btnSend;
    this.ibInto = ibInto;
    this.ivArrow = ivArrow;
    this.ivBackground = ivBackground;
    this.ivFirstCharge = ivFirstCharge;
    this.ivGiftIc = ivGiftIc;
    this.ivGiftReview = ivGiftReview;
    this.ivSelectAllTag = ivSelectAllTag;
    this.ivVipDescBg = ivVipDescBg;
    this.ivVipInto = ivVipInto;
    this.ivVipReview = ivVipReview;
    this.layoutGiftDec = layoutGiftDec;
    this.layoutGiftNum = layoutGiftNum;
    this.layoutMain = layoutMain;
    this.layoutUsers = layoutUsers;
    this.layoutVipDec = layoutVipDec;
    this.pbLoading = pbLoading;
    this.pbSend = pbSend;
    this.rvUser = rvUser;
    this.spaceGuideLine = spaceGuideLine;
    this.tabLayout = tabLayout;
    this.tvCoin = tvCoin;
    this.tvDesc = tvDesc;
    this.tvDiamond = tvDiamond;
    this.tvInput = tvInput;
    this.tvVipDesc = tvVipDesc;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the same root instance every time, so adding it to a container twice fails as it
    // would for any view.
    return rootView;
  }

  /**
   * Inflates with no parent. The root's layout_ attributes then get no parent to build
   * LayoutParams from, so the caller must supply suitable params when attaching it.
   */
  @NonNull
  public static DialogGiftGivingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogGiftGivingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false so the inflater never attaches the root itself. The parent is still
    // passed so the root's LayoutParams are generated for that parent's type. Attaching is done by
    // hand just below.
    View root = inflater.inflate(R.layout.dialog_gift_giving, parent, false);
    // With attachToParent true, parent must be non-null, or addView throws a NullPointerException.
    // A null parent is fine only when attachToParent is false.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after any attach, so the returned binding and the parent share the same root
    // instance.
    return bind(root);
  }

  /**
   * Fails fast instead of returning a partial binding. Either all thirty children resolve and a
   * binding is built, or an exception names the first one missing.
   */
  @NonNull
  public static DialogGiftGivingBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first view that is missing.
    int id;
    // id is reassigned just before each lookup, so when a break leaves the block it still holds
    // the id that failed. For example, if btn_newcomer_gift is found but btn_retry is not, id
    // equals R.id.btn_retry at the break and the message names btn_retry.
    missingId: {
      id = R.id.btn_newcomer_gift;
      // The generic return type is inferred from the local's declared type. A view that exists
      // under this id but is of a different class throws ClassCastException here rather than
      // yielding null and reaching the missing-id path.
      HappyButton btnNewcomerGift = ViewBindings.findChildViewById(rootView, id);
      if (btnNewcomerGift == null) {
        break missingId;
      }

      id = R.id.btn_retry;
      HappyButton btnRetry = ViewBindings.findChildViewById(rootView, id);
      if (btnRetry == null) {
        break missingId;
      }

      id = R.id.btn_select_all;
      HappyButton btnSelectAll = ViewBindings.findChildViewById(rootView, id);
      if (btnSelectAll == null) {
        break missingId;
      }

      id = R.id.btn_send;
      AppCompatButton btnSend = ViewBindings.findChildViewById(rootView, id);
      if (btnSend == null) {
        break missingId;
      }

      id = R.id.ib_into;
      AppCompatImageButton ibInto = ViewBindings.findChildViewById(rootView, id);
      if (ibInto == null) {
        break missingId;
      }

      id = R.id.iv_arrow;
      AppCompatImageView ivArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivArrow == null) {
        break missingId;
      }

      id = R.id.iv_background;
      AppCompatImageView ivBackground = ViewBindings.findChildViewById(rootView, id);
      if (ivBackground == null) {
        break missingId;
      }

      id = R.id.iv_first_charge;
      AppCompatImageView ivFirstCharge = ViewBindings.findChildViewById(rootView, id);
      if (ivFirstCharge == null) {
        break missingId;
      }

      id = R.id.iv_gift_ic;
      AppCompatImageView ivGiftIc = ViewBindings.findChildViewById(rootView, id);
      if (ivGiftIc == null) {
        break missingId;
      }

      id = R.id.iv_gift_review;
      AppCompatImageView ivGiftReview = ViewBindings.findChildViewById(rootView, id);
      if (ivGiftReview == null) {
        break missingId;
      }

      id = R.id.iv_select_all_tag;
      AppCompatImageView ivSelectAllTag = ViewBindings.findChildViewById(rootView, id);
      if (ivSelectAllTag == null) {
        break missingId;
      }

      id = R.id.iv_vip_desc_bg;
      AppCompatImageView ivVipDescBg = ViewBindings.findChildViewById(rootView, id);
      if (ivVipDescBg == null) {
        break missingId;
      }

      id = R.id.iv_vip_into;
      AppCompatImageView ivVipInto = ViewBindings.findChildViewById(rootView, id);
      if (ivVipInto == null) {
        break missingId;
      }

      id = R.id.iv_vip_review;
      AppCompatImageView ivVipReview = ViewBindings.findChildViewById(rootView, id);
      if (ivVipReview == null) {
        break missingId;
      }

      id = R.id.layout_gift_dec;
      ConstraintLayout layoutGiftDec = ViewBindings.findChildViewById(rootView, id);
      if (layoutGiftDec == null) {
        break missingId;
      }

      id = R.id.layout_gift_num;
      LinearLayout layoutGiftNum = ViewBindings.findChildViewById(rootView, id);
      if (layoutGiftNum == null) {
        break missingId;
      }

      id = R.id.layout_main;
      LinearLayout layoutMain = ViewBindings.findChildViewById(rootView, id);
      if (layoutMain == null) {
        break missingId;
      }

      id = R.id.layout_users;
      ConstraintLayout layoutUsers = ViewBindings.findChildViewById(rootView, id);
      if (layoutUsers == null) {
        break missingId;
      }

      id = R.id.layout_vip_dec;
      ConstraintLayout layoutVipDec = ViewBindings.findChildViewById(rootView, id);
      if (layoutVipDec == null) {
        break missingId;
      }

      id = R.id.pb_loading;
      ProgressBar pbLoading = ViewBindings.findChildViewById(rootView, id);
      if (pbLoading == null) {
        break missingId;
      }

      id = R.id.pb_send;
      ProgressBar pbSend = ViewBindings.findChildViewById(rootView, id);
      if (pbSend == null) {
        break missingId;
      }

      id = R.id.rv_user;
      RecyclerView rvUser = ViewBindings.findChildViewById(rootView, id);
      if (rvUser == null) {
        break missingId;
      }

      // Typed as plain View, so any view class with this id is accepted.
      id = R.id.space_guide_line;
      View spaceGuideLine = ViewBindings.findChildViewById(rootView, id);
      if (spaceGuideLine == null) {
        break missingId;
      }

      id = R.id.tab_layout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.tv_coin;
      AppCompatTextView tvCoin = ViewBindings.findChildViewById(rootView, id);
      if (tvCoin == null) {
        break missingId;
      }

      id = R.id.tv_desc;
      HappyTextView tvDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc == null) {
        break missingId;
      }

      id = R.id.tv_diamond;
      AppCompatTextView tvDiamond = ViewBindings.findChildViewById(rootView, id);
      if (tvDiamond == null) {
        break missingId;
      }

      id = R.id.tv_input;
      AppCompatTextView tvInput = ViewBindings.findChildViewById(rootView, id);
      if (tvInput == null) {
        break missingId;
      }

      id = R.id.tv_vip_desc;
      HappyTextView tvVipDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvVipDesc == null) {
        break missingId;
      }

      id = R.id.view_pager;
      ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The root is cast only after every child lookup succeeds. A root that is not a
      // ConstraintLayout therefore throws ClassCastException, and only when all children were
      // present.
      return new DialogGiftGivingBinding((ConstraintLayout) rootView, btnNewcomerGift, btnRetry,
          btnSelectAll, btnSend, ibInto, ivArrow, ivBackground, ivFirstCharge, ivGiftIc,
          ivGiftReview, ivSelectAllTag, ivVipDescBg, ivVipInto, ivVipReview, layoutGiftDec,
          layoutGiftNum, layoutMain, layoutUsers, layoutVipDec, pbLoading, pbSend, rvUser,
          spaceGuideLine, tabLayout, tvCoin, tvDesc, tvDiamond, tvInput, tvVipDesc, viewPager);
    }
    // Reached only through a break, so id always holds a looked-up id here. getResourceName turns
    // the int into its readable package:id/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as a NullPointerException, so callers catching that type also catch a layout that
    // lacks a required id.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
