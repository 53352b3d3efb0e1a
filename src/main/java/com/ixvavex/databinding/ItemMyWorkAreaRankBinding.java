/*
 * Gives typed access to the item_my_work_area_rank layout: its ConstraintLayout root plus eight
 * child views, among them an image button and two HappyButton widgets. The inflate overloads build
 * the tree from that layout and forward it to bind. bind looks each child up by id in a fixed
 * order and constructs the holder only once all eight are found. Any absent id ends in a
 * NullPointerException naming that id, so callers never receive a binding with a null field.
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
import com.ixvavex.widget.HappyButton;

public final class ItemMyWorkAreaRankBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageButton ibSongPlay;

  @NonNull
  public final AppCompatImageView ivSongCover;

  @NonNull
  public final AppCompatImageView ivUserAvatar;

  @NonNull
  public final HappyButton tvHotNum;

  @NonNull
  public final AppCompatTextView tvRank;

  @NonNull
  public final AppCompatTextView tvSongName;

  @NonNull
  public final AppCompatTextView tvUserNick;

  @NonNull
  public final HappyButton viewChorusTag;

  private ItemMyWorkAreaRankBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageButton ibSongPlay, @NonNull AppCompatImageView ivSongCover,
      @NonNull AppCompatImageView ivUserAvatar, @NonNull HappyButton tvHotNum,
      @NonNull AppCompatTextView tvRank, @NonNull AppCompatTextView tvSongName,
      @NonNull AppCompatTextView tvUserNick, @NonNull HappyButton viewChorusTag) {
    this.rootView = rootView;
    this.ibSongPlay = ibSongPlay;
    this.ivSongCover = ivSongCover;
    this.ivUserAvatar = ivUserAvatar;
    this.tvHotNum = tvHotNum;
    this.tvRank = tvRank;
    this.tvSongName = tvSongName;
    this.tvUserNick = tvUserNick;
    this.viewChorusTag = viewChorusTag;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMyWorkAreaRankBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for inflating without a parent; the result is detached, and its root gets no layout
    // params derived from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMyWorkAreaRankBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is fixed at false so the inflater returns the layout root itself; attaching is
    // done by hand below, and a null parent with attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.item_my_work_area_rank, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMyWorkAreaRankBinding bind(@NonNull View rootView) {
    // On the first missing child, break out and report its resource name.
    int id;
    // Each step sets id, then looks the view up and null-checks it. Leaving the block by break
    // skips the return, so the code after the block runs only on failure, with id naming the first
    // missing child in this order.
    missingId: {
      id = R.id.ib_song_play;
      AppCompatImageButton ibSongPlay = ViewBindings.findChildViewById(rootView, id);
      if (ibSongPlay == null) {
        break missingId;
      }

      id = R.id.iv_song_cover;
      AppCompatImageView ivSongCover = ViewBindings.findChildViewById(rootView, id);
      if (ivSongCover == null) {
        break missingId;
      }

      id = R.id.iv_user_avatar;
      AppCompatImageView ivUserAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivUserAvatar == null) {
        break missingId;
      }

      id = R.id.tv_hot_num;
      HappyButton tvHotNum = ViewBindings.findChildViewById(rootView, id);
      if (tvHotNum == null) {
        break missingId;
      }

      id = R.id.tv_rank;
      AppCompatTextView tvRank = ViewBindings.findChildViewById(rootView, id);
      if (tvRank == null) {
        break missingId;
      }

      id = R.id.tv_song_name;
      AppCompatTextView tvSongName = ViewBindings.findChildViewById(rootView, id);
      if (tvSongName == null) {
        break missingId;
      }

      id = R.id.tv_user_nick;
      AppCompatTextView tvUserNick = ViewBindings.findChildViewById(rootView, id);
      if (tvUserNick == null) {
        break missingId;
      }

      id = R.id.view_chorus_tag;
      HappyButton viewChorusTag = ViewBindings.findChildViewById(rootView, id);
      if (viewChorusTag == null) {
        break missingId;
      }

      // The cast requires the layout's root element to be a ConstraintLayout.
      return new ItemMyWorkAreaRankBinding((ConstraintLayout) rootView, ibSongPlay, ivSongCover,
          ivUserAvatar, tvHotNum, tvRank, tvSongName, tvUserNick, viewChorusTag);
    }
    // getResourceName yields a package:type/entry string, for example one ending in id/tv_rank if
    // that child was missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
