/*
 * Wraps the item_moments2 layout, a ConstraintLayout holding twenty-three required child views of
 * image, text, button and container types, so callers use typed fields instead of looking views
 * up. Both inflate overloads build the layout and hand it to bind; bind can also wrap a view that
 * is already inflated. bind looks up each child in a fixed order and stops at the first one it
 * cannot find, throwing with that view's resource name. Only when all are present does it call the
 * private constructor, so a returned binding never holds a null view.
 */
package com.ixvavex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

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
import com.ixvavex.widget.SlantedTextView;

public final class ItemMoments2Binding implements ViewBinding {
  /**
   * Returned by getRoot; kept private so that callers reach the root through the ViewBinding
   * interface.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Each public child field is final and assigned once in the constructor, so it keeps pointing at
   * the view that was found when the binding was built.
   */
  @NonNull
  public final FrameLayout flGiftLayout;

  @NonNull
  public final AppCompatImageButton ibMore;

  @NonNull
  public final AppCompatImageView ivAvatar;

  @NonNull
  public final AppCompatImageView ivComment;

  @NonNull
  public final AppCompatImageView ivCompetitionZoneIcon;

  @NonNull
  public final AppCompatImageView ivCover;

  @NonNull
  public final AppCompatImageView ivGiftIc;

  @NonNull
  public final AppCompatImageView ivPraise;

  @NonNull
  public final AppCompatImageView ivSingerLevel;

  @NonNull
  public final LinearLayout layoutIcons;

  @NonNull
  public final SlantedTextView stvType;

  @NonNull
  public final AppCompatTextView tvComment;

  @NonNull
  public final HappyButton tvCompetitionZoneBestRankInfo;

  @NonNull
  public final AppCompatTextView tvContent;

  @NonNull
  public final AppCompatTextView tvGiftCount;

  @NonNull
  public final AppCompatTextView tvName;

  @NonNull
  public final AppCompatTextView tvPraise;

  @NonNull
  public final AppCompatTextView tvSendGift;

  @NonNull
  public final AppCompatTextView tvSingerName;

  @NonNull
  public final AppCompatTextView tvSongName;

  @NonNull
  public final AppCompatTextView tvTime;

  @NonNull
  public final AppCompatTextView tvTopTag;

  @NonNull
  public final AppCompatTextView tvTopic;

