/*
 * Wraps the view tree of the activity_work_opt layout in an object that holds a typed reference to
 * each required child view, with three included layouts kept as their own nested binding objects
 * instead of views. Either inflate overload inflates the layout and passes its root to bind, and
 * bind can also be called directly on a root inflated elsewhere. bind looks up the ids one at a
 * time in a fixed order and calls the private constructor only when every one of them is present.
 * The first missing id stops the search and is reported by resource name in a
 * NullPointerException. The root must be a ConstraintLayout, and once an instance is built, its
 * references stay fixed for the life of the object.
 */
package com.ixvavex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.exoplayer.AspectRatioFrameLayout;
import com.ixvavex.R;
import com.ixvavex.component.HFWImageView;
import com.ixvavex.component.MaxLinearLayout;
import com.ixvavex.component.MeasureRecyclerView;
import com.ixvavex.component.PlaySurfaceView;
import com.ixvavex.component.PlayerContainer;
import com.ixvavex.component.pulltorefresh.PullToRefreshAlphaScrollView;
import com.ixvavex.songlyric.LyricOnelineView;
import com.ixvavex.util.RedWalletView;
import com.ixvavex.util.StrokeTextView;
import com.ixvavex.widget.CompatEffectGiftView;
import com.ixvavex.widget.CompetitionZoneRankTipView;
import com.ixvavex.widget.ExtWebView;
import com.ixvavex.widget.HappyButton;
import com.ixvavex.widget.MultiChorusSongTagView;
import com.ixvavex.widget.WorkItemRecommendView;

import master.flame.danmaku.ui.widget.DanmakuView;

/**
 * Holds one final reference per required view. The constructor is private and is called only from
 * bind, so every instance has passed all of bind's lookups.
 */
public final class ActivityWorkOptBinding implements ViewBinding {
  /**
   * The layout root, kept private and exposed through getRoot. bind stores the same View it was
   * given, cast to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A binding object for an included layout rather than a view. bind finds the include's root by
   * id and hands it to NewChorusLayoutBinding.bind, so the children of that layout are reached
   * through this object's own fields.
   */
  @NonNull
  public final NewChorusLayoutBinding boxNewYearChorus;

  /**
   * Each public field is final and set only in the constructor. Callers can change the state of
   * the views but cannot repoint a field, so a binding stays tied to the tree it was built from.
   */
  @NonNull
  public final CompetitionZoneRankTipView competitionZoneRankTipView;

  @NonNull
  public final FrameLayout containerReleaseSongTip;

  @NonNull
  public final ExtWebView extWebView;

  @NonNull
  public final AppCompatImageButton ibCommentSetting;

  @NonNull
  public final ImageView imgGift2;

  @NonNull
  public final AppCompatImageView ivCompetitionZoneIcon;

  @NonNull
  public final AppCompatImageButton ivMorePraise;

  /**
   * A second nested binding, built the same way as boxNewYearChorus: the view under layout_chorus
   * goes to NewChorusLayout2Binding.bind, and only the resulting binding is kept.
   */
  @NonNull
  public final NewChorusLayout2Binding layoutChorus;

  @NonNull
  public final LinearLayout layoutIcons;

  @NonNull
  public final MeasureRecyclerView list;

  @NonNull
  public final LyricOnelineView lyricOneLineView;

  @NonNull
  public final SeekBar mediacontrollerProgress;

  @NonNull
  public final AppCompatImageView moreActionIv;

  @NonNull
  public final MultiChorusSongTagView multiChorusSongTagView;

  @NonNull
  public final ImageButton pause;

  @NonNull
  public final HFWImageView photoItem;

  @NonNull
  public final LinearLayout playStateLayout;

  @NonNull
  public final FrameLayout playerLayout;

  @NonNull
  public final PlayerContainer playerTouchLayout;

  @NonNull
  public final AppCompatImageView playerWorkBack;

  /**
   * Typed as the danmaku library's DanmakuView, so the view under pop_view must be that class or a
   * subclass. A different class makes bind fail with ClassCastException rather than with the
   * missing-view exception.
   */
  @NonNull
  public final DanmakuView popView;

  @NonNull
  public final WorkItemRecommendView recommentView;

