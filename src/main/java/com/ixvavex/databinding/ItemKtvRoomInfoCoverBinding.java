/*
 * Inflates the item_ktv_room_info_cover layout and exposes its sixteen required child views as
 * final typed fields. It shares many ids with the plain room info item, but it has no empty_image
 * or empty_text and adds singer avatar, message container and song views. Each inflate overload
 * hands the inflated root to bind. bind must find every listed id under that root before the
 * private constructor builds the immutable holder. If a view is missing, or the root is not a
 * ConstraintLayout, bind throws, so a binding is never partly filled.
 */
package com.ixvavex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvavex.R;
import com.ixvavex.widget.HappyButton;
import com.ixvavex.widget.MarqueeTextView;
import com.ixvavex.widget.RoomCoverMsgLinearContainer;

public final class ItemKtvRoomInfoCoverBinding implements ViewBinding {
  /**
   * Private root, handed out only by getRoot. Its type matches the cast applied in bind.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView cvCover;

  @NonNull
  public final AppCompatImageView ivActionMore;

  @NonNull
  public final AppCompatImageView ivPeopleCount;

  @NonNull
  public final AppCompatImageView ivRoomCover;

  @NonNull
  public final AppCompatImageView ivRoomLabel;

  @NonNull
  public final AppCompatImageView ivSingerAvatar;

  @NonNull
  public final LinearLayout layoutIcons;

  @NonNull
  public final FrameLayout layoutPeopleCount;

  /**
   * The view for this id must really be a RoomCoverMsgLinearContainer. findChildViewById is
   * generic, so a different view type fails with ClassCastException when bind assigns it, not when
   * it looks it up.
   */
  @NonNull
  public final RoomCoverMsgLinearContainer roomCoverMsgLinearContainer;

  /**
   * Same type rule as the container above: the tv_current_song view in the layout has to be a
   * MarqueeTextView, or bind fails with ClassCastException.
   */
  @NonNull
  public final MarqueeTextView tvCurrentSong;

  @NonNull
  public final HappyButton tvCurrentSongTitle;

  @NonNull
  public final HappyButton tvNextSong;

  @NonNull
  public final HappyButton tvPeopleCount;

  @NonNull
  public final AppCompatTextView tvRoomId;

  @NonNull
  public final AppCompatTextView tvRoomName;

  @NonNull
  public final AppCompatTextView tvRoomType;

