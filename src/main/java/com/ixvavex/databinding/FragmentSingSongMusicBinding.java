/*
 * Binds the singing screen layout: inflate loads it, and bind resolves each control, lyric, pitch,
 * score and progress view by id into a final field, so a fragment can reach them without its own
 * lookups. The constructor is private, and only bind calls it, after every lookup has succeeded; a
 * single missing id makes bind throw instead. Views are handed over as found, with no state set on
 * them here, so their visibility and content are whatever the layout declares until callers change
 * them.
 */
package com.ixvavex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvavex.R;
import com.ixvavex.ktv.views.CountDownView;
import com.ixvavex.songlyric.ChorusLyricView3;
import com.ixvavex.widget.HappyButton;
import com.ixvavex.widget.SingHeadphonesHintView;

/**
 * 演唱页面
 */
public final class FragmentSingSongMusicBinding implements ViewBinding {
  /**
   * Root returned by getRoot; bind casts the passed view to ConstraintLayout, so another root
   * class throws ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout boxInfo;

  /**
   * Each HappyButton field is found by id with no check beyond the cast, so every one of those ids
   * in the layout must be a HappyButton or bind throws ClassCastException.
   */
  @NonNull
  public final HappyButton btnMusicOriginal;

  @NonNull
  public final HappyButton btnMusicSwitch;

  @NonNull
  public final HappyButton btnOver;

  @NonNull
  public final HappyButton btnRestart;

  @NonNull
  public final HappyButton btnSetting;

  @NonNull
  public final HappyButton btnSkipPrelude;

  /**
   * The lookup under chorus_lyric_view casts to ChorusLyricView3, so the layout must hold that
   * class or a subclass there.
   */
  @NonNull
  public final ChorusLyricView3 chorusLyricView;

  @NonNull
  public final FrameLayout containerAudioSetting;

  @NonNull
  public final CountDownView countDownView;

  @NonNull
  public final AppCompatImageView ivPause;

  @NonNull
  public final RelativeLayout layoutLyricPitch;

  @NonNull
  public final LinearLayout layoutNav;

  @NonNull
  public final FrameLayout layoutPause;

  /**
   * A nested ConstraintLayout found by id, separate from rootView even though both share a class.
   */
  @NonNull
  public final ConstraintLayout layoutScore;

  @NonNull
  public final LinearLayout layoutSkipPoint;

  @NonNull
  public final LinearLayout llBottomTips;

  @NonNull
  public final ProgressBar pbPlayer;

  @NonNull
  public final ProgressBar pbScore;

  @NonNull
  public final SingHeadphonesHintView singHeadphonesHintView;

  /**
   * A plain TextView, unlike the AppCompatTextView fields below. The lookup casts only to
   * TextView, so any TextView subclass in the layout fits.
   */
  @NonNull
  public final TextView tvEffectsTips;

  @NonNull
  public final AppCompatTextView tvMusicDuration;

  @NonNull
  public final AppCompatTextView tvRecordDuration;

  @NonNull
  public final AppCompatTextView tvTotalScore;

  @NonNull
  public final AppCompatTextView tvTotalScoreTitle;

  /**
   * The score views are plain View, so bind accepts any view class under their ids, and callers
   * get only View methods without a cast.
   */
  @NonNull
  public final View viewScoreA;

  @NonNull
  public final View viewScoreB;

  @NonNull
  public final View viewScoreC;

  @NonNull
  public final View viewScoreS;

  @NonNull
  public final View viewScoreSs;

  @NonNull
  public final View viewScoreSss;

  /**
   * Kept as the stub itself. Inflating a ViewStub removes it from its parent and puts the inflated
   * view in its place, so after that this reference is detached, and the new content comes from
   * the inflate call's return value.
   */
  @NonNull
  public final ViewStub vsLyric3LayoutMusic;

