/*
 * Binds the im_chat_me_item layout to typed references for its RelativeLayout root and six
 * required children: an AvatarView, three TextViews, a ProgressBar and an ImageButton. The inflate
 * overloads create the view hierarchy and pass it to bind. bind looks the children up by id one
 * after another and returns a binding only when all six are present; at the first absent one it
 * stops and throws a NullPointerException carrying that id's resource name.
 */
package com.ixvavex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvavex.R;
import com.ixvavex.component.AvatarView;

public final class ImChatMeItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AvatarView imChatItemAvatar;

  @NonNull
  public final TextView imChatItemMsg;

  @NonNull
  public final TextView imChatItemName;

  @NonNull
  public final TextView imChatItemTime;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final ImageButton sendFailedIb;

  /**
   * Private; instances come only from bind, after every child has been found.
   */
  private ImChatMeItemBinding(@NonNull RelativeLayout rootView,
      @NonNull AvatarView imChatItemAvatar, @NonNull TextView imChatItemMsg,
      @NonNull TextView imChatItemName, @NonNull TextView imChatItemTime,
      @NonNull ProgressBar progress, @NonNull ImageButton sendFailedIb) {
    this.rootView = rootView;
    this.imChatItemAvatar = imChatItemAvatar;
    this.imChatItemMsg = imChatItemMsg;
    this.imChatItemName = imChatItemName;
    this.imChatItemTime = imChatItemTime;
    this.progress = progress;
    this.sendFailedIb = sendFailedIb;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Delegates with a null parent and attach set to false, giving a detached root.
   */
  @NonNull
  public static ImChatMeItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A true attachToParent with a null parent fails at addView, so callers that attach must supply
   * the container.
   */
  @NonNull
  public static ImChatMeItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is forced to false here; when requested, the root is attached explicitly below,
    // before binding.
    View root = inflater.inflate(R.layout.im_chat_me_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ImChatMeItemBinding bind(@NonNull View rootView) {
    // Declared before the block so the value set just before a failed lookup survives the break.
    int id;
    missingId: {
      // Example: if im_chat_item_name is missing, the avatar and msg lookups succeed, id becomes
      // R.id.im_chat_item_name, the break skips time, progress and send_failed_ib, and that name
      // ends up in the error message.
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

      // All six lookups succeeded; the cast requires the root to be a RelativeLayout.
      return new ImChatMeItemBinding((RelativeLayout) rootView, imChatItemAvatar, imChatItemMsg,
          imChatItemName, imChatItemTime, progress, sendFailedIb);
    }
    // Reached only by a break, so id holds the first id that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
