/*
 * Inflates the item_ktv_room_info_cover_msg_gift_notify layout, whose root is a FrameLayout, and
 * holds its seven required child views as final fields. The inflate overloads create the view tree
 * and pass its root to bind. bind finds every required id before the private constructor runs, or
 * throws with the name of the first one it cannot find.
 */
package com.ixvavex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvavex.R;

public final class ItemKtvRoomInfoCoverMsgGiftNotifyBinding implements ViewBinding {
  /**
   * Typed FrameLayout to match the root the cast in bind expects. It is exposed only through
   * getRoot.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppCompatImageView ivAvatar;

  @NonNull
  public final AppCompatImageView ivCoverRoomContentBg1;

  @NonNull
  public final AppCompatImageView ivCoverRoomContentBg2;

  @NonNull
  public final AppCompatImageView ivGiftIcon;

  /**
   * A LinearLayout in this layout. The red packet notify layout uses the same id for a
   * ConstraintLayout, so each binding's types fit only its own layout.
   */
  @NonNull
  public final LinearLayout layoutCoverRoomContent;

  @NonNull
  public final AppCompatTextView tvNum;

  @NonNull
  public final AppCompatTextView tvSendGiftMsg;

  /**
   * Private, so only bind creates instances, and only after every view argument was found.
   */
  private ItemKtvRoomInfoCoverMsgGiftNotifyBinding(@NonNull FrameLayout rootView,
      @NonNull AppCompatImageView ivAvatar, @NonNull AppCompatImageView ivCoverRoomContentBg1,
      @NonNull AppCompatImageView ivCoverRoomContentBg2, @NonNull AppCompatImageView ivGiftIcon,
      @NonNull LinearLayout layoutCoverRoomContent, @NonNull AppCompatTextView tvNum,
      @NonNull AppCompatTextView tvSendGiftMsg) {
    this.rootView = rootView;
    this.ivAvatar = ivAvatar;
    this.ivCoverRoomContentBg1 = ivCoverRoomContentBg1;
    this.ivCoverRoomContentBg2 = ivCoverRoomContentBg2;
    this.ivGiftIcon = ivGiftIcon;
    this.layoutCoverRoomContent = layoutCoverRoomContent;
    this.tvNum = tvNum;
    this.tvSendGiftMsg = tvSendGiftMsg;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates detached, with no parent to resolve the root's layout_ attributes.
   */
  @NonNull
  public static ItemKtvRoomInfoCoverMsgGiftNotifyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemKtvRoomInfoCoverMsgGiftNotifyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater always gets false, so it returns this layout's root rather than parent.
    // attachToParent true then adds the root to parent by hand, which needs a non-null parent.
    View root = inflater.inflate(R.layout.item_ktv_room_info_cover_msg_gift_notify, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks the seven ids one by one. The first failed lookup leaves id set to that view and breaks
   * out to the error path.
   */
  @NonNull
  public static ItemKtvRoomInfoCoverMsgGiftNotifyBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its id.
    int id;
    // Example of the order: if iv_gift_icon and tv_num are both missing, the walk stops at
    // iv_gift_icon and only that id is reported.
    missingId: {
      id = R.id.iv_avatar;
      AppCompatImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.iv_cover_room_content_bg1;
      AppCompatImageView ivCoverRoomContentBg1 = ViewBindings.findChildViewById(rootView, id);
      if (ivCoverRoomContentBg1 == null) {
        break missingId;
      }

      id = R.id.iv_cover_room_content_bg2;
      AppCompatImageView ivCoverRoomContentBg2 = ViewBindings.findChildViewById(rootView, id);
      if (ivCoverRoomContentBg2 == null) {
        break missingId;
      }

      id = R.id.iv_gift_icon;
      AppCompatImageView ivGiftIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivGiftIcon == null) {
        break missingId;
      }

      id = R.id.layout_cover_room_content;
      LinearLayout layoutCoverRoomContent = ViewBindings.findChildViewById(rootView, id);
      if (layoutCoverRoomContent == null) {
        break missingId;
      }

      id = R.id.tv_num;
      AppCompatTextView tvNum = ViewBindings.findChildViewById(rootView, id);
      if (tvNum == null) {
        break missingId;
      }

      id = R.id.tv_send_gift_msg;
      AppCompatTextView tvSendGiftMsg = ViewBindings.findChildViewById(rootView, id);
      if (tvSendGiftMsg == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded. The cast throws ClassCastException if the bound
      // root is not a FrameLayout.
      return new ItemKtvRoomInfoCoverMsgGiftNotifyBinding((FrameLayout) rootView, ivAvatar,
          ivCoverRoomContentBg1, ivCoverRoomContentBg2, ivGiftIcon, layoutCoverRoomContent, tvNum,
          tvSendGiftMsg);
    }
    // Builds the message from the package:type/entry name of the id that failed, rather than from
    // its raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
