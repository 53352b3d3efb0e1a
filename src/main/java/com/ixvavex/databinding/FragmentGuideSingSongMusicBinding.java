/*
 * Binds the fragment_guide_sing_song_music layout, rooted in a ConstraintLayout, to 25 typed child
 * views: buttons, a lyric view, containers, images, progress bars and text views. inflate creates
 * the views and calls bind. bind checks the 25 ids in a fixed order and then passes every found
 * view to the private constructor in one call. Any absent id stops the checks and raises a
 * NullPointerException naming it, so a binding is never built with only some of its views.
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
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvavex.R;
import com.ixvavex.ktv.views.CountDownView;
import com.ixvavex.songlyric.ChorusLyricView3;
import com.ixvavex.widget.ActionBarView;
import com.ixvavex.widget.HappyButton;

public final class FragmentGuideSingSongMusicBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ActionBarView actionbarView;

  @NonNull
  public final HappyButton btnOriginalClose;

  @NonNull
  public final HappyButton btnOriginalOpen;

  @NonNull
  public final HappyButton btnOver;

  @NonNull
  public final HappyButton btnReselect;

  @NonNull
  public final HappyButton btnRestart;

  @NonNull
  public final HappyButton btnSetting;

  @NonNull
  public final ChorusLyricView3 chorusLyricView;

  @NonNull
  public final FrameLayout containerAudioSetting;

  @NonNull
  public final FrameLayout containerRelease;

  @NonNull
  public final CountDownView countDownView;

  @NonNull
  public final CardView cvCover;

  @NonNull
  public final AppCompatImageView ivBackground;

  @NonNull
  public final AppCompatImageView ivCover;

  @NonNull
  public final AppCompatImageView ivPause;

  @NonNull
  public final LinearLayout layoutContent;

  @NonNull
  public final LinearLayout layoutNav;

  @NonNull
  public final FrameLayout layoutPause;

  @NonNull
  public final LinearLayout layoutSkipPoint;

  @NonNull
  public final ProgressBar pbDownload;

  @NonNull
  public final ProgressBar pbPlayer;

  @NonNull
  public final AppCompatTextView tvMusicDuration;

  @NonNull
  public final AppCompatTextView tvRecordDuration;

  @NonNull
  public final AppCompatTextView tvSongName;

  @NonNull
  public final AppCompatTextView tvSongSinger;

  /**
   * Parameters follow the alphabetical order of their ids, which is also the order bind looks them
   * up and passes them. Several parameters share a type (six HappyButton, three FrameLayout, three
   * image views, three LinearLayout, two ProgressBar, four text views). Reordering arguments of
   * one type still compiles but silently binds the wrong views.
   */
  private FragmentGuideSingSongMusicBinding(@NonNull ConstraintLayout rootView,
      @NonNull ActionBarView actionbarView, @NonNull HappyButton btnOriginalClose,
      @NonNull HappyButton btnOriginalOpen, @NonNull HappyButton btnOver,
      @NonNull HappyButton btnReselect, @NonNull HappyButton btnRestart,
      @NonNull HappyButton btnSetting, @NonNull ChorusLyricView3 chorusLyricView,
      @NonNull FrameLayout containerAudioSetting, @NonNull FrameLayout containerRelease,
      @NonNull CountDownView countDownView, @NonNull CardView cvCover,
      @NonNull AppCompatImageView ivBackground, @NonNull AppCompatImageView ivCover,
      @NonNull AppCompatImageView ivPause, @NonNull LinearLayout layoutContent,
      @NonNull LinearLayout layoutNav, @NonNull FrameLayout layoutPause,
      @NonNull LinearLayout layoutSkipPoint, @NonNull ProgressBar pbDownload,
      @NonNull ProgressBar pbPlayer, @NonNull AppCompatTextView tvMusicDuration,
      @NonNull AppCompatTextView tvRecordDuration, @NonNull AppCompatTextView tvSongName,
      @NonNull AppCompatTextView tvSongSinger) {
    this.rootView = rootView;
    this.actionbarView = actionbarView;
    this.btnOriginalClose = btnOriginalClose;
    this.btnOriginalOpen = btnOriginalOpen;
    this.btnOver = btnOver;
    this.btnReselect = btnReselect;
    this.btnRestart = btnRestart;
    this.btnSetting = btnSetting;
    this.chorusLyricView = chorusLyricView;
    this.containerAudioSetting = containerAudioSetting;
    this.containerRelease = containerRelease;
    this.countDownView = countDownView;
    this.cvCover = cvCover;
    this.ivBackground = ivBackground;
    this.ivCover = ivCover;
    this.ivPause = ivPause;
    this.layoutContent = layoutContent;
    this.layoutNav = layoutNav;
    this.layoutPause = layoutPause;
    this.layoutSkipPoint = layoutSkipPoint;
    this.pbDownload = pbDownload;
    this.pbPlayer = pbPlayer;
    this.tvMusicDuration = tvMusicDuration;
    this.tvRecordDuration = tvRecordDuration;
    this.tvSongName = tvSongName;
    this.tvSongSinger = tvSongSinger;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGuideSingSongMusicBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the root is detached and has no parent-derived layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGuideSingSongMusicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so inflate returns the ConstraintLayout root, which bind casts.
    // Attaching is a separate step.
    View root = inflater.inflate(R.layout.fragment_guide_sing_song_music, parent, false);
    if (attachToParent) {
      // Needs a non-null parent whenever attachToParent is true; otherwise this throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGuideSingSongMusicBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      // Lookups run in the order below, and only the first failure is reported. For example, if
      // both btn_over and tv_song_name are absent, the message names btn_over and tv_song_name is
      // never checked.
      id = R.id.actionbar_view;
      ActionBarView actionbarView = ViewBindings.findChildViewById(rootView, id);
      if (actionbarView == null) {
        break missingId;
      }

      id = R.id.btn_original_close;
      // The six button lookups differ only in id. Each result type is inferred from its variable,
      // so an id that resolves to a view of another class throws ClassCastException rather than
      // reaching the missing-id path.
      HappyButton btnOriginalClose = ViewBindings.findChildViewById(rootView, id);
      if (btnOriginalClose == null) {
        break missingId;
      }

      id = R.id.btn_original_open;
      HappyButton btnOriginalOpen = ViewBindings.findChildViewById(rootView, id);
      if (btnOriginalOpen == null) {
        break missingId;
      }

      id = R.id.btn_over;
      HappyButton btnOver = ViewBindings.findChildViewById(rootView, id);
      if (btnOver == null) {
        break missingId;
      }

      id = R.id.btn_reselect;
      HappyButton btnReselect = ViewBindings.findChildViewById(rootView, id);
      if (btnReselect == null) {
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

      id = R.id.chorus_lyric_view;
      // The view must be a ChorusLyricView3 or a subclass. Any other class with this id fails the
      // implicit cast at this assignment.
      ChorusLyricView3 chorusLyricView = ViewBindings.findChildViewById(rootView, id);
      if (chorusLyricView == null) {
        break missingId;
      }

      id = R.id.container_audio_setting;
      // containerAudioSetting and containerRelease are both FrameLayout, so only their ids keep
      // them apart.
      FrameLayout containerAudioSetting = ViewBindings.findChildViewById(rootView, id);
      if (containerAudioSetting == null) {
        break missingId;
      }

      id = R.id.container_release;
      FrameLayout containerRelease = ViewBindings.findChildViewById(rootView, id);
      if (containerRelease == null) {
        break missingId;
      }

      id = R.id.count_down_view;
      // The same rule applies to CountDownView: a mismatched class fails at the assignment, not
      // with the missing-view message.
      CountDownView countDownView = ViewBindings.findChildViewById(rootView, id);
      if (countDownView == null) {
        break missingId;
      }

      id = R.id.cv_cover;
      // Unlike the image views, cvCover is typed as a CardView, so the view with this id must be a
      // CardView.
      CardView cvCover = ViewBindings.findChildViewById(rootView, id);
      if (cvCover == null) {
        break missingId;
      }

      id = R.id.iv_background;
      AppCompatImageView ivBackground = ViewBindings.findChildViewById(rootView, id);
      if (ivBackground == null) {
        break missingId;
      }

      id = R.id.iv_cover;
      AppCompatImageView ivCover = ViewBindings.findChildViewById(rootView, id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.iv_pause;
      // ivBackground, ivCover and ivPause share a type, and each is distinguished only by the id
      // set just above it.
      AppCompatImageView ivPause = ViewBindings.findChildViewById(rootView, id);
      if (ivPause == null) {
        break missingId;
      }

      id = R.id.layout_content;
      // layoutContent, layoutNav and layoutSkipPoint are LinearLayout while layoutPause is a
      // FrameLayout. Changing a container's type in the layout requires the matching field type
      // here.
      LinearLayout layoutContent = ViewBindings.findChildViewById(rootView, id);
      if (layoutContent == null) {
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

      id = R.id.layout_skip_point;
      LinearLayout layoutSkipPoint = ViewBindings.findChildViewById(rootView, id);
      if (layoutSkipPoint == null) {
        break missingId;
      }

      id = R.id.pb_download;
      ProgressBar pbDownload = ViewBindings.findChildViewById(rootView, id);
      if (pbDownload == null) {
        break missingId;
      }

      id = R.id.pb_player;
      // pbDownload and pbPlayer are both plain ProgressBar, and their ids are the only thing
      // telling them apart.
      ProgressBar pbPlayer = ViewBindings.findChildViewById(rootView, id);
      if (pbPlayer == null) {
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

      id = R.id.tv_song_name;
      AppCompatTextView tvSongName = ViewBindings.findChildViewById(rootView, id);
      if (tvSongName == null) {
        break missingId;
      }

      id = R.id.tv_song_singer;
      // The last check. Reaching the return below means all 25 lookups returned non-null views.
      AppCompatTextView tvSongSinger = ViewBindings.findChildViewById(rootView, id);
      if (tvSongSinger == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root is not a ConstraintLayout. The
      // arguments must stay in constructor order.
      return new FragmentGuideSingSongMusicBinding((ConstraintLayout) rootView, actionbarView,
          btnOriginalClose, btnOriginalOpen, btnOver, btnReselect, btnRestart, btnSetting,
          chorusLyricView, containerAudioSetting, containerRelease, countDownView, cvCover,
          ivBackground, ivCover, ivPause, layoutContent, layoutNav, layoutPause, layoutSkipPoint,
          pbDownload, pbPlayer, tvMusicDuration, tvRecordDuration, tvSongName, tvSongSinger);
    }
    // id holds the last value assigned before the break. With tv_song_singer as the only absent
    // view, the message ends in id/tv_song_singer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
