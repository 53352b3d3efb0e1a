/*
 * Binds the views of the dialog_sign_in_rewards layout to typed fields, so callers can reach them
 * without their own id lookups. Both inflate methods inflate the layout and hand its root to bind.
 * bind is also the entry point for a root inflated elsewhere. It looks up each view by id beneath
 * the root and passes them all to the private constructor. A missing required view raises an
 * exception that names the first missing id, while five optional views are stored as null when
 * absent. Every field is final and set once, so an instance keeps fixed references into one
 * inflated view tree.
 */
package com.ixvavex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvavex.R;
import com.ixvavex.widget.HappyButton;

public final class DialogSignInRewardsBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind casts the given root to ConstraintLayout, so binding a root of any
   * other class fails with ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final HappyButton btnSignIn;

  @NonNull
  public final FrameLayout flRewardsList;

  /**
   * Optional: bind stores null here when h_line is absent from the tree, so check it before use.
   */
  @Nullable
  public final View hLine;

  /**
   * First of three image slots numbered 1 to 3, matched by index with tv3CountN and tv3GiftMoreN
   * of the same number.
   */
  @NonNull
  public final ImageView iv3Gift1;

  @NonNull
  public final ImageView iv3Gift2;

  @NonNull
  public final ImageView iv3Gift3;

  /**
   * First of five image slots numbered 1 to 5, matched by index with tv5CountN and tv5GiftMoreN.
   */
  @NonNull
  public final ImageView iv5Gift1;

  @NonNull
  public final ImageView iv5Gift2;

  @NonNull
  public final ImageView iv5Gift3;

  @NonNull
  public final ImageView iv5Gift4;

  @NonNull
  public final ImageView iv5Gift5;

  /**
   * May be null, because bind looks up iv_background without a presence check.
   */
  @Nullable
  public final AppCompatImageView ivBackground;

  /**
   * Held as plain View, like ivDate and ivSignInFont, so any ImageView method on these needs a
   * cast.
   */
  @NonNull
  public final View ivClose;

  @NonNull
  public final View ivDate;

  @NonNull
  public final View ivSignInFont;

  /**
   * May be null; a tree without layout_content still binds successfully.
   */
  @Nullable
  public final CardView layoutContent;

  /**
   * Both ll3Count and ll5Count are required, so a tree that carries only one of the two numbered
   * groups cannot be bound.
   */
  @NonNull
  public final LinearLayout ll3Count;

  @NonNull
  public final LinearLayout ll5Count;

  /**
   * Nullable, as is llContentLayout below; neither affects whether bind succeeds.
   */
  @Nullable
  public final LinearLayout llBottomLayout;

  @Nullable
  public final LinearLayout llContentLayout;

  @NonNull
  public final TextView tv3Count1;

  @NonNull
  public final TextView tv3Count2;

  @NonNull
  public final TextView tv3Count3;

  @NonNull
  public final TextView tv3GiftMore1;

  @NonNull
  public final TextView tv3GiftMore2;

  @NonNull
  public final TextView tv3GiftMore3;

  @NonNull
  public final TextView tv5Count1;

  @NonNull
  public final TextView tv5Count2;

  @NonNull
  public final TextView tv5Count3;

  @NonNull
  public final TextView tv5Count4;

  @NonNull
  public final TextView tv5Count5;

  @NonNull
  public final TextView tv5GiftMore1;

  @NonNull
  public final TextView tv5GiftMore2;

  @NonNull
  public final TextView tv5GiftMore3;

  @NonNull
  public final TextView tv5GiftMore4;

  @NonNull
  public final TextView tv5GiftMore5;

  @NonNull
  public final TextView tvLinkRewards;

  @NonNull
  public final TextView tvNoDatas;

  /**
   * Last required lookup in bind, so it is reported as missing only when every earlier required
   * view was found.
   */
  @NonNull
  public final AppCompatTextView tvSignRewardTxt;

  /**
   * Only stores its arguments and checks nothing, relying on bind to have rejected absent required
   * views and to pass null only for the five optional ones.
   */
  private DialogSignInRewardsBinding(@NonNull ConstraintLayout rootView,
      @NonNull HappyButton btnSignIn, @NonNull FrameLayout flRewardsList, @Nullable View hLine,
      @NonNull ImageView iv3Gift1, @NonNull ImageView iv3Gift2, @NonNull ImageView iv3Gift3,
      @NonNull ImageView iv5Gift1, @NonNull ImageView iv5Gift2, @NonNull ImageView iv5Gift3,
      @NonNull ImageView iv5Gift4, @NonNull ImageView iv5Gift5,
      @Nullable AppCompatImageView ivBackground, @NonNull View ivClose, @NonNull View ivDate,
      @NonNull View ivSignInFont, @Nullable CardView layoutContent, @NonNull LinearLayout ll3Count,
      @NonNull LinearLayout ll5Count, @Nullable LinearLayout llBottomLayout,
      @Nullable LinearLayout llContentLayout, @NonNull TextView tv3Count1,
      @NonNull TextView tv3Count2, @NonNull TextView tv3Count3, @NonNull TextView tv3GiftMore1,
      @NonNull TextView tv3GiftMore2, @NonNull TextView tv3GiftMore3, @NonNull TextView tv5Count1,
      @NonNull TextView tv5Count2, @NonNull TextView tv5Count3, @NonNull TextView tv5Count4,
      @NonNull TextView tv5Count5, @NonNull TextView tv5GiftMore1, @NonNull TextView tv5GiftMore2,
      @NonNull TextView tv5GiftMore3, @NonNull TextView tv5GiftMore4, @NonNull TextView tv5GiftMore5,
      @NonNull TextView tvLinkRewards, @NonNull TextView tvNoDatas,
      @NonNull AppCompatTextView tvSignRewardTxt) {
    this.rootView = rootView;
    this.btnSignIn = btnSignIn;
    this.flRewardsList = flRewardsList;
    this.hLine = hLine;
    this.iv3Gift1 = iv3Gift1;
    this.iv3Gift2 = iv3Gift2;
    this.iv3Gift3 = iv3Gift3;
    this.iv5Gift1 = iv5Gift1;
    this.iv5Gift2 = iv5Gift2;
    this.iv5Gift3 = iv5Gift3;
    this.iv5Gift4 = iv5Gift4;
    this.iv5Gift5 = iv5Gift5;
    this.ivBackground = ivBackground;
    this.ivClose = ivClose;
    this.ivDate = ivDate;
    this.ivSignInFont = ivSignInFont;
    this.layoutContent = layoutContent;
    this.ll3Count = ll3Count;
    this.ll5Count = ll5Count;
    this.llBottomLayout = llBottomLayout;
    this.llContentLayout = llContentLayout;
    this.tv3Count1 = tv3Count1;
    this.tv3Count2 = tv3Count2;
    this.tv3Count3 = tv3Count3;
    this.tv3GiftMore1 = tv3GiftMore1;
    this.tv3GiftMore2 = tv3GiftMore2;
    this.tv3GiftMore3 = tv3GiftMore3;
    this.tv5Count1 = tv5Count1;
    this.tv5Count2 = tv5Count2;
    this.tv5Count3 = tv5Count3;
    this.tv5Count4 = tv5Count4;
    this.tv5Count5 = tv5Count5;
    this.tv5GiftMore1 = tv5GiftMore1;
    this.tv5GiftMore2 = tv5GiftMore2;
    this.tv5GiftMore3 = tv5GiftMore3;
    this.tv5GiftMore4 = tv5GiftMore4;
    this.tv5GiftMore5 = tv5GiftMore5;
    this.tvLinkRewards = tvLinkRewards;
    this.tvNoDatas = tvNoDatas;
    this.tvSignRewardTxt = tvSignRewardTxt;
  }

  /**
   * Narrows the ViewBinding return type to ConstraintLayout, so callers need no cast to use
   * layout-specific methods.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's layout_ attributes from XML have no parent to build
   * LayoutParams from and are not applied at inflation.
   */
  @NonNull
  public static DialogSignInRewardsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passes parent to the inflater only so it can build matching LayoutParams, always with attach
   * false, then adds the root itself. When attachToParent is true, parent must be non-null or
   * addView throws NullPointerException. The binding's root is the inflated view, not parent.
   */
  @NonNull
  public static DialogSignInRewardsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_sign_in_rewards, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Uses ViewBindings.findChildViewById, which searches the children of rootView rather than
   * matching rootView itself. Required lookups run in field order, and each one sets id before its
   * search, so on break id holds the one that failed. For example, if iv_3_gift_2 and tv_no_datas
   * are both absent, the search stops at iv_3_gift_2 and the message names it.
   */
  @NonNull
  public static DialogSignInRewardsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.btn_sign_in;
      // Assigning the generic result to HappyButton casts it, so a view of another class under
      // btn_sign_in throws ClassCastException here instead of producing the missing-view message.
      HappyButton btnSignIn = ViewBindings.findChildViewById(rootView, id);
      if (btnSignIn == null) {
        break missingId;
      }

      id = R.id.fl_rewards_list;
      FrameLayout flRewardsList = ViewBindings.findChildViewById(rootView, id);
      if (flRewardsList == null) {
        break missingId;
      }

      // Optional lookups never assign id, so they can never be named in the error and simply yield
      // null when absent.
      View hLine = ViewBindings.findChildViewById(rootView, R.id.h_line);

      id = R.id.iv_3_gift_1;
      ImageView iv3Gift1 = ViewBindings.findChildViewById(rootView, id);
      if (iv3Gift1 == null) {
        break missingId;
      }

      id = R.id.iv_3_gift_2;
      ImageView iv3Gift2 = ViewBindings.findChildViewById(rootView, id);
      if (iv3Gift2 == null) {
        break missingId;
      }

      id = R.id.iv_3_gift_3;
      ImageView iv3Gift3 = ViewBindings.findChildViewById(rootView, id);
      if (iv3Gift3 == null) {
        break missingId;
      }

      id = R.id.iv_5_gift_1;
      ImageView iv5Gift1 = ViewBindings.findChildViewById(rootView, id);
      if (iv5Gift1 == null) {
        break missingId;
      }

      id = R.id.iv_5_gift_2;
      ImageView iv5Gift2 = ViewBindings.findChildViewById(rootView, id);
      if (iv5Gift2 == null) {
        break missingId;
      }

      id = R.id.iv_5_gift_3;
      ImageView iv5Gift3 = ViewBindings.findChildViewById(rootView, id);
      if (iv5Gift3 == null) {
        break missingId;
      }

      id = R.id.iv_5_gift_4;
      ImageView iv5Gift4 = ViewBindings.findChildViewById(rootView, id);
      if (iv5Gift4 == null) {
        break missingId;
      }

      id = R.id.iv_5_gift_5;
      ImageView iv5Gift5 = ViewBindings.findChildViewById(rootView, id);
      if (iv5Gift5 == null) {
        break missingId;
      }

      AppCompatImageView ivBackground = ViewBindings.findChildViewById(rootView, R.id.iv_background);

      id = R.id.iv_close;
      View ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.iv_date;
      View ivDate = ViewBindings.findChildViewById(rootView, id);
      if (ivDate == null) {
        break missingId;
      }

      id = R.id.iv_sign_in_font;
      View ivSignInFont = ViewBindings.findChildViewById(rootView, id);
      if (ivSignInFont == null) {
        break missingId;
      }

      CardView layoutContent = ViewBindings.findChildViewById(rootView, R.id.layout_content);

      id = R.id.ll_3_count;
      LinearLayout ll3Count = ViewBindings.findChildViewById(rootView, id);
      if (ll3Count == null) {
        break missingId;
      }

      id = R.id.ll_5_count;
      LinearLayout ll5Count = ViewBindings.findChildViewById(rootView, id);
      if (ll5Count == null) {
        break missingId;
      }

      // The bottom and content layouts are read one after the other with no check, and a null for
      // either passes straight into its nullable field.
      LinearLayout llBottomLayout = ViewBindings.findChildViewById(rootView, R.id.ll_bottom_layout);

      LinearLayout llContentLayout = ViewBindings.findChildViewById(rootView, R.id.ll_content_layout);

      id = R.id.tv_3_count_1;
      TextView tv3Count1 = ViewBindings.findChildViewById(rootView, id);
      if (tv3Count1 == null) {
        break missingId;
      }

      id = R.id.tv_3_count_2;
      TextView tv3Count2 = ViewBindings.findChildViewById(rootView, id);
      if (tv3Count2 == null) {
        break missingId;
      }

      id = R.id.tv_3_count_3;
      TextView tv3Count3 = ViewBindings.findChildViewById(rootView, id);
      if (tv3Count3 == null) {
        break missingId;
      }

      id = R.id.tv_3_gift_more_1;
      TextView tv3GiftMore1 = ViewBindings.findChildViewById(rootView, id);
      if (tv3GiftMore1 == null) {
        break missingId;
      }

      id = R.id.tv_3_gift_more_2;
      TextView tv3GiftMore2 = ViewBindings.findChildViewById(rootView, id);
      if (tv3GiftMore2 == null) {
        break missingId;
      }

      id = R.id.tv_3_gift_more_3;
      TextView tv3GiftMore3 = ViewBindings.findChildViewById(rootView, id);
      if (tv3GiftMore3 == null) {
        break missingId;
      }

      id = R.id.tv_5_count_1;
      TextView tv5Count1 = ViewBindings.findChildViewById(rootView, id);
      if (tv5Count1 == null) {
        break missingId;
      }

      id = R.id.tv_5_count_2;
      TextView tv5Count2 = ViewBindings.findChildViewById(rootView, id);
      if (tv5Count2 == null) {
        break missingId;
      }

      id = R.id.tv_5_count_3;
      TextView tv5Count3 = ViewBindings.findChildViewById(rootView, id);
      if (tv5Count3 == null) {
        break missingId;
      }

      id = R.id.tv_5_count_4;
      TextView tv5Count4 = ViewBindings.findChildViewById(rootView, id);
      if (tv5Count4 == null) {
        break missingId;
      }

      id = R.id.tv_5_count_5;
      TextView tv5Count5 = ViewBindings.findChildViewById(rootView, id);
      if (tv5Count5 == null) {
        break missingId;
      }

      id = R.id.tv_5_gift_more_1;
      TextView tv5GiftMore1 = ViewBindings.findChildViewById(rootView, id);
      if (tv5GiftMore1 == null) {
        break missingId;
      }

      id = R.id.tv_5_gift_more_2;
      TextView tv5GiftMore2 = ViewBindings.findChildViewById(rootView, id);
      if (tv5GiftMore2 == null) {
        break missingId;
      }

      id = R.id.tv_5_gift_more_3;
      TextView tv5GiftMore3 = ViewBindings.findChildViewById(rootView, id);
      if (tv5GiftMore3 == null) {
        break missingId;
      }

      id = R.id.tv_5_gift_more_4;
      TextView tv5GiftMore4 = ViewBindings.findChildViewById(rootView, id);
      if (tv5GiftMore4 == null) {
        break missingId;
      }

      id = R.id.tv_5_gift_more_5;
      TextView tv5GiftMore5 = ViewBindings.findChildViewById(rootView, id);
      if (tv5GiftMore5 == null) {
        break missingId;
      }

      id = R.id.tv_link_rewards;
      TextView tvLinkRewards = ViewBindings.findChildViewById(rootView, id);
      if (tvLinkRewards == null) {
        break missingId;
      }

      id = R.id.tv_no_datas;
      TextView tvNoDatas = ViewBindings.findChildViewById(rootView, id);
      if (tvNoDatas == null) {
        break missingId;
      }

      id = R.id.tv_sign_reward_txt;
      AppCompatTextView tvSignRewardTxt = ViewBindings.findChildViewById(rootView, id);
      if (tvSignRewardTxt == null) {
        break missingId;
      }

      // Reached only when every required lookup succeeded. The ConstraintLayout cast comes last,
      // so a root of the wrong class is reported only after all children were found.
      return new DialogSignInRewardsBinding((ConstraintLayout) rootView, btnSignIn, flRewardsList,
          hLine, iv3Gift1, iv3Gift2, iv3Gift3, iv5Gift1, iv5Gift2, iv5Gift3, iv5Gift4, iv5Gift5,
          ivBackground, ivClose, ivDate, ivSignInFont, layoutContent, ll3Count, ll5Count,
          llBottomLayout, llContentLayout, tv3Count1, tv3Count2, tv3Count3, tv3GiftMore1,
          tv3GiftMore2, tv3GiftMore3, tv5Count1, tv5Count2, tv5Count3, tv5Count4, tv5Count5,
          tv5GiftMore1, tv5GiftMore2, tv5GiftMore3, tv5GiftMore4, tv5GiftMore5, tvLinkRewards,
          tvNoDatas, tvSignRewardTxt);
    }
    // getResourceName turns the int id into its full name of the form package:id/btn_sign_in,
    // which makes the message readable; it throws Resources.NotFoundException if these resources
    // do not know the id.
    String missingId = rootView.getResources().getResourceName(id);
    // NullPointerException is thrown although nothing was dereferenced, so code that wants to
    // catch a missing-view failure must catch that type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
