/*
 * Binds the item_chat_friends_selected layout to typed fields: a FrameLayout root, an avatar
 * container, a delete button and an avatar image. Both inflate methods end in bind, and a caller
 * that already has the inflated root can call bind directly. bind resolves every child once and
 * passes them to the private constructor, so any instance that is returned has all fields set and
 * non-null. If any of the three ids is missing from the layout, no instance is built and bind
 * throws.
 */
package com.ixvavex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvavex.R;

public final class ItemChatFriendsSelectedBinding implements ViewBinding {
  /**
   * Private and reachable only through getRoot, which returns this same view object rather than a
   * copy.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout avatarContainer;

  @NonNull
  public final AppCompatImageButton ibDelete;

  @NonNull
  public final AppCompatImageView ivAvatar;

  private ItemChatFriendsSelectedBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout avatarContainer, @NonNull AppCompatImageButton ibDelete,
      @NonNull AppCompatImageView ivAvatar) {
    this.rootView = rootView;
    this.avatarContainer = avatarContainer;
    this.ibDelete = ibDelete;
    this.ivAvatar = ivAvatar;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemChatFriendsSelectedBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the root gets no layout params from a container and stays detached until
    // the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChatFriendsSelectedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false and attaches by hand below, so the root of the
    // layout is what gets bound rather than the parent. A given parent still supplies layout
    // params. Passing attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.item_chat_friends_selected, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChatFriendsSelectedBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one breaks out with its id.
    int id;
    missingId: {
      id = R.id.avatar_container;
      FrameLayout avatarContainer = ViewBindings.findChildViewById(rootView, id);
      if (avatarContainer == null) {
        break missingId;
      }

      id = R.id.ib_delete;
      AppCompatImageButton ibDelete = ViewBindings.findChildViewById(rootView, id);
      if (ibDelete == null) {
        break missingId;
      }

      id = R.id.iv_avatar;
      AppCompatImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a FrameLayout; any other root type throws
      // ClassCastException here.
      return new ItemChatFriendsSelectedBinding((FrameLayout) rootView, avatarContainer, ibDelete,
          ivAvatar);
    }
    // id still holds the lookup that failed. For example, if avatar_container is found but
    // ib_delete is not, the message names ib_delete.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
