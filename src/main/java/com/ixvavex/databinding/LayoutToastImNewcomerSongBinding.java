/*
 * Holds references for the layout_toast_im_newcomer_song layout: a ConstraintLayout root with one
 * image button, four image views and three text views. Either inflate overload builds the tree and
 * passes it to bind. bind looks up all eight children in field order and constructs the holder
 * only if each is found. The first missing child aborts bind with an exception naming its id, so
 * every public field of a built holder refers to a view.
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

/**
 * All fields are final and assigned once by the private constructor; the holder keeps the views
 * but never reassigns them.
 */
public final class LayoutToastImNewcomerSongBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageButton ibIntoWork;

  @NonNull
  public final AppCompatImageView ivAvatar;

  @NonNull
  public final AppCompatImageView ivAvatarBg;

  @NonNull
  public final AppCompatImageView ivBackground;

  @NonNull
  public final AppCompatImageView ivIntoWorkUserSex;

  @NonNull
  public final AppCompatTextView tvCountDown;

  @NonNull
  public final AppCompatTextView tvIntoWorkTitle;

  @NonNull
  public final AppCompatTextView tvIntoWorkUserNick;

  private LayoutToastImNewcomerSongBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageButton ibIntoWork, @NonNull AppCompatImageView ivAvatar,
      @NonNull AppCompatImageView ivAvatarBg, @NonNull AppCompatImageView ivBackground,
      @NonNull AppCompatImageView ivIntoWorkUserSex, @NonNull AppCompatTextView tvCountDown,
      @NonNull AppCompatTextView tvIntoWorkTitle, @NonNull AppCompatTextView tvIntoWorkUserNick) {
    this.rootView = rootView;
    this.ibIntoWork = ibIntoWork;
    this.ivAvatar = ivAvatar;
    this.ivAvatarBg = ivAvatarBg;
    this.ivBackground = ivBackground;
    this.ivIntoWorkUserSex = ivIntoWorkUserSex;
    this.tvCountDown = tvCountDown;
    this.tvIntoWorkTitle = tvIntoWorkTitle;
    this.tvIntoWorkUserNick = tvIntoWorkUserNick;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutToastImNewcomerSongBinding inflate(@NonNull LayoutInflater inflater) {
    // Produces a root that is not attached and has no layout params taken from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutToastImNewcomerSongBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here, so it returns the inflated root. When attachToParent is
    // true, addView attaches it afterwards, and parent must then be non-null.
    View root = inflater.inflate(R.layout.layout_toast_im_newcomer_song, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutToastImNewcomerSongBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the id of the current lookup, so a break reports that child. With eight
    // checks in a row, if iv_avatar and tv_count_down are both missing, the message names
    // iv_avatar, the earlier one.
    missingId: {
      id = R.id.ib_into_work;
      AppCompatImageButton ibIntoWork = ViewBindings.findChildViewById(rootView, id);
      if (ibIntoWork == null) {
        break missingId;
      }

      id = R.id.iv_avatar;
      AppCompatImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.iv_avatar_bg;
      AppCompatImageView ivAvatarBg = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatarBg == null) {
        break missingId;
      }

      id = R.id.iv_background;
      AppCompatImageView ivBackground = ViewBindings.findChildViewById(rootView, id);
      if (ivBackground == null) {
        break missingId;
      }

      id = R.id.iv_into_work_user_sex;
      AppCompatImageView ivIntoWorkUserSex = ViewBindings.findChildViewById(rootView, id);
      if (ivIntoWorkUserSex == null) {
        break missingId;
      }

      id = R.id.tv_count_down;
      AppCompatTextView tvCountDown = ViewBindings.findChildViewById(rootView, id);
      if (tvCountDown == null) {
        break missingId;
      }

      id = R.id.tv_into_work_title;
      AppCompatTextView tvIntoWorkTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvIntoWorkTitle == null) {
        break missingId;
      }

      id = R.id.tv_into_work_user_nick;
      AppCompatTextView tvIntoWorkUserNick = ViewBindings.findChildViewById(rootView, id);
      if (tvIntoWorkUserNick == null) {
        break missingId;
      }

      // A root of a type other than ConstraintLayout throws ClassCastException here instead of the
      // missing-view exception.
      return new LayoutToastImNewcomerSongBinding((ConstraintLayout) rootView, ibIntoWork, ivAvatar,
          ivAvatarBg, ivBackground, ivIntoWorkUserSex, tvCountDown, tvIntoWorkTitle,
          tvIntoWorkUserNick);
    }
    // For example, a missing title gives "com.ixvavex:id/tv_into_work_title".
    String missingId = rootView.getResources().getResourceName(id);
    // The labeled block's only exit other than return leads here, so this throw runs exactly when
    // some lookup returned null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
