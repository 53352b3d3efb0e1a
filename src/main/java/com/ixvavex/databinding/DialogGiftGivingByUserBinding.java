/*
 * Turns the dialog_gift_giving_by_user layout into one object: thirty-two typed child views in
 * final fields, plus the ConstraintLayout root. Callers then reach these views without calling
 * findViewById. Both inflate overloads end in bind. bind looks up each required id under the root
 * in a fixed order. It either builds the binding through the private constructor or throws on the
 * first id it cannot find. An instance holds only references to views it was given and has no
 * mutable state.
 */
package com.ixvavex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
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

public final class DialogGiftGivingByUserBinding implements ViewBinding {
  /**
   * Private, so callers reach the root only through getRoot. It is the very view passed to bind,
   * cast to ConstraintLayout, not a child found by id.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Every public field is final and set once in the constructor from a view that bind found under
   * the root. Each is non-null because bind throws rather than construct a binding with a missing
   * view.
   */
  @NonNull
  public final HappyButton btnAllUser;

  @NonNull
  public final HappyButton btnRetry;

  @NonNull
  public final AppCompatButton btnSend;

  @NonNull
  public final FrameLayout containerAllUsers;

  @NonNull
  public final AppCompatImageButton ibExpand;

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
  public final AppCompatImageView ivVipDescBg;

  @NonNull
  public final AppCompatImageView ivVipInto;

  @NonNull
  public final AppCompatImageView ivVipReview;

  @NonNull
  public final FrameLayout layoutCurrent;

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

  /**
   * Declared as plain View, so bind accepts a view of any class under this id, unlike the other
   * fields, which need their exact widget type or a subclass.
   */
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
  public final AppCompatTextView tvGiftCountInput;

  @NonNull
  public final AppCompatTextView tvGiftTitle;

  @NonNull
  public final HappyTextView tvVipDesc;

  @NonNull
  public final ViewPager viewPager;

  /**
   * Private, so the only way to build a binding is bind, which guarantees every argument was
   * found. The constructor just stores references and makes no checks of its own.
   */
  private DialogGiftGivingByUserBinding(@NonNull ConstraintLayout rootView,
      @NonNull HappyButton btnAllUser, @NonNull HappyButton btnRetry,
      @NonNull AppCompatButton btnSend, @NonNull FrameLayout containerAllUsers,
      @NonNull AppCompatImageButton ibExpand, @NonNull AppCompatImageButton ibInto,
      @NonNull AppCompatImageView ivArrow, @NonNull AppCompatImageView ivBackground,
      @NonNull AppCompatImageView ivFirstCharge, @NonNull AppCompatImageView ivGiftIc,
      @NonNull AppCompatImageView ivGiftReview, @NonNull AppCompatImageView ivVipDescBg,
      @NonNull AppCompatImageView ivVipInto, @NonNull AppCompatImageView ivVipReview,
      @NonNull FrameLayout layoutCurrent, @NonNull ConstraintLayout layoutGiftDec,
      @NonNull LinearLayout layoutGiftNum, @NonNull LinearLayout layoutMain,
      @NonNull ConstraintLayout layoutUsers, @NonNull ConstraintLayout layoutVipDec,
      @NonNull ProgressBar pbLoading, @NonNull ProgressBar pbSend, @NonNull RecyclerView rvUser,
      @NonNull View spaceGuideLine, @NonNull TabLayout tabLayout,
      @NonNull AppCompatTextView tvCoin, @NonNull HappyTextView tvDesc,
      @NonNull AppCompatTextView tvDiamond, @NonNull AppCompatTextView tvGiftCountInput,
      @NonNull AppCompatTextView tvGiftTitle, @NonNull HappyTextView tvVipDesc,
      @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.btnAllUser = btnAllUser;
    this.btnRetry = btnRetry;
    this.btnSend = btnSend;
    this.containerAllUsers = containerAllUsers;
    this.ibExpand = ibExpand;
    this.ibInto = ibInto;
    this.ivArrow = ivArrow;
    this.ivBackground = ivBackground;
    this.ivFirstCharge = ivFirstCharge;
    this.ivGiftIc = ivGiftIc;
    this.ivGiftReview = ivGiftReview;
    this.ivVipDescBg = ivVipDescBg;
    this.ivVipInto = ivVipInto;
    this.ivVipReview = ivVipReview;
    this.layoutCurrent = layoutCurrent;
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
    this.tvGiftCountInput = tvGiftCountInput;
    this.tvGiftTitle = tvGiftTitle;
    this.tvVipDesc = tvVipDesc;
    this.viewPager = viewPager;
  }

