/*
 * Binds the item_love_rank layout, a ConstraintLayout root with ten required descendants: six
 * image views, a LinearLayout container, a NickTextView and two text views. inflate builds the
 * tree and hands its root to bind. bind resolves the ten ids in a fixed order and calls the
 * private constructor only once all of them are present. Any absent id ends the lookup with a
 * NullPointerException that names it, so callers get either a fully populated binding or none at
 * all.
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

public final class ItemLoveRankBinding implements ViewBinding {
  /**
   * getRoot returns this ConstraintLayout, which is the same object that was passed to bind.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView ivAvatar;

  @NonNull
  public final AppCompatImageView ivPopularityLevel;

  @NonNull
  public final AppCompatImageView ivRank;

  @NonNull
  public final AppCompatImageView ivTypeIcon;

  @NonNull
  public final AppCompatImageView ivUserLevel;

  @NonNull
  public final AppCompatImageView ivWealthLevel;

  /**
   * The field is typed as LinearLayout, so the layout must declare layout_icon2 on a LinearLayout
   * or a subclass, or bind throws ClassCastException at this lookup.
   */
  @NonNull
  public final LinearLayout layoutIcon2;

  /**
   * NickTextView comes from the app's widget package; the tv_nickname view must be that class or a
   * subclass.
   */
  @NonNull
  public final NickTextView tvNickname;

  @NonNull
  public final AppCompatTextView tvQty;

  @NonNull
  public final AppCompatTextView tvRank;

  private ItemLoveRankBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView ivAvatar, @NonNull AppCompatImageView ivPopularityLevel,
      @NonNull AppCompatImageView ivRank, @NonNull AppCompatImageView ivTypeIcon,
      @NonNull AppCompatImageView ivUserLevel, @NonNull AppCompatImageView ivWealthLevel,
      @NonNull LinearLayout layoutIcon2, @NonNull NickTextView tvNickname,
      @NonNull AppCompatTextView tvQty, @NonNull AppCompatTextView tvRank) {
    this.rootView = rootView;
    this.ivAvatar = ivAvatar;
    this.ivPopularityLevel = ivPopularityLevel;
    this.ivRank = ivRank;
    this.ivTypeIcon = ivTypeIcon;
    this.ivUserLevel = ivUserLevel;
    this.ivWealthLevel = ivWealthLevel;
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
  public static ItemLoveRankBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is false, a non-null parent still supplies layout params for the root, and
   * the view is left unattached for the caller to add.
   */
  @NonNull
  public static ItemLoveRankBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so it returns the item root rather than parent;
    // attaching happens through addView below.
    View root = inflater.inflate(R.layout.item_love_rank, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLoveRankBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups run in declaration order, so when several ids are missing, only the first one
      // reached, starting from iv_avatar, appears in the exception.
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

      id = R.id.iv_wealth_level;
      AppCompatImageView ivWealthLevel = ViewBindings.findChildViewById(rootView, id);
      if (ivWealthLevel == null) {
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

      // This is reached only when all ten lookups succeeded; the cast requires the root passed in
      // to be a ConstraintLayout.
      return new ItemLoveRankBinding((ConstraintLayout) rootView, ivAvatar, ivPopularityLevel,
          ivRank, ivTypeIcon, ivUserLevel, ivWealthLevel, layoutIcon2, tvNickname, tvQty, tvRank);
    }
    // getResourceName turns the numeric id into a readable name for the message; it throws
    // Resources.NotFoundException if these resources do not know the id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
