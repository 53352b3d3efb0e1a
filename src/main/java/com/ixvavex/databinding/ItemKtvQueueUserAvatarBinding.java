/*
 * Binds the item_ktv_queue_user_avatar layout, a FrameLayout that holds an avatar image and a
 * noble frame image. inflate creates the tree and passes it to bind. bind finds both images and,
 * if either is absent, throws an exception naming its id.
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

public final class ItemKtvQueueUserAvatarBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppCompatImageView ivAvatar;

  @NonNull
  public final AppCompatImageView ivNobleFrame;

  /**
   * Reached only from bind, after both images have been checked for null.
   */
  private ItemKtvQueueUserAvatarBinding(@NonNull FrameLayout rootView,
      @NonNull AppCompatImageView ivAvatar, @NonNull AppCompatImageView ivNobleFrame) {
    this.rootView = rootView;
    this.ivAvatar = ivAvatar;
    this.ivNobleFrame = ivNobleFrame;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemKtvQueueUserAvatarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemKtvQueueUserAvatarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When given, parent only supplies layout params here; if attachToParent is true, parent must
    // be non-null for the addView below.
    View root = inflater.inflate(R.layout.item_ktv_queue_user_avatar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemKtvQueueUserAvatarBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    // iv_avatar is checked before iv_noble_frame, so a layout missing both reports iv_avatar.
    missingId: {
      id = R.id.iv_avatar;
      AppCompatImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.iv_noble_frame;
      AppCompatImageView ivNobleFrame = ViewBindings.findChildViewById(rootView, id);
      if (ivNobleFrame == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a FrameLayout.
      return new ItemKtvQueueUserAvatarBinding((FrameLayout) rootView, ivAvatar, ivNobleFrame);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
