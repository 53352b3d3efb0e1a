/*
 * Collects the ten child views of layout item_group_member_user (a CardView, an image button, six
 * image views and two text views) under a LinearLayout root. Creation always goes through bind,
 * reached directly or from either inflate method. bind resolves the ids in a set sequence and
 * calls the private constructor only after every one is found. Any absent child aborts with a
 * NullPointerException that names the first id in that sequence that was not found.
 */
package com.ixvavex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvavex.R;

public final class ItemGroupMemberUserBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CardView cvGroupLord;

  @NonNull
  public final AppCompatImageButton ibMore;

  @NonNull
  public final AppCompatImageView ivAvatar;

  @NonNull
  public final AppCompatImageView ivLevel;

  @NonNull
  public final AppCompatImageView ivPopularity;

  @NonNull
  public final AppCompatImageView ivSingerLevel;

  @NonNull
  public final AppCompatImageView ivVip;

  @NonNull
  public final AppCompatImageView ivWealth;

  @NonNull
  public final AppCompatTextView tvId;

  @NonNull
  public final AppCompatTextView tvNickname;

  /**
   * Only bind calls this, after each argument has been checked for null, so each public field is
   * safe to use without a null test.
   */
  private ItemGroupMemberUserBinding(@NonNull LinearLayout rootView,
      @NonNull CardView cvGroupLord, @NonNull AppCompatImageButton ibMore,
      @NonNull AppCompatImageView ivAvatar, @NonNull AppCompatImageView ivLevel,
      @NonNull AppCompatImageView ivPopularity, @NonNull AppCompatImageView ivSingerLevel,
      @NonNull AppCompatImageView ivVip, @NonNull AppCompatImageView ivWealth,
      @NonNull AppCompatTextView tvId, @NonNull AppCompatTextView tvNickname) {
    this.rootView = rootView;
    this.cvGroupLord = cvGroupLord;
    this.ibMore = ibMore;
    this.ivAvatar = ivAvatar;
    this.ivLevel = ivLevel;
    this.ivPopularity = ivPopularity;
    this.ivSingerLevel = ivSingerLevel;
    this.ivVip = ivVip;
    this.ivWealth = ivWealth;
    this.tvId = tvId;
    this.tvNickname = tvNickname;
  }

  /**
   * Overrides the ViewBinding return type with LinearLayout, so callers can use LinearLayout
   * methods on the root without a cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemGroupMemberUserBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with parent null and attach false. The row comes back detached and without layout
    // params derived from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemGroupMemberUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is forced false so the inflater returns the item root itself. Passing parent still
    // lets the root's layout attributes be turned into params for that parent.
    View root = inflater.inflate(R.layout.item_group_member_user, parent, false);
    if (attachToParent) {
      // A true attachToParent with a null parent throws NullPointerException here, so callers that
      // attach must supply the container.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemGroupMemberUserBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that is not found.
    int id;
    missingId: {
      id = R.id.cv_group_lord;
      // If rootView is not a ViewGroup, findChildViewById finds nothing, and bind fails at this
      // first id before any other lookup runs.
      CardView cvGroupLord = ViewBindings.findChildViewById(rootView, id);
      if (cvGroupLord == null) {
        break missingId;
      }

      id = R.id.ib_more;
      // Each later lookup runs only if every earlier one succeeded, so at most one missing id is
      // ever reported, even when several views are absent.
      AppCompatImageButton ibMore = ViewBindings.findChildViewById(rootView, id);
      if (ibMore == null) {
        break missingId;
      }

      id = R.id.iv_avatar;
      // The assignment checks the found view's class: a view with id iv_avatar that is not an
      // AppCompatImageView throws ClassCastException rather than the NullPointerException below.
      AppCompatImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.iv_level;
      AppCompatImageView ivLevel = ViewBindings.findChildViewById(rootView, id);
      if (ivLevel == null) {
        break missingId;
      }

      id = R.id.iv_popularity;
      AppCompatImageView ivPopularity = ViewBindings.findChildViewById(rootView, id);
      if (ivPopularity == null) {
        break missingId;
      }

      id = R.id.iv_singer_level;
      AppCompatImageView ivSingerLevel = ViewBindings.findChildViewById(rootView, id);
      if (ivSingerLevel == null) {
        break missingId;
      }

      id = R.id.iv_vip;
      AppCompatImageView ivVip = ViewBindings.findChildViewById(rootView, id);
      if (ivVip == null) {
        break missingId;
      }

      id = R.id.iv_wealth;
      AppCompatImageView ivWealth = ViewBindings.findChildViewById(rootView, id);
      if (ivWealth == null) {
        break missingId;
      }

      id = R.id.tv_id;
      AppCompatTextView tvId = ViewBindings.findChildViewById(rootView, id);
      if (tvId == null) {
        break missingId;
      }

      id = R.id.tv_nickname;
      AppCompatTextView tvNickname = ViewBindings.findChildViewById(rootView, id);
      if (tvNickname == null) {
        break missingId;
      }

      // Argument order must match the constructor's parameter list. Eight of the ten arguments are
      // image views of the same type, so a swapped argument would still compile.
      return new ItemGroupMemberUserBinding((LinearLayout) rootView, cvGroupLord, ibMore, ivAvatar,
          ivLevel, ivPopularity, ivSingerLevel, ivVip, ivWealth, tvId, tvNickname);
    }
    // Reached only by a break, with id holding the first id not found in lookup order. If iv_level
    // and tv_id are both absent, id is iv_level.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing layout view surfaces as NullPointerException, not as a resource exception. The
    // message carries the resource name from the line above.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
