/*
 * Gives typed access to the ten child views of the item_room_rank_honor_star layout. Callers
 * either inflate the layout with one of the two inflate methods or pass an already inflated root
 * to bind. Both paths end in bind, which looks up each child by id and only then calls the private
 * constructor, so every public field comes from one successful lookup pass.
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
import com.ixvavex.widget.HappyButton;
import com.ixvavex.widget.NickTextView;

/**
 * Instances never change: every field is final and assigned once in the constructor, so a binding
 * refers to the same views for its whole life.
 */
public final class ItemRoomRankHonorStarBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, which narrows the ViewBinding return type to
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final DynamicAvatarView2 davAvatar;

  @NonNull
  public final AppCompatImageView ivCharmLevel;

  @NonNull
  public final AppCompatImageView ivRank;

  @NonNull
  public final AppCompatImageView ivSingerLevel;

  @NonNull
  public final AppCompatImageView ivWealthLevel;

  @NonNull
  public final LinearLayout layoutIcons;

  @NonNull
  public final FrameLayout layoutRank;

  @NonNull
  public final NickTextView tvNick;

  @NonNull
  public final AppCompatTextView tvRank;

  @NonNull
  public final HappyButton tvScore;

  /**
   * Private, so the only way to get an instance is through bind, which has already checked that
   * none of these arguments is null.
   */
  private ItemRoomRankHonorStarBinding(@NonNull ConstraintLayout rootView,
      @NonNull DynamicAvatarView2 davAvatar, @NonNull AppCompatImageView ivCharmLevel,
      @NonNull AppCompatImageView ivRank, @NonNull AppCompatImageView ivSingerLevel,
      @NonNull AppCompatImageView ivWealthLevel, @NonNull LinearLayout layoutIcons,
      @NonNull FrameLayout layoutRank, @NonNull NickTextView tvNick,
      @NonNull AppCompatTextView tvRank, @NonNull HappyButton tvScore) {
    this.rootView = rootView;
    this.davAvatar = davAvatar;
    this.ivCharmLevel = ivCharmLevel;
    this.ivRank = ivRank;
    this.ivSingerLevel = ivSingerLevel;
    this.ivWealthLevel = ivWealthLevel;
    this.layoutIcons = layoutIcons;
    this.layoutRank = layoutRank;
    this.tvNick = tvNick;
    this.tvRank = tvRank;
    this.tvScore = tvScore;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRoomRankHonorStarBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the inflated root gets no layout params from a parent, and false means
    // nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRoomRankHonorStarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so inflate returns the layout's own root rather than
    // parent, which is the view bind expects; attaching is done separately below.
    View root = inflater.inflate(R.layout.item_room_rank_honor_star, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must not be null, or this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRoomRankHonorStarBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be reported by name.
    int id;
    // The ten lookups run in this fixed order; the first one that returns null breaks out of the
    // block, which leaves id at that view's id and skips the constructor call.
    missingId: {
      id = R.id.dav_avatar;
      // The generic lookup is cast to the declared type at this assignment, so a view with the
      // right id but another class fails with ClassCastException before the null check runs.
      DynamicAvatarView2 davAvatar = ViewBindings.findChildViewById(rootView, id);
      if (davAvatar == null) {
        break missingId;
      }

      id = R.id.iv_charm_level;
      AppCompatImageView ivCharmLevel = ViewBindings.findChildViewById(rootView, id);
      if (ivCharmLevel == null) {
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

      id = R.id.tv_score;
      HappyButton tvScore = ViewBindings.findChildViewById(rootView, id);
      if (tvScore == null) {
        break missingId;
      }

      // The cast requires the root given to bind to be a ConstraintLayout; a root of another type
      // throws ClassCastException even when all ten children were found.
      return new ItemRoomRankHonorStarBinding((ConstraintLayout) rootView, davAvatar, ivCharmLevel,
          ivRank, ivSingerLevel, ivWealthLevel, layoutIcons, layoutRank, tvNick, tvRank, tvScore);
    }
    // Reached only through a break; getResourceName turns the numeric id into its full resource
    // name for the message, and throws Resources.NotFoundException if these resources do not know
    // the id.
    String missingId = rootView.getResources().getResourceName(id);
    // The String local has the same name as the label; Java keeps labels and variables in separate
    // namespaces, so the two do not clash.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
