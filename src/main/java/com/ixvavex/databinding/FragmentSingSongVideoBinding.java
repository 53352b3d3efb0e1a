/*
 * Binds the views of the fragment_sing_song_video layout to typed fields, so callers reach them
 * without repeated lookups. Either inflate overload inflates the layout and hands the root to
 * bind. bind looks up each required id under the root in a fixed order and passes the found views
 * to the private constructor. A missing id ends in a NullPointerException that names it. A built
 * instance holds only final references and keeps no other state.
 */
package com.ixvavex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvavex.R;
import com.ixvavex.component.RatioGLSurfaceView;
import com.ixvavex.component.WFHTextureView;

public final class FragmentSingSongVideoBinding implements ViewBinding {
  /**
   * Typed as LinearLayout because bind casts the root to that type before constructing; getRoot
   * returns this reference.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout chorusCoverLayout;

  @NonNull
  public final AppCompatImageView ivHelp2;

  @NonNull
  public final LinearLayout llBottomtips2;

  @NonNull
  public final LinearLayout llMvChorus;

  /**
   * Not found by id: bind fills it with the root LinearLayout itself, so it is the same object
   * that getRoot returns.
   */
  @NonNull
  public final LinearLayout llMvVideo;

  @NonNull
  public final LinearLayout rlPitchArea2;

  @NonNull
  public final RatioGLSurfaceView svVideo;

  @NonNull
  public final WFHTextureView svVideoChorus;

  @NonNull
  public final RatioGLSurfaceView svVideoMine;

  @NonNull
  public final TextView tvBottomTips2;

  /**
   * bind only finds the stub and does not inflate it, so whatever it replaces exists only after a
   * caller inflates it.
   */
  @NonNull
  public final ViewStub vsLyric3LayoutMv;

  /**
   * Private, so instances come only from bind, which has already null-checked every view it passes
   * in.
   */
  private FragmentSingSongVideoBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout chorusCoverLayout, @NonNull AppCompatImageView ivHelp2,
      @NonNull LinearLayout llBottomtips2, @NonNull LinearLayout llMvChorus,
      @NonNull LinearLayout llMvVideo, @NonNull LinearLayout rlPitchArea2,
      @NonNull RatioGLSurfaceView svVideo, @NonNull WFHTextureView svVideoChorus,
      @NonNull RatioGLSurfaceView svVideoMine, @NonNull TextView tvBottomTips2,
      @NonNull ViewStub vsLyric3LayoutMv) {
    this.rootView = rootView;
    this.chorusCoverLayout = chorusCoverLayout;
    this.ivHelp2 = ivHelp2;
    this.llBottomtips2 = llBottomtips2;
    this.llMvChorus = llMvChorus;
    this.llMvVideo = llMvVideo;
    this.rlPitchArea2 = rlPitchArea2;
    this.svVideo = svVideo;
    this.svVideoChorus = svVideoChorus;
    this.svVideoMine = svVideoMine;
    this.tvBottomTips2 = tvBottomTips2;
    this.vsLyric3LayoutMv = vsLyric3LayoutMv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSingSongVideoBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has no ViewGroup to build layout params from for the root
    // element.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSingSongVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params for the root
    // from parent, while adding the view is left to the next step.
    View root = inflater.inflate(R.layout.fragment_sing_song_video, parent, false);
    // When attachToParent is true, parent must not be null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSingSongVideoBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Each lookup sets id before searching, so a break leaves id naming the view that was not
    // found; with two views missing, only the earlier one in this order is reported.
    missingId: {
      id = R.id.chorus_cover_layout;
      LinearLayout chorusCoverLayout = ViewBindings.findChildViewById(rootView, id);
      if (chorusCoverLayout == null) {
        break missingId;
      }

      id = R.id.iv_help2;
      AppCompatImageView ivHelp2 = ViewBindings.findChildViewById(rootView, id);
      if (ivHelp2 == null) {
        break missingId;
      }

      id = R.id.ll_bottomtips2;
      LinearLayout llBottomtips2 = ViewBindings.findChildViewById(rootView, id);
      if (llBottomtips2 == null) {
        break missingId;
      }

      id = R.id.ll_mv_chorus;
      LinearLayout llMvChorus = ViewBindings.findChildViewById(rootView, id);
      if (llMvChorus == null) {
        break missingId;
      }

      // The root is cast rather than looked up by id; a root that is not a LinearLayout throws
      // ClassCastException here, and no later lookup runs.
      LinearLayout llVideo = (LinearLayout) rootView;

      id = R.id.rl_pitch_area2;
      LinearLayout rlPitchArea2 = ViewBindings.findChildViewById(rootView, id);
      if (rlPitchArea2 == null) {
        break missingId;
      }

      id = R.id.sv_video;
      RatioGLSurfaceView svVideo = ViewBindings.findChildViewById(rootView, id);
      if (svVideo == null) {
        break missingId;
      }

      id = R.id.sv_video_chorus;
      WFHTextureView svVideoChorus = ViewBindings.findChildViewById(rootView, id);
      if (svVideoChorus == null) {
        break missingId;
      }

      id = R.id.sv_video_mine;
      RatioGLSurfaceView svVideoMine = ViewBindings.findChildViewById(rootView, id);
      if (svVideoMine == null) {
        break missingId;
      }

      id = R.id.tv_bottom_tips2;
      TextView tvBottomTips2 = ViewBindings.findChildViewById(rootView, id);
      if (tvBottomTips2 == null) {
        break missingId;
      }

      id = R.id.vs_lyric3_layout_mv;
      ViewStub vsLyric3LayoutMv = ViewBindings.findChildViewById(rootView, id);
      if (vsLyric3LayoutMv == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded; llVideo, the cast root, fills the llMvVideo
      // slot.
      return new FragmentSingSongVideoBinding((LinearLayout) rootView, chorusCoverLayout, ivHelp2,
          llBottomtips2, llMvChorus, llVideo, rlPitchArea2, svVideo, svVideoChorus, svVideoMine,
          tvBottomTips2, vsLyric3LayoutMv);
    }
    // getResourceName turns the numeric id into its full "package:type/entry" name, so a missing
    // sv_video yields a message ending in "id/sv_video".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
