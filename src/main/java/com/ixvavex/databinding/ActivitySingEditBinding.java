/*
 * Binds the activity_sing_edit layout, whose root is a RelativeLayout, and exposes twenty-eight of
 * its descendant views as typed final fields. These include action bar parts, six HappyButton
 * buttons, image and video views, a lyric view, a marked seek bar, a sliding panel and several
 * text views. Callers reach bind either directly with an already inflated view or through the
 * inflate methods, which inflate detached and attach on request. bind resolves the views one by
 * one in field order and constructs the object only after all succeed; the first absent id stops
 * the sequence and is reported by name in a NullPointerException.
 */
package com.ixvavex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.exoplayer.AspectRatioFrameLayout;
import com.ixvavex.R;
import com.ixvavex.component.HFWImageView;
import com.ixvavex.component.MarkedSeekBar;
import com.ixvavex.component.PlaySurfaceView;
import com.ixvavex.component.slidingup.SlidingUpPanelLayout;
import com.ixvavex.songlyric.ChorusLyricView2;
import com.ixvavex.widget.HappyButton;
import com.ixvavex.widget.SlantedTextView;

/**
 * Holds references into a single inflated tree and reassigns nothing after construction, so
 * binding a different tree means calling bind again for a new instance.
 */
public final class ActivitySingEditBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatImageView actionBack;

  @NonNull
  public final ConstraintLayout actionBar;

  @NonNull
  public final AppCompatTextView actionTitle;

  /**
   * Six fields share the HappyButton type; they differ only by the id each was found under.
   */
  @NonNull
  public final HappyButton btnGenerate;

  @NonNull
  public final HappyButton btnNotSaveHint;

  @NonNull
  public final HappyButton btnRelease;

  @NonNull
  public final HappyButton btnRepeat;

  @NonNull
  public final HappyButton btnSaveDraft;

  @NonNull
  public final HappyButton btnSelectBackground;

  @NonNull
  public final AppCompatImageView ivBackground;

  @NonNull
  public final ImageView ivPlay;

  @NonNull
  public final HFWImageView ivVideoPreview;

  @NonNull
  public final FrameLayout layoutBackground;

  @NonNull
  public final LinearLayout layoutBottomFun;

  @NonNull
  public final LinearLayout layoutTitle;

  @NonNull
  public final LinearLayout llMusicSeekBarParent;

  @NonNull
  public final LinearLayout llPlayArea;

  @NonNull
  public final ChorusLyricView2 mLyricView;

  @NonNull
  public final MarkedSeekBar mSeekBar;

  /**
   * Declared as plain View, so whatever class the shutter element has in the layout, its lookup
   * cannot fail on type.
   */
  @NonNull
  public final View shutter;

  @NonNull
  public final SlidingUpPanelLayout slidingLayout;

  @NonNull
  public final SlantedTextView stvVipDes;

  @NonNull
  public final PlaySurfaceView surfaceView;

  @NonNull
  public final AppCompatTextView tvDefPhotoHint;

  @NonNull
  public final AppCompatTextView tvScore;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvTotal;

  @NonNull
  public final AspectRatioFrameLayout videoView;

  /**
   * Takes twenty-nine parameters, the root first and then the views in the same order as the
   * lookups in bind. Private access keeps bind's checks as the only way to build an instance.
   */
  private ActivitySingEditBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatImageView actionBack, @NonNull ConstraintLayout actionBar,
      @NonNull AppCompatTextView actionTitle, @NonNull HappyButton btnGenerate,
      @NonNull HappyButton btnNotSaveHint, @NonNull HappyButton btnRelease,
      @NonNull HappyButton btnRepeat, @NonNull HappyButton btnSaveDraft,
      @NonNull HappyButton btnSelectBackground, @NonNull AppCompatImageView ivBackground,
      @NonNull ImageView ivPlay, @NonNull HFWImageView ivVideoPreview,
      @NonNull FrameLayout layoutBackground, @NonNull LinearLayout layoutBottomFun,
      @NonNull LinearLayout layoutTitle, @NonNull LinearLayout llMusicSeekBarParent,
      @NonNull LinearLayout llPlayArea, @NonNull ChorusLyricView2 mLyricView,
      @NonNull MarkedSeekBar mSeekBar, @NonNull View shutter,
      @NonNull SlidingUpPanelLayout slidingLayout, @NonNull SlantedTextView stvVipDes,
      @NonNull PlaySurfaceView surfaceView, @NonNull AppCompatTextView tvDefPhotoHint,
      @NonNull AppCompatTextView tvScore, @NonNull TextView tvTime, @NonNull TextView tvTotal,
      @NonNull AspectRatioFrameLayout videoView) {
    // Plain assignments; no null can arrive because bind rejects every absent view before calling
    // here.
    this.rootView = rootView;
    this.actionBack = actionBack;
    this.actionBar = actionBar;
    this.actionTitle = actionTitle;
    this.btnGenerate = btnGenerate;
    this.btnNotSaveHint = btnNotSaveHint;
    this.btnRelease = btnRelease;
    this.btnRepeat = btnRepeat;
    this.btnSaveDraft = btnSaveDraft;
    this.btnSelectBackground = btnSelectBackground;
    this.ivBackground = ivBackground;
    this.ivPlay = ivPlay;
    this.ivVideoPreview = ivVideoPreview;
    this.layoutBackground = layoutBackground;
    this.layoutBottomFun = layoutBottomFun;
    this.layoutTitle = layoutTitle;
    this.llMusicSeekBarParent = llMusicSeekBarParent;
    this.llPlayArea = llPlayArea;
    this.mLyricView = mLyricView;
    this.mSeekBar = mSeekBar;
    this.shutter = shutter;
    this.slidingLayout = slidingLayout;
    this.stvVipDes = stvVipDes;
    this.surfaceView = surfaceView;
    this.tvDefPhotoHint = tvDefPhotoHint;
    this.tvScore = tvScore;
    this.tvTime = tvTime;
    this.tvTotal = tvTotal;
    this.videoView = videoView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the concrete RelativeLayout, narrowing ViewBinding's View return type, so callers
    // need no cast.
    return rootView;
  }

  @NonNull
  public static ActivitySingEditBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and no attaching, the root's layout_ attributes are not applied until the
    // view is placed in a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySingEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent false regardless of the argument, so the returned view is this
    // layout's own root rather than parent, and bind can search beneath it. It then adds the root
    // to parent by hand; attachToParent true with a null parent throws at addView.
    View root = inflater.inflate(R.layout.activity_sing_edit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySingEditBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // id always holds the id being looked up, so on a break it names the failing view. Order
    // matters only for the report: with tv_score and video_view both absent, tv_score is checked
    // first and the message names tv_score.
    missingId: {
      id = R.id.action_back;
      // findChildViewById is generic, so each assignment casts to the declared field type. A
      // layout element of a different class throws ClassCastException here rather than breaking
      // out.
      AppCompatImageView actionBack = ViewBindings.findChildViewById(rootView, id);
      if (actionBack == null) {
        break missingId;
      }

      id = R.id.action_bar;
      ConstraintLayout actionBar = ViewBindings.findChildViewById(rootView, id);
      if (actionBar == null) {
        break missingId;
      }

      id = R.id.action_title;
      AppCompatTextView actionTitle = ViewBindings.findChildViewById(rootView, id);
      if (actionTitle == null) {
        break missingId;
      }

      id = R.id.btn_generate;
      HappyButton btnGenerate = ViewBindings.findChildViewById(rootView, id);
      if (btnGenerate == null) {
        break missingId;
      }

      id = R.id.btn_not_save_hint;
      HappyButton btnNotSaveHint = ViewBindings.findChildViewById(rootView, id);
      if (btnNotSaveHint == null) {
        break missingId;
      }

      id = R.id.btn_release;
      HappyButton btnRelease = ViewBindings.findChildViewById(rootView, id);
      if (btnRelease == null) {
        break missingId;
      }

      id = R.id.btn_repeat;
      HappyButton btnRepeat = ViewBindings.findChildViewById(rootView, id);
      if (btnRepeat == null) {
        break missingId;
      }

      id = R.id.btn_save_draft;
      HappyButton btnSaveDraft = ViewBindings.findChildViewById(rootView, id);
      if (btnSaveDraft == null) {
        break missingId;
      }

      id = R.id.btn_select_background;
      HappyButton btnSelectBackground = ViewBindings.findChildViewById(rootView, id);
      if (btnSelectBackground == null) {
        break missingId;
      }

      // iv_background is an app-wide R id that ActivitySingSongBinding also looks up. Each binding
      // searches only beneath its own root, so the two never collide.
      id = R.id.iv_background;
      AppCompatImageView ivBackground = ViewBindings.findChildViewById(rootView, id);
      if (ivBackground == null) {
        break missingId;
      }

      id = R.id.iv_play;
      ImageView ivPlay = ViewBindings.findChildViewById(rootView, id);
      if (ivPlay == null) {
        break missingId;
      }

      id = R.id.iv_video_preview;
      HFWImageView ivVideoPreview = ViewBindings.findChildViewById(rootView, id);
      if (ivVideoPreview == null) {
        break missingId;
      }

      id = R.id.layout_background;
      FrameLayout layoutBackground = ViewBindings.findChildViewById(rootView, id);
      if (layoutBackground == null) {
        break missingId;
      }

      id = R.id.layout_bottom_fun;
      LinearLayout layoutBottomFun = ViewBindings.findChildViewById(rootView, id);
      if (layoutBottomFun == null) {
        break missingId;
      }

      id = R.id.layout_title;
      LinearLayout layoutTitle = ViewBindings.findChildViewById(rootView, id);
      if (layoutTitle == null) {
        break missingId;
      }

      // R.id names mirror the layout's id values exactly, mixed case included, so renaming the id
      // in the layout also renames this constant.
      id = R.id.ll_music_seekBar_parent;
      LinearLayout llMusicSeekBarParent = ViewBindings.findChildViewById(rootView, id);
      if (llMusicSeekBarParent == null) {
        break missingId;
      }

      id = R.id.ll_play_area;
      LinearLayout llPlayArea = ViewBindings.findChildViewById(rootView, id);
      if (llPlayArea == null) {
        break missingId;
      }

      // These ids carry the m prefix as written in the layout, and the fields take the same
      // spelling.
      id = R.id.mLyricView;
      ChorusLyricView2 mLyricView = ViewBindings.findChildViewById(rootView, id);
      if (mLyricView == null) {
        break missingId;
      }

      id = R.id.mSeekBar;
      MarkedSeekBar mSeekBar = ViewBindings.findChildViewById(rootView, id);
      if (mSeekBar == null) {
        break missingId;
      }

      id = R.id.shutter;
      // Any view class satisfies this lookup; only a missing shutter id breaks out.
      View shutter = ViewBindings.findChildViewById(rootView, id);
      if (shutter == null) {
        break missingId;
      }

      id = R.id.sliding_layout;
      SlidingUpPanelLayout slidingLayout = ViewBindings.findChildViewById(rootView, id);
      if (slidingLayout == null) {
        break missingId;
      }

      id = R.id.stv_vip_des;
      SlantedTextView stvVipDes = ViewBindings.findChildViewById(rootView, id);
      if (stvVipDes == null) {
        break missingId;
      }

      id = R.id.surface_view;
      PlaySurfaceView surfaceView = ViewBindings.findChildViewById(rootView, id);
      if (surfaceView == null) {
        break missingId;
      }

      id = R.id.tv_def_photo_hint;
      AppCompatTextView tvDefPhotoHint = ViewBindings.findChildViewById(rootView, id);
      if (tvDefPhotoHint == null) {
        break missingId;
      }

      id = R.id.tv_score;
      AppCompatTextView tvScore = ViewBindings.findChildViewById(rootView, id);
      if (tvScore == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.tv_total;
      TextView tvTotal = ViewBindings.findChildViewById(rootView, id);
      if (tvTotal == null) {
        break missingId;
      }

      id = R.id.video_view;
      // AspectRatioFrameLayout comes from the ExoPlayer library. This is the last check, reached
      // only when all twenty-seven earlier views were found.
      AspectRatioFrameLayout videoView = ViewBindings.findChildViewById(rootView, id);
      if (videoView == null) {
        break missingId;
      }

      // Reached only after all twenty-eight lookups succeed. The cast requires the layout root to
      // be a RelativeLayout and throws ClassCastException otherwise.
      return new ActivitySingEditBinding((RelativeLayout) rootView, actionBack, actionBar,
          actionTitle, btnGenerate, btnNotSaveHint, btnRelease, btnRepeat, btnSaveDraft,
          btnSelectBackground, ivBackground, ivPlay, ivVideoPreview, layoutBackground,
          layoutBottomFun, layoutTitle, llMusicSeekBarParent, llPlayArea, mLyricView, mSeekBar,
          shutter, slidingLayout, stvVipDes, surfaceView, tvDefPhotoHint, tvScore, tvTime, tvTotal,
          videoView);
    }
    // Runs only after a break; getResourceName turns the numeric id into its package:type/entry
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
