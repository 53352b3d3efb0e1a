/*
 * Binds the item_send_gift_users layout to typed view references. Both inflate overloads build the
 * view tree and pass its root to bind. bind looks up the avatar and selection image views by id
 * and stores them with the FrameLayout root in one holder whose fields never change. If a view is
 * missing, it throws instead, naming the first id it could not find.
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
import com.ixvavex.component.CircleImageView;

public final class ItemSendGiftUsersBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final CircleImageView avAvatar;

  @NonNull
  public final AppCompatImageView ivPhotoSelected;

  private ItemSendGiftUsersBinding(@NonNull FrameLayout rootView,
      @NonNull CircleImageView avAvatar, @NonNull AppCompatImageView ivPhotoSelected) {
    this.rootView = rootView;
    this.avAvatar = avAvatar;
    this.ivPhotoSelected = ivPhotoSelected;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSendGiftUsersBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSendGiftUsersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build layout params from it, and false makes inflate return
    // the new layout root rather than parent. The root is added by hand only when attachToParent
    // is true, and then parent must be non-null or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.item_send_gift_users, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSendGiftUsersBinding bind(@NonNull View rootView) {
    // Each id is recorded before its lookup so the first missing view can be named in the error.
    int id;
    // The lookups run in order, and the first null breaks to the error path below. For example, a
    // missing iv_photo_selected leaves id equal to R.id.iv_photo_selected, so the message ends in
    // id/iv_photo_selected.
    missingId: {
      id = R.id.av_avatar;
      CircleImageView avAvatar = ViewBindings.findChildViewById(rootView, id);
      if (avAvatar == null) {
        break missingId;
      }

      id = R.id.iv_photo_selected;
      AppCompatImageView ivPhotoSelected = ViewBindings.findChildViewById(rootView, id);
      if (ivPhotoSelected == null) {
        break missingId;
      }

      // Reached only when both views were found. The cast throws ClassCastException if the
      // layout's root is not a FrameLayout.
      return new ItemSendGiftUsersBinding((FrameLayout) rootView, avAvatar, ivPhotoSelected);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
