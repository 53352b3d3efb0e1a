/*
 * Binds the item_friend_user layout, a LinearLayout holding room-name and user-info HappyButtons,
 * avatar and sex images, and name and sign texts. inflate turns the layout into views and passes
 * the root to bind. bind resolves all six children or throws, so an instance never carries a
 * missing view.
 */
package com.ixvavex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvavex.R;
import com.ixvavex.widget.HappyButton;

public final class ItemFriendUserBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final HappyButton btnRoomName;

  @NonNull
  public final HappyButton btnUserInfo;

  @NonNull
  public final AppCompatImageView ivAvatar;

  @NonNull
  public final AppCompatImageView ivSex;

  @NonNull
  public final AppCompatTextView tvName;

  @NonNull
  public final AppCompatTextView tvSign;

  private ItemFriendUserBinding(@NonNull LinearLayout rootView, @NonNull HappyButton btnRoomName,
      @NonNull HappyButton btnUserInfo, @NonNull AppCompatImageView ivAvatar,
      @NonNull AppCompatImageView ivSex, @NonNull AppCompatTextView tvName,
      @NonNull AppCompatTextView tvSign) {
    this.rootView = rootView;
    this.btnRoomName = btnRoomName;
    this.btnUserInfo = btnUserInfo;
    this.ivAvatar = ivAvatar;
    this.ivSex = ivSex;
    this.tvName = tvName;
    this.tvSign = tvSign;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFriendUserBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached with no parent, so layout params set on the layout's root element are
    // ignored.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFriendUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent passed here only shapes layout params. It is added to only when attachToParent is
    // true, and then it must be non-null.
    View root = inflater.inflate(R.layout.item_friend_user, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFriendUserBinding bind(@NonNull View rootView) {
    int id;
    // A break from any step jumps past the constructor with id left on the view that was not
    // found. If btn_room_name, btn_user_info and iv_avatar resolve but iv_sex does not, the
    // message names iv_sex and tv_name and tv_sign are not searched.
    missingId: {
      id = R.id.btn_room_name;
      HappyButton btnRoomName = ViewBindings.findChildViewById(rootView, id);
      if (btnRoomName == null) {
        break missingId;
      }

      id = R.id.btn_user_info;
      HappyButton btnUserInfo = ViewBindings.findChildViewById(rootView, id);
      if (btnUserInfo == null) {
        break missingId;
      }

      id = R.id.iv_avatar;
      AppCompatImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.iv_sex;
      AppCompatImageView ivSex = ViewBindings.findChildViewById(rootView, id);
      if (ivSex == null) {
        break missingId;
      }

      id = R.id.tv_name;
      AppCompatTextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_sign;
      AppCompatTextView tvSign = ViewBindings.findChildViewById(rootView, id);
      if (tvSign == null) {
        break missingId;
      }

      // The root must be a LinearLayout; another root type throws ClassCastException at this cast.
      return new ItemFriendUserBinding((LinearLayout) rootView, btnRoomName, btnUserInfo, ivAvatar,
          ivSex, tvName, tvSign);
    }
    // The id is turned into its resource name so the exception identifies the view by its layout
    // name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
