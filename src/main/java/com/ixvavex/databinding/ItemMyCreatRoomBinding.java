/*
 * Wraps the item_my_creat_room layout in a holder of eight typed child views plus its FrameLayout
 * root. The inflate overloads create the view tree and delegate to bind, which is the single place
 * where children are found and checked. bind searches for the children in a fixed order and stops
 * at the first one that is missing. The holder is built only after all eight are present, and its
 * final fields are never reassigned, so callers can use any field without a null check.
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
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvavex.R;
import com.ixvavex.widget.HappyButton;

public final class ItemMyCreatRoomBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final HappyButton btnItem;

  @NonNull
  public final AppCompatImageButton ibInto;

  @NonNull
  public final AppCompatImageView ivRoomCover;

  @NonNull
  public final AppCompatImageView ivRoomCoverDef;

  @NonNull
  public final AppCompatTextView tvPermit;

  @NonNull
  public final AppCompatTextView tvRoomId;

  @NonNull
  public final AppCompatTextView tvRoomName;

  @NonNull
  public final AppCompatTextView tvRoomType;

  /**
   * Private, so instances come only from bind, which passes a view for every parameter.
   */
  private ItemMyCreatRoomBinding(@NonNull FrameLayout rootView, @NonNull HappyButton btnItem,
      @NonNull AppCompatImageButton ibInto, @NonNull AppCompatImageView ivRoomCover,
      @NonNull AppCompatImageView ivRoomCoverDef, @NonNull AppCompatTextView tvPermit,
      @NonNull AppCompatTextView tvRoomId, @NonNull AppCompatTextView tvRoomName,
      @NonNull AppCompatTextView tvRoomType) {
    this.rootView = rootView;
    this.btnItem = btnItem;
    this.ibInto = ibInto;
    this.ivRoomCover = ivRoomCover;
    this.ivRoomCoverDef = ivRoomCoverDef;
    this.tvPermit = tvPermit;
    this.tvRoomId = tvRoomId;
    this.tvRoomName = tvRoomName;
    this.tvRoomType = tvRoomType;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMyCreatRoomBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for an unattached, parentless inflate. The result has to be added to a container by
    // the caller before it is shown.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMyCreatRoomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is deliberately not forwarded. The inflater always returns the layout's own
    // root, which bind needs, rather than the parent it was added to.
    View root = inflater.inflate(R.layout.item_my_creat_room, parent, false);
    // When true, the root is appended as the last child of parent, and parent must not be null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMyCreatRoomBinding bind(@NonNull View rootView) {
    // Keeps the id of the view being looked up so a missing one can be named in the error.
    int id;
    // Reading id after a break gives exactly the id that failed. For example, if btn_item and
    // ib_into are found but iv_room_cover is not, id holds iv_room_cover when control reaches the
    // throw.
    missingId: {
      id = R.id.btn_item;
      HappyButton btnItem = ViewBindings.findChildViewById(rootView, id);
      if (btnItem == null) {
        break missingId;
      }

      id = R.id.ib_into;
      AppCompatImageButton ibInto = ViewBindings.findChildViewById(rootView, id);
      if (ibInto == null) {
        break missingId;
      }

      id = R.id.iv_room_cover;
      AppCompatImageView ivRoomCover = ViewBindings.findChildViewById(rootView, id);
      if (ivRoomCover == null) {
        break missingId;
      }

      id = R.id.iv_room_cover_def;
      AppCompatImageView ivRoomCoverDef = ViewBindings.findChildViewById(rootView, id);
      if (ivRoomCoverDef == null) {
        break missingId;
      }

      id = R.id.tv_permit;
      AppCompatTextView tvPermit = ViewBindings.findChildViewById(rootView, id);
      if (tvPermit == null) {
        break missingId;
      }

      id = R.id.tv_room_id;
      AppCompatTextView tvRoomId = ViewBindings.findChildViewById(rootView, id);
      if (tvRoomId == null) {
        break missingId;
      }

      id = R.id.tv_room_name;
      AppCompatTextView tvRoomName = ViewBindings.findChildViewById(rootView, id);
      if (tvRoomName == null) {
        break missingId;
      }

      // Last lookup. Only if tv_room_type is also found does control reach the constructor call
      // below.
      id = R.id.tv_room_type;
      AppCompatTextView tvRoomType = ViewBindings.findChildViewById(rootView, id);
      if (tvRoomType == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a FrameLayout, and it runs only after every
      // child has been found.
      return new ItemMyCreatRoomBinding((FrameLayout) rootView, btnItem, ibInto, ivRoomCover,
          ivRoomCoverDef, tvPermit, tvRoomId, tvRoomName, tvRoomType);
    }
    // Only a break out of the labeled block reaches this point, so id always holds the looked-up
    // id whose view was null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
