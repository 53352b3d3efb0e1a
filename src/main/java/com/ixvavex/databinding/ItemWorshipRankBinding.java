/*
 * Binds the item_worship_rank layout to typed fields for its ten children: avatar, popularity,
 * rank, singer, type and user images, an icon row, a nickname, and quantity and rank texts. The
 * inflate overloads only inflate the layout and optionally attach the root. All lookups happen in
 * bind, which checks each id in the order the fields are declared and stops at the first one
 * absent. A holder is built only from a fully resolved set of views, and getRoot returns the
 * ConstraintLayout root under which those views were found.
 */
package com.ixvavex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvavex.R;
import com.ixvavex.widget.NickTextView;

public final class ItemWorshipRankBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView ivAvatar;

  @NonNull
  public final AppCompatImageView ivPopularityLevel;

  @NonNull
  public final AppCompatImageView ivRank;

  @NonNull
  public final AppCompatImageView ivSingerLevel;

  @NonNull
  public final AppCompatImageView ivTypeIcon;

  @NonNull
  public final AppCompatImageView ivUserLevel;

  @NonNull
  public final LinearLayout layoutIcon2;

  @NonNull
  public final NickTextView tvNickname;

  @NonNull
  public final AppCompatTextView tvQty;

  @NonNull
  public final AppCompatTextView tvRank;

  /**
   * Private, so only bind creates instances, and only after it has checked all ten views for null.
   */
  private ItemWorshipRankBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView ivAvatar, @NonNull AppCompatImageView ivPopularityLevel,
      @NonNull AppCompatImageView ivRank, @NonNull AppCompatImageView ivSingerLevel,
      @NonNull AppCompatImageView ivTypeIcon, @NonNull AppCompatImageView ivUserLevel,
      @NonNull LinearLayout layoutIcon2, @NonNull NickTextView tvNickname,
      @NonNull AppCompatTextView tvQty, @NonNull AppCompatTextView tvRank) {
    this.rootView = rootView;
    this.ivAvatar = ivAvatar;
    this.ivPopularityLevel = ivPopularityLevel;
    this.ivRank = ivRank;
    this.ivSingerLevel = ivSingerLevel;
    this.ivTypeIcon = ivTypeIcon;
    this.ivUserLevel = ivUserLevel;
    this.layoutIcon2 = layoutIcon2;
    this.tvNickname = tvNickname;
    this.tvQty = tvQty;
    this.tvRank = tvRank;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemWorshipRankBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is detached and has no parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemWorshipRankBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for layout params here; attachment, if asked for, happens next, so the
    // returned view stays the layout root.
    View root = inflater.inflate(R.layout.item_worship_rank, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemWorshipRankBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id left in `id`.
    int id;
    // Each step sets id before its lookup, so a break leaves the failing id in place; if both
    // iv_rank and tv_qty are absent, checking stops at iv_rank and only that one is reported.
    missingId: {
      id = R.id.iv_avatar;
      AppCompatImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.iv_popularity_level;
      AppCompatImageView ivPopularityLevel = ViewBindings.findChildViewById(rootView, id);
      if (ivPopularityLevel == null) {
        break missingId;
      }

      id = R.id.iv_rank;
      AppCompatImageView ivRank = ViewBindings.findChildViewById(rootView, id);
      if (ivRank == null) {
        break missingId;
      }

      id = R.id.iv_singer_level;
      AppCompatImageView ivSingerLevel = ViewBindings.findChildViewById(rootView, id);
      if (ivSingerLevel == null) {
        break missingId;
      }

      id = R.id.iv_type_icon;
      AppCompatImageView ivTypeIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivTypeIcon == null) {
        break missingId;
      }

      id = R.id.iv_user_level;
      AppCompatImageView ivUserLevel = ViewBindings.findChildViewById(rootView, id);
      if (ivUserLevel == null) {
        break missingId;
      }

      id = R.id.layout_icon2;
      LinearLayout layoutIcon2 = ViewBindings.findChildViewById(rootView, id);
      if (layoutIcon2 == null) {
        break missingId;
      }

      id = R.id.tv_nickname;
      NickTextView tvNickname = ViewBindings.findChildViewById(rootView, id);
      if (tvNickname == null) {
        break missingId;
      }

      id = R.id.tv_qty;
      AppCompatTextView tvQty = ViewBindings.findChildViewById(rootView, id);
      if (tvQty == null) {
        break missingId;
      }

      id = R.id.tv_rank;
      AppCompatTextView tvRank = ViewBindings.findChildViewById(rootView, id);
      if (tvRank == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout throws ClassCastException here, after all ten
      // lookups have succeeded.
      return new ItemWorshipRankBinding((ConstraintLayout) rootView, ivAvatar, ivPopularityLevel,
          ivRank, ivSingerLevel, ivTypeIcon, ivUserLevel, layoutIcon2, tvNickname, tvQty, tvRank);
    }
    // The numeric id is turned into its resource name only on this failure path, for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
