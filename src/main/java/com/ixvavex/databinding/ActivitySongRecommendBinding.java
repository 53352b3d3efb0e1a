/*
 * Holds typed references to the twenty-one named views of the activity_song_recommend layout,
 * whose root must be a ConstraintLayout, so callers reach each control through a field instead of
 * searching the tree. Creation runs from inflate to bind to the private constructor. inflate
 * produces the view tree, bind resolves every required child by id in a fixed order, and only when
 * all are found does it hand them to the constructor. The binding keeps no state beyond these
 * final references.
 */
package com.ixvavex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvavex.R;
import com.ixvavex.widget.ActionBarView;
import com.ixvavex.widget.HappyTextView;

/**
 * The constructor is private, so bind is the only way to get an instance, and every public field
 * is final and non-null once bind returns.
 */
public final class ActivitySongRecommendBinding implements ViewBinding {
  /**
   * The root is private and exposed only through getRoot, typed as ConstraintLayout so callers
   * need no cast.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ActionBarView actionbarView;

  @NonNull
  public final FrameLayout fragmentContainer;

  @NonNull
  public final AppCompatImageButton ibActionMore;

  @NonNull
  public final AppCompatImageButton ibCollect;

  @NonNull
  public final AppCompatImageButton ibMusicNext;

  @NonNull
  public final AppCompatImageButton ibMusicPrev;

  @NonNull
  public final AppCompatImageButton ibMusicStartPause;

  @NonNull
  public final AppCompatImageButton ibPlayMode;

  @NonNull
  public final AppCompatImageButton ibSongSheet;

  @NonNull
  public final AppCompatImageView ivBg;

  @NonNull
  public final AppCompatImageView ivCover;

  @NonNull
  public final AppCompatImageView ivMusicCdBg1;

  @NonNull
  public final AppCompatImageView ivMusicCdBg2;

  @NonNull
  public final AppCompatImageView ivSingerAvatar;

  @NonNull
  public final LinearLayout layoutControl;

  @NonNull
  public final ProgressBar pbPlay;

  @NonNull
  public final AppCompatSeekBar sbPlay;

  @NonNull
  public final AppCompatTextView tvPlayCurrent;

  @NonNull
  public final AppCompatTextView tvPlayDuration;

  /**
   * This text field uses the app's own HappyTextView type, so bind's generic lookup is typed to
   * it, and a view of another class under this id would fail the implicit cast at assignment.
   */
  @NonNull
  public final HappyTextView tvSingerNick;

  @NonNull
  public final AppCompatTextView tvSongName;

  /**
   * Only stores the references; all checking happens in bind, which is the sole caller.
   */
  private ActivitySongRecommendBinding(@NonNull ConstraintLayout rootView,
      @NonNull ActionBarView actionbarView, @NonNull FrameLayout fragmentContainer,
      @NonNull AppCompatImageButton ibActionMore, @NonNull AppCompatImageButton ibCollect,
      @NonNull AppCompatImageButton ibMusicNext, @NonNull AppCompatImageButton ibMusicPrev,
      @NonNull AppCompatImageButton ibMusicStartPause, @NonNull AppCompatImageButton ibPlayMode,
      @NonNull AppCompatImageButton ibSongSheet, @NonNull AppCompatImageView ivBg,
      @NonNull AppCompatImageView ivCover, @NonNull AppCompatImageView ivMusicCdBg1,
      @NonNull AppCompatImageView ivMusicCdBg2, @NonNull AppCompatImageView ivSingerAvatar,
      @NonNull LinearLayout layoutControl, @NonNull ProgressBar pbPlay,
      @NonNull AppCompatSeekBar sbPlay, @NonNull AppCompatTextView tvPlayCurrent,
      @NonNull AppCompatTextView tvPlayDuration, @NonNull HappyTextView tvSingerNick,
      @NonNull AppCompatTextView tvSongName) {
    this.rootView = rootView;
    this.actionbarView = actionbarView;
    this.fragmentContainer = fragmentContainer;
    this.ibActionMore = ibActionMore;
    this.ibCollect = ibCollect;
    this.ibMusicNext = ibMusicNext;
    this.ibMusicPrev = ibMusicPrev;
    this.ibMusicStartPause = ibMusicStartPause;
    this.ibPlayMode = ibPlayMode;
    this.ibSongSheet = ibSongSheet;
    this.ivBg = ivBg;
    this.ivCover = ivCover;
    this.ivMusicCdBg1 = ivMusicCdBg1;
    this.ivMusicCdBg2 = ivMusicCdBg2;
    this.ivSingerAvatar = ivSingerAvatar;
    this.layoutControl = layoutControl;
    this.pbPlay = pbPlay;
    this.sbPlay = sbPlay;
    this.tvPlayCurrent = tvPlayCurrent;
    this.tvPlayDuration = tvPlayDuration;
    this.tvSingerNick = tvSingerNick;
    this.tvSongName = tvSongName;
  }