  @NonNull
  public final RedWalletView redWalletView;

  @NonNull
  public final LinearLayout rlAnim;

  /**
   * Declared as plain View, so any view class under the shutter id is accepted and only its
   * presence is checked.
   */
  @NonNull
  public final View shutter;

  @NonNull
  public final HFWImageView singerBg;

  /**
   * The third nested binding. The view found under single_song_avatar_layout is passed to
   * SingleSongAvatarLayoutBinding.bind before the next lookup runs.
   */
  @NonNull
  public final SingleSongAvatarLayoutBinding singleSongAvatarLayout;

  @NonNull
  public final PlaySurfaceView surfaceView;

  @NonNull
  public final TextView time;

  @NonNull
  public final TextView timeCurrent;

  @NonNull
  public final FrameLayout tipsNoSongLayout;

  @NonNull
  public final StrokeTextView tvCount;

  @NonNull
  public final HappyButton tvHideCommSelf;

  @NonNull
  public final TextView tvHint;

  @NonNull
  public final AppCompatTextView tvNoPraiseTip;

  @NonNull
  public final TextView tvRedWallet;

  @NonNull
  public final AppCompatTextView tvWorkScore;

  @NonNull
  public final TextView tvWorkTopic;

  @NonNull
  public final AspectRatioFrameLayout videoFrame;

  @NonNull
  public final View viewCompetitionZoneRankTipLine;

  @NonNull
  public final RelativeLayout wantSing;

  @NonNull
  public final CheckBox wordBarrageSwitch;

  @NonNull
  public final LinearLayout workBottomLayout;

  @NonNull
  public final CompatEffectGiftView workEffectGiftView;

  @NonNull
  public final TextView workInfoComm;

  @NonNull
  public final TextView workInfoComm2;

  @NonNull
  public final ConstraintLayout workInfoCommLayout;

  @NonNull
  public final TextView workLoadFailed;

  @NonNull
  public final ProgressBar workLoadingPb;

  @NonNull
  public final RelativeLayout workPlayComment;

  @NonNull
  public final TextView workPlayInfoDes;

  @NonNull
  public final TextView workPlayInfoDevice;

  @NonNull
  public final TextView workPlayInfoEq;

  @NonNull
  public final TextView workPlayInfoHeard2;

  @NonNull
  public final TextView workPlayInfoMic;

  @NonNull
  public final HappyButton workPlayInfoPraise;

  @NonNull
  public final MaxLinearLayout workPlayInfoPraisePeoples;

  @NonNull
  public final TextView workPlayInfoPublishtime;

  @NonNull
  public final TextView workPlayInfoScore;

  @NonNull
  public final RelativeLayout workPlayMore;

  @NonNull
  public final RelativeLayout workPlayPraise;

  @NonNull
  public final TextView workPlayPraiseTv;

  @NonNull
  public final RelativeLayout workPlayRank;

  @NonNull
  public final RelativeLayout workPlayShare;

  @NonNull
  public final PullToRefreshAlphaScrollView workScrollContent;

  @NonNull
  public final LinearLayout workTitleLayout;

  @NonNull
  public final AppCompatTextView workTitleTv;

