/*
 * Holds typed references to the item_ktv_room_user layout's root and its avatar, name and role
 * views. bind resolves the three children in order and returns an instance only when all exist;
 * otherwise it throws naming the first missing id. The inflate overloads reach bind after
 * inflating.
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

public final class ItemKtvRoomUserBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AvatarView headImage;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView role;

  private ItemKtvRoomUserBinding(@NonNull RelativeLayout rootView, @NonNull AvatarView headImage,
                                 @NonNull TextView name, @NonNull TextView role) {
    this.rootView = rootView;
    this.headImage = headImage;
    this.name = name;
    this.role = role;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemKtvRoomUserBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, so only bind's checks apply.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemKtvRoomUserBinding inflate(@NonNull LayoutInflater inflater,
                                               @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflated view is what reaches bind; attachToParent true
    // needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.item_ktv_room_user, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemKtvRoomUserBinding bind(@NonNull View rootView) {
    int id;
    // Each id is stored before its lookup, so breaking out leaves the absent one in id, e.g.
    // R.id.role when only role is missing.
    missingId: {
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

      id = R.id.role;
      TextView role = ViewBindings.findChildViewById(rootView, id);
      if (role == null) {
        break missingId;
      }

      return new ItemKtvRoomUserBinding((RelativeLayout) rootView, headImage, name, role);
    }
    // Only reached after a break; turns the stored id into its resource name for the exception
    // text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
