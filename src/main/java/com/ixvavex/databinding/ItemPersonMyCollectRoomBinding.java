/*
 * Binds the item_person_my_collect_room layout, a ConstraintLayout root with an image button, a
 * cover image view and three text views, to final fields. Inflation always goes through bind,
 * which resolves the five children by ID. It returns the binding only when all five are present,
 * otherwise it throws a NullPointerException naming the first missing ID.
 */
package com.ixvavex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvavex.R;

public final class ItemPersonMyCollectRoomBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageButton ibMore;

  @NonNull
  public final AppCompatImageView ivRoomCover;

  @NonNull
  public final AppCompatTextView tvIntoPermit;

  @NonNull
  public final AppCompatTextView tvRoomId;

  @NonNull
  public final AppCompatTextView tvRoomName;

  /**
   * Private so bindings come only from bind, which has already checked that every argument is
   * non-null.
   */
  private ItemPersonMyCollectRoomBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageButton ibMore, @NonNull AppCompatImageView ivRoomCover,
      @NonNull AppCompatTextView tvIntoPermit, @NonNull AppCompatTextView tvRoomId,
      @NonNull AppCompatTextView tvRoomName) {
    this.rootView = rootView;
    this.ibMore = ibMore;
    this.ivRoomCover = ivRoomCover;
    this.tvIntoPermit = tvIntoPermit;
    this.tvRoomId = tvRoomId;
    this.tvRoomName = tvRoomName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPersonMyCollectRoomBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPersonMyCollectRoomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used here only for layout params; attaching happens separately below and
    // requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_person_my_collect_room, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPersonMyCollectRoomBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The labeled block lets any failed lookup jump straight to the error path with id still
    // holding the ID being searched. If only tv_room_id is absent, the first three lookups succeed
    // and the message names tv_room_id.
    missingId: {
      id = R.id.ib_more;
      AppCompatImageButton ibMore = ViewBindings.findChildViewById(rootView, id);
      if (ibMore == null) {
        break missingId;
      }

      id = R.id.iv_room_cover;
      AppCompatImageView ivRoomCover = ViewBindings.findChildViewById(rootView, id);
      if (ivRoomCover == null) {
        break missingId;
      }

      id = R.id.tv_into_permit;
      AppCompatTextView tvIntoPermit = ViewBindings.findChildViewById(rootView, id);
      if (tvIntoPermit == null) {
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

      // The cast requires the root given to bind to be a ConstraintLayout.
      return new ItemPersonMyCollectRoomBinding((ConstraintLayout) rootView, ibMore, ivRoomCover,
          tvIntoPermit, tvRoomId, tvRoomName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