  /**
   * Reached only from bind, which passes every argument by position in declaration order. Many
   * parameters share a type (TextView, RelativeLayout, LinearLayout), so reordering either list
   * still compiles but silently swaps views between fields.
   */
  private ActivityWorkOptBinding(@NonNull ConstraintLayout rootView,
      @NonNull NewChorusLayoutBinding boxNewYearChorus,
      @NonNull CompetitionZoneRankTipView competitionZoneRankTipView,
      @NonNull FrameLayout containerReleaseSongTip, @NonNull ExtWebView extWebView,
      @NonNull AppCompatImageButton ibCommentSetting, @NonNull ImageView imgGift2,
      @NonNull AppCompatImageView ivCompetitionZoneIcon,
      @NonNull AppCompatImageButton ivMorePraise, @NonNull NewChorusLayout2Binding layoutChorus,
      @NonNull LinearLayout layoutIcons, @NonNull MeasureRecyclerView list,
      @NonNull LyricOnelineView lyricOneLineView, @NonNull SeekBar mediacontrollerProgress,
      @NonNull AppCompatImageView moreActionIv,
      @NonNull MultiChorusSongTagView multiChorusSongTagView, @NonNull ImageButton pause,
      @NonNull HFWImageView photoItem, @NonNull LinearLayout playStateLayout,
      @NonNull FrameLayout playerLayout, @NonNull PlayerContainer playerTouchLayout,
      @NonNull AppCompatImageView playerWorkBack, @NonNull DanmakuView popView,
      @NonNull WorkItemRecommendView recommentView, @NonNull RedWalletView redWalletView,
      @NonNull LinearLayout rlAnim, @NonNull View shutter, @NonNull HFWImageView singerBg,
      @NonNull SingleSongAvatarLayoutBinding singleSongAvatarLayout,
      @NonNull PlaySurfaceView surfaceView, @NonNull TextView time, @NonNull TextView timeCurrent,
      @NonNull FrameLayout tipsNoSongLayout, @NonNull StrokeTextView tvCount,
      @NonNull HappyButton tvHideCommSelf, @NonNull TextView tvHint,
      @NonNull AppCompatTextView tvNoPraiseTip, @NonNull TextView tvRedWallet,
      @NonNull AppCompatTextView tvWorkScore, @NonNull TextView tvWorkTopic,
      @NonNull AspectRatioFrameLayout videoFrame, @NonNull View viewCompetitionZoneRankTipLine,
      @NonNull RelativeLayout wantSing, @NonNull CheckBox wordBarrageSwitch,
      @NonNull LinearLayout workBottomLayout, @NonNull CompatEffectGiftView workEffectGiftView,
      @NonNull TextView workInfoComm, @NonNull TextView workInfoComm2,
      @NonNull ConstraintLayout workInfoCommLayout, @NonNull TextView workLoadFailed,
      @NonNull ProgressBar workLoadingPb, @NonNull RelativeLayout workPlayComment,
      @NonNull TextView workPlayInfoDes, @NonNull TextView workPlayInfoDevice,
      @NonNull TextView workPlayInfoEq, @NonNull TextView workPlayInfoHeard2,
      @NonNull TextView workPlayInfoMic, @NonNull HappyButton workPlayInfoPraise,
      @NonNull MaxLinearLayout workPlayInfoPraisePeoples, @NonNull TextView workPlayInfoPublishtime,
      @NonNull TextView workPlayInfoScore, @NonNull RelativeLayout workPlayMore,
      @NonNull RelativeLayout workPlayPraise, @NonNull TextView workPlayPraiseTv,
      @NonNull RelativeLayout workPlayRank, @NonNull RelativeLayout workPlayShare,
      @NonNull PullToRefreshAlphaScrollView workScrollContent, @NonNull LinearLayout workTitleLayout,
      @NonNull AppCompatTextView workTitleTv) {
    // Plain stores with no checks. The @NonNull contract on the fields relies on bind having
    // rejected every null before it calls this constructor.
    this.rootView = rootView;
    this.boxNewYearChorus = boxNewYearChorus;
    this.competitionZoneRankTipView = competitionZoneRankTipView;
    this.containerReleaseSongTip = containerReleaseSongTip;
    this.extWebView = extWebView;
    this.ibCommentSetting = ibCommentSetting;
    this.imgGift2 = imgGift2;
    this.ivCompetitionZoneIcon = ivCompetitionZoneIcon;
    this.ivMorePraise = ivMorePraise;
    this.layoutChorus = layoutChorus;
    this.layoutIcons = layoutIcons;
    this.list = list;
    this.lyricOneLineView = lyricOneLineView;
    this.mediacontrollerProgress = mediacontrollerProgress;
    this.moreActionIv = moreActionIv;
    this.multiChorusSongTagView = multiChorusSongTagView;
    this.pause = pause;
    this.photoItem = photoItem;
    this.playStateLayout = playStateLayout;
    this.playerLayout = playerLayout;
    this.playerTouchLayout = playerTouchLayout;
    this.playerWorkBack = playerWorkBack;
    this.popView = popView;
    this.recommentView = recommentView;
    this.redWalletView = redWalletView;
    this.rlAnim = rlAnim;
    this.shutter = shutter;
    this.singerBg = singerBg;
    this.singleSongAvatarLayout = singleSongAvatarLayout;
    this.surfaceView = surfaceView;
    this.time = time;
    this.timeCurrent = timeCurrent;
    this.tipsNoSongLayout = tipsNoSongLayout;
    this.tvCount = tvCount;
    this.tvHideCommSelf = tvHideCommSelf;
    this.tvHint = tvHint;
    this.tvNoPraiseTip = tvNoPraiseTip;
    this.tvRedWallet = tvRedWallet;
    this.tvWorkScore = tvWorkScore;
    this.tvWorkTopic = tvWorkTopic;
    this.videoFrame = videoFrame;
    this.viewCompetitionZoneRankTipLine = viewCompetitionZoneRankTipLine;
    this.wantSing = wantSing;
    this.wordBarrageSwitch = wordBarrageSwitch;
    this.workBottomLayout = workBottomLayout;
    this.workEffectGiftView = workEffectGiftView;
    this.workInfoComm = workInfoComm;
    this.workInfoComm2 = workInfoComm2;
    this.workInfoCommLayout = workInfoCommLayout;
    this.workLoadFailed = workLoadFailed;
    this.workLoadingPb = workLoadingPb;
    this.workPlayComment = workPlayComment;
    this.workPlayInfoDes = workPlayInfoDes;
    this.workPlayInfoDevice = workPlayInfoDevice;
    this.workPlayInfoEq = workPlayInfoEq;
    this.workPlayInfoHeard2 = workPlayInfoHeard2;
    this.workPlayInfoMic = workPlayInfoMic;
    this.workPlayInfoPraise = workPlayInfoPraise;
    this.workPlayInfoPraisePeoples = workPlayInfoPraisePeoples;
    this.workPlayInfoPublishtime = workPlayInfoPublishtime;
    this.workPlayInfoScore = workPlayInfoScore;
    this.workPlayMore = workPlayMore;
    this.workPlayPraise = workPlayPraise;
    this.workPlayPraiseTv = workPlayPraiseTv;
    this.workPlayRank = workPlayRank;
    this.workPlayShare = workPlayShare;
    this.workScrollContent = workScrollContent;
    this.workTitleLayout = workTitleLayout;
    this.workTitleTv = workTitleTv;
  }

