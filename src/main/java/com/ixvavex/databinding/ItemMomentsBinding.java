/*
 * Gives typed access to every view in the item_moments row, whose root is a ConstraintLayout. A
 * caller either inflates the layout through one of the two inflate overloads, which both end in
 * bind, or passes an already inflated root straight to bind. bind looks up all 29 required
 * children by id in a fixed order and builds an instance only when every one is found. The first
 * id that is not found stops the search, and that id is reported by resource name in a
 * NullPointerException. Once an instance exists, every field is final and non-null, so callers can
 * use the views without null checks.
 */
package com.ixvavex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvavex.R;
import com.ixvavex.widget.DynamicAvatarView2;
import com.ixvavex.widget.HappyButton;
import com.ixvavex.widget.NickTextView;
import com.ixvavex.widget.SlantedTextView;

public final class ItemMomentsBinding implements ViewBinding {
  /**
   * Private and typed as ConstraintLayout; callers reach it only through getRoot, which meets the
   * ViewBinding contract with this narrower return type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final HappyButton btnComment;

  @NonNull
  public final HappyButton btnGiftSend;

  @NonNull
  public final HappyButton btnShare;

  @NonNull
  public final HappyButton btnZan;

  @NonNull
  public final FrameLayout flGiftLayout;

  @NonNull
  public final LinearLayout giftGivingParent;

  /**
   * A ConstraintLayout Group draws nothing itself: visibility set on it is applied to the views it
   * references in the layout, so one call shows or hides that whole set.
   */
  @NonNull
  public final Group groupTypeSing;

  @NonNull
  public final AppCompatImageButton ibMore;

  @NonNull
  public final AppCompatImageView ivCompetitionZoneIcon;

  @NonNull
  public final AppCompatImageView ivGiftGivingIc;

  @NonNull
  public final DynamicAvatarView2 ivHead;

  @NonNull
  public final AppCompatImageView ivNoble;

  @NonNull
  public final AppCompatImageView ivSingLogo;

  @NonNull
  public final AppCompatImageView ivSingerLevel;

  @NonNull
  public final AppCompatImageView ivVip;

  @NonNull
  public final LinearLayout layoutIcons;

  @NonNull
  public final LinearLayout layoutTopics;

  @NonNull
  public final SlantedTextView stvSongType;

  /**
   * A Space only takes up layout room and draws nothing, but it is still required, so removing it
   * from the layout makes bind throw.
   */
  @NonNull
  public final Space textSpace;

  /**
   * Typed HappyButton despite its tv prefix; the view with this id in the layout must be of that
   * class, or the assignment in bind fails.
   */
  @NonNull
  public final HappyButton tvCompetitionZoneBestRankInfo;

  @NonNull
  public final AppCompatTextView tvContent;

  @NonNull
  public final AppCompatTextView tvGiftSendNum;

  @NonNull
  public final NickTextView tvNickname;

  @NonNull
  public final AppCompatTextView tvSinger;

  @NonNull
  public final AppCompatTextView tvSongName;

  @NonNull
  public final AppCompatTextView tvTime;

  @NonNull
  public final AppCompatTextView tvUnknownTypeHint;

  @NonNull
  public final AppCompatTextView tvWorkScore;

  /**
   * Held as a plain View, so only base View methods are available on it without a cast.
   */
  @NonNull
  public final View viewContentBg;

