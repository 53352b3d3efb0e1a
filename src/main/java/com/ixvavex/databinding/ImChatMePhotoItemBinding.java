/*
 * Binds the im_chat_me_photo_item layout to typed references for its RelativeLayout root and five
 * required children: an AvatarView, a ProgressImageView, an ImageButton and two TextViews. Either
 * inflate overload builds the views and hands them to bind, or a caller can pass an existing root
 * to bind directly. bind returns an instance only after every child is found, and otherwise throws
 * a NullPointerException naming the first missing id.
 */
package com.ixvavex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvavex.R;
import com.ixvavex.component.AvatarView;
import com.ixvavex.im.widget.ProgressImageView;

public final class ImChatMePhotoItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AvatarView imgAvatar;

  @NonNull
  public final ProgressImageView imgContainer;

  @NonNull
  public final ImageButton imgUploadError;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvTime;

  /**
   * Only bind calls this constructor, so none of the five stored views can be null.
   */
  private ImChatMePhotoItemBinding(@NonNull RelativeLayout rootView,
      @NonNull AvatarView imgAvatar, @NonNull ProgressImageView imgContainer,
      @NonNull ImageButton imgUploadError, @NonNull TextView tvName, @NonNull TextView tvTime) {
    this.rootView = rootView;
    this.imgAvatar = imgAvatar;
    this.imgContainer = imgContainer;
    this.imgUploadError = imgUploadError;
    this.tvName = tvName;
    this.tvTime = tvTime;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ImChatMePhotoItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as calling the three-argument overload with a null parent and no attaching.
    return inflate(inflater, null, false);
  }

  /**
   * Requires a non-null parent whenever attachToParent is true, because the root is then added to
   * parent directly.
   */
  @NonNull
  public static ImChatMePhotoItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.im_chat_me_photo_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ImChatMePhotoItemBinding bind(@NonNull View rootView) {
    // Keeps the id of the lookup in progress so the failure path can report it.
    int id;
    missingId: {
      // The five lookups run in this fixed order; a break at any step skips the remaining ones.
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

      id = R.id.img_upload_error;
      ImageButton imgUploadError = ViewBindings.findChildViewById(rootView, id);
      if (imgUploadError == null) {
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

      // The cast assumes the bound root is a RelativeLayout; getRoot() relies on it.
      return new ImChatMePhotoItemBinding((RelativeLayout) rootView, imgAvatar, imgContainer,
          imgUploadError, tvName, tvTime);
    }
    // Looks up the resource name of the id that failed so the error message identifies the view by
    // name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
