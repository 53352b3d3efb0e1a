/*
 * Binds the im_chat_other_photo_item layout, a RelativeLayout root holding an AvatarView, a
 * ProgressImageView and two TextViews, to typed fields. inflate builds the view tree and hands its
 * root to bind. bind resolves each child by id in a fixed order and fails on the first one that is
 * absent.
 */
package com.ixvavex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvavex.R;
import com.ixvavex.component.AvatarView;
import com.ixvavex.im.widget.ProgressImageView;

public final class ImChatOtherPhotoItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AvatarView imgAvatar;

  @NonNull
  public final ProgressImageView imgContainer;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvTime;

  private ImChatOtherPhotoItemBinding(@NonNull RelativeLayout rootView,
      @NonNull AvatarView imgAvatar, @NonNull ProgressImageView imgContainer,
      @NonNull TextView tvName, @NonNull TextView tvTime) {
    this.rootView = rootView;
    this.imgAvatar = imgAvatar;
    this.imgContainer = imgContainer;
    this.tvName = tvName;
    this.tvTime = tvTime;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ImChatOtherPhotoItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating detached with no parent; the caller adds the root to a container
    // later.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ImChatOtherPhotoItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view as this layout's root rather than the parent, which is
    // what bind must receive.
    View root = inflater.inflate(R.layout.im_chat_other_photo_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ImChatOtherPhotoItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The ids img_avatar, tv_name and tv_time are also looked up by ImChatOtherVoiceItemBinding.
      // Lookups search only below rootView, so the shared names do not collide.
      id = R.id.img_avatar;
      AvatarView imgAvatar = ViewBindings.findChildViewById(rootView, id);
      if (imgAvatar == null) {
        break missingId;
      }

      id = R.id.img_container;
      ProgressImageView imgContainer = ViewBindings.findChildViewById(rootView, id);
      if (imgContainer == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      // The cast assumes the root is a RelativeLayout. Passing a root of a different type to bind
      // raises ClassCastException here, even when all four children were found.
      return new ImChatOtherPhotoItemBinding((RelativeLayout) rootView, imgAvatar, imgContainer,
          tvName, tvTime);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
