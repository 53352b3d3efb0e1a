/*
 * Holds direct references to the five child views of the im_chat_other_item layout, whose top view
 * is a RelativeLayout, so callers can read and set them without repeated id lookups. Both inflate
 * overloads end in bind, which is the only place an instance is built. bind either finds every
 * required view or throws, so a returned binding never has a null field.
 */
package com.ixvavex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvavex.R;
import com.ixvavex.component.AvatarView;

public final class ImChatOtherItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AvatarView imChatItemAvatar;

  @NonNull
  public final TextView imChatItemMsg;

  @NonNull
  public final LinearLayout imChatItemMultiLayout;

  @NonNull
  public final TextView imChatItemName;

  @NonNull
  public final TextView imChatItemTime;

  /**
   * Private, so instances come only from bind after all five lookups have succeeded.
   */
  private ImChatOtherItemBinding(@NonNull RelativeLayout rootView,
      @NonNull AvatarView imChatItemAvatar, @NonNull TextView imChatItemMsg,
      @NonNull LinearLayout imChatItemMultiLayout, @NonNull TextView imChatItemName,
      @NonNull TextView imChatItemTime) {
    this.rootView = rootView;
    this.imChatItemAvatar = imChatItemAvatar;
    this.imChatItemMsg = imChatItemMsg;
    this.imChatItemMultiLayout = imChatItemMultiLayout;
    this.imChatItemName = imChatItemName;
    this.imChatItemTime = imChatItemTime;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ImChatOtherItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and attaches nowhere. Without a parent ViewGroup the inflater builds
    // no layout params for the root, so its layout attributes take effect only once a caller adds
    // it to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ImChatOtherItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false so the inflater returns the layout's own root, which bind needs. A
    // parent given here still supplies layout params for that root, and the attach step is done by
    // hand below.
    View root = inflater.inflate(R.layout.im_chat_other_item, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ImChatOtherItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // id is set before each lookup, so when a check breaks out of the block it still holds the
      // id that was not found.
      id = R.id.im_chat_item_avatar;
      AvatarView imChatItemAvatar = ViewBindings.findChildViewById(rootView, id);
      if (imChatItemAvatar == null) {
        break missingId;
      }

      id = R.id.im_chat_item_msg;
      TextView imChatItemMsg = ViewBindings.findChildViewById(rootView, id);
      if (imChatItemMsg == null) {
        break missingId;
      }

      id = R.id.im_chat_item_multi_layout;
      LinearLayout imChatItemMultiLayout = ViewBindings.findChildViewById(rootView, id);
      if (imChatItemMultiLayout == null) {
        break missingId;
      }

      id = R.id.im_chat_item_name;
      TextView imChatItemName = ViewBindings.findChildViewById(rootView, id);
      if (imChatItemName == null) {
        break missingId;
      }

      id = R.id.im_chat_item_time;
      TextView imChatItemTime = ViewBindings.findChildViewById(rootView, id);
      if (imChatItemTime == null) {
        break missingId;
      }

      return new ImChatOtherItemBinding((RelativeLayout) rootView, imChatItemAvatar, imChatItemMsg,
          imChatItemMultiLayout, imChatItemName, imChatItemTime);
    }
    // Reached only through a break. Example: if the avatar is found but im_chat_item_msg is not,
    // id still holds R.id.im_chat_item_msg and the message names that resource in
    // package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
