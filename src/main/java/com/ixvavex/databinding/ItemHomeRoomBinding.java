/*
 * Exposes the ten required child views of one item_home_room layout, whose root is a CardView, as
 * typed final fields. Both inflate overloads build that layout and pass its root to bind, and bind
 * can also wrap a root inflated elsewhere. bind searches for each child by id in field order,
 * casts the root to CardView and calls the private constructor. It throws, naming the first absent
 * child, so every field of a built instance refers to a view inside that one root.
 */
package com.ixvavex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvavex.R;

public final class ItemHomeRoomBinding implements ViewBinding {
  /**
   * Private and returned only by getRoot, whose return type narrows ViewBinding's View to
   * CardView.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final AppCompatImageButton ibActionMore;

  @NonNull
  public final AppCompatImageView ivRoomCover;

  @NonNull
  public final AppCompatImageView ivRoomLabel;

  @NonNull
  public final AppCompatImageView ivRoomLock;

  /**
   * A nested ConstraintLayout under the CardView root; the view with id layout_desc must be of
   * that class, or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final ConstraintLayout layoutDesc;

  @NonNull
  public final LinearLayout layoutIconList;

  @NonNull
  public final AppCompatTextView tvPeopleCount;

  @NonNull
  public final AppCompatTextView tvRoomId;

  @NonNull
  public final AppCompatTextView tvRoomMode;

  @NonNull
  public final AppCompatTextView tvRoomName;

  /**
   * Only bind calls this, after each lookup has returned a view, so no argument is null.
   */
  private ItemHomeRoomBinding(@NonNull CardView rootView,
      @NonNull AppCompatImageButton ibActionMore, @NonNull AppCompatImageView ivRoomCover,
      @NonNull AppCompatImageView ivRoomLabel, @NonNull AppCompatImageView ivRoomLock,
      @NonNull ConstraintLayout layoutDesc, @NonNull LinearLayout layoutIconList,
      @NonNull AppCompatTextView tvPeopleCount, @NonNull AppCompatTextView tvRoomId,
      @NonNull AppCompatTextView tvRoomMode, @NonNull AppCompatTextView tvRoomName) {
    this.rootView = rootView;
    this.ibActionMore = ibActionMore;
    this.ivRoomCover = ivRoomCover;
    this.ivRoomLabel = ivRoomLabel;
    this.ivRoomLock = ivRoomLock;
    this.layoutDesc = layoutDesc;
    this.layoutIconList = layoutIconList;
    this.tvPeopleCount = tvPeopleCount;
    this.tvRoomId = tvRoomId;
    this.tvRoomMode = tvRoomMode;
    this.tvRoomName = tvRoomName;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHomeRoomBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHomeRoomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflated CardView as the return value for bind; the parent, when
    // given, still shapes its layout params.
    View root = inflater.inflate(R.layout.item_home_room, parent, false);
    // Needs a non-null parent; the one-argument inflate passes false and so never adds the view.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHomeRoomBinding bind(@NonNull View rootView) {
    int id;
    // A null lookup breaks to the throw with id still set to that child. For example, if
    // iv_room_lock is missing, the cover and label were already found, and the six later ids,
    // starting at layout_desc, are never searched.
    missingId: {
      id = R.id.ib_action_more;
      AppCompatImageButton ibActionMore = ViewBindings.findChildViewById(rootView, id);
      if (ibActionMore == null) {
        break missingId;
      }

      id = R.id.iv_room_cover;
      AppCompatImageView ivRoomCover = ViewBindings.findChildViewById(rootView, id);
      if (ivRoomCover == null) {
        break missingId;
      }

      id = R.id.iv_room_label;
      AppCompatImageView ivRoomLabel = ViewBindings.findChildViewById(rootView, id);
      if (ivRoomLabel == null) {
        break missingId;
      }

      id = R.id.iv_room_lock;
      AppCompatImageView ivRoomLock = ViewBindings.findChildViewById(rootView, id);
      if (ivRoomLock == null) {
        break missingId;
      }

      id = R.id.layout_desc;
      ConstraintLayout layoutDesc = ViewBindings.findChildViewById(rootView, id);
      if (layoutDesc == null) {
        break missingId;
      }

      id = R.id.layout_icon_list;
      LinearLayout layoutIconList = ViewBindings.findChildViewById(rootView, id);
      if (layoutIconList == null) {
        break missingId;
      }

      id = R.id.tv_people_count;
      AppCompatTextView tvPeopleCount = ViewBindings.findChildViewById(rootView, id);
      if (tvPeopleCount == null) {
        break missingId;
      }

      id = R.id.tv_room_id;
      AppCompatTextView tvRoomId = ViewBindings.findChildViewById(rootView, id);
      if (tvRoomId == null) {
        break missingId;
      }

      id = R.id.tv_room_mode;
      AppCompatTextView tvRoomMode = ViewBindings.findChildViewById(rootView, id);
      if (tvRoomMode == null) {
        break missingId;
      }

      id = R.id.tv_room_name;
      AppCompatTextView tvRoomName = ViewBindings.findChildViewById(rootView, id);
      if (tvRoomName == null) {
        break missingId;
      }

      return new ItemHomeRoomBinding((CardView) rootView, ibActionMore, ivRoomCover, ivRoomLabel,
          ivRoomLock, layoutDesc, layoutIconList, tvPeopleCount, tvRoomId, tvRoomMode, tvRoomName);
    }
    // Turns the failing integer id into its resource name, so the NullPointerException message
    // names the layout child.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
