/*
 * Wraps the view tree of R.layout.activity_song_info in one object that holds the LinearLayout
 * root and a typed, final field for each of the 29 views it reads by id. Callers either inflate
 * the layout through one of the two inflate methods, which both end in bind, or pass an already
 * inflated tree to bind directly. bind looks up every id under the root in a fixed order and calls
 * the private constructor only when all of them are found, so a built instance never holds a null
 * field. If an id is missing, binding stops with a NullPointerException that names that id, and no
 * partly filled object is returned.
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
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.donkingliang.consecutivescroller.ConsecutiveScrollerLayout;
import com.donkingliang.consecutivescroller.ConsecutiveViewPager;
import com.google.android.material.tabs.TabLayout;
import com.ixvavex.R;
import com.ixvavex.widget.ActionBarView;
import com.ixvavex.widget.HappyButton;
import com.ixvavex.widget.MultiChorusSongTagView;

/**
 * Implements ViewBinding, whose getRoot contract is met by returning the stored root. Instances
 * can only be obtained through the static factories, because the constructor is private.
 */
public final class ActivitySongInfoBinding implements ViewBinding {
  /**
   * Kept private and typed as LinearLayout. bind casts the view it receives to this type, so a
   * tree whose top view is another class fails there with a ClassCastException, after every id
   * lookup has already succeeded.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ActionBarView actionbarView;

  @NonNull
  public final HappyButton btnLyric;

  @NonNull
  public final HappyButton btnSing;

  @NonNull
  public final AppCompatCheckBox cbPlay;

  @NonNull
  public final CardView cvCover;

  @NonNull
  public final AppCompatImageButton ibShare;

  @NonNull
  public final AppCompatImageView ivCover;

  @NonNull
  public final ConstraintLayout layoutButton;

  @NonNull
  public final ConsecutiveScrollerLayout layoutContent;

  @NonNull
  public final ConstraintLayout layoutContent1;

  @NonNull
  public final LinearLayout layoutContent2;

  @NonNull
  public final LinearLayout layoutContent3;

  @NonNull
  public final MultiChorusSongTagView multiChorusSongTagView;

  @NonNull
  public final ProgressBar pbDownload;

  @NonNull
  public final ProgressBar pbPlay;

  @NonNull
  public final AppCompatSeekBar sbPlay;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final FrameLayout tabLayoutContainer;

  @NonNull
  public final AppCompatTextView tvChorusCount;

  @NonNull
  public final AppCompatTextView tvMusicSize;

  @NonNull
  public final AppCompatTextView tvPlayDuration;

  @NonNull
  public final AppCompatTextView tvPlayTime;

  @NonNull
  public final AppCompatTextView tvPowerTag;

  @NonNull
  public final AppCompatTextView tvSongArg1;

  @NonNull
  public final AppCompatTextView tvSongArg2;

  @NonNull
  public final AppCompatTextView tvSongName;

  @NonNull
  public final AppCompatTextView tvSongOrig;

  @NonNull
  public final AppCompatTextView tvSongPitch;

  /**
   * This is the last field and also the last id checked in bind, so it is reported missing only
   * when every other view was found.
   */
  @NonNull
  public final ConsecutiveViewPager viewPager;

