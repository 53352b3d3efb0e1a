/*
 * Binds the im_chat_other_chorus_item layout to typed references for its RelativeLayout root and
 * three required children: an AvatarView and two TextViews. The inflate overloads inflate the
 * layout, optionally add it to a parent, and pass the root to bind. bind looks the three children
 * up in order and constructs the binding only when all exist; otherwise it throws a
 * NullPointerException naming the first missing id.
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

public final class ImChatOtherChorusItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AvatarView imChatItemAvatar;

  @NonNull
  public final TextView imChatItemMsg;

  @NonNull
  public final TextView imChatItemTime;

  /**
   * Private, so instances come only from bind, after all three children have been found.
   */
  private ImChatOtherChorusItemBinding(@NonNull RelativeLayout rootView,
      @NonNull AvatarView imChatItemAvatar, @NonNull TextView imChatItemMsg,
      @NonNull TextView imChatItemTime) {
    this.rootView = rootView;
    this.imChatItemAvatar = imChatItemAvatar;
    this.imChatItemMsg = imChatItemMsg;
    this.imChatItemTime = imChatItemTime;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ImChatOtherChorusItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A true attachToParent needs a non-null parent, because addView is called on it after
   * inflation.
   */
  @NonNull
  public static ImChatOtherChorusItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.im_chat_other_chorus_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ImChatOtherChorusItemBinding bind(@NonNull View rootView) {
    // Set before each lookup, so after a break it names the child that was not found.
    int id;
    missingId: {
      // Example: if only im_chat_item_time is missing, the avatar and msg lookups pass, id becomes
      // R.id.im_chat_item_time and the exception reports that name.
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

      id = R.id.im_chat_item_time;
      TextView imChatItemTime = ViewBindings.findChildViewById(rootView, id);
      if (imChatItemTime == null) {
        break missingId;
      }

      // The cast assumes the root is a RelativeLayout, matching getRoot()'s return type.
      return new ImChatOtherChorusItemBinding((RelativeLayout) rootView, imChatItemAvatar,
          imChatItemMsg, imChatItemTime);
    }
    // Reached only through a break; resolves the failing id to its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
