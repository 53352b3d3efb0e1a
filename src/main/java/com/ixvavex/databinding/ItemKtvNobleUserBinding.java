/*
 * Binds the item_ktv_noble_user layout, whose root is a FrameLayout, to eight required child
 * views. Either inflate method builds the tree and passes its root to bind. bind resolves the
 * children in a fixed order and constructs the binding only when every one is present. Otherwise
 * it throws with the resource name of the first missing child. The resulting fields are final,
 * non-null references into one inflated tree.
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

public final class ItemKtvNobleUserBinding implements ViewBinding {
  /**
   * Exposed through getRoot; stored as a FrameLayout because bind casts the root to that type.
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
   * Called only from bind, after each of the eight views has been found.
   */
  private ItemKtvNobleUserBinding(@NonNull FrameLayout rootView,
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

  @NonNull
  public static ItemKtvNobleUserBinding inflate(@NonNull LayoutInflater inflater) {
    // Nothing is attached, so the caller must add getRoot() to its container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemKtvNobleUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent, when present, only provides layout parameters here. Attaching happens through
    // addView, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_ktv_noble_user, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind follows any attachment, so a failed lookup throws with the root already inside parent.
    return bind(root);
  }

  @NonNull
  public static ItemKtvNobleUserBinding bind(@NonNull View rootView) {
    // Each lookup breaks out to report the first missing view by its resource name.
    int id;
    // When several IDs are absent, only the earliest in this order is named. For example, if
    // iv_role and tv_nickname were both missing, iv_role is reported.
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

      // A layout root other than FrameLayout makes this cast throw ClassCastException.
      return new ItemKtvNobleUserBinding((FrameLayout) rootView, davAvatar, ivCharmLevel,
          ivNobleMedal, ivRole, ivSingerLevel, ivUserLevel, ivWealthLevel, tvNickname);
    }
    // getResourceName maps the failed ID to its full resource name so the exception message
    // identifies the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