  /**
   * Takes the root plus one argument per field, in field order, and bind passes them by position.
   * Adding or reordering a view therefore means changing the parameter list, the assignments and
   * the call in bind together.
   */
  private ActivitySongInfoBinding(@NonNull LinearLayout rootView,
      @NonNull ActionBarView actionbarView, @NonNull HappyButton btnLyric,
      @NonNull HappyButton btnSing, @NonNull AppCompatCheckBox cbPlay,
      @NonNull CardView cvCover, @NonNull AppCompatImageButton ibShare,
      @NonNull AppCompatImageView ivCover, @NonNull ConstraintLayout layoutButton,
      @NonNull ConsecutiveScrollerLayout layoutContent,
      @NonNull ConstraintLayout layoutContent1, @NonNull LinearLayout layoutContent2,
      @NonNull LinearLayout layoutContent3, @NonNull MultiChorusSongTagView multiChorusSongTagView,
      @NonNull ProgressBar pbDownload, @NonNull ProgressBar pbPlay,
      @NonNull AppCompatSeekBar sbPlay, @NonNull TabLayout tabLayout,
      @NonNull FrameLayout tabLayoutContainer, @NonNull AppCompatTextView tvChorusCount,
      @NonNull AppCompatTextView tvMusicSize, @NonNull AppCompatTextView tvPlayDuration,
      @NonNull AppCompatTextView tvPlayTime, @NonNull AppCompatTextView tvPowerTag,
      @NonNull AppCompatTextView tvSongArg1, @NonNull AppCompatTextView tvSongArg2,
      @NonNull AppCompatTextView tvSongName, @NonNull AppCompatTextView tvSongOrig,
      @NonNull AppCompatTextView tvSongPitch, @NonNull ConsecutiveViewPager viewPager) {
    this.rootView = rootView;
    this.actionbarView = actionbarView;
    this.btnLyric = btnLyric;
    this.btnSing = btnSing;
    this.cbPlay = cbPlay;
    this.cvCover = cvCover;
    this.ibShare = ibShare;
    this.ivCover = ivCover;
    this.layoutButton = layoutButton;
    this.layoutContent = layoutContent;
    this.layoutContent1 = layoutContent1;
    this.layoutContent2 = layoutContent2;
    this.layoutContent3 = layoutContent3;
    this.multiChorusSongTagView = multiChorusSongTagView;
    this.pbDownload = pbDownload;
    this.pbPlay = pbPlay;
    this.sbPlay = sbPlay;
    this.tabLayout = tabLayout;
    this.tabLayoutContainer = tabLayoutContainer;
    this.tvChorusCount = tvChorusCount;
    this.tvMusicSize = tvMusicSize;
    this.tvPlayDuration = tvPlayDuration;
    this.tvPlayTime = tvPlayTime;
    this.tvPowerTag = tvPowerTag;
    this.tvSongArg1 = tvSongArg1;
    this.tvSongArg2 = tvSongArg2;
    this.tvSongName = tvSongName;
    this.tvSongOrig = tvSongOrig;
    this.tvSongPitch = tvSongPitch;
    this.viewPager = viewPager;
  }