  /**
   * Several parameters share a type, such as the HappyButton run and the View run. The order here
   * and in the call at the end of bind must match, because swapping two of them still compiles.
   */
  private FragmentSingSongMusicBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout boxInfo, @NonNull HappyButton btnMusicOriginal,
      @NonNull HappyButton btnMusicSwitch, @NonNull HappyButton btnOver,
      @NonNull HappyButton btnRestart, @NonNull HappyButton btnSetting,
      @NonNull HappyButton btnSkipPrelude, @NonNull ChorusLyricView3 chorusLyricView,
      @NonNull FrameLayout containerAudioSetting, @NonNull CountDownView countDownView,
      @NonNull AppCompatImageView ivPause, @NonNull RelativeLayout layoutLyricPitch,
      @NonNull LinearLayout layoutNav, @NonNull FrameLayout layoutPause,
      @NonNull ConstraintLayout layoutScore, @NonNull LinearLayout layoutSkipPoint,
      @NonNull LinearLayout llBottomTips, @NonNull ProgressBar pbPlayer,
      @NonNull ProgressBar pbScore, @NonNull SingHeadphonesHintView singHeadphonesHintView,
      @NonNull TextView tvEffectsTips, @NonNull AppCompatTextView tvMusicDuration,
      @NonNull AppCompatTextView tvRecordDuration, @NonNull AppCompatTextView tvTotalScore,
      @NonNull AppCompatTextView tvTotalScoreTitle, @NonNull View viewScoreA,
      @NonNull View viewScoreB, @NonNull View viewScoreC, @NonNull View viewScoreS,
      @NonNull View viewScoreSs, @NonNull View viewScoreSss, @NonNull ViewStub vsLyric3LayoutMusic) {
    // Plain field stores: no view is changed or given listeners, so each field refers to the very
    // view in the inflated tree.
    this.rootView = rootView;
    this.boxInfo = boxInfo;
    this.btnMusicOriginal = btnMusicOriginal;
    this.btnMusicSwitch = btnMusicSwitch;
    this.btnOver = btnOver;
    this.btnRestart = btnRestart;
    this.btnSetting = btnSetting;
    this.btnSkipPrelude = btnSkipPrelude;
    this.chorusLyricView = chorusLyricView;
    this.containerAudioSetting = containerAudioSetting;
    this.countDownView = countDownView;
    this.ivPause = ivPause;
    this.layoutLyricPitch = layoutLyricPitch;
    this.layoutNav = layoutNav;
    this.layoutPause = layoutPause;
    this.layoutScore = layoutScore;
    this.layoutSkipPoint = layoutSkipPoint;
    this.llBottomTips = llBottomTips;
    this.pbPlayer = pbPlayer;
    this.pbScore = pbScore;
    this.singHeadphonesHintView = singHeadphonesHintView;
    this.tvEffectsTips = tvEffectsTips;
    this.tvMusicDuration = tvMusicDuration;
    this.tvRecordDuration = tvRecordDuration;
    this.tvTotalScore = tvTotalScore;
    this.tvTotalScoreTitle = tvTotalScoreTitle;
    this.viewScoreA = viewScoreA;
    this.viewScoreB = viewScoreB;
    this.viewScoreC = viewScoreC;
    this.viewScoreS = viewScoreS;
    this.viewScoreSs = viewScoreSs;
    this.viewScoreSss = viewScoreSss;
    this.vsLyric3LayoutMusic = vsLyric3LayoutMusic;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the stored root, typed as ConstraintLayout so callers need no cast.
    return rootView;
  }

  @NonNull
  public static FragmentSingSongMusicBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root carries no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSingSongMusicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so it returns the layout root rather than the
    // parent, which bind needs. Attachment then happens through addView, which throws
    // NullPointerException when attachToParent is true and parent is null.
    View root = inflater.inflate(R.layout.fragment_sing_song_music, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSingSongMusicBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block with its id set.
    int id;
    missingId: {
      // Lookups run in the same order as the fields. When several views are absent, the exception
      // names the earliest one; for example, box_info if it and btn_over are both missing.
      id = R.id.box_info;
      LinearLayout boxInfo = ViewBindings.findChildViewById(rootView, id);
      if (boxInfo == null) {
        break missingId;
      }

      // btn_music_original through btn_skip_prelude all bind as HappyButton, so a layout that
      // swaps two of these ids still binds without error, and only what callers attach to each
      // field shows the mix-up.
      id = R.id.btn_music_original;
      HappyButton btnMusicOriginal = ViewBindings.findChildViewById(rootView, id);
      if (btnMusicOriginal == null) {
        break missingId;
      }

      id = R.id.btn_music_switch;
      HappyButton btnMusicSwitch = ViewBindings.findChildViewById(rootView, id);
      if (btnMusicSwitch == null) {
        break missingId;
      }

      id = R.id.btn_over;
      HappyButton btnOver = ViewBindings.findChildViewById(rootView, id);
      if (btnOver == null) {
        break missingId;
      }

      id = R.id.btn_restart;
      HappyButton btnRestart = ViewBindings.findChildViewById(rootView, id);
      if (btnRestart == null) {
        break missingId;
      }

      id = R.id.btn_setting;
      HappyButton btnSetting = ViewBindings.findChildViewById(rootView, id);
      if (btnSetting == null) {
        break missingId;
      }

      id = R.id.btn_skip_prelude;
      HappyButton btnSkipPrelude = ViewBindings.findChildViewById(rootView, id);
      if (btnSkipPrelude == null) {
        break missingId;
      }

      id = R.id.chorus_lyric_view;
      ChorusLyricView3 chorusLyricView = ViewBindings.findChildViewById(rootView, id);
      if (chorusLyricView == null) {
        break missingId;
      }

      id = R.id.container_audio_setting;
      // Only the presence and class of the view under this id are checked, not its children, so an
      // empty FrameLayout is accepted.
      FrameLayout containerAudioSetting = ViewBindings.findChildViewById(rootView, id);
      if (containerAudioSetting == null) {
        break missingId;
      }

      id = R.id.count_down_view;
      CountDownView countDownView = ViewBindings.findChildViewById(rootView, id);
      if (countDownView == null) {
        break missingId;
      }

      id = R.id.iv_pause;
      AppCompatImageView ivPause = ViewBindings.findChildViewById(rootView, id);
      if (ivPause == null) {
        break missingId;
      }

      id = R.id.layout_lyric_pitch;
      RelativeLayout layoutLyricPitch = ViewBindings.findChildViewById(rootView, id);
      if (layoutLyricPitch == null) {
        break missingId;
      }

      id = R.id.layout_nav;
      LinearLayout layoutNav = ViewBindings.findChildViewById(rootView, id);
      if (layoutNav == null) {
        break missingId;
      }

      id = R.id.layout_pause;
      FrameLayout layoutPause = ViewBindings.findChildViewById(rootView, id);
      if (layoutPause == null) {
        break missingId;
      }

      id = R.id.layout_score;
      ConstraintLayout layoutScore = ViewBindings.findChildViewById(rootView, id);
      if (layoutScore == null) {
        break missingId;
      }

      id = R.id.layout_skip_point;
      LinearLayout layoutSkipPoint = ViewBindings.findChildViewById(rootView, id);
      if (layoutSkipPoint == null) {
        break missingId;
      }

      id = R.id.ll_bottom_tips;
      LinearLayout llBottomTips = ViewBindings.findChildViewById(rootView, id);
      if (llBottomTips == null) {
        break missingId;
      }

      id = R.id.pb_player;
      ProgressBar pbPlayer = ViewBindings.findChildViewById(rootView, id);
      if (pbPlayer == null) {
        break missingId;
      }

      id = R.id.pb_score;
      ProgressBar pbScore = ViewBindings.findChildViewById(rootView, id);
      if (pbScore == null) {
        break missingId;
      }

      id = R.id.sing_headphones_hint_view;
      SingHeadphonesHintView singHeadphonesHintView = ViewBindings.findChildViewById(rootView, id);
      if (singHeadphonesHintView == null) {
        break missingId;
      }

      id = R.id.tv_effects_tips;
      TextView tvEffectsTips = ViewBindings.findChildViewById(rootView, id);
      if (tvEffectsTips == null) {
        break missingId;
      }

      id = R.id.tv_music_duration;
      AppCompatTextView tvMusicDuration = ViewBindings.findChildViewById(rootView, id);
      if (tvMusicDuration == null) {
        break missingId;
      }

      id = R.id.tv_record_duration;
      AppCompatTextView tvRecordDuration = ViewBindings.findChildViewById(rootView, id);
      if (tvRecordDuration == null) {
        break missingId;
      }

      id = R.id.tv_total_score;
      AppCompatTextView tvTotalScore = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalScore == null) {
        break missingId;
      }

      id = R.id.tv_total_score_title;
      AppCompatTextView tvTotalScoreTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalScoreTitle == null) {
        break missingId;
      }

      id = R.id.view_score_a;
      View viewScoreA = ViewBindings.findChildViewById(rootView, id);
      if (viewScoreA == null) {
        break missingId;
      }

      id = R.id.view_score_b;
      View viewScoreB = ViewBindings.findChildViewById(rootView, id);
      if (viewScoreB == null) {
        break missingId;
      }

      id = R.id.view_score_c;
      View viewScoreC = ViewBindings.findChildViewById(rootView, id);
      if (viewScoreC == null) {
        break missingId;
      }

      id = R.id.view_score_s;
      View viewScoreS = ViewBindings.findChildViewById(rootView, id);
      if (viewScoreS == null) {
        break missingId;
      }

      id = R.id.view_score_ss;
      View viewScoreSs = ViewBindings.findChildViewById(rootView, id);
      if (viewScoreSs == null) {
        break missingId;
      }

      id = R.id.view_score_sss;
      View viewScoreSss = ViewBindings.findChildViewById(rootView, id);
      if (viewScoreSss == null) {
        break missingId;
      }

      id = R.id.vs_lyric3_layout_music;
      // Succeeds only while the stub is still in the hierarchy. After it has been inflated the
      // stub is gone, so a bind call made then can end on this id.
      ViewStub vsLyric3LayoutMusic = ViewBindings.findChildViewById(rootView, id);
      if (vsLyric3LayoutMusic == null) {
        break missingId;
      }

      // Every local here has passed its null check, so the new binding holds only non-null views;
      // the root cast is the one step left that can still fail, with ClassCastException.
      return new FragmentSingSongMusicBinding((ConstraintLayout) rootView, boxInfo,
          btnMusicOriginal, btnMusicSwitch, btnOver, btnRestart, btnSetting, btnSkipPrelude,
          chorusLyricView, containerAudioSetting, countDownView, ivPause, layoutLyricPitch,
          layoutNav, layoutPause, layoutScore, layoutSkipPoint, llBottomTips, pbPlayer, pbScore,
          singHeadphonesHintView, tvEffectsTips, tvMusicDuration, tvRecordDuration, tvTotalScore,
          tvTotalScoreTitle, viewScoreA, viewScoreB, viewScoreC, viewScoreS, viewScoreSs,
          viewScoreSss, vsLyric3LayoutMusic);
    }
    // Only the break paths reach here, with id set to the failing lookup. getResourceName gives
    // the package:id/name form, so a missing view_score_sss yields a message ending in
    // package:id/view_score_sss.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
