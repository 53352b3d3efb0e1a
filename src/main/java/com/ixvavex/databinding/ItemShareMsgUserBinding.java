/*
 * Binds the item_share_msg_user layout to typed references for a share button, an avatar image and
 * two text views under a LinearLayout root. inflate always hands the new root to bind. bind checks
 * the four children by id in a fixed order and wraps them in a holder whose fields never change.
 * If any child is missing, bind throws a NullPointerException naming the first absent id, and no
 * holder is created.
 */
package com.ixvavex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvavex.R;
import com.ixvavex.widget.HappyButton;

public final class ItemShareMsgUserBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final HappyButton btnShare;

  @NonNull
  public final AppCompatImageView ivAvatar;

  @NonNull
  public final AppCompatTextView tvGroupTag;

  @NonNull
  public final AppCompatTextView tvName;

  /**
   * Only bind calls this, and only after all four lookups succeeded, so no field is null.
   */
  private ItemShareMsgUserBinding(@NonNull LinearLayout rootView, @NonNull HappyButton btnShare,
      @NonNull AppCompatImageView ivAvatar, @NonNull AppCompatTextView tvGroupTag,
      @NonNull AppCompatTextView tvName) {
    this.rootView = rootView;
    this.btnShare = btnShare;
    this.ivAvatar = ivAvatar;
    this.tvGroupTag = tvGroupTag;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemShareMsgUserBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemShareMsgUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false returns the layout root itself, which bind needs. The
    // optional attach happens after that and throws NullPointerException if parent is null.
    View root = inflater.inflate(R.layout.item_share_msg_user, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemShareMsgUserBinding bind(@NonNull View rootView) {
    // Each id is recorded before its lookup so the first missing view can be named in the error.
    int id;
    // Each failed lookup jumps past the return. For example, if tv_group_tag is missing, id still
    // holds R.id.tv_group_tag when control reaches the message code.
    missingId: {
      id = R.id.btn_share;
      HappyButton btnShare = ViewBindings.findChildViewById(rootView, id);
      if (btnShare == null) {
        break missingId;
      }

      id = R.id.iv_avatar;
      AppCompatImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.tv_group_tag;
      AppCompatTextView tvGroupTag = ViewBindings.findChildViewById(rootView, id);
      if (tvGroupTag == null) {
        break missingId;
      }

      id = R.id.tv_name;
      AppCompatTextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      // A root view that is not a LinearLayout makes this cast throw ClassCastException.
      return new ItemShareMsgUserBinding((LinearLayout) rootView, btnShare, ivAvatar, tvGroupTag,
          tvName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
