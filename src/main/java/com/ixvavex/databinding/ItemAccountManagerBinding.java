/*
 * Gives typed access to the item_account_manager layout: a FrameLayout root with a HappyButton, an
 * image button, two image views and two text views. Both inflate overloads inflate the layout and
 * hand the root to bind. bind resolves the six views by ID, in order, and builds the object only
 * if all of them exist. A caller can also pass bind a view inflated elsewhere, as long as the view
 * meets the same rules.
 */
package com.ixvavex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvavex.R;
import com.ixvavex.widget.HappyButton;

public final class ItemAccountManagerBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final HappyButton btnRemove;

  @NonNull
  public final AppCompatImageButton imageButton;

  @NonNull
  public final AppCompatImageView ivCurrent;

  @NonNull
  public final AppCompatImageView ivUserAvatar;

  @NonNull
  public final AppCompatTextView tvUserId;

  @NonNull
  public final AppCompatTextView tvUserNick;

  private ItemAccountManagerBinding(@NonNull FrameLayout rootView,
      @NonNull HappyButton btnRemove, @NonNull AppCompatImageButton imageButton,
      @NonNull AppCompatImageView ivCurrent, @NonNull AppCompatImageView ivUserAvatar,
      @NonNull AppCompatTextView tvUserId, @NonNull AppCompatTextView tvUserNick) {
    this.rootView = rootView;
    this.btnRemove = btnRemove;
    this.imageButton = imageButton;
    this.ivCurrent = ivCurrent;
    this.ivUserAvatar = ivUserAvatar;
    this.tvUserId = tvUserId;
    this.tvUserNick = tvUserNick;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAccountManagerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAccountManagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent argument only gives the root its layout params here, because attachToRoot is
    // always false; the returned view is the FrameLayout itself.
    View root = inflater.inflate(R.layout.item_account_manager, parent, false);
    if (attachToParent) {
      // Attaching is a separate step, which needs a non-null parent; with a null parent and
      // attachToParent true this throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAccountManagerBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its ID.
    int id;
    // Lookups run in field order, and id is reassigned before each one. If, say, iv_current is
    // missing, id holds R.id.iv_current when the block exits.
    missingId: {
      id = R.id.btn_remove;
      HappyButton btnRemove = ViewBindings.findChildViewById(rootView, id);
      if (btnRemove == null) {
        break missingId;
      }

      id = R.id.image_button;
      AppCompatImageButton imageButton = ViewBindings.findChildViewById(rootView, id);
      if (imageButton == null) {
        break missingId;
      }

      id = R.id.iv_current;
      AppCompatImageView ivCurrent = ViewBindings.findChildViewById(rootView, id);
      if (ivCurrent == null) {
        break missingId;
      }

      id = R.id.iv_user_avatar;
      AppCompatImageView ivUserAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivUserAvatar == null) {
        break missingId;
      }

      id = R.id.tv_user_id;
      AppCompatTextView tvUserId = ViewBindings.findChildViewById(rootView, id);
      if (tvUserId == null) {
        break missingId;
      }

      id = R.id.tv_user_nick;
      AppCompatTextView tvUserNick = ViewBindings.findChildViewById(rootView, id);
      if (tvUserNick == null) {
        break missingId;
      }

      // Every lookup has returned non-null by this point. The cast still requires a FrameLayout
      // root, or it throws ClassCastException.
      return new ItemAccountManagerBinding((FrameLayout) rootView, btnRemove, imageButton,
          ivCurrent, ivUserAvatar, tvUserId, tvUserNick);
    }
    // getResourceName gives the full resource name of the failing ID, so the exception names the
    // view instead of a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