  /**
   * Private so that instances come only from bind, which passes each argument only after checking
   * it is non-null; the constructor just stores them.
   */
  private ItemMomentsBinding(@NonNull ConstraintLayout rootView, @NonNull HappyButton btnComment,
      @NonNull HappyButton btnGiftSend, @NonNull HappyButton btnShare, @NonNull HappyButton btnZan,
      @NonNull FrameLayout flGiftLayout, @NonNull LinearLayout giftGivingParent,
      @NonNull Group groupTypeSing, @NonNull AppCompatImageButton ibMore,
      @NonNull AppCompatImageView ivCompetitionZoneIcon, @NonNull AppCompatImageView ivGiftGivingIc,
      @NonNull DynamicAvatarView2 ivHead, @NonNull AppCompatImageView ivNoble,
      @NonNull AppCompatImageView ivSingLogo, @NonNull AppCompatImageView ivSingerLevel,
      @NonNull AppCompatImageView ivVip, @NonNull LinearLayout layoutIcons,
      @NonNull LinearLayout layoutTopics, @NonNull SlantedTextView stvSongType,
      @NonNull Space textSpace, @NonNull HappyButton tvCompetitionZoneBestRankInfo,
      @NonNull AppCompatTextView tvContent, @NonNull AppCompatTextView tvGiftSendNum,
      @NonNull NickTextView tvNickname, @NonNull AppCompatTextView tvSinger,
      @NonNull AppCompatTextView tvSongName, @NonNull AppCompatTextView tvTime,
      @NonNull AppCompatTextView tvUnknownTypeHint, @NonNull AppCompatTextView tvWorkScore,
      @NonNull View viewContentBg) {
    this.rootView = rootView;
    this.btnComment = btnComment;
    this.btnGiftSend = btnGiftSend;
    this.btnShare = btnShare;
    this.btnZan = btnZan;
    this.flGiftLayout = flGiftLayout;
    this.giftGivingParent = giftGivingParent;
    this.groupTypeSing = groupTypeSing;
    this.ibMore = ibMore;
    this.ivCompetitionZoneIcon = ivCompetitionZoneIcon;
    this.ivGiftGivingIc = ivGiftGivingIc;
    this.ivHead = ivHead;
    this.ivNoble = ivNoble;
    this.ivSingLogo = ivSingLogo;
    this.ivSingerLevel = ivSingerLevel;
    this.ivVip = ivVip;
    this.layoutIcons = layoutIcons;
    this.layoutTopics = layoutTopics;
    this.stvSongType = stvSongType;
    this.textSpace = textSpace;
    this.tvCompetitionZoneBestRankInfo = tvCompetitionZoneBestRankInfo;
    this.tvContent = tvContent;
    this.tvGiftSendNum = tvGiftSendNum;
    this.tvNickname = tvNickname;
    this.tvSinger = tvSinger;
    this.tvSongName = tvSongName;
    this.tvTime = tvTime;
    this.tvUnknownTypeHint = tvUnknownTypeHint;
    this.tvWorkScore = tvWorkScore;
    this.viewContentBg = viewContentBg;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMomentsBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has no container to build LayoutParams for, so the root's
    // layout_ attributes are not applied until the view is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMomentsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attach false so the inflater builds LayoutParams for that
    // container type but does not add the view; the view is then added by hand so that bind gets
    // the inflated row rather than the parent, which an attaching inflate would return.
    View root = inflater.inflate(R.layout.item_moments, parent, false);
    // When attachToParent is true, parent must not be null, or this addView call throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMomentsBinding bind(@NonNull View rootView) {
    // Set before each lookup, so when a break happens it still holds the exact id that was not
    // found, for the error message below.
    int id;
    // The labeled block gives every failure one exit: any break skips the constructor and drops to
    // the exception, and reaching the return means every lookup succeeded.
    missingId: {
      id = R.id.btn_comment;
      // findChildViewById searches the children of rootView, not rootView itself, and returns null
      // if rootView is not a ViewGroup or nothing has the id; in that case this first lookup fails
      // and the error names btn_comment.
      HappyButton btnComment = ViewBindings.findChildViewById(rootView, id);
      if (btnComment == null) {
        break missingId;
      }

      // Example: if btn_comment is found but btn_gift_send is not, id is R.id.btn_gift_send when
      // the break runs, the other 27 lookups are skipped, and the exception names btn_gift_send
      // even if later ids are also missing.
      id = R.id.btn_gift_send;
      HappyButton btnGiftSend = ViewBindings.findChildViewById(rootView, id);
      if (btnGiftSend == null) {
        break missingId;
      }

      id = R.id.btn_share;
      HappyButton btnShare = ViewBindings.findChildViewById(rootView, id);
      if (btnShare == null) {
        break missingId;
      }

      id = R.id.btn_zan;
      HappyButton btnZan = ViewBindings.findChildViewById(rootView, id);
      if (btnZan == null) {
        break missingId;
      }

      id = R.id.fl_gift_layout;
      FrameLayout flGiftLayout = ViewBindings.findChildViewById(rootView, id);
      if (flGiftLayout == null) {
        break missingId;
      }

      id = R.id.gift_giving_parent;
      LinearLayout giftGivingParent = ViewBindings.findChildViewById(rootView, id);
      if (giftGivingParent == null) {
        break missingId;
      }

      id = R.id.group_type_sing;
      Group groupTypeSing = ViewBindings.findChildViewById(rootView, id);
      if (groupTypeSing == null) {
        break missingId;
      }

      id = R.id.ib_more;
      AppCompatImageButton ibMore = ViewBindings.findChildViewById(rootView, id);
      if (ibMore == null) {
        break missingId;
      }

      id = R.id.iv_competition_zone_icon;
      AppCompatImageView ivCompetitionZoneIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivCompetitionZoneIcon == null) {
        break missingId;
      }

      id = R.id.iv_gift_giving_ic;
      AppCompatImageView ivGiftGivingIc = ViewBindings.findChildViewById(rootView, id);
      if (ivGiftGivingIc == null) {
        break missingId;
      }

      id = R.id.iv_head;
      // The generic result is cast at each assignment, so a view with this id that is not a
      // DynamicAvatarView2 throws ClassCastException here instead of giving null.
      DynamicAvatarView2 ivHead = ViewBindings.findChildViewById(rootView, id);
      if (ivHead == null) {
        break missingId;
      }

      id = R.id.iv_noble;
      AppCompatImageView ivNoble = ViewBindings.findChildViewById(rootView, id);
      if (ivNoble == null) {
        break missingId;
      }

      id = R.id.iv_sing_logo;
      AppCompatImageView ivSingLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivSingLogo == null) {
        break missingId;
      }

