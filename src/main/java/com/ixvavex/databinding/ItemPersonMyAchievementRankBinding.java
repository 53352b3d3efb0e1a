/*
 * Binds the item_person_my_achievement_rank layout, a ConstraintLayout root with twelve required
 * children: an avatar view, six image views, two containers and three text views, one of them a
 * NickTextView. inflate creates the tree and hands it to bind, and bind can also be given a root
 * inflated elsewhere. bind resolves every child in a single pass and builds the binding only if
 * all twelve exist. Otherwise it throws naming the first absent one, so a binding never holds a
 * null field.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvavex.R;
import com.ixvavex.widget.DynamicAvatarView2;
import com.ixvavex.widget.NickTextView;

public final class ItemPersonMyAchievementRankBinding implements ViewBinding {
  /**
   * Private root, returned through getRoot typed as ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final DynamicAvatarView2 davAvatar;

  @NonNull
  public final AppCompatImageView ivCharmLevel;

  @NonNull
  public final AppCompatImageView ivGiftIcon;

  @NonNull
  public final AppCompatImageView ivRank;

  @NonNull
  public final AppCompatImageView ivSingerLevel;

  @NonNull
  public final AppCompatImageView ivUserLevel;

  @NonNull
  public final AppCompatImageView ivWealthLevel;

  @NonNull
  public final LinearLayout layoutIcons;

  @NonNull
  public final FrameLayout layoutRank;

  @NonNull
  public final AppCompatTextView tvGiftValue;

  @NonNull
  public final NickTextView tvNick;

  @NonNull
  public final AppCompatTextView tvRank;

  private ItemPersonMyAchievementRankBinding(@NonNull ConstraintLayout rootView,
      @NonNull DynamicAvatarView2 davAvatar, @NonNull AppCompatImageView ivCharmLevel,
      @NonNull AppCompatImageView ivGiftIcon, @NonNull AppCompatImageView ivRank,
      @NonNull AppCompatImageView ivSingerLevel, @NonNull AppCompatImageView ivUserLevel,
      @NonNull AppCompatImageView ivWealthLevel, @NonNull LinearLayout layoutIcons,
      @NonNull FrameLayout layoutRank, @NonNull AppCompatTextView tvGiftValue,
      @NonNull NickTextView tvNick, @NonNull AppCompatTextView tvRank) {
    this.rootView = rootView;
    this.davAvatar = davAvatar;
    this.ivCharmLevel = ivCharmLevel;
    this.ivGiftIcon = ivGiftIcon;
    this.ivRank = ivRank;
    this.ivSingerLevel = ivSingerLevel;
    this.ivUserLevel = ivUserLevel;
    this.ivWealthLevel = ivWealthLevel;
    this.layoutIcons = layoutIcons;
    this.layoutRank = layoutRank;
    this.tvGiftValue = tvGiftValue;
    this.tvNick = tvNick;
    this.tvRank = tvRank;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPersonMyAchievementRankBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPersonMyAchievementRankBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false, so the result is this layout's root and the parent only supplies
    // layout params. When attachToParent is true, parent must be non-null because addView is
    // called on it after inflation and before binding.
    View root = inflater.inflate(R.layout.item_person_my_achievement_rank, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPersonMyAchievementRankBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run in field order and each stores its ID in id first, so the first null breaks out
    // with that view's ID in hand and later views are not searched. If iv_rank and tv_nick are
    // both absent, only iv_rank is reported.
    missingId: {
      // findChildViewById looks through the root's children and their descendants, not the root
      // itself. A view nested inside layoutIcons or layoutRank is therefore found the same way as
      // a direct child.
      id = R.id.dav_avatar;
      DynamicAvatarView2 davAvatar = ViewBindings.findChildViewById(rootView, id);
      if (davAvatar == null) {
        break missingId;
      }

      id = R.id.iv_charm_level;
      AppCompatImageView ivCharmLevel = ViewBindings.findChildViewById(rootView, id);
      if (ivCharmLevel == null) {
        break missingId;
      }

      id = R.id.iv_gift_icon;
      AppCompatImageView ivGiftIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivGiftIcon == null) {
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

      id = R.id.iv_user_level;
      AppCompatImageView ivUserLevel = ViewBindings.findChildViewById(rootView, id);
      if (ivUserLevel == null) {
        break missingId;
      }

      id = R.id.iv_wealth_level;
      AppCompatImageView ivWealthLevel = ViewBindings.findChildViewById(rootView, id);
      if (ivWealthLevel == null) {
        break missingId;
      }

      id = R.id.layout_icons;
      LinearLayout layoutIcons = ViewBindings.findChildViewById(rootView, id);
      if (layoutIcons == null) {
        break missingId;
      }

      id = R.id.layout_rank;
      FrameLayout layoutRank = ViewBindings.findChildViewById(rootView, id);
      if (layoutRank == null) {
        break missingId;
      }

      id = R.id.tv_gift_value;
      AppCompatTextView tvGiftValue = ViewBindings.findChildViewById(rootView, id);
      if (tvGiftValue == null) {
        break missingId;
      }

      id = R.id.tv_nick;
      NickTextView tvNick = ViewBindings.findChildViewById(rootView, id);
      if (tvNick == null) {
        break missingId;
      }

      id = R.id.tv_rank;
      AppCompatTextView tvRank = ViewBindings.findChildViewById(rootView, id);
      if (tvRank == null) {
        break missingId;
      }

      // Reached only after all twelve lookups succeeded; the cast throws ClassCastException if the
      // root passed to bind is not a ConstraintLayout.
      return new ItemPersonMyAchievementRankBinding((ConstraintLayout) rootView, davAvatar,
          ivCharmLevel, ivGiftIcon, ivRank, ivSingerLevel, ivUserLevel, ivWealthLevel, layoutIcons,
          layoutRank, tvGiftValue, tvNick, tvRank);
    }
    // getResourceName gives the package-qualified name of the missing ID for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