  /**
   * Returns the root given to bind, unchanged. Code that holds this object only as a ViewBinding
   * reaches the view tree through here.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment, so the root gets no layout params from a parent at
   * this point.
   */
  @NonNull
  public static ActivityWorkOptBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and false; passing true here would call addView on null.
    return inflate(inflater, null, false);
  }

  /**
   * Precondition: when attachToParent is true, parent must be non-null, because addView is called
   * on it directly.
   */
  @NonNull
  public static ActivityWorkOptBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while always using false lets the inflater build layout params from parent
    // without attaching the root. Attaching by hand afterwards keeps the returned value equal to
    // the layout's own root, whereas inflating with true would return parent instead.
    View root = inflater.inflate(R.layout.activity_work_opt, parent, false);
    if (attachToParent) {
      // addView runs before bind. If bind then throws, the root stays attached to parent even
      // though no binding is returned.
      parent.addView(root);
    }
    // Both overloads end here, so a layout that lacks any required id fails with the named
    // exception whichever entry point was used.
    return bind(root);
  }

  /**
   * Looks up each required view under rootView in a fixed order and either returns a fully filled
   * binding or throws. Nothing is cached, so calling this twice on the same root yields two
   * separate objects that refer to the same views.
   */
  @NonNull
  public static ActivityWorkOptBinding bind(@NonNull View rootView) {
    // id holds the view currently looked up, so a missing one can be named in the exception.
    int id;
    // Labeled block. Reaching the return at its end means every lookup succeeded. Any break jumps
    // straight to the exception code after the block, with id still holding the lookup that
    // failed.
    missingId: {
      // Assigning id before each lookup is what makes the error name correct; if the order were
      // swapped, a failure would report the previous view's id. Worked case: if both pop_view and
      // time are absent, pop_view is checked first, so the exception names pop_view and time is
      // never looked up.
      id = R.id.box_new_year_chorus;
      // ViewBindings.findChildViewById searches below rootView rather than rootView itself and
      // returns the first match. If the layout contains duplicate ids, the first one reached is
      // the one that gets bound.
      View boxNewYearChorus = ViewBindings.findChildViewById(rootView, id);
      // A null result leaves the block at once. None of the views found so far are kept or
      // returned.
      if (boxNewYearChorus == null) {
        break missingId;
      }
      // The nested bind runs right after the null check, so the included layout is processed
      // before any later id is looked up. The raw view is then dropped, and only the binding is
      // passed to the constructor.
      NewChorusLayoutBinding binding_boxNewYearChorus = NewChorusLayoutBinding.bind(boxNewYearChorus);

      id = R.id.competition_zone_rank_tip_view;
      // The generic result is cast to the declared local type at this assignment. A view with the
      // right id but a different class throws ClassCastException here, not the missing-view
      // exception.
      CompetitionZoneRankTipView competitionZoneRankTipView = ViewBindings.findChildViewById(rootView, id);
      if (competitionZoneRankTipView == null) {
        break missingId;
      }

      id = R.id.container_release_song_tip;
      FrameLayout containerReleaseSongTip = ViewBindings.findChildViewById(rootView, id);
      if (containerReleaseSongTip == null) {
        break missingId;
      }

      id = R.id.ext_webView;
      ExtWebView extWebView = ViewBindings.findChildViewById(rootView, id);
      if (extWebView == null) {
        break missingId;
      }

      id = R.id.ib_comment_setting;
      AppCompatImageButton ibCommentSetting = ViewBindings.findChildViewById(rootView, id);
      if (ibCommentSetting == null) {
        break missingId;
      }

      id = R.id.img_gift_2;
      ImageView imgGift2 = ViewBindings.findChildViewById(rootView, id);
      if (imgGift2 == null) {
        break missingId;
      }

      id = R.id.iv_competition_zone_icon;
      AppCompatImageView ivCompetitionZoneIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivCompetitionZoneIcon == null) {
        break missingId;
      }

      id = R.id.iv_more_praise;
      AppCompatImageButton ivMorePraise = ViewBindings.findChildViewById(rootView, id);
      if (ivMorePraise == null) {
        break missingId;
      }

      id = R.id.layout_chorus;
      View layoutChorus = ViewBindings.findChildViewById(rootView, id);
      if (layoutChorus == null) {
        break missingId;
      }
      // Same pattern as the first include: only the NewChorusLayout2Binding that wraps
      // layout_chorus reaches the constructor.
      NewChorusLayout2Binding binding_layoutChorus = NewChorusLayout2Binding.bind(layoutChorus);

      id = R.id.layout_icons;
      LinearLayout layoutIcons = ViewBindings.findChildViewById(rootView, id);
      if (layoutIcons == null) {
        break missingId;
      }

      id = R.id.list;
      MeasureRecyclerView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = R.id.lyric_one_line_view;
      LyricOnelineView lyricOneLineView = ViewBindings.findChildViewById(rootView, id);
      if (lyricOneLineView == null) {
        break missingId;
      }

      id = R.id.mediacontroller_progress;
      SeekBar mediacontrollerProgress = ViewBindings.findChildViewById(rootView, id);
      if (mediacontrollerProgress == null) {
        break missingId;
      }

      id = R.id.more_action_iv;
      AppCompatImageView moreActionIv = ViewBindings.findChildViewById(rootView, id);
      if (moreActionIv == null) {
        break missingId;
      }

      id = R.id.multi_chorus_song_tag_view;
      MultiChorusSongTagView multiChorusSongTagView = ViewBindings.findChildViewById(rootView, id);
      if (multiChorusSongTagView == null) {
        break missingId;
      }

      id = R.id.pause;
      ImageButton pause = ViewBindings.findChildViewById(rootView, id);
      if (pause == null) {
        break missingId;
      }

      id = R.id.photo_item;
      HFWImageView photoItem = ViewBindings.findChildViewById(rootView, id);
      if (photoItem == null) {
        break missingId;
      }

      id = R.id.play_state_layout;
      LinearLayout playStateLayout = ViewBindings.findChildViewById(rootView, id);
      if (playStateLayout == null) {
        break missingId;
      }

      id = R.id.player_layout;
      FrameLayout playerLayout = ViewBindings.findChildViewById(rootView, id);
      if (playerLayout == null) {
        break missingId;
      }

      id = R.id.player_touch_layout;
      PlayerContainer playerTouchLayout = ViewBindings.findChildViewById(rootView, id);
      if (playerTouchLayout == null) {
        break missingId;
      }

      id = R.id.player_work_back;
      AppCompatImageView playerWorkBack = ViewBindings.findChildViewById(rootView, id);
      if (playerWorkBack == null) {
        break missingId;
      }

      id = R.id.pop_view;
      DanmakuView popView = ViewBindings.findChildViewById(rootView, id);
      if (popView == null) {
        break missingId;
      }

      id = R.id.recommentView;
      WorkItemRecommendView recommentView = ViewBindings.findChildViewById(rootView, id);
      if (recommentView == null) {
        break missingId;
      }

      id = R.id.red_wallet_view;
      RedWalletView redWalletView = ViewBindings.findChildViewById(rootView, id);
      if (redWalletView == null) {
        break missingId;
      }

      id = R.id.rl_anim;
      LinearLayout rlAnim = ViewBindings.findChildViewById(rootView, id);
      if (rlAnim == null) {
        break missingId;
      }

      id = R.id.shutter;
      // Looked up as plain View, so this step can fail only when the view is absent, never because
      // of its class.
      View shutter = ViewBindings.findChildViewById(rootView, id);
      if (shutter == null) {
        break missingId;
      }

      id = R.id.singer_bg;
      HFWImageView singerBg = ViewBindings.findChildViewById(rootView, id);
      if (singerBg == null) {
        break missingId;
      }

      id = R.id.single_song_avatar_layout;
      View singleSongAvatarLayout = ViewBindings.findChildViewById(rootView, id);
      if (singleSongAvatarLayout == null) {
        break missingId;
      }
      // The last of the three nested bindings. As with the others, the wrapped view goes through
      // SingleSongAvatarLayoutBinding.bind before the lookups resume at surface_view.
      SingleSongAvatarLayoutBinding binding_singleSongAvatarLayout = SingleSongAvatarLayoutBinding.bind(singleSongAvatarLayout);

      id = R.id.surface_view;
      PlaySurfaceView surfaceView = ViewBindings.findChildViewById(rootView, id);
      if (surfaceView == null) {
        break missingId;
      }

      id = R.id.time;
      // Declared as TextView, so any TextView subclass found under time is accepted.
      TextView time = ViewBindings.findChildViewById(rootView, id);
      if (time == null) {
        break missingId;
      }

      id = R.id.time_current;
      TextView timeCurrent = ViewBindings.findChildViewById(rootView, id);
      if (timeCurrent == null) {
        break missingId;
      }

      id = R.id.tips_no_song_layout;
      FrameLayout tipsNoSongLayout = ViewBindings.findChildViewById(rootView, id);
      if (tipsNoSongLayout == null) {
        break missingId;
      }

      id = R.id.tv_count;
      StrokeTextView tvCount = ViewBindings.findChildViewById(rootView, id);
      if (tvCount == null) {
        break missingId;
      }

      id = R.id.tv_hide_comm_self;
      HappyButton tvHideCommSelf = ViewBindings.findChildViewById(rootView, id);
      if (tvHideCommSelf == null) {
        break missingId;
      }

      id = R.id.tv_hint;
      TextView tvHint = ViewBindings.findChildViewById(rootView, id);
      if (tvHint == null) {
        break missingId;
      }

      id = R.id.tv_no_praise_tip;
      AppCompatTextView tvNoPraiseTip = ViewBindings.findChildViewById(rootView, id);
      if (tvNoPraiseTip == null) {
        break missingId;
      }

      id = R.id.tv_red_wallet;
      TextView tvRedWallet = ViewBindings.findChildViewById(rootView, id);
      if (tvRedWallet == null) {
        break missingId;
      }

      id = R.id.tv_work_score;
      AppCompatTextView tvWorkScore = ViewBindings.findChildViewById(rootView, id);
      if (tvWorkScore == null) {
        break missingId;
      }

      id = R.id.tv_work_topic;
      TextView tvWorkTopic = ViewBindings.findChildViewById(rootView, id);
      if (tvWorkTopic == null) {
        break missingId;
      }

      id = R.id.video_frame;
      AspectRatioFrameLayout videoFrame = ViewBindings.findChildViewById(rootView, id);
      if (videoFrame == null) {
        break missingId;
      }

      id = R.id.view_competition_zone_rank_tip_line;
      // Another plain View lookup; only the presence of view_competition_zone_rank_tip_line
      // matters.
      View viewCompetitionZoneRankTipLine = ViewBindings.findChildViewById(rootView, id);
      if (viewCompetitionZoneRankTipLine == null) {
        break missingId;
      }

      id = R.id.want_sing;
      RelativeLayout wantSing = ViewBindings.findChildViewById(rootView, id);
      if (wantSing == null) {
        break missingId;
      }

      id = R.id.word_barrage_switch;
      CheckBox wordBarrageSwitch = ViewBindings.findChildViewById(rootView, id);
      if (wordBarrageSwitch == null) {
        break missingId;
      }

      id = R.id.work_bottom_layout;
      LinearLayout workBottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (workBottomLayout == null) {
        break missingId;
      }

      id = R.id.work_effect_gift_view;
      CompatEffectGiftView workEffectGiftView = ViewBindings.findChildViewById(rootView, id);
      if (workEffectGiftView == null) {
        break missingId;
      }

      id = R.id.work_info_comm;
      TextView workInfoComm = ViewBindings.findChildViewById(rootView, id);
      if (workInfoComm == null) {
        break missingId;
      }

      id = R.id.work_info_comm2;
      TextView workInfoComm2 = ViewBindings.findChildViewById(rootView, id);
      if (workInfoComm2 == null) {
        break missingId;
      }

      id = R.id.work_info_comm_layout;
      ConstraintLayout workInfoCommLayout = ViewBindings.findChildViewById(rootView, id);
      if (workInfoCommLayout == null) {
        break missingId;
      }

      id = R.id.work_load_failed;
      TextView workLoadFailed = ViewBindings.findChildViewById(rootView, id);
      if (workLoadFailed == null) {
        break missingId;
      }

      id = R.id.work_loading_pb;
      ProgressBar workLoadingPb = ViewBindings.findChildViewById(rootView, id);
      if (workLoadingPb == null) {
        break missingId;
      }

      id = R.id.work_play_comment;
      RelativeLayout workPlayComment = ViewBindings.findChildViewById(rootView, id);
      if (workPlayComment == null) {
        break missingId;
      }

      id = R.id.work_play_info_des;
      TextView workPlayInfoDes = ViewBindings.findChildViewById(rootView, id);
      if (workPlayInfoDes == null) {
        break missingId;
      }

      id = R.id.work_play_info_device;
      TextView workPlayInfoDevice = ViewBindings.findChildViewById(rootView, id);
      if (workPlayInfoDevice == null) {
        break missingId;
      }

      id = R.id.work_play_info_eq;
      TextView workPlayInfoEq = ViewBindings.findChildViewById(rootView, id);
      if (workPlayInfoEq == null) {
        break missingId;
      }

      id = R.id.work_play_info_heard2;
      TextView workPlayInfoHeard2 = ViewBindings.findChildViewById(rootView, id);
      if (workPlayInfoHeard2 == null) {
        break missingId;
      }

      id = R.id.work_play_info_mic;
      TextView workPlayInfoMic = ViewBindings.findChildViewById(rootView, id);
      if (workPlayInfoMic == null) {
        break missingId;
      }

      id = R.id.work_play_info_praise;
      HappyButton workPlayInfoPraise = ViewBindings.findChildViewById(rootView, id);
      if (workPlayInfoPraise == null) {
        break missingId;
      }

      id = R.id.work_play_info_praise_peoples;
      MaxLinearLayout workPlayInfoPraisePeoples = ViewBindings.findChildViewById(rootView, id);
      if (workPlayInfoPraisePeoples == null) {
        break missingId;
      }

      id = R.id.work_play_info_publishtime;
      TextView workPlayInfoPublishtime = ViewBindings.findChildViewById(rootView, id);
      if (workPlayInfoPublishtime == null) {
        break missingId;
      }

      id = R.id.work_play_info_score;
      TextView workPlayInfoScore = ViewBindings.findChildViewById(rootView, id);
      if (workPlayInfoScore == null) {
        break missingId;
      }

      id = R.id.work_play_more;
      RelativeLayout workPlayMore = ViewBindings.findChildViewById(rootView, id);
      if (workPlayMore == null) {
        break missingId;
      }

      id = R.id.work_play_praise;
      RelativeLayout workPlayPraise = ViewBindings.findChildViewById(rootView, id);
      if (workPlayPraise == null) {
        break missingId;
      }

      id = R.id.work_play_praise_tv;
      TextView workPlayPraiseTv = ViewBindings.findChildViewById(rootView, id);
      if (workPlayPraiseTv == null) {
        break missingId;
      }

      id = R.id.work_play_rank;
      RelativeLayout workPlayRank = ViewBindings.findChildViewById(rootView, id);
      if (workPlayRank == null) {
        break missingId;
      }

      id = R.id.work_play_share;
      RelativeLayout workPlayShare = ViewBindings.findChildViewById(rootView, id);
      if (workPlayShare == null) {
        break missingId;
      }

      id = R.id.work_scroll_content;
      PullToRefreshAlphaScrollView workScrollContent = ViewBindings.findChildViewById(rootView, id);
      if (workScrollContent == null) {
        break missingId;
      }

      id = R.id.work_title_layout;
      LinearLayout workTitleLayout = ViewBindings.findChildViewById(rootView, id);
      if (workTitleLayout == null) {
        break missingId;
      }

      id = R.id.work_title_tv;
      // The final lookup. Once it passes, every id in the block has been found and the constructor
      // call below runs.
      AppCompatTextView workTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (workTitleTv == null) {
        break missingId;
      }

      // The arguments follow the constructor's parameter order exactly. The cast of rootView
      // throws ClassCastException if the layout root is not a ConstraintLayout, and that check
      // happens only after all lookups have passed.
      return new ActivityWorkOptBinding((ConstraintLayout) rootView, binding_boxNewYearChorus,
          competitionZoneRankTipView, containerReleaseSongTip, extWebView, ibCommentSetting,
          imgGift2, ivCompetitionZoneIcon, ivMorePraise, binding_layoutChorus, layoutIcons, list,
          lyricOneLineView, mediacontrollerProgress, moreActionIv, multiChorusSongTagView, pause,
          photoItem, playStateLayout, playerLayout, playerTouchLayout, playerWorkBack, popView,
          recommentView, redWalletView, rlAnim, shutter, singerBg, binding_singleSongAvatarLayout,
          surfaceView, time, timeCurrent, tipsNoSongLayout, tvCount, tvHideCommSelf, tvHint,
          tvNoPraiseTip, tvRedWallet, tvWorkScore, tvWorkTopic, videoFrame,
          viewCompetitionZoneRankTipLine, wantSing, wordBarrageSwitch, workBottomLayout,
          workEffectGiftView, workInfoComm, workInfoComm2, workInfoCommLayout, workLoadFailed,
          workLoadingPb, workPlayComment, workPlayInfoDes, workPlayInfoDevice, workPlayInfoEq,
          workPlayInfoHeard2, workPlayInfoMic, workPlayInfoPraise, workPlayInfoPraisePeoples,
          workPlayInfoPublishtime, workPlayInfoScore, workPlayMore, workPlayPraise, workPlayPraiseTv,
          workPlayRank, workPlayShare, workScrollContent, workTitleLayout, workTitleTv);
    }
    // Reached only through a break. getResourceName turns the numeric id into the
    // package:type/entry form, so the message names the view as it is written in the layout, for
    // example ending in id/pop_view.
    String missingId = rootView.getResources().getResourceName(id);
    // NullPointerException is the one failure this method raises itself. A view of the wrong
    // class, or a root that is not a ConstraintLayout, surfaces instead as ClassCastException from
    // the casts above.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
