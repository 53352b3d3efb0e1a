/*
 * Binds the item_gift_giving_list layout: a LinearLayout root with a DynamicAvatarView2, four
 * image views, a RelativeLayout, two AppCompatTextViews and a plain TextView for the name. Both
 * inflate overloads feed bind, which runs nine id lookups in a fixed order and builds the instance
 * only when every one is found. The first lookup that returns null stops the sequence, and its id
 * becomes the name reported by the thrown exception. All fields are final; later access goes
 * through them and getRoot.
 */
package com.ixvavex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvavex.R;
import com.ixvavex.widget.DynamicAvatarView2;

public final class ItemGiftGivingListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final DynamicAvatarView2 imgAvatar;

  @NonNull
  public final AppCompatImageView ivCharm;

  @NonNull
  public final AppCompatImageView ivMedal;

  @NonNull
  public final AppCompatImageView ivSingerLevel;

  @NonNull
  public final AppCompatImageView ivUserLevel;

  @NonNull
  public final RelativeLayout rlLeftLayout;

  @NonNull
  public final AppCompatTextView tvGoodTotal;

  /**
   * Declared as TextView, unlike the two AppCompatTextView fields, so bind accepts any TextView at
   * tv_name.
   */
  @NonNull
  public final TextView tvName;

  @NonNull
  public final AppCompatTextView tvRankNumber;

  private ItemGiftGivingListBinding(@NonNull LinearLayout rootView,
      @NonNull DynamicAvatarView2 imgAvatar, @NonNull AppCompatImageView ivCharm,
      @NonNull AppCompatImageView ivMedal, @NonNull AppCompatImageView ivSingerLevel,
      @NonNull AppCompatImageView ivUserLevel, @NonNull RelativeLayout rlLeftLayout,
      @NonNull AppCompatTextView tvGoodTotal, @NonNull TextView tvName,
      @NonNull AppCompatTextView tvRankNumber) {
    this.rootView = rootView;
    this.imgAvatar = imgAvatar;
    this.ivCharm = ivCharm;
    this.ivMedal = ivMedal;
    this.ivSingerLevel = ivSingerLevel;
    this.ivUserLevel = ivUserLevel;
    this.rlLeftLayout = rlLeftLayout;
    this.tvGoodTotal = tvGoodTotal;
    this.tvName = tvName;
    this.tvRankNumber = tvRankNumber;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemGiftGivingListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemGiftGivingListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is false in this call whatever the caller passes; the parent, if any, only shapes
    // layout params before the optional addView below.
    View root = inflater.inflate(R.layout.item_gift_giving_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemGiftGivingListBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.img_avatar;
      // The lookup is generic, so each local's declared type sets the cast: a view of another type
      // at img_avatar would throw ClassCastException here rather than reach the null check.
      DynamicAvatarView2 imgAvatar = ViewBindings.findChildViewById(rootView, id);
      if (imgAvatar == null) {
        break missingId;
      }

      id = R.id.iv_charm;
      AppCompatImageView ivCharm = ViewBindings.findChildViewById(rootView, id);
      if (ivCharm == null) {
        break missingId;
      }

      id = R.id.iv_medal;
      AppCompatImageView ivMedal = ViewBindings.findChildViewById(rootView, id);
      if (ivMedal == null) {
        break missingId;
      }

      id = R.id.iv_singer_level;
      AppCompatImageView ivSingerLevel = ViewBindings.findChildViewById(rootView, id);
      if (ivSingerLevel == null) {
        break missingId;
      }

      id = R.id.iv_user_level;
      AppCompatImageView ivUserLevel = ViewBindings.findChildViewById(rootView, id);
      if (ivUserLevel == null) {
        break missingId;
      }

      id = R.id.rl_left_layout;
      RelativeLayout rlLeftLayout = ViewBindings.findChildViewById(rootView, id);
      if (rlLeftLayout == null) {
        break missingId;
      }

      id = R.id.tv_good_total;
      AppCompatTextView tvGoodTotal = ViewBindings.findChildViewById(rootView, id);
      if (tvGoodTotal == null) {
        break missingId;
      }

      // Eighth of nine checks; if only tv_name and tv_rank_number are missing, the exception names
      // tv_name because the block exits at the first null.
      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_rank_number;
      AppCompatTextView tvRankNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvRankNumber == null) {
        break missingId;
      }

      // Argument order must match the constructor's parameter list, where several adjacent
      // parameters share a type; the root cast requires a LinearLayout.
      return new ItemGiftGivingListBinding((LinearLayout) rootView, imgAvatar, ivCharm, ivMedal,
          ivSingerLevel, ivUserLevel, rlLeftLayout, tvGoodTotal, tvName, tvRankNumber);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
