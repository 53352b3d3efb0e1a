/*
 * Binds the item_ktv_gift_rank layout to typed references. The inflate methods build the view tree
 * from that layout and pass its root to bind. bind looks up eleven child views by ID and hands
 * them, with the root, to the private constructor. Only bind calls that constructor, and only
 * after every lookup succeeds, so each public field of an instance refers to a view that exists in
 * the tree. A missing child stops binding with an exception naming the first absent ID.
 */
package com.ixvavex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Space;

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

public final class ItemKtvGiftRankBinding implements ViewBinding {
  /**
   * Returned by getRoot; typed as ConstraintLayout because bind casts the view it receives to that
   * type before storing it here.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final DynamicAvatarView2 davAvatar;

  @NonNull
  public final FrameLayout flRank;

  @NonNull
  public final AppCompatImageView ivCharmLevel;

  @NonNull
  public final AppCompatImageView ivRank;

  @NonNull
  public final AppCompatImageView ivSingerLevel;

  @NonNull
  public final AppCompatImageView ivUserLevel;

  @NonNull
  public final AppCompatImageView ivWealthLevel;

  @NonNull
  public final Space space;

  @NonNull
  public final NickTextView tvNickname;

  @NonNull
  public final AppCompatTextView tvNum;

  @NonNull
  public final AppCompatTextView tvRank;

  /**
   * Reached only from bind, once every argument has been found non-null, so these assignments just
   * store the located views.
   */
  private ItemKtvGiftRankBinding(@NonNull ConstraintLayout rootView,
      @NonNull DynamicAvatarView2 davAvatar, @NonNull FrameLayout flRank,
      @NonNull AppCompatImageView ivCharmLevel, @NonNull AppCompatImageView ivRank,
      @NonNull AppCompatImageView ivSingerLevel, @NonNull AppCompatImageView ivUserLevel,
      @NonNull AppCompatImageView ivWealthLevel, @NonNull Space space,
      @NonNull NickTextView tvNickname, @NonNull AppCompatTextView tvNum,
      @NonNull AppCompatTextView tvRank) {
    this.rootView = rootView;
    this.davAvatar = davAvatar;
    this.flRank = flRank;
    this.ivCharmLevel = ivCharmLevel;
    this.ivRank = ivRank;
    this.ivSingerLevel = ivSingerLevel;
    this.ivUserLevel = ivUserLevel;
    this.ivWealthLevel = ivWealthLevel;
    this.space = space;
    this.tvNickname = tvNickname;
    this.tvNum = tvNum;
    this.tvRank = tvRank;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemKtvGiftRankBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent and no attachment, the caller must add getRoot() to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemKtvGiftRankBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when attaching, so parent only supplies layout parameters and the
    // addView below does the attaching. parent must be non-null whenever attachToParent is true,
    // or addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.item_ktv_gift_rank, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after addView, so a missing child throws after the root has already been added to
    // parent.
    return bind(root);
  }

  @NonNull
  public static ItemKtvGiftRankBinding bind(@NonNull View rootView) {
    // Each lookup breaks out to report the first missing view by its resource name.
    int id;
    // The block ends either by returning the finished binding or by a break, which leaves id
    // holding the failed lookup. For example, if both iv_rank and tv_rank were absent, iv_rank
    // would be reported because it is checked first.
    missingId: {
      id = R.id.dav_avatar;
      // findChildViewById returns the view cast to the assigned type. A view with this ID but of
      // an incompatible class raises ClassCastException here instead of producing the missing-view
      // message.
      DynamicAvatarView2 davAvatar = ViewBindings.findChildViewById(rootView, id);
      if (davAvatar == null) {
        break missingId;
      }

      id = R.id.fl_rank;
      FrameLayout flRank = ViewBindings.findChildViewById(rootView, id);
      if (flRank == null) {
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

      id = R.id.space;
      Space space = ViewBindings.findChildViewById(rootView, id);
      if (space == null) {
        break missingId;
      }

      id = R.id.tv_nickname;
      NickTextView tvNickname = ViewBindings.findChildViewById(rootView, id);
      if (tvNickname == null) {
        break missingId;
      }

      id = R.id.tv_num;
      AppCompatTextView tvNum = ViewBindings.findChildViewById(rootView, id);
      if (tvNum == null) {
        break missingId;
      }

      id = R.id.tv_rank;
      AppCompatTextView tvRank = ViewBindings.findChildViewById(rootView, id);
      if (tvRank == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a ConstraintLayout; a root of any other type
      // makes this line throw ClassCastException.
      return new ItemKtvGiftRankBinding((ConstraintLayout) rootView, davAvatar, flRank, ivCharmLevel,
          ivRank, ivSingerLevel, ivUserLevel, ivWealthLevel, space, tvNickname, tvNum, tvRank);
    }
    // Reached only through a break. getResourceName turns the numeric ID into its
    // package-qualified resource name, so the message shows the ID as written in the layout rather
    // than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