  /**
   * Parameters must be passed in this exact order. Many share the type AppCompatTextView, so
   * swapping two in the call from bind would still compile but bind the wrong views.
   */
  private ItemMoments2Binding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout flGiftLayout, @NonNull AppCompatImageButton ibMore,
      @NonNull AppCompatImageView ivAvatar, @NonNull AppCompatImageView ivComment,
      @NonNull AppCompatImageView ivCompetitionZoneIcon, @NonNull AppCompatImageView ivCover,
      @NonNull AppCompatImageView ivGiftIc, @NonNull AppCompatImageView ivPraise,
      @NonNull AppCompatImageView ivSingerLevel, @NonNull LinearLayout layoutIcons,
      @NonNull SlantedTextView stvType, @NonNull AppCompatTextView tvComment,
      @NonNull HappyButton tvCompetitionZoneBestRankInfo, @NonNull AppCompatTextView tvContent,
      @NonNull AppCompatTextView tvGiftCount, @NonNull AppCompatTextView tvName,
      @NonNull AppCompatTextView tvPraise, @NonNull AppCompatTextView tvSendGift,
      @NonNull AppCompatTextView tvSingerName, @NonNull AppCompatTextView tvSongName,
      @NonNull AppCompatTextView tvTime, @NonNull AppCompatTextView tvTopTag,
      @NonNull AppCompatTextView tvTopic) {
    this.rootView = rootView;
    this.flGiftLayout = flGiftLayout;
    this.ibMore = ibMore;
    this.ivAvatar = ivAvatar;
    this.ivComment = ivComment;
    this.ivCompetitionZoneIcon = ivCompetitionZoneIcon;
    this.ivCover = ivCover;
    this.ivGiftIc = ivGiftIc;
    this.ivPraise = ivPraise;
    this.ivSingerLevel = ivSingerLevel;
    this.layoutIcons = layoutIcons;
    this.stvType = stvType;
    this.tvComment = tvComment;
    this.tvCompetitionZoneBestRankInfo = tvCompetitionZoneBestRankInfo;
    this.tvContent = tvContent;
    this.tvGiftCount = tvGiftCount;
    this.tvName = tvName;
    this.tvPraise = tvPraise;
    this.tvSendGift = tvSendGift;
    this.tvSingerName = tvSingerName;
    this.tvSongName = tvSongName;
    this.tvTime = tvTime;
    this.tvTopTag = tvTopTag;
    this.tvTopic = tvTopic;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the same object bind received, typed as ConstraintLayout, so callers need no cast to
    // add it to a container.
    return rootView;
  }

  @NonNull
  public static ItemMoments2Binding inflate(@NonNull LayoutInflater inflater) {
    // Builds the layout with no parent, so the root gets no container layout parameters and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMoments2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only so the inflater can build fitting layout parameters, while attachment
    // is deferred by passing false. A null parent is allowed only while attachToParent is false.
    View root = inflater.inflate(R.layout.item_moments2, parent, false);
    // Attaching by hand after inflation keeps the return value the inflated root, not the parent,
    // which is what bind needs.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMoments2Binding bind(@NonNull View rootView) {
    // id always holds the ID of the lookup in progress. When a break leaves the labelled block, it
    // therefore names the first missing view, and the code after the block reads it.
    int id;
    missingId: {
      id = R.id.fl_gift_layout;
      // findChildViewById searches the views under rootView and returns null when none has this
      // ID. Its generic return is assigned straight to the declared type, so a view of a different
      // class under the same ID fails here with a ClassCastException instead of a null.
      FrameLayout flGiftLayout = ViewBindings.findChildViewById(rootView, id);
      if (flGiftLayout == null) {
        break missingId;
      }

      id = R.id.ib_more;
      AppCompatImageButton ibMore = ViewBindings.findChildViewById(rootView, id);
      if (ibMore == null) {
        break missingId;
      }

      id = R.id.iv_avatar;
      AppCompatImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.iv_comment;
      AppCompatImageView ivComment = ViewBindings.findChildViewById(rootView, id);
      if (ivComment == null) {
        break missingId;
      }

      // Example: if the layout lacks iv_competition_zone_icon, the four lookups before it succeed,
      // id keeps this value when the break runs, and the remaining eighteen lookups are skipped.
      id = R.id.iv_competition_zone_icon;
      AppCompatImageView ivCompetitionZoneIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivCompetitionZoneIcon == null) {
        break missingId;
      }

      id = R.id.iv_cover;
      AppCompatImageView ivCover = ViewBindings.findChildViewById(rootView, id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.iv_gift_ic;
      AppCompatImageView ivGiftIc = ViewBindings.findChildViewById(rootView, id);
      if (ivGiftIc == null) {
        break missingId;
      }

      id = R.id.iv_praise;
      AppCompatImageView ivPraise = ViewBindings.findChildViewById(rootView, id);
      if (ivPraise == null) {
        break missingId;
      }

      id = R.id.iv_singer_level;
      AppCompatImageView ivSingerLevel = ViewBindings.findChildViewById(rootView, id);
      if (ivSingerLevel == null) {
        break missingId;
      }

      id = R.id.layout_icons;
      LinearLayout layoutIcons = ViewBindings.findChildViewById(rootView, id);
      if (layoutIcons == null) {
        break missingId;
      }

      id = R.id.stv_type;
      SlantedTextView stvType = ViewBindings.findChildViewById(rootView, id);
      if (stvType == null) {
        break missingId;
      }

      id = R.id.tv_comment;
      AppCompatTextView tvComment = ViewBindings.findChildViewById(rootView, id);
      if (tvComment == null) {
        break missingId;
      }

      id = R.id.tv_competition_zone_best_rank_info;
      HappyButton tvCompetitionZoneBestRankInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvCompetitionZoneBestRankInfo == null) {
        break missingId;
      }

      id = R.id.tv_content;
      AppCompatTextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_gift_count;
      AppCompatTextView tvGiftCount = ViewBindings.findChildViewById(rootView, id);
      if (tvGiftCount == null) {
        break missingId;
      }

      id = R.id.tv_name;
      AppCompatTextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_praise;
      AppCompatTextView tvPraise = ViewBindings.findChildViewById(rootView, id);
      if (tvPraise == null) {
        break missingId;
      }

      id = R.id.tv_send_gift;
      AppCompatTextView tvSendGift = ViewBindings.findChildViewById(rootView, id);
      if (tvSendGift == null) {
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

      id = R.id.tv_time;
      AppCompatTextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.tv_top_tag;
      AppCompatTextView tvTopTag = ViewBindings.findChildViewById(rootView, id);
      if (tvTopTag == null) {
        break missingId;
      }

      id = R.id.tv_topic;
      AppCompatTextView tvTopic = ViewBindings.findChildViewById(rootView, id);
      if (tvTopic == null) {
        break missingId;
      }

      // The cast requires the bound view's root to be a ConstraintLayout; binding a view with any
      // other root type throws a ClassCastException here even though every child was found.
      return new ItemMoments2Binding((ConstraintLayout) rootView, flGiftLayout, ibMore, ivAvatar,
          ivComment, ivCompetitionZoneIcon, ivCover, ivGiftIc, ivPraise, ivSingerLevel,
          layoutIcons, stvType, tvComment, tvCompetitionZoneBestRankInfo, tvContent, tvGiftCount,
          tvName, tvPraise, tvSendGift, tvSingerName, tvSongName, tvTime, tvTopTag, tvTopic);
    }
    // getResourceName turns the int ID into its full package:type/entry form for the message. The
    // error is raised as a NullPointerException because a required view reference came back null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
