/*
 * Provides the same four typed views as ImChatPropmtItemBinding, an AvatarView and three TextViews
 * under a RelativeLayout root, but inflates them from the im_chat_propmt_song_item layout. The
 * inflate overloads create the tree, and bind verifies each child by id and builds the binding.
 * getRoot hands back the root for adding to a container.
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

public final class ImChatPropmtSongItemBinding implements ViewBinding {
  /**
   * Returned as-is by getRoot, and typed RelativeLayout by the cast in bind.
   */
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

  private ImChatPropmtSongItemBinding(@NonNull RelativeLayout rootView,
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
  public static ImChatPropmtSongItemBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is supplied, so the root's own layout params are not built here.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ImChatPropmtSongItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.im_chat_propmt_song_item, parent, false);
    if (attachToParent) {
      // The root is attached by hand after inflation. Callers must not also add it themselves, or
      // addView fails because the root already has a parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ImChatPropmtSongItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Each lookup stores its id first. A null result breaks to the throw with that id still in
      // place, which is how the message knows which view was missing.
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

      // All four children exist at this point; the cast fails if the root is not a RelativeLayout.
      return new ImChatPropmtSongItemBinding((RelativeLayout) rootView, imChatItemAvatar,
          imChatItemContent, imChatItemTime, imChatItemType);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