  /**
   * Returns the same view that bind received, cast to LinearLayout, so repeated calls return that
   * one instance.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Shortcut with no parent and no attaching. With a null parent the inflater has no container to
   * resolve the root's layout_ attributes against, so the returned root has no LayoutParams from
   * them.
   */
  @NonNull
  public static ActivitySongInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySongInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false for attachToRoot, even when attaching is wanted. With a non-null parent
    // the inflater still builds LayoutParams from the root's layout_ attributes, and it returns
    // the new root rather than the parent, which is the view bind needs to search.
    View root = inflater.inflate(R.layout.activity_song_info, parent, false);
    // parent is @Nullable, yet attachToParent true with a null parent reaches addView on null and
    // throws NullPointerException, so true must be paired with a real container.
    if (attachToParent) {
      parent.addView(root);
    }
    // Attaching happens before bind, so if bind then throws for a missing view, the inflated tree
    // is already inside parent.
    return bind(root);
  }

  /**
   * Does no inflation itself. It needs rootView to be a LinearLayout whose descendants carry every
   * id listed below, each on a view of the declared class or a subclass.
   */
  @NonNull
  public static ActivitySongInfoBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    // The labeled block works as a forward jump. Every failed lookup breaks to the code after the
    // block, and the only normal exit is the return at its end, so reaching the throw always means
    // some lookup returned null.
    missingId: {
      // id is set before each lookup, so after a break it names the view that was missing. Lookups
      // run in this fixed order, and only the first missing id is reported even if several are
      // absent.
      id = R.id.actionbar_view;
      // findChildViewById is generic, so its result is cast to the declared type on assignment. A
      // view with this id but of another class throws ClassCastException here rather than the
      // NullPointerException below.
      ActionBarView actionbarView = ViewBindings.findChildViewById(rootView, id);
      if (actionbarView == null) {
        break missingId;
      }

      id = R.id.btn_lyric;
      HappyButton btnLyric = ViewBindings.findChildViewById(rootView, id);
      if (btnLyric == null) {
        break missingId;
      }

      id = R.id.btn_sing;
      HappyButton btnSing = ViewBindings.findChildViewById(rootView, id);
      if (btnSing == null) {
        break missingId;
      }

      id = R.id.cb_play;
      AppCompatCheckBox cbPlay = ViewBindings.findChildViewById(rootView, id);
      if (cbPlay == null) {
        break missingId;
      }

      id = R.id.cv_cover;
      CardView cvCover = ViewBindings.findChildViewById(rootView, id);
      if (cvCover == null) {
        break missingId;
      }

      id = R.id.ib_share;
      AppCompatImageButton ibShare = ViewBindings.findChildViewById(rootView, id);
      if (ibShare == null) {
        break missingId;
      }

      id = R.id.iv_cover;
      AppCompatImageView ivCover = ViewBindings.findChildViewById(rootView, id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.layout_button;
      ConstraintLayout layoutButton = ViewBindings.findChildViewById(rootView, id);
      if (layoutButton == null) {
        break missingId;
      }

      id = R.id.layout_content;
      ConsecutiveScrollerLayout layoutContent = ViewBindings.findChildViewById(rootView, id);
      if (layoutContent == null) {
        break missingId;
      }

      id = R.id.layout_content_1;
      ConstraintLayout layoutContent1 = ViewBindings.findChildViewById(rootView, id);
      if (layoutContent1 == null) {
        break missingId;
      }

      id = R.id.layout_content_2;
      LinearLayout layoutContent2 = ViewBindings.findChildViewById(rootView, id);
      if (layoutContent2 == null) {
        break missingId;
      }

      id = R.id.layout_content_3;
      LinearLayout layoutContent3 = ViewBindings.findChildViewById(rootView, id);
      if (layoutContent3 == null) {
        break missingId;
      }

      id = R.id.multi_chorus_song_tag_view;
      MultiChorusSongTagView multiChorusSongTagView = ViewBindings.findChildViewById(rootView, id);
      if (multiChorusSongTagView == null) {
        break missingId;
      }

      id = R.id.pb_download;
      ProgressBar pbDownload = ViewBindings.findChildViewById(rootView, id);
      if (pbDownload == null) {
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

      id = R.id.tab_layout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.tab_layout_container;
      FrameLayout tabLayoutContainer = ViewBindings.findChildViewById(rootView, id);
      if (tabLayoutContainer == null) {
        break missingId;
      }

      id = R.id.tv_chorus_count;
      AppCompatTextView tvChorusCount = ViewBindings.findChildViewById(rootView, id);
      if (tvChorusCount == null) {
        break missingId;
      }

      id = R.id.tv_music_size;
      AppCompatTextView tvMusicSize = ViewBindings.findChildViewById(rootView, id);
      if (tvMusicSize == null) {
        break missingId;
      }

      id = R.id.tv_play_duration;
      AppCompatTextView tvPlayDuration = ViewBindings.findChildViewById(rootView, id);
      if (tvPlayDuration == null) {
        break missingId;
      }

      id = R.id.tv_play_time;
      AppCompatTextView tvPlayTime = ViewBindings.findChildViewById(rootView, id);
      if (tvPlayTime == null) {
        break missingId;
      }

      id = R.id.tv_power_tag;
      AppCompatTextView tvPowerTag = ViewBindings.findChildViewById(rootView, id);
      if (tvPowerTag == null) {
        break missingId;
      }

      id = R.id.tv_song_arg_1;
      AppCompatTextView tvSongArg1 = ViewBindings.findChildViewById(rootView, id);
      if (tvSongArg1 == null) {
        break missingId;
      }

      id = R.id.tv_song_arg_2;
      AppCompatTextView tvSongArg2 = ViewBindings.findChildViewById(rootView, id);
      if (tvSongArg2 == null) {
        break missingId;
      }

      id = R.id.tv_song_name;
      AppCompatTextView tvSongName = ViewBindings.findChildViewById(rootView, id);
      if (tvSongName == null) {
        break missingId;
      }

      id = R.id.tv_song_orig;
      AppCompatTextView tvSongOrig = ViewBindings.findChildViewById(rootView, id);
      if (tvSongOrig == null) {
        break missingId;
      }

      id = R.id.tv_song_pitch;
      AppCompatTextView tvSongPitch = ViewBindings.findChildViewById(rootView, id);
      if (tvSongPitch == null) {
        break missingId;
      }

      id = R.id.view_pager;
      ConsecutiveViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // Reached only when all 29 lookups found a view. The root cast to LinearLayout happens here,
      // after the searches.
      return new ActivitySongInfoBinding((LinearLayout) rootView, actionbarView, btnLyric, btnSing,
          cbPlay, cvCover, ibShare, ivCover, layoutButton, layoutContent, layoutContent1,
          layoutContent2, layoutContent3, multiChorusSongTagView, pbDownload, pbPlay, sbPlay,
          tabLayout, tabLayoutContainer, tvChorusCount, tvMusicSize, tvPlayDuration, tvPlayTime,
          tvPowerTag, tvSongArg1, tvSongArg2, tvSongName, tvSongOrig, tvSongPitch, viewPager);
    }
    // Turns the numeric id into its full resource name, of the form package:id/entry. For example,
    // if btn_lyric is absent while actionbar_view exists, id was last set to R.id.btn_lyric and
    // the name ends in id/btn_lyric.
    String missingId = rootView.getResources().getResourceName(id);
    // Reports a layout that lacks a required view. The label name missingId is reused as a local
    // variable here, which Java allows because labels and variables live in separate namespaces.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
