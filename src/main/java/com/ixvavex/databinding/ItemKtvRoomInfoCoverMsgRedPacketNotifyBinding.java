/*
 * Inflates the item_ktv_room_info_cover_msg_red_packet_notify layout, whose root is a FrameLayout,
 * and keeps its six required child views as final typed fields. Both inflate overloads lead to
 * bind. bind finds each required id under the root before the private constructor assembles the
 * holder. A missing view makes bind throw and name that view's id.
 */
package com.ixvavex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvavex.R;

public final class ItemKtvRoomInfoCoverMsgRedPacketNotifyBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppCompatImageView ivAvatar;

  @NonNull
  public final AppCompatImageView ivCoverRoomContentBg1;

  @NonNull
  public final AppCompatImageView ivCoverRoomContentBg2;

  /**
   * A ConstraintLayout here, while the gift notify layout gives the same id to a LinearLayout. If
   * this layout's element type changes, this field and bind must change with it.
   */
  @NonNull
  public final ConstraintLayout layoutCoverRoomContent;

  @NonNull
  public final AppCompatTextView tvMessageSendRed;

  @NonNull
  public final AppCompatTextView tvSend;

  private ItemKtvRoomInfoCoverMsgRedPacketNotifyBinding(@NonNull FrameLayout rootView,
      @NonNull AppCompatImageView ivAvatar, @NonNull AppCompatImageView ivCoverRoomContentBg1,
      @NonNull AppCompatImageView ivCoverRoomContentBg2,
      @NonNull ConstraintLayout layoutCoverRoomContent,
      @NonNull AppCompatTextView tvMessageSendRed, @NonNull AppCompatTextView tvSend) {
    this.rootView = rootView;
    this.ivAvatar = ivAvatar;
    this.ivCoverRoomContentBg1 = ivCoverRoomContentBg1;
    this.ivCoverRoomContentBg2 = ivCoverRoomContentBg2;
    this.layoutCoverRoomContent = layoutCoverRoomContent;
    this.tvMessageSendRed = tvMessageSendRed;
    this.tvSend = tvSend;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Detached inflation: without a parent, the root's layout_ attributes cannot become
   * LayoutParams.
   */
  @NonNull
  public static ItemKtvRoomInfoCoverMsgRedPacketNotifyBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemKtvRoomInfoCoverMsgRedPacketNotifyBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater always gets false, so it returns this layout's root, the view bind has to
    // search. Attaching happens below and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_ktv_room_info_cover_msg_red_packet_notify, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Walks the six ids in order inside a labeled block. The first null result breaks out with id
   * naming the missing view.
   */
  @NonNull
  public static ItemKtvRoomInfoCoverMsgRedPacketNotifyBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its id.
    int id;
    // Example: with both tv_message_send_red and tv_send absent, the walk stops at
    // tv_message_send_red, and only that id reaches the exception.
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

      id = R.id.layout_cover_room_content;
      ConstraintLayout layoutCoverRoomContent = ViewBindings.findChildViewById(rootView, id);
      if (layoutCoverRoomContent == null) {
        break missingId;
      }

      id = R.id.tv_message_send_red;
      AppCompatTextView tvMessageSendRed = ViewBindings.findChildViewById(rootView, id);
      if (tvMessageSendRed == null) {
        break missingId;
      }

      id = R.id.tv_send;
      AppCompatTextView tvSend = ViewBindings.findChildViewById(rootView, id);
      if (tvSend == null) {
        break missingId;
      }

      // Runs after all six lookups succeed. The cast throws ClassCastException if the bound root
      // is not a FrameLayout.
      return new ItemKtvRoomInfoCoverMsgRedPacketNotifyBinding((FrameLayout) rootView, ivAvatar,
          ivCoverRoomContentBg1, ivCoverRoomContentBg2, layoutCoverRoomContent, tvMessageSendRed,
          tvSend);
    }
    // Converts the failing id to its package:type/entry name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
