/*
 * Holds references for the layout_toast_im_newcomer_room layout: a ConstraintLayout root with a
 * CardView, an image button, three image views and two text views. The inflate overloads create
 * the tree and delegate to bind, which checks the seven children one by one and builds the holder
 * only when all are present. bind can also wrap a view inflated elsewhere, as long as it carries
 * these ids. On the first missing id it throws, so no caller gets a holder with null child fields.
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
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvavex.R;

/**
 * Every field is final and set once in the private constructor, which only bind calls here.
 */
public final class LayoutToastImNewcomerRoomBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView cvRoomUserAvatar;

  @NonNull
  public final AppCompatImageButton ibIntoRoom;

  @NonNull
  public final AppCompatImageView ivBackground;

  @NonNull
  public final AppCompatImageView ivIntoRoomUserSex;

  @NonNull
  public final AppCompatImageView ivRoomUserAvatar;

  @NonNull
  public final AppCompatTextView tvCountDown;

  @NonNull
  public final AppCompatTextView tvIntoRoomUserNick;

  private LayoutToastImNewcomerRoomBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardView cvRoomUserAvatar, @NonNull AppCompatImageButton ibIntoRoom,
      @NonNull AppCompatImageView ivBackground, @NonNull AppCompatImageView ivIntoRoomUserSex,
      @NonNull AppCompatImageView ivRoomUserAvatar, @NonNull AppCompatTextView tvCountDown,
      @NonNull AppCompatTextView tvIntoRoomUserNick) {
    this.rootView = rootView;
    this.cvRoomUserAvatar = cvRoomUserAvatar;
    this.ibIntoRoom = ibIntoRoom;
    this.ivBackground = ivBackground;
    this.ivIntoRoomUserSex = ivIntoRoomUserSex;
    this.ivRoomUserAvatar = ivRoomUserAvatar;
    this.tvCountDown = tvCountDown;
    this.tvIntoRoomUserNick = tvIntoRoomUserNick;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutToastImNewcomerRoomBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root gets no layout params from a container and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutToastImNewcomerRoomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so it returns the root, not parent. Attaching is
    // done separately by addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_toast_im_newcomer_room, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutToastImNewcomerRoomBinding bind(@NonNull View rootView) {
    int id;
    // Lookups follow field order, cv_room_user_avatar first and tv_into_room_user_nick last. id is
    // assigned before each, so a break leaves it on the first child not found. For example, if
    // both tv_count_down and tv_into_room_user_nick are absent, id ends on tv_count_down.
    missingId: {
      id = R.id.cv_room_user_avatar;
      CardView cvRoomUserAvatar = ViewBindings.findChildViewById(rootView, id);
      if (cvRoomUserAvatar == null) {
        break missingId;
      }

      id = R.id.ib_into_room;
      AppCompatImageButton ibIntoRoom = ViewBindings.findChildViewById(rootView, id);
      if (ibIntoRoom == null) {
        break missingId;
      }

      id = R.id.iv_background;
      AppCompatImageView ivBackground = ViewBindings.findChildViewById(rootView, id);
      if (ivBackground == null) {
        break missingId;
      }

      id = R.id.iv_into_room_user_sex;
      AppCompatImageView ivIntoRoomUserSex = ViewBindings.findChildViewById(rootView, id);
      if (ivIntoRoomUserSex == null) {
        break missingId;
      }

      id = R.id.iv_room_user_avatar;
      AppCompatImageView ivRoomUserAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivRoomUserAvatar == null) {
        break missingId;
      }

      id = R.id.tv_count_down;
      AppCompatTextView tvCountDown = ViewBindings.findChildViewById(rootView, id);
      if (tvCountDown == null) {
        break missingId;
      }

      id = R.id.tv_into_room_user_nick;
      AppCompatTextView tvIntoRoomUserNick = ViewBindings.findChildViewById(rootView, id);
      if (tvIntoRoomUserNick == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a ConstraintLayout, even though all
      // seven lookups succeeded.
      return new LayoutToastImNewcomerRoomBinding((ConstraintLayout) rootView, cvRoomUserAvatar,
          ibIntoRoom, ivBackground, ivIntoRoomUserSex, ivRoomUserAvatar, tvCountDown,
          tvIntoRoomUserNick);
    }
    // For example, a missing countdown text gives "com.ixvavex:id/tv_count_down".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