  /**
   * Overrides ViewBinding.getRoot with the narrower ConstraintLayout return type, which Java
   * allows as a covariant return.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment, so the caller must place getRoot into a container
   * itself.
   */
  @NonNull
  public static ActivitySongRecommendBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySongRecommendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is fixed to false here so the inflater uses parent only for layout params.
    // The next line adds the root only when asked, so true with a null parent fails on addView.
    View root = inflater.inflate(R.layout.activity_song_recommend, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySongRecommendBinding bind(@NonNull View rootView) {
    // id is declared outside the labeled block so its value survives the break; it always holds
    // the id of the lookup that just failed.
    int id;
    missingId: {
      // Lookups run in this order and the first null ends the search. For example, with both
      // ib_collect and sb_play missing, the error names only ib_collect.
      id = R.id.actionbar_view;
      ActionBarView actionbarView = ViewBindings.findChildViewById(rootView, id);
      if (actionbarView == null) {
        break missingId;
      }

      id = R.id.fragment_container;
      FrameLayout fragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainer == null) {
        break missingId;
      }

      id = R.id.ib_action_more;
      AppCompatImageButton ibActionMore = ViewBindings.findChildViewById(rootView, id);
      if (ibActionMore == null) {
        break missingId;
      }

      id = R.id.ib_collect;
      AppCompatImageButton ibCollect = ViewBindings.findChildViewById(rootView, id);
      if (ibCollect == null) {
        break missingId;
      }

      id = R.id.ib_music_next;
      AppCompatImageButton ibMusicNext = ViewBindings.findChildViewById(rootView, id);
      if (ibMusicNext == null) {
        break missingId;
      }

      id = R.id.ib_music_prev;
      AppCompatImageButton ibMusicPrev = ViewBindings.findChildViewById(rootView, id);
      if (ibMusicPrev == null) {
        break missingId;
      }

      id = R.id.ib_music_start_pause;
      AppCompatImageButton ibMusicStartPause = ViewBindings.findChildViewById(rootView, id);
      if (ibMusicStartPause == null) {
        break missingId;
      }

      id = R.id.ib_play_mode;
      AppCompatImageButton ibPlayMode = ViewBindings.findChildViewById(rootView, id);
      if (ibPlayMode == null) {
        break missingId;
      }

      id = R.id.ib_song_sheet;
      AppCompatImageButton ibSongSheet = ViewBindings.findChildViewById(rootView, id);
      if (ibSongSheet == null) {
        break missingId;
      }

      id = R.id.iv_bg;
      AppCompatImageView ivBg = ViewBindings.findChildViewById(rootView, id);
      if (ivBg == null) {
        break missingId;
      }

      id = R.id.iv_cover;
      AppCompatImageView ivCover = ViewBindings.findChildViewById(rootView, id);
      if (ivCover == null) {
        break missingId;
      }

      // The two CD background images are separate required views with their own ids; bind fails if
      // either one is absent.
      id = R.id.iv_music_cd_bg_1;
      AppCompatImageView ivMusicCdBg1 = ViewBindings.findChildViewById(rootView, id);
      if (ivMusicCdBg1 == null) {
        break missingId;
      }

      id = R.id.iv_music_cd_bg_2;
      AppCompatImageView ivMusicCdBg2 = ViewBindings.findChildViewById(rootView, id);
      if (ivMusicCdBg2 == null) {
        break missingId;
      }

      id = R.id.iv_singer_avatar;
      AppCompatImageView ivSingerAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivSingerAvatar == null) {
        break missingId;
      }

      id = R.id.layout_control;
      LinearLayout layoutControl = ViewBindings.findChildViewById(rootView, id);
      if (layoutControl == null) {
        break missingId;
      }

      id = R.id.pb_play;
      ProgressBar pbPlay = ViewBindings.findChildViewById(rootView, id);
      if (pbPlay == null) {
        break missingId;
      }

      id = R.id.sb_play;
      AppCompatSeekBar sbPlay = ViewBindings.findChildViewById(rootView, id);
      if (sbPlay == null) {
        break missingId;
      }

      id = R.id.tv_play_current;
      AppCompatTextView tvPlayCurrent = ViewBindings.findChildViewById(rootView, id);
      if (tvPlayCurrent == null) {
        break missingId;
      }

      id = R.id.tv_play_duration;
      AppCompatTextView tvPlayDuration = ViewBindings.findChildViewById(rootView, id);
      if (tvPlayDuration == null) {
        break missingId;
      }

      id = R.id.tv_singer_nick;
      HappyTextView tvSingerNick = ViewBindings.findChildViewById(rootView, id);
      if (tvSingerNick == null) {
        break missingId;
      }

      id = R.id.tv_song_name;
      AppCompatTextView tvSongName = ViewBindings.findChildViewById(rootView, id);
      if (tvSongName == null) {
        break missingId;
      }

      // Reached only when all twenty-one lookups succeeded. The cast needs the inflated root to be
      // a ConstraintLayout; otherwise a ClassCastException is thrown rather than the missing-view
      // error.
      return new ActivitySongRecommendBinding((ConstraintLayout) rootView, actionbarView,
          fragmentContainer, ibActionMore, ibCollect, ibMusicNext, ibMusicPrev, ibMusicStartPause,
          ibPlayMode, ibSongSheet, ivBg, ivCover, ivMusicCdBg1, ivMusicCdBg2, ivSingerAvatar,
          layoutControl, pbPlay, sbPlay, tvPlayCurrent, tvPlayDuration, tvSingerNick, tvSongName);
    }
    // getResourceName turns the numeric id into its resource name for the message, so the
    // NullPointerException names the view that the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
