/*
 * Holds typed references to the ten required child views of the view_room_rank_honor_star layout
 * and to its ConstraintLayout root. The inflate overloads inflate the layout and hand the root to
 * bind. bind fetches every child by id, one after another. It builds an instance only once all ten
 * are found, and otherwise throws with the resource name of the first one missing. The widget
 * types DynamicAvatarView2, NickTextView and HappyButton come from the app's own widget package,
 * and bind fetches them just like the platform views.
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

public final class ViewRoomRankHonorStarBinding implements ViewBinding {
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

  /**
   * The declared type is HappyButton, so a view with id tv_score must be of that class for bind to
   * succeed.
   */
  @NonNull
  public final HappyButton tvScore;

  /**
   * Private, so instances come only from bind, after all ten lookups have returned non-null.
   */
  private ViewRoomRankHonorStarBinding(@NonNull ConstraintLayout rootView,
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
  public static ViewRoomRankHonorStarBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root starts without container layout params and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewRoomRankHonorStarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false lets parent supply layout params without adding the view.
    // The addView call that follows does the adding, so attachToParent true requires a non-null
    // parent.
    View root = inflater.inflate(R.layout.view_room_rank_honor_star, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewRoomRankHonorStarBinding bind(@NonNull View rootView) {
    // id tracks the view being looked up, so a missing one can be named in the error.
    int id;
    // Lookups run in declaration order, and the first null one breaks out of this block with id
    // still naming it. If both iv_rank and tv_nick are missing, only iv_rank is reported, because
    // the search stops at the first failure.
    missingId: {
      id = R.id.dav_avatar;
      // findChildViewById is generic and takes its type from this assignment. A view with this id
      // but of a different class fails here with ClassCastException, not with the missing-view
      // error.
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

      // The root is cast only here, after all ten lookups. A root that is not a ConstraintLayout
      // fails with ClassCastException only once every child has been found.
      return new ViewRoomRankHonorStarBinding((ConstraintLayout) rootView, davAvatar, ivCharmLevel,
          ivRank, ivSingerLevel, ivWealthLevel, layoutIcons, layoutRank, tvNick, tvRank, tvScore);
    }
    // getResourceName converts the failing numeric id into its package:type/entry name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
