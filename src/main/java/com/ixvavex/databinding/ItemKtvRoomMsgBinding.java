/*
 * Holds typed references to the item_ktv_room_msg layout's root and its three required child
 * views. inflate delegates to bind, which checks headImage, name and text in that order and throws
 * naming the first one missing. background needs no lookup because it is the root view itself.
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

public final class ItemKtvRoomMsgBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout background;

  @NonNull
  public final AvatarView headImage;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView text;

  private ItemKtvRoomMsgBinding(@NonNull RelativeLayout rootView,
                                @NonNull RelativeLayout background, @NonNull AvatarView headImage,
                                @NonNull TextView name, @NonNull TextView text) {
    this.rootView = rootView;
    this.background = background;
    this.headImage = headImage;
    this.name = name;
    this.text = text;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemKtvRoomMsgBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root receives no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemKtvRoomMsgBinding inflate(@NonNull LayoutInflater inflater,
                                              @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if given, only shapes layout params; addView below does the attaching, which
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.item_ktv_room_msg, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemKtvRoomMsgBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // This is a cast of the root itself, not a lookup, so it can never be the missing view; a
      // root that is not a RelativeLayout throws ClassCastException here, before any child is
      // checked.
      RelativeLayout background = (RelativeLayout) rootView;

      id = R.id.headImage;
      AvatarView headImage = ViewBindings.findChildViewById(rootView, id);
      if (headImage == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.text;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      return new ItemKtvRoomMsgBinding((RelativeLayout) rootView, background, headImage, name,
          text);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