  /**
   * Returns the same root object on every call, typed as ConstraintLayout through a covariant
   * override of ViewBinding.getRoot.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and without attaching, so the root's layout params from XML are not
   * applied. The caller must add getRoot to a container itself.
   */
  @NonNull
  public static DialogGiftGivingByUserBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogGiftGivingByUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when attaching is asked for. Passing parent still lets
    // the inflater build the root's layout params from it. The add is done below by hand, so
    // inflate always returns the layout root rather than the parent.
    View root = inflater.inflate(R.layout.dialog_gift_giving_by_user, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding happens after the add, so if an id is missing the throw comes while the root is
    // already inside parent.
    return bind(root);
  }

  /**
   * Works on any view whose own class is ConstraintLayout and whose subtree holds all 32 ids, not
   * only one produced by the inflate overloads above.
   */
  @NonNull
  public static DialogGiftGivingByUserBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported.
    int id;
    // A labeled block, not a loop. Any break jumps straight to the throw below with id still
    // holding the lookup that failed. The success path returns from inside the block and never
    // reaches the throw.
    missingId: {
      // Lookups run in this fixed order and stop at the first miss, so only one id is ever
      // reported. For example, if btn_all_user is found but btn_retry is not, the message names
      // btn_retry and nothing after it is checked.
      id = R.id.btn_all_user;
      // findChildViewById searches below rootView and returns null when no view has the id. Its
      // generic result is cast to the declared type on assignment. A view with the right id but a
      // different class therefore throws ClassCastException here instead of reaching the
      // missing-view error.
      HappyButton btnAllUser = ViewBindings.findChildViewById(rootView, id);
      if (btnAllUser == null) {
        break missingId;
      }

      id = R.id.btn_retry;
      HappyButton btnRetry = ViewBindings.findChildViewById(rootView, id);
      if (btnRetry == null) {
        break missingId;
      }

      id = R.id.btn_send;
      AppCompatButton btnSend = ViewBindings.findChildViewById(rootView, id);
      if (btnSend == null) {
        break missingId;
      }

      id = R.id.container_all_users;
      FrameLayout containerAllUsers = ViewBindings.findChildViewById(rootView, id);
      if (containerAllUsers == null) {
        break missingId;
      }

      id = R.id.ib_expand;
      AppCompatImageButton ibExpand = ViewBindings.findChildViewById(rootView, id);
      if (ibExpand == null) {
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

      id = R.id.layout_current;
      FrameLayout layoutCurrent = ViewBindings.findChildViewById(rootView, id);
      if (layoutCurrent == null) {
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

      id = R.id.tv_gift_count_input;
      AppCompatTextView tvGiftCountInput = ViewBindings.findChildViewById(rootView, id);
      if (tvGiftCountInput == null) {
        break missingId;
      }

      id = R.id.tv_gift_title;
      AppCompatTextView tvGiftTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvGiftTitle == null) {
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

      // The root is cast, not looked up. A root that is not a ConstraintLayout fails with
      // ClassCastException, and only after all 32 children were found.
      return new DialogGiftGivingByUserBinding((ConstraintLayout) rootView, btnAllUser, btnRetry,
          btnSend, containerAllUsers, ibExpand, ibInto, ivArrow, ivBackground, ivFirstCharge,
          ivGiftIc, ivGiftReview, ivVipDescBg, ivVipInto, ivVipReview, layoutCurrent, layoutGiftDec,
          layoutGiftNum, layoutMain, layoutUsers, layoutVipDec, pbLoading, pbSend, rvUser,
          spaceGuideLine, tabLayout, tvCoin, tvDesc, tvDiamond, tvGiftCountInput, tvGiftTitle,
          tvVipDesc, viewPager);
    }
    // getResourceName turns the int id back into its full resource name for the message, using the
    // Resources of rootView's context.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as NullPointerException, so code catching that type also catches this. The message
    // holds the full resource name of the single missing id.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
