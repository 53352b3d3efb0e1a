/*
 * Binds the item_home_area_rank layout: a ConstraintLayout root with eleven required children.
 * They are three HappyButton views, an image button, three images, a FrameLayout named layoutRank
 * and three texts. inflate builds the tree and calls bind, which finds each child in field order
 * and passes them all to the private constructor. If any child is missing, binding stops with a
 * NullPointerException naming it, so every field of a built instance is non-null.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvavex.R;
import com.ixvavex.widget.HappyButton;

public final class ItemHomeAreaRankBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final HappyButton btnSupport;

  @NonNull
  public final AppCompatImageButton ibSongPlay;

  @NonNull
  public final AppCompatImageView ivRank;

  @NonNull
  public final AppCompatImageView ivSongCover;

  @NonNull
  public final AppCompatImageView ivUserAvatar;

  @NonNull
  public final FrameLayout layoutRank;

  /**
   * Declared as HappyButton although its name starts with tv, so the view under tv_hot_num in the
   * layout must be a HappyButton or bind throws ClassCastException.
   */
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

  private ItemHomeAreaRankBinding(@NonNull ConstraintLayout rootView,
      @NonNull HappyButton btnSupport, @NonNull AppCompatImageButton ibSongPlay,
      @NonNull AppCompatImageView ivRank, @NonNull AppCompatImageView ivSongCover,
      @NonNull AppCompatImageView ivUserAvatar, @NonNull FrameLayout layoutRank,
      @NonNull HappyButton tvHotNum, @NonNull AppCompatTextView tvRank,
      @NonNull AppCompatTextView tvSongName, @NonNull AppCompatTextView tvUserNick,
      @NonNull HappyButton viewChorusTag) {
    this.rootView = rootView;
    this.btnSupport = btnSupport;
    this.ibSongPlay = ibSongPlay;
    this.ivRank = ivRank;
    this.ivSongCover = ivSongCover;
    this.ivUserAvatar = ivUserAvatar;
    this.layoutRank = layoutRank;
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
  public static ItemHomeAreaRankBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHomeAreaRankBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach so that it returns the item root; parent only provides
    // layout params. addView attaches the root afterwards, which needs a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.item_home_area_rank, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHomeAreaRankBinding bind(@NonNull View rootView) {
    int id;
    // id is assigned before every lookup, so on break it still names the missing child. For
    // example, if iv_rank is absent, btn_support and ib_song_play have already been found, the
    // error names iv_rank, and later children are never searched.
    missingId: {
      id = R.id.btn_support;
      // The returned view is cast to the declared type, HappyButton here, so a child with this ID
      // but another class throws ClassCastException instead of reaching the break.
      HappyButton btnSupport = ViewBindings.findChildViewById(rootView, id);
      if (btnSupport == null) {
        break missingId;
      }

      id = R.id.ib_song_play;
      AppCompatImageButton ibSongPlay = ViewBindings.findChildViewById(rootView, id);
      if (ibSongPlay == null) {
        break missingId;
      }

      id = R.id.iv_rank;
      AppCompatImageView ivRank = ViewBindings.findChildViewById(rootView, id);
      if (ivRank == null) {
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

      id = R.id.layout_rank;
      FrameLayout layoutRank = ViewBindings.findChildViewById(rootView, id);
      if (layoutRank == null) {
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

      // Reached only when all eleven lookups succeed; the cast requires a ConstraintLayout root.
      return new ItemHomeAreaRankBinding((ConstraintLayout) rootView, btnSupport, ibSongPlay,
          ivRank, ivSongCover, ivUserAvatar, layoutRank, tvHotNum, tvRank, tvSongName, tvUserNick,
          viewChorusTag);
    }
    // The resource name comes back in package:id/name form and shows which layout ID was absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