      id = R.id.iv_singer_level;
      AppCompatImageView ivSingerLevel = ViewBindings.findChildViewById(rootView, id);
      if (ivSingerLevel == null) {
        break missingId;
      }

      id = R.id.iv_vip;
      AppCompatImageView ivVip = ViewBindings.findChildViewById(rootView, id);
      if (ivVip == null) {
        break missingId;
      }

      id = R.id.layout_icons;
      LinearLayout layoutIcons = ViewBindings.findChildViewById(rootView, id);
      if (layoutIcons == null) {
        break missingId;
      }

      id = R.id.layout_topics;
      LinearLayout layoutTopics = ViewBindings.findChildViewById(rootView, id);
      if (layoutTopics == null) {
        break missingId;
      }

      id = R.id.stv_song_type;
      SlantedTextView stvSongType = ViewBindings.findChildViewById(rootView, id);
      if (stvSongType == null) {
        break missingId;
      }

      id = R.id.text_space;
      Space textSpace = ViewBindings.findChildViewById(rootView, id);
      if (textSpace == null) {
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

      id = R.id.tv_gift_send_num;
      AppCompatTextView tvGiftSendNum = ViewBindings.findChildViewById(rootView, id);
      if (tvGiftSendNum == null) {
        break missingId;
      }

      id = R.id.tv_nickname;
      NickTextView tvNickname = ViewBindings.findChildViewById(rootView, id);
      if (tvNickname == null) {
        break missingId;
      }

      id = R.id.tv_singer;
      AppCompatTextView tvSinger = ViewBindings.findChildViewById(rootView, id);
      if (tvSinger == null) {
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

      id = R.id.tv_unknown_type_hint;
      AppCompatTextView tvUnknownTypeHint = ViewBindings.findChildViewById(rootView, id);
      if (tvUnknownTypeHint == null) {
        break missingId;
      }

      id = R.id.tv_work_score;
      AppCompatTextView tvWorkScore = ViewBindings.findChildViewById(rootView, id);
      if (tvWorkScore == null) {
        break missingId;
      }

      id = R.id.view_content_bg;
      View viewContentBg = ViewBindings.findChildViewById(rootView, id);
      if (viewContentBg == null) {
        break missingId;
      }

      // The root is cast only after all lookups succeed, so a root that is some other ViewGroup,
      // with every child present, still throws ClassCastException at this point.
      return new ItemMomentsBinding((ConstraintLayout) rootView, btnComment, btnGiftSend, btnShare,
          btnZan, flGiftLayout, giftGivingParent, groupTypeSing, ibMore, ivCompetitionZoneIcon,
          ivGiftGivingIc, ivHead, ivNoble, ivSingLogo, ivSingerLevel, ivVip, layoutIcons,
          layoutTopics, stvSongType, textSpace, tvCompetitionZoneBestRankInfo, tvContent,
          tvGiftSendNum, tvNickname, tvSinger, tvSongName, tvTime, tvUnknownTypeHint, tvWorkScore,
          viewContentBg);
    }
    // getResourceName turns the int id into its package:type/entry name so the message is
    // readable; this can be reached only through a break, so id always holds the failed lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
