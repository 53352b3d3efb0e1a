/*
 * Holds typed references to the views of one moments list item, so callers can reach them without
 * repeated lookups by id. A caller either inflates the item layout through one of the two inflate
 * methods or passes an already inflated root to bind, and both paths end in bind. bind looks up
 * all sixteen child views and builds the instance only when every one is found. If any view is
 * absent, it throws before an object exists, so every public field of a returned instance is
 * non-null. The root must be a ConstraintLayout, since bind casts it.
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
import com.ixvavex.widget.HappyButton;

public final class ItemPersonMyMomentsBinding implements ViewBinding {
  /**
   * Private and reachable only through getRoot(); it is the same object that was passed to bind,
   * cast to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final HappyButton btnShare;

  @NonNull
  public final HappyButton btnSongInfo;

  @NonNull
  public final AppCompatImageButton ibMore;

  @NonNull
  public final AppCompatImageView ivSongCover;

  @NonNull
  public final AppCompatImageView ivSongCoverBg;

  @NonNull
  public final AppCompatImageView ivUserAvatar;

  @NonNull
  public final LinearLayout layoutButtons;

  @NonNull
  public final CardView layoutSong;

  /**
   * Typed as HappyButton, like the two count fields after it; bind assigns each lookup result to
   * that type, so a view of an unrelated class under this id would fail with a ClassCastException
   * in bind.
   */
  @NonNull
  public final HappyButton tvCommentCount;

  @NonNull
  public final HappyButton tvGiftCount;

  @NonNull
  public final HappyButton tvPraiseCount;

  @NonNull
  public final AppCompatTextView tvReleaseContent;

  @NonNull
  public final AppCompatTextView tvReleaseTime;

  @NonNull
  public final AppCompatTextView tvSingerName;

  @NonNull
  public final AppCompatTextView tvSongName;

  @NonNull
  public final AppCompatTextView tvUserNick;

  /**
   * Private, so instances come only from bind after every lookup has succeeded; it just stores the
   * arguments.
   */
  private ItemPersonMyMomentsBinding(@NonNull ConstraintLayout rootView,
      @NonNull HappyButton btnShare, @NonNull HappyButton btnSongInfo,
      @NonNull AppCompatImageButton ibMore, @NonNull AppCompatImageView ivSongCover,
      @NonNull AppCompatImageView ivSongCoverBg, @NonNull AppCompatImageView ivUserAvatar,
      @NonNull LinearLayout layoutButtons, @NonNull CardView layoutSong,
      @NonNull HappyButton tvCommentCount, @NonNull HappyButton tvGiftCount,
      @NonNull HappyButton tvPraiseCount, @NonNull AppCompatTextView tvReleaseContent,
      @NonNull AppCompatTextView tvReleaseTime, @NonNull AppCompatTextView tvSingerName,
      @NonNull AppCompatTextView tvSongName, @NonNull AppCompatTextView tvUserNick) {
    this.rootView = rootView;
    this.btnShare = btnShare;
    this.btnSongInfo = btnSongInfo;
    this.ibMore = ibMore;
    this.ivSongCover = ivSongCover;
    this.ivSongCoverBg = ivSongCoverBg;
    this.ivUserAvatar = ivUserAvatar;
    this.layoutButtons = layoutButtons;
    this.layoutSong = layoutSong;
    this.tvCommentCount = tvCommentCount;
    this.tvGiftCount = tvGiftCount;
    this.tvPraiseCount = tvPraiseCount;
    this.tvReleaseContent = tvReleaseContent;
    this.tvReleaseTime = tvReleaseTime;
    this.tvSingerName = tvSingerName;
    this.tvSongName = tvSongName;
    this.tvUserNick = tvUserNick;
  }

  /**
   * Narrows the ViewBinding return type to ConstraintLayout so callers need no cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the view comes back detached and the root's layout_ attributes are
   * not resolved against any container; the caller has to attach it later.
   */
  @NonNull
  public static ItemPersonMyMomentsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPersonMyMomentsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The attach flag passed to the inflater is false even when the caller asks to attach. The
    // parent only lets the inflater build matching layout parameters, and attaching is done
    // separately by addView. This way bind receives the item root, not the parent that inflate
    // would return when attaching.
    View root = inflater.inflate(R.layout.item_person_my_moments, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPersonMyMomentsBinding bind(@NonNull View rootView) {
    // On the first missing view, id holds its resource id for the error below.
    int id;
    // The labelled block lets every failed lookup jump to the one error path below instead of
    // repeating the throw sixteen times; reaching the return is the only way out without an
    // exception.
    missingId: {
      // findChildViewById searches the descendants of rootView and returns null when none carries
      // the id; a non-null result is assigned through a generic cast with no further type check.
      id = R.id.btn_share;
      HappyButton btnShare = ViewBindings.findChildViewById(rootView, id);
      if (btnShare == null) {
        break missingId;
      }

      id = R.id.btn_song_info;
      HappyButton btnSongInfo = ViewBindings.findChildViewById(rootView, id);
      if (btnSongInfo == null) {
        break missingId;
      }

      id = R.id.ib_more;
      AppCompatImageButton ibMore = ViewBindings.findChildViewById(rootView, id);
      if (ibMore == null) {
        break missingId;
      }

      id = R.id.iv_song_cover;
      AppCompatImageView ivSongCover = ViewBindings.findChildViewById(rootView, id);
      if (ivSongCover == null) {
        break missingId;
      }

      id = R.id.iv_song_cover_bg;
      AppCompatImageView ivSongCoverBg = ViewBindings.findChildViewById(rootView, id);
      if (ivSongCoverBg == null) {
        break missingId;
      }

      id = R.id.iv_user_avatar;
      AppCompatImageView ivUserAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivUserAvatar == null) {
        break missingId;
      }

      id = R.id.layout_buttons;
      LinearLayout layoutButtons = ViewBindings.findChildViewById(rootView, id);
      if (layoutButtons == null) {
        break missingId;
      }

      id = R.id.layout_song;
      CardView layoutSong = ViewBindings.findChildViewById(rootView, id);
      if (layoutSong == null) {
        break missingId;
      }

      id = R.id.tv_comment_count;
      HappyButton tvCommentCount = ViewBindings.findChildViewById(rootView, id);
      if (tvCommentCount == null) {
        break missingId;
      }

      id = R.id.tv_gift_count;
      HappyButton tvGiftCount = ViewBindings.findChildViewById(rootView, id);
      if (tvGiftCount == null) {
        break missingId;
      }

      id = R.id.tv_praise_count;
      HappyButton tvPraiseCount = ViewBindings.findChildViewById(rootView, id);
      if (tvPraiseCount == null) {
        break missingId;
      }

      id = R.id.tv_release_content;
      AppCompatTextView tvReleaseContent = ViewBindings.findChildViewById(rootView, id);
      if (tvReleaseContent == null) {
        break missingId;
      }

      id = R.id.tv_release_time;
      AppCompatTextView tvReleaseTime = ViewBindings.findChildViewById(rootView, id);
      if (tvReleaseTime == null) {
        break missingId;
      }

      id = R.id.tv_singer_name;
      AppCompatTextView tvSingerName = ViewBindings.findChildViewById(rootView, id);
      if (tvSingerName == null) {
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

      // The cast throws ClassCastException if the layout root is not a ConstraintLayout, and this
      // happens only after all sixteen lookups have succeeded.
      return new ItemPersonMyMomentsBinding((ConstraintLayout) rootView, btnShare, btnSongInfo,
          ibMore, ivSongCover, ivSongCoverBg, ivUserAvatar, layoutButtons, layoutSong,
          tvCommentCount, tvGiftCount, tvPraiseCount, tvReleaseContent, tvReleaseTime,
          tvSingerName, tvSongName, tvUserNick);
    }
    // Reached only through a break. Reports the resource name, such as
    // "com.ixvavex:id/btn_share", instead of the bare integer id. Only the first missing view is
    // named, even if later ones are also absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
