/*
 * Binds the item_ktv_room layout, whose two children are themselves included layouts with bindings
 * of their own. bind finds each child's root by id and wraps it with ItemKtvRoomInfoBinding.bind
 * or ItemKtvRoomInfoCoverBinding.bind. The public fields therefore expose nested binding objects
 * rather than views. The root must be a FrameLayout.
 */
package com.ixvavex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvavex.R;

public final class ItemKtvRoomBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * A nested binding rather than a View, built from the child whose id is layout_ktv_room_info.
   */
  @NonNull
  public final ItemKtvRoomInfoBinding layoutKtvRoomInfo;

  @NonNull
  public final ItemKtvRoomInfoCoverBinding layoutKtvRoomInfoCover;

  private ItemKtvRoomBinding(@NonNull FrameLayout rootView,
      @NonNull ItemKtvRoomInfoBinding layoutKtvRoomInfo,
      @NonNull ItemKtvRoomInfoCoverBinding layoutKtvRoomInfoCover) {
    this.rootView = rootView;
    this.layoutKtvRoomInfo = layoutKtvRoomInfo;
    this.layoutKtvRoomInfoCover = layoutKtvRoomInfoCover;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemKtvRoomBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemKtvRoomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_ktv_room, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemKtvRoomBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    missingId: {
      id = R.id.layout_ktv_room_info;
      View layoutKtvRoomInfo = ViewBindings.findChildViewById(rootView, id);
      if (layoutKtvRoomInfo == null) {
        break missingId;
      }
      // The info layout is bound before the cover is even looked up, so any exception from this
      // call surfaces ahead of a missing cover id.
      ItemKtvRoomInfoBinding binding_layoutKtvRoomInfo = ItemKtvRoomInfoBinding.bind(layoutKtvRoomInfo);

      id = R.id.layout_ktv_room_info_cover;
      View layoutKtvRoomInfoCover = ViewBindings.findChildViewById(rootView, id);
      if (layoutKtvRoomInfoCover == null) {
        break missingId;
      }
      ItemKtvRoomInfoCoverBinding binding_layoutKtvRoomInfoCover = ItemKtvRoomInfoCoverBinding.bind(layoutKtvRoomInfoCover);

      // The cast to FrameLayout runs last, after both nested bindings have been built.
      return new ItemKtvRoomBinding((FrameLayout) rootView, binding_layoutKtvRoomInfo,
          binding_layoutKtvRoomInfoCover);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
