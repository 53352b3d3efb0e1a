/*
 * Binds the im_chat_propmt_item layout's RelativeLayout root and its four children, an AvatarView
 * and three TextViews, to final fields. inflate creates the tree and calls bind. bind resolves the
 * children in order and either returns a complete binding or throws, naming the first id not
 * found.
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

public final class ImChatPropmtItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AvatarView imChatItemAvatar;

  @NonNull
  public final TextView imChatItemContent;

  @NonNull
  public final TextView imChatItemTime;

  @NonNull
  public final TextView imChatItemType;

  /**
   * Only bind calls this, so the constructor itself does no checking.
   */
  private ImChatPropmtItemBinding(@NonNull RelativeLayout rootView,
      @NonNull AvatarView imChatItemAvatar, @NonNull TextView imChatItemContent,
      @NonNull TextView imChatItemTime, @NonNull TextView imChatItemType) {
    this.rootView = rootView;
    this.imChatItemAvatar = imChatItemAvatar;
    this.imChatItemContent = imChatItemContent;
    this.imChatItemTime = imChatItemTime;
    this.imChatItemType = imChatItemType;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ImChatPropmtItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument inflate with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ImChatPropmtItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so the returned view is this layout's root; the parent argument only
    // informs the root's layout params.
    View root = inflater.inflate(R.layout.im_chat_propmt_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ImChatPropmtItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // bind checks ids, not which layout was inflated, so any RelativeLayout tree holding these
      // four ids passes. ImChatPropmtSongItemBinding looks up the same four ids.
      id = R.id.im_chat_item_avatar;
      AvatarView imChatItemAvatar = ViewBindings.findChildViewById(rootView, id);
      if (imChatItemAvatar == null) {
        break missingId;
      }

      id = R.id.im_chat_item_content;
      TextView imChatItemContent = ViewBindings.findChildViewById(rootView, id);
      if (imChatItemContent == null) {
        break missingId;
      }

      id = R.id.im_chat_item_time;
      TextView imChatItemTime = ViewBindings.findChildViewById(rootView, id);
      if (imChatItemTime == null) {
        break missingId;
      }

      id = R.id.im_chat_item_type;
      TextView imChatItemType = ViewBindings.findChildViewById(rootView, id);
      if (imChatItemType == null) {
        break missingId;
      }

      return new ImChatPropmtItemBinding((RelativeLayout) rootView, imChatItemAvatar,
          imChatItemContent, imChatItemTime, imChatItemType);
    }
    // Reached only after a break. For example, with im_chat_item_type missing, the first three
    // lookups succeed and the exception names im_chat_item_type.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
