/*
 * Binds im_bottom_menu, whose RelativeLayout root holds a RecordButton, three ImageViews, an
 * AutoRecordEditText and a Button. inflate builds the tree from the layout and hands its root to
 * bind. bind looks each child up by ID in a fixed order and also exposes the root itself as
 * chatBarLayout. All seven views become public final fields, so they stay the same objects for the
 * life of the holder. If any looked-up ID is missing, bind throws instead of returning.
 */
package com.ixvavex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvavex.R;
import com.ixvavex.im.utils.AutoRecordEditText;
import com.ixvavex.im.widget.RecordButton;

public final class ImBottomMenuBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RecordButton btnRecord;

  @NonNull
  public final RelativeLayout chatBarLayout;

  @NonNull
  public final ImageView imgEmoji;

  @NonNull
  public final ImageView imgLeftButton;

  @NonNull
  public final ImageView imgRightButton;

  @NonNull
  public final AutoRecordEditText inputField;

  @NonNull
  public final Button liveChatSendMsg;

  private ImBottomMenuBinding(@NonNull RelativeLayout rootView, @NonNull RecordButton btnRecord,
      @NonNull RelativeLayout chatBarLayout, @NonNull ImageView imgEmoji,
      @NonNull ImageView imgLeftButton, @NonNull ImageView imgRightButton,
      @NonNull AutoRecordEditText inputField, @NonNull Button liveChatSendMsg) {
    this.rootView = rootView;
    this.btnRecord = btnRecord;
    this.chatBarLayout = chatBarLayout;
    this.imgEmoji = imgEmoji;
    this.imgLeftButton = imgLeftButton;
    this.imgRightButton = imgRightButton;
    this.inputField = inputField;
    this.liveChatSendMsg = liveChatSendMsg;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ImBottomMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ImBottomMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only for layout params. addView below attaches the root, so
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.im_bottom_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ImBottomMenuBinding bind(@NonNull View rootView) {
    // Look up each required child; the first missing one is reported by its ID.
    int id;
    // The lookups run in this order: btn_record, img_emoji, img_left_button, img_right_button,
    // inputField, live_chat_send_msg. The first lookup that returns null ends the block with id
    // set to that ID.
    missingId: {
      id = R.id.btn_record;
      RecordButton btnRecord = ViewBindings.findChildViewById(rootView, id);
      if (btnRecord == null) {
        break missingId;
      }

      // chatBarLayout is the root itself, taken without a lookup. id keeps the btn_record value
      // until the next assignment, and nothing can break in between.
      RelativeLayout chatBarLayout = (RelativeLayout) rootView;

      id = R.id.img_emoji;
      ImageView imgEmoji = ViewBindings.findChildViewById(rootView, id);
      if (imgEmoji == null) {
        break missingId;
      }

      id = R.id.img_left_button;
      ImageView imgLeftButton = ViewBindings.findChildViewById(rootView, id);
      if (imgLeftButton == null) {
        break missingId;
      }

      id = R.id.img_right_button;
      ImageView imgRightButton = ViewBindings.findChildViewById(rootView, id);
      if (imgRightButton == null) {
        break missingId;
      }

      id = R.id.inputField;
      AutoRecordEditText inputField = ViewBindings.findChildViewById(rootView, id);
      if (inputField == null) {
        break missingId;
      }

      id = R.id.live_chat_send_msg;
      Button liveChatSendMsg = ViewBindings.findChildViewById(rootView, id);
      if (liveChatSendMsg == null) {
        break missingId;
      }

      // The root must be a RelativeLayout; rootView and chatBarLayout end up as the same object.
      return new ImBottomMenuBinding((RelativeLayout) rootView, btnRecord, chatBarLayout, imgEmoji,
          imgLeftButton, imgRightButton, inputField, liveChatSendMsg);
    }
    // The failing ID is turned into its package:type/entry resource name, so the message says
    // which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
