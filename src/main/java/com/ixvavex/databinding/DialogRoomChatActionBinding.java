/*
 * Binds the dialog_room_chat_action layout, whose root is a LinearLayout, to its three TextViews:
 * tvChatContent, tvReply and tvReport. inflate builds the tree and bind resolves each TextView by
 * ID. A returned binding therefore always holds all three, and a missing one causes an exception
 * naming its ID.
 */
package com.ixvavex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvavex.R;

public final class DialogRoomChatActionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvChatContent;

  @NonNull
  public final TextView tvReply;

  @NonNull
  public final TextView tvReport;

  private DialogRoomChatActionBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvChatContent, @NonNull TextView tvReply, @NonNull TextView tvReport) {
    this.rootView = rootView;
    this.tvChatContent = tvChatContent;
    this.tvReply = tvReply;
    this.tvReport = tvReport;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogRoomChatActionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent is used only to build LayoutParams during inflation. Attaching happens separately, so
   * bind receives the layout root rather than parent. A null parent combined with attachToParent
   * true throws from addView.
   */
  @NonNull
  public static DialogRoomChatActionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_room_chat_action, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogRoomChatActionBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // A missing TextView breaks out of this block with id still naming it, and construction is
    // skipped. The lookups run tv_chat_content, then tv_reply, then tv_report, and only the first
    // absent one is reported.
    missingId: {
      id = R.id.tv_chat_content;
      TextView tvChatContent = ViewBindings.findChildViewById(rootView, id);
      if (tvChatContent == null) {
        break missingId;
      }

      id = R.id.tv_reply;
      TextView tvReply = ViewBindings.findChildViewById(rootView, id);
      if (tvReply == null) {
        break missingId;
      }

      id = R.id.tv_report;
      TextView tvReport = ViewBindings.findChildViewById(rootView, id);
      if (tvReport == null) {
        break missingId;
      }

      // The cast requires the bound root to be a LinearLayout. Any other root type throws
      // ClassCastException here, after all three lookups have passed.
      return new DialogRoomChatActionBinding((LinearLayout) rootView, tvChatContent, tvReply,
          tvReport);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
