/*
 * Binds the im_chat_me_chorus_item layout, whose root is a RelativeLayout, to typed references for
 * six required children: an AvatarView, a LinearLayout, two TextViews, a ProgressBar and an
 * ImageButton. Both inflate overloads end in bind, which checks the six ids in a fixed order and
 * builds an instance only when none is missing. Otherwise it throws a NullPointerException naming
 * the first missing id.
 */
package com.ixvavex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvavex.R;
import com.ixvavex.component.AvatarView;

public final class ImChatMeChorusItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AvatarView imChatItemAvatar;

  @NonNull
  public final LinearLayout imChatItemContent;

  @NonNull
  public final TextView imChatItemMsg;

  @NonNull
  public final TextView imChatItemTime;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final ImageButton sendFailedIb;

  /**
   * Only bind calls this, so every view stored here has already been checked for null.
   */
  private ImChatMeChorusItemBinding(@NonNull RelativeLayout rootView,
      @NonNull AvatarView imChatItemAvatar, @NonNull LinearLayout imChatItemContent,
      @NonNull TextView imChatItemMsg, @NonNull TextView imChatItemTime,
      @NonNull ProgressBar progress, @NonNull ImageButton sendFailedIb) {
    this.rootView = rootView;
    this.imChatItemAvatar = imChatItemAvatar;
    this.imChatItemContent = imChatItemContent;
    this.imChatItemMsg = imChatItemMsg;
    this.imChatItemTime = imChatItemTime;
    this.progress = progress;
    this.sendFailedIb = sendFailedIb;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ImChatMeChorusItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so the root comes back detached.
    return inflate(inflater, null, false);
  }

  /**
   * With attachToParent true, parent must be non-null because addView is called on it; with false,
   * parent only shapes the root's layout parameters.
   */
  @NonNull
  public static ImChatMeChorusItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.im_chat_me_chorus_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ImChatMeChorusItemBinding bind(@NonNull View rootView) {
    // Holds the id currently being looked up; after a break it still names the view that was not
    // found.
    int id;
    missingId: {
      // The order only affects which view is reported: if both im_chat_item_msg and progress are
      // absent, the error names im_chat_item_msg because it is checked first.
      id = R.id.im_chat_item_avatar;
      AvatarView imChatItemAvatar = ViewBindings.findChildViewById(rootView, id);
      if (imChatItemAvatar == null) {
        break missingId;
      }

      id = R.id.im_chat_item_content;
      LinearLayout imChatItemContent = ViewBindings.findChildViewById(rootView, id);
      if (imChatItemContent == null) {
        break missingId;
      }

      id = R.id.im_chat_item_msg;
      TextView imChatItemMsg = ViewBindings.findChildViewById(rootView, id);
      if (imChatItemMsg == null) {
        break missingId;
      }

      id = R.id.im_chat_item_time;
      TextView imChatItemTime = ViewBindings.findChildViewById(rootView, id);
      if (imChatItemTime == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.send_failed_ib;
      ImageButton sendFailedIb = ViewBindings.findChildViewById(rootView, id);
      if (sendFailedIb == null) {
        break missingId;
      }

      // The cast expects the root to be a RelativeLayout, which getRoot() then returns with that
      // type.
      return new ImChatMeChorusItemBinding((RelativeLayout) rootView, imChatItemAvatar,
          imChatItemContent, imChatItemMsg, imChatItemTime, progress, sendFailedIb);
    }
    // Converts the failing id to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
