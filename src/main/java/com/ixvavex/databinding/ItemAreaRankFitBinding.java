/*
 * Binds the item_area_rank_fit layout, whose ConstraintLayout root holds nine required child
 * views: three HappyButtons, one image button, two image views and three text views. inflate
 * creates the tree and passes it to bind, which looks the children up one by one in a fixed order
 * and builds the instance only once every lookup has succeeded. All fields are final and set once
 * in the private constructor, so a binding always refers to one view tree.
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

public final class ItemAreaRankFitBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final HappyButton btnSupport;

  @NonNull
  public final AppCompatImageButton ibSongPlay;

  @NonNull
  public final AppCompatImageView ivSongCover;

  @NonNull
  public final AppCompatImageView ivUserAvatar;

  /**
   * Typed HappyButton; bind assigns the tv_hot_num lookup to this type, so a view of another class
   * under that id fails with ClassCastException.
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

  private ItemAreaRankFitBinding(@NonNull ConstraintLayout rootView,
      @NonNull HappyButton btnSupport, @NonNull AppCompatImageButton ibSongPlay,
      @NonNull AppCompatImageView ivSongCover, @NonNull AppCompatImageView ivUserAvatar,
      @NonNull HappyButton tvHotNum, @NonNull AppCompatTextView tvRank,
      @NonNull AppCompatTextView tvSongName, @NonNull AppCompatTextView tvUserNick,
      @NonNull HappyButton viewChorusTag) {
    this.rootView = rootView;
    this.btnSupport = btnSupport;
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
  public static ItemAreaRankFitBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAreaRankFitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching; the parent, if any, only supplies layout
    // params, and the attach is done separately below.
    View root = inflater.inflate(R.layout.item_area_rank_fit, parent, false);
    // attachToParent true requires a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAreaRankFitBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is overwritten before each lookup, so after a break it names exactly the first missing
    // child, and later children are never searched. For example, if iv_song_cover is absent,
    // btn_support and ib_song_play are found, the third lookup returns null, and the exception
    // reports iv_song_cover.
    missingId: {
      id = R.id.btn_support;
      HappyButton btnSupport = ViewBindings.findChildViewById(rootView, id);
      if (btnSupport == null) {
        break missingId;
      }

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

      // Reached only when all nine lookups returned non-null; the cast requires the root passed to
      // bind to be a ConstraintLayout.
      return new ItemAreaRankFitBinding((ConstraintLayout) rootView, btnSupport, ibSongPlay,
          ivSongCover, ivUserAvatar, tvHotNum, tvRank, tvSongName, tvUserNick, viewChorusTag);
    }
    // getResourceName turns the numeric id into its full package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
