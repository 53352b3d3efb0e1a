/*
 * Binds the item_chorus_friends_selected layout to typed fields: a FrameLayout root, an avatar
 * container, a delete button and an avatar image. Callers either inflate through one of the two
 * inflate methods, both of which finish in bind, or hand an existing root to bind. bind looks up
 * each child once and builds the instance through the private constructor, so every public field
 * is non-null on a returned object. When the layout lacks any of the three ids, bind throws and no
 * instance is returned.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvavex.R;

public final class ItemChorusFriendsSelectedBinding implements ViewBinding {
  /**
   * Kept private; getRoot hands back this same view.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout avatarContainer;

  @NonNull
  public final AppCompatImageButton ibDelete;

  @NonNull
  public final AppCompatImageView ivAvatar;

  private ItemChorusFriendsSelectedBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout avatarContainer, @NonNull AppCompatImageButton ibDelete,
      @NonNull AppCompatImageView ivAvatar) {
    this.rootView = rootView;
    this.avatarContainer = avatarContainer;
    this.ibDelete = ibDelete;
    this.ivAvatar = ivAvatar;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemChorusFriendsSelectedBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, so the root carries no parent-derived layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChorusFriendsSelectedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here so that inflate returns the layout's own root. Attaching,
    // if asked for, is done afterwards with addView. attachToParent true needs a non-null parent,
    // or addView throws.
    View root = inflater.inflate(R.layout.item_chorus_friends_selected, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChorusFriendsSelectedBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one breaks out with its id.
    int id;
    missingId: {
      id = R.id.avatar_container;
      FrameLayout avatarContainer = ViewBindings.findChildViewById(rootView, id);
      if (avatarContainer == null) {
        break missingId;
      }

      id = R.id.ib_delete;
      AppCompatImageButton ibDelete = ViewBindings.findChildViewById(rootView, id);
      if (ibDelete == null) {
        break missingId;
      }

      id = R.id.iv_avatar;
      AppCompatImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      // Requires the layout's root to be a FrameLayout; otherwise the cast throws
      // ClassCastException.
      return new ItemChorusFriendsSelectedBinding((FrameLayout) rootView, avatarContainer, ibDelete,
          ivAvatar);
    }
    // The message names whichever id was being looked up when the block was left. For example, a
    // missing iv_avatar is reported as iv_avatar even though the two earlier views were found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