  /**
   * Only bind calls this private constructor, and only with views that passed their null checks.
   * It stores the references as given, without copying or further checks.
   */
  private ItemKtvRoomInfoCoverBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardView cvCover, @NonNull AppCompatImageView ivActionMore,
      @NonNull AppCompatImageView ivPeopleCount, @NonNull AppCompatImageView ivRoomCover,
      @NonNull AppCompatImageView ivRoomLabel, @NonNull AppCompatImageView ivSingerAvatar,
      @NonNull LinearLayout layoutIcons, @NonNull FrameLayout layoutPeopleCount,
      @NonNull RoomCoverMsgLinearContainer roomCoverMsgLinearContainer,
      @NonNull MarqueeTextView tvCurrentSong, @NonNull HappyButton tvCurrentSongTitle,
      @NonNull HappyButton tvNextSong, @NonNull HappyButton tvPeopleCount,
      @NonNull AppCompatTextView tvRoomId, @NonNull AppCompatTextView tvRoomName,
      @NonNull AppCompatTextView tvRoomType) {
    this.rootView = rootView;
    this.cvCover = cvCover;
    this.ivActionMore = ivActionMore;
    this.ivPeopleCount = ivPeopleCount;
    this.ivRoomCover = ivRoomCover;
    this.ivRoomLabel = ivRoomLabel;
    this.ivSingerAvatar = ivSingerAvatar;
    this.layoutIcons = layoutIcons;
    this.layoutPeopleCount = layoutPeopleCount;
    this.roomCoverMsgLinearContainer = roomCoverMsgLinearContainer;
    this.tvCurrentSong = tvCurrentSong;
    this.tvCurrentSongTitle = tvCurrentSongTitle;
    this.tvNextSong = tvNextSong;
    this.tvPeopleCount = tvPeopleCount;
    this.tvRoomId = tvRoomId;
    this.tvRoomName = tvRoomName;
    this.tvRoomType = tvRoomType;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Convenience overload with no parent and no attaching. The root's layout_ attributes get no
   * parent to produce LayoutParams.
   */
  @NonNull
  public static ItemKtvRoomInfoCoverBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemKtvRoomInfoCoverBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater always gets false, so the call returns the layout's own root, which is what
    // bind needs. If it got true, it would return parent instead. Any attaching happens through
    // addView, which requires parent to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.item_ktv_room_info_cover, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up the required ids in a fixed order within a labeled block. Each failed lookup breaks
   * out early, and the statements after the block report the id that failed. The search covers
   * views below rootView.
   */
  @NonNull
  public static ItemKtvRoomInfoCoverBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its id.
    int id;
    // Because id is overwritten right before each lookup, its value after a break is the failing
    // view. Example: if iv_singer_avatar and tv_next_song are both absent, the walk stops at
    // iv_singer_avatar and only that id appears in the exception.
    missingId: {
      id = R.id.cv_cover;
      CardView cvCover = ViewBindings.findChildViewById(rootView, id);
      if (cvCover == null) {
        break missingId;
      }

      id = R.id.iv_action_more;
      AppCompatImageView ivActionMore = ViewBindings.findChildViewById(rootView, id);
      if (ivActionMore == null) {
        break missingId;
      }

      id = R.id.iv_people_count;
      AppCompatImageView ivPeopleCount = ViewBindings.findChildViewById(rootView, id);
      if (ivPeopleCount == null) {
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

      id = R.id.iv_singer_avatar;
      AppCompatImageView ivSingerAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivSingerAvatar == null) {
        break missingId;
      }

      id = R.id.layout_icons;
      LinearLayout layoutIcons = ViewBindings.findChildViewById(rootView, id);
      if (layoutIcons == null) {
        break missingId;
      }

      id = R.id.layout_people_count;
      FrameLayout layoutPeopleCount = ViewBindings.findChildViewById(rootView, id);
      if (layoutPeopleCount == null) {
        break missingId;
      }

      id = R.id.room_cover_msg_linear_container;
      RoomCoverMsgLinearContainer roomCoverMsgLinearContainer = ViewBindings.findChildViewById(rootView, id);
      if (roomCoverMsgLinearContainer == null) {
        break missingId;
      }

      id = R.id.tv_current_song;
      MarqueeTextView tvCurrentSong = ViewBindings.findChildViewById(rootView, id);
      if (tvCurrentSong == null) {
        break missingId;
      }

      id = R.id.tv_current_song_title;
      HappyButton tvCurrentSongTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvCurrentSongTitle == null) {
        break missingId;
      }

      id = R.id.tv_next_song;
      HappyButton tvNextSong = ViewBindings.findChildViewById(rootView, id);
      if (tvNextSong == null) {
        break missingId;
      }

      id = R.id.tv_people_count;
      HappyButton tvPeopleCount = ViewBindings.findChildViewById(rootView, id);
      if (tvPeopleCount == null) {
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

      id = R.id.tv_room_type;
      AppCompatTextView tvRoomType = ViewBindings.findChildViewById(rootView, id);
      if (tvRoomType == null) {
        break missingId;
      }

      // Runs only after all sixteen lookups returned non-null. The cast to ConstraintLayout throws
      // ClassCastException if a different root type is bound.
      return new ItemKtvRoomInfoCoverBinding((ConstraintLayout) rootView, cvCover, ivActionMore,
          ivPeopleCount, ivRoomCover, ivRoomLabel, ivSingerAvatar, layoutIcons, layoutPeopleCount,
          roomCoverMsgLinearContainer, tvCurrentSong, tvCurrentSongTitle, tvNextSong, tvPeopleCount,
          tvRoomId, tvRoomName, tvRoomType);
    }
    // getResourceName turns the numeric id into its package:type/entry name, which makes the
    // message point at the exact view entry.
    String missingId = rootView.getResources().getResourceName(id);
    // Fails fast with the missing id instead of returning null, so callers never see a binding
    // with a gap.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
