/*
 * Binds the item_ktv_manager_list_info layout, whose root is a RelativeLayout, to five required
 * child views. The inflate methods create the tree, optionally attach it to a parent, and call
 * bind. bind checks each child in turn and either returns a fully populated binding or throws with
 * the name of the first missing ID.
 */
package com.ixvavex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvavex.R;
import com.ixvavex.component.AvatarView;
import com.ixvavex.component.RectLayout;

public final class ItemKtvManagerListInfoBinding implements ViewBinding {
  /**
   * Kept as a RelativeLayout because bind casts the incoming root to that type.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AvatarView headImage;

  @NonNull
  public final ImageView iconDelete;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView roomOwnerView;

  @NonNull
  public final RectLayout topView;

  /**
   * Only bind calls this, after all five lookups have succeeded.
   */
  private ItemKtvManagerListInfoBinding(@NonNull RelativeLayout rootView,
      @NonNull AvatarView headImage, @NonNull ImageView iconDelete, @NonNull TextView name,
      @NonNull TextView roomOwnerView, @NonNull RectLayout topView) {
    this.rootView = rootView;
    this.headImage = headImage;
    this.iconDelete = iconDelete;
    this.name = name;
    this.roomOwnerView = roomOwnerView;
    this.topView = topView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemKtvManagerListInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemKtvManagerListInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches by itself. parent, when given, only supplies layout parameters, and
    // the addView below requires it to be non-null if attachToParent is true.
    View root = inflater.inflate(R.layout.item_ktv_manager_list_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after attachment, so a failed lookup leaves the root already added to parent.
    return bind(root);
  }

  @NonNull
  public static ItemKtvManagerListInfoBinding bind(@NonNull View rootView) {
    // Each lookup breaks out to report the first missing view by its resource name.
    int id;
    // Lookups run in a fixed order, and the first failure ends the block with id set. For example,
    // if name and top_view were both missing, name is reported.
    missingId: {
      id = R.id.headImage;
      AvatarView headImage = ViewBindings.findChildViewById(rootView, id);
      if (headImage == null) {
        break missingId;
      }

      id = R.id.icon_delete;
      ImageView iconDelete = ViewBindings.findChildViewById(rootView, id);
      if (iconDelete == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.room_owner_view;
      TextView roomOwnerView = ViewBindings.findChildViewById(rootView, id);
      if (roomOwnerView == null) {
        break missingId;
      }

      id = R.id.top_view;
      RectLayout topView = ViewBindings.findChildViewById(rootView, id);
      if (topView == null) {
        break missingId;
      }

      // A root that is not a RelativeLayout makes this cast throw ClassCastException rather than
      // the missing-view error.
      return new ItemKtvManagerListInfoBinding((RelativeLayout) rootView, headImage, iconDelete,
          name, roomOwnerView, topView);
    }
    // The ID is converted to its resource name so the message identifies the view as it appears in
    // the layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
