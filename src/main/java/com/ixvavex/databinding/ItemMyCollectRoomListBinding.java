/*
 * Binds one row of the item_my_collect_room_list layout: a RelativeLayout with a delete image, an
 * EllipsizeLayout, a SelectableRoundedImageView and four text views. Callers inflate through
 * either inflate overload, or pass an existing root to bind, which looks up all seven children in
 * order. Only when every lookup succeeds does bind call the private constructor; the first missing
 * id stops the search and is reported by resource name in a NullPointerException.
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
import com.ixvavex.component.SelectableRoundedImageView;
import com.ixvavex.widget.EllipsizeLayout;

public final class ItemMyCollectRoomListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivDel;

  /**
   * Typed as EllipsizeLayout, so the view with this id must be of that class, or the assignment in
   * bind throws ClassCastException.
   */
  @NonNull
  public final EllipsizeLayout llPermitLayout;

  @NonNull
  public final SelectableRoundedImageView srivAvatar;

  @NonNull
  public final TextView tvPermit;

  @NonNull
  public final TextView tvRoomId;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvType;

  /**
   * Private so that the only route to an instance is bind, which has already checked each of these
   * seven views for null.
   */
  private ItemMyCollectRoomListBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivDel,
      @NonNull EllipsizeLayout llPermitLayout, @NonNull SelectableRoundedImageView srivAvatar,
      @NonNull TextView tvPermit, @NonNull TextView tvRoomId, @NonNull TextView tvTitle,
      @NonNull TextView tvType) {
    this.rootView = rootView;
    this.ivDel = ivDel;
    this.llPermitLayout = llPermitLayout;
    this.srivAvatar = srivAvatar;
    this.tvPermit = tvPermit;
    this.tvRoomId = tvRoomId;
    this.tvTitle = tvTitle;
    this.tvType = tvType;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the root given to bind; after the one-argument inflate it has no parent and must be
    // added by the caller.
    return rootView;
  }

  @NonNull
  public static ItemMyCollectRoomListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMyCollectRoomListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies LayoutParams here; the view is attached by hand below, so bind
    // always gets the row's own root.
    View root = inflater.inflate(R.layout.item_my_collect_room_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMyCollectRoomListBinding bind(@NonNull View rootView) {
    int id;
    // Each break leaves id set to the lookup that failed, and control drops straight to the error
    // after the block.
    missingId: {
      // Lookups run in the order listed, so if both iv_del and tv_type are missing, the error
      // names iv_del.
      id = R.id.iv_del;
      ImageView ivDel = ViewBindings.findChildViewById(rootView, id);
      if (ivDel == null) {
        break missingId;
      }

      id = R.id.ll_permit_layout;
      EllipsizeLayout llPermitLayout = ViewBindings.findChildViewById(rootView, id);
      if (llPermitLayout == null) {
        break missingId;
      }

      id = R.id.sriv_avatar;
      SelectableRoundedImageView srivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (srivAvatar == null) {
        break missingId;
      }

      id = R.id.tv_permit;
      TextView tvPermit = ViewBindings.findChildViewById(rootView, id);
      if (tvPermit == null) {
        break missingId;
      }

      // The id name mixes case as tv_roomId, and the R field must match it exactly for this lookup
      // to compile.
      id = R.id.tv_roomId;
      TextView tvRoomId = ViewBindings.findChildViewById(rootView, id);
      if (tvRoomId == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_type;
      TextView tvType = ViewBindings.findChildViewById(rootView, id);
      if (tvType == null) {
        break missingId;
      }

      // The RelativeLayout cast runs only after all seven lookups succeed, so a root of another
      // class fails here rather than with the missing-view error.
      return new ItemMyCollectRoomListBinding((RelativeLayout) rootView, ivDel, llPermitLayout,
          srivAvatar, tvPermit, tvRoomId, tvTitle, tvType);
    }
    // Turns the failed int id into its readable resource name for the NullPointerException
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
