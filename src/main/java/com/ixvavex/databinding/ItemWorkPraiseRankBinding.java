/*
 * Holds typed references to the children of the item_work_praise_rank layout: an avatar image,
 * three level badge images, an icon row and a nickname text. Both inflate overloads inflate the
 * layout and pass its root to bind. bind looks up the six children by id in a fixed order and
 * builds the holder only when every one is found. The first missing child ends binding with a
 * NullPointerException naming its resource, so callers never receive a holder with an absent view.
 */
package com.ixvavex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvavex.R;
import com.ixvavex.widget.NickTextView;

public final class ItemWorkPraiseRankBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView ivAvatar;

  @NonNull
  public final AppCompatImageView ivPopularityLevel;

  @NonNull
  public final AppCompatImageView ivSingerLevel;

  @NonNull
  public final AppCompatImageView ivUserLevel;

  @NonNull
  public final LinearLayout layoutIcon2;

  @NonNull
  public final NickTextView tvNickname;

  private ItemWorkPraiseRankBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView ivAvatar, @NonNull AppCompatImageView ivPopularityLevel,
      @NonNull AppCompatImageView ivSingerLevel, @NonNull AppCompatImageView ivUserLevel,
      @NonNull LinearLayout layoutIcon2, @NonNull NickTextView tvNickname) {
    this.rootView = rootView;
    this.ivAvatar = ivAvatar;
    this.ivPopularityLevel = ivPopularityLevel;
    this.ivSingerLevel = ivSingerLevel;
    this.ivUserLevel = ivUserLevel;
    this.layoutIcon2 = layoutIcon2;
    this.tvNickname = tvNickname;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemWorkPraiseRankBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with false leaves the root without parent-derived layout params and detached
    // until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemWorkPraiseRankBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params from it while
    // still returning the layout's own root, which bind needs; attaching is done separately below.
    View root = inflater.inflate(R.layout.item_work_praise_rank, parent, false);
    // When attachToParent is true, parent must not be null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemWorkPraiseRankBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id left in `id`.
    int id;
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

      // The layout's root must be a ConstraintLayout; any other root type throws
      // ClassCastException on this cast.
      return new ItemWorkPraiseRankBinding((ConstraintLayout) rootView, ivAvatar,
          ivPopularityLevel, ivSingerLevel, ivUserLevel, layoutIcon2, tvNickname);
    }
    // If iv_singer_level is absent, the avatar and popularity checks pass, the break leaves id at
    // iv_singer_level, and that resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
