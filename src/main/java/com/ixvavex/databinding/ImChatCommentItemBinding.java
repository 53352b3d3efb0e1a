/*
 * Binds im_chat_comment_item. Under a RelativeLayout root, bind resolves an AvatarView and four
 * TextViews by ID and stores them, with the root, in public final fields. inflate builds the view
 * tree and passes its root to bind. The five lookups run in a fixed order, and the first absent ID
 * aborts with an exception that names it, so a holder returned from bind always has every field
 * filled.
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

public final class ImChatCommentItemBinding implements ViewBinding {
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

  @NonNull
  public final TextView imChatItemWhich;

  private ImChatCommentItemBinding(@NonNull RelativeLayout rootView,
      @NonNull AvatarView imChatItemAvatar, @NonNull TextView imChatItemContent,
      @NonNull TextView imChatItemTime, @NonNull TextView imChatItemType,
      @NonNull TextView imChatItemWhich) {
    this.rootView = rootView;
    this.imChatItemAvatar = imChatItemAvatar;
    this.imChatItemContent = imChatItemContent;
    this.imChatItemTime = imChatItemTime;
    this.imChatItemType = imChatItemType;
    this.imChatItemWhich = imChatItemWhich;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ImChatCommentItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ImChatCommentItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only. Attaching is done by addView, which needs a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.im_chat_comment_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ImChatCommentItemBinding bind(@NonNull View rootView) {
    // Look up each required child; the first missing one is reported by its ID.
    int id;
    // Each lookup stores its ID in id first, so a break always leaves id on the failing lookup.
    // For example, a layout that lacks both im_chat_item_time and im_chat_item_type reports only
    // im_chat_item_time.
    missingId: {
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

      id = R.id.im_chat_item_which;
      TextView imChatItemWhich = ViewBindings.findChildViewById(rootView, id);
      if (imChatItemWhich == null) {
        break missingId;
      }

      // The cast requires a RelativeLayout root; any other root type throws ClassCastException
      // here.
      return new ImChatCommentItemBinding((RelativeLayout) rootView, imChatItemAvatar,
          imChatItemContent, imChatItemTime, imChatItemType, imChatItemWhich);
    }
    // getResourceName turns the failing ID into its package:type/entry name, which becomes the
    // tail of the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
