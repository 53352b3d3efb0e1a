/*
 * Wraps one inflated item_ktv_online_user layout and keeps direct references to its avatar, badge
 * images and nickname view. Callers either use an inflate overload, which ends in bind, or pass an
 * already inflated root to bind. bind resolves every child once, so later code reads the public
 * fields instead of repeating lookups. A layout lacking any of the eight ids fails in bind with an
 * exception naming that id.
 */
package com.ixvavex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvavex.R;
import com.ixvavex.widget.DynamicAvatarView2;
import com.ixvavex.widget.NickTextView;

public final class ItemKtvOnlineUserBinding implements ViewBinding {
  /**
   * Typed as FrameLayout because bind casts the root to that class; getRoot returns it unchanged.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final DynamicAvatarView2 davAvatar;

  @NonNull
  public final AppCompatImageView ivCharmLevel;

  @NonNull
  public final AppCompatImageView ivNobleMedal;

  @NonNull
  public final AppCompatImageView ivRole;

  @NonNull
  public final AppCompatImageView ivSingerLevel;

  @NonNull
  public final AppCompatImageView ivUserLevel;

  @NonNull
  public final AppCompatImageView ivWealthLevel;

  @NonNull
  public final NickTextView tvNickname;

  /**
   * Private, so bind is the only caller, and it passes each view only after that view's null check
   * has passed; the public fields are therefore never null.
   */
  private ItemKtvOnlineUserBinding(@NonNull FrameLayout rootView,
      @NonNull DynamicAvatarView2 davAvatar, @NonNull AppCompatImageView ivCharmLevel,
      @NonNull AppCompatImageView ivNobleMedal, @NonNull AppCompatImageView ivRole,
      @NonNull AppCompatImageView ivSingerLevel, @NonNull AppCompatImageView ivUserLevel,
      @NonNull AppCompatImageView ivWealthLevel, @NonNull NickTextView tvNickname) {
    this.rootView = rootView;
    this.davAvatar = davAvatar;
    this.ivCharmLevel = ivCharmLevel;
    this.ivNobleMedal = ivNobleMedal;
    this.ivRole = ivRole;
    this.ivSingerLevel = ivSingerLevel;
    this.ivUserLevel = ivUserLevel;
    this.ivWealthLevel = ivWealthLevel;
    this.tvNickname = tvNickname;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * No parent is given, so the root comes back detached and gets no layout params from a
   * container.
   */
  @NonNull
  public static ItemKtvOnlineUserBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemKtvOnlineUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed with attachToRoot false so the inflater can build layout params from it
    // while attaching is left to addView; when attachToParent is true, a null parent makes addView
    // throw NullPointerException.
    View root = inflater.inflate(R.layout.item_ktv_online_user, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemKtvOnlineUserBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    // Lookups run in a fixed order, so only the first absent id is reported: if both iv_role and
    // tv_nickname are missing, the message names iv_role.
    missingId: {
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

      id = R.id.iv_noble_medal;
      AppCompatImageView ivNobleMedal = ViewBindings.findChildViewById(rootView, id);
      if (ivNobleMedal == null) {
        break missingId;
      }

      id = R.id.iv_role;
      AppCompatImageView ivRole = ViewBindings.findChildViewById(rootView, id);
      if (ivRole == null) {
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

      id = R.id.tv_nickname;
      NickTextView tvNickname = ViewBindings.findChildViewById(rootView, id);
      if (tvNickname == null) {
        break missingId;
      }

      // Throws ClassCastException if rootView is not a FrameLayout, even when all eight children
      // were found.
      return new ItemKtvOnlineUserBinding((FrameLayout) rootView, davAvatar, ivCharmLevel,
          ivNobleMedal, ivRole, ivSingerLevel, ivUserLevel, ivWealthLevel, tvNickname);
    }
    // Reached only through a break, so id holds a missing view's id; getResourceName gives its
    // package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
