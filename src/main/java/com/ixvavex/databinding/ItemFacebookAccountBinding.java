/*
 * Wraps the item_facebook_account layout, a ConstraintLayout holding three images, two text views
 * and a HappyButton, in one object with a typed field for each view. inflate builds the layout and
 * passes its root to bind. bind looks up the six children one at a time. It returns a complete
 * instance only if all six are found, and otherwise throws and names the first missing view.
 */
package com.ixvavex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvavex.R;
import com.ixvavex.widget.HappyButton;

public final class ItemFacebookAccountBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView ivAvatar;

  /**
   * Named iv_avatar_stoke in the layout; bind looks it up second, right after iv_avatar.
   */
  @NonNull
  public final AppCompatImageView ivAvatarStoke;

  @NonNull
  public final AppCompatImageView ivBackground;

  @NonNull
  public final AppCompatTextView tvId;

  /**
   * Although the name begins with tv, this field holds a HappyButton. The lookup for tv_last_use
   * therefore needs that class in the layout.
   */
  @NonNull
  public final HappyButton tvLastUse;

  @NonNull
  public final AppCompatTextView tvNick;

  /**
   * The constructor is private, so only bind creates instances, and it does so only after all six
   * lookups have returned non-null.
   */
  private ItemFacebookAccountBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView ivAvatar, @NonNull AppCompatImageView ivAvatarStoke,
      @NonNull AppCompatImageView ivBackground, @NonNull AppCompatTextView tvId,
      @NonNull HappyButton tvLastUse, @NonNull AppCompatTextView tvNick) {
    this.rootView = rootView;
    this.ivAvatar = ivAvatar;
    this.ivAvatarStoke = ivAvatarStoke;
    this.ivBackground = ivBackground;
    this.tvId = tvId;
    this.tvLastUse = tvLastUse;
    this.tvNick = tvNick;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFacebookAccountBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the view is returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFacebookAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here; attaching happens separately, so bind gets this layout's own
    // root. attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.item_facebook_account, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFacebookAccountBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id for the error message.
    int id;
    missingId: {
      // The order of the checks sets which id is reported. If both iv_avatar and tv_nick are
      // absent, the message names iv_avatar.
      id = R.id.iv_avatar;
      AppCompatImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.iv_avatar_stoke;
      AppCompatImageView ivAvatarStoke = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatarStoke == null) {
        break missingId;
      }

      id = R.id.iv_background;
      AppCompatImageView ivBackground = ViewBindings.findChildViewById(rootView, id);
      if (ivBackground == null) {
        break missingId;
      }

      id = R.id.tv_id;
      AppCompatTextView tvId = ViewBindings.findChildViewById(rootView, id);
      if (tvId == null) {
        break missingId;
      }

      id = R.id.tv_last_use;
      // The generic lookup is cast to HappyButton at this assignment; a view of another class
      // under tv_last_use throws ClassCastException.
      HappyButton tvLastUse = ViewBindings.findChildViewById(rootView, id);
      if (tvLastUse == null) {
        break missingId;
      }

      id = R.id.tv_nick;
      AppCompatTextView tvNick = ViewBindings.findChildViewById(rootView, id);
      if (tvNick == null) {
        break missingId;
      }

      // Requires the root to be a ConstraintLayout.
      return new ItemFacebookAccountBinding((ConstraintLayout) rootView, ivAvatar, ivAvatarStoke,
          ivBackground, tvId, tvLastUse, tvNick);
    }
    // e.g. "com.ixvavex:id/tv_nick" when only the nick view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
