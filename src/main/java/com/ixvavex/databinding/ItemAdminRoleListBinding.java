/*
 * Gives typed access to the item_admin_role_list layout, a CardView root holding a single
 * AvatarView. inflate creates the tree and bind finds the avatar by ID, then stores it with the
 * root. If the avatar is absent, bind throws an exception that names the missing ID.
 */
package com.ixvavex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvavex.R;
import com.ixvavex.component.AvatarView;

public final class ItemAdminRoleListBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final AvatarView avAvatar;

  private ItemAdminRoleListBinding(@NonNull CardView rootView, @NonNull AvatarView avAvatar) {
    this.rootView = rootView;
    this.avAvatar = avAvatar;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAdminRoleListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAdminRoleListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is fixed to false, so the CardView root is returned and parent only provides
    // layout params.
    View root = inflater.inflate(R.layout.item_admin_role_list, parent, false);
    if (attachToParent) {
      // Needs a non-null parent when attachToParent is true, or addView throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAdminRoleListBinding bind(@NonNull View rootView) {
    int id;
    // The lookup searches below rootView, not rootView itself. A null result breaks to the throw,
    // with id holding R.id.av_avatar.
    missingId: {
      id = R.id.av_avatar;
      AvatarView avAvatar = ViewBindings.findChildViewById(rootView, id);
      if (avAvatar == null) {
        break missingId;
      }

      // The cast requires a CardView root, or it throws ClassCastException.
      return new ItemAdminRoleListBinding((CardView) rootView, avAvatar);
    }
    // getResourceName turns the ID into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
