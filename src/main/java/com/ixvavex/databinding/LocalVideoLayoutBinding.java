/*
 * Wraps the local_video_layout screen. Its FrameLayout root holds a SurfaceView inside ExoPlayer's
 * AspectRatioFrameLayout, a shutter view, a SubtitleLayout, and playback controls (back image,
 * play button, seek bar, two time texts). inflate builds the tree and passes it to bind. bind
 * resolves each id in a fixed order, and the first missing one produces a NullPointerException
 * carrying its resource name. The root FrameLayout is exposed both through getRoot and as the
 * public field root.
 */
package com.ixvavex.databinding;

import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.exoplayer.AspectRatioFrameLayout;
import com.google.android.exoplayer.text.SubtitleLayout;
import com.ixvavex.R;

public final class LocalVideoLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView actionBack;

  @NonNull
  public final ImageButton playCb;

  @NonNull
  public final TextView playTime;

  /**
   * Holds the same object as rootView; bind fills both from one cast.
   */
  @NonNull
  public final FrameLayout root;

  @NonNull
  public final SeekBar seekbar;

  @NonNull
  public final View shutter;

  @NonNull
  public final SubtitleLayout subtitles;

  @NonNull
  public final SurfaceView surfaceView;

  @NonNull
  public final TextView totalTime;

  @NonNull
  public final AspectRatioFrameLayout videoFrame;

  /**
   * Private, so every instance comes from bind with all views already checked for null.
   */
  private LocalVideoLayoutBinding(@NonNull FrameLayout rootView, @NonNull ImageView actionBack,
      @NonNull ImageButton playCb, @NonNull TextView playTime, @NonNull FrameLayout root,
      @NonNull SeekBar seekbar, @NonNull View shutter, @NonNull SubtitleLayout subtitles,
      @NonNull SurfaceView surfaceView, @NonNull TextView totalTime,
      @NonNull AspectRatioFrameLayout videoFrame) {
    this.rootView = rootView;
    this.actionBack = actionBack;
    this.playCb = playCb;
    this.playTime = playTime;
    this.root = root;
    this.seekbar = seekbar;
    this.shutter = shutter;
    this.subtitles = subtitles;
    this.surfaceView = surfaceView;
    this.totalTime = totalTime;
    this.videoFrame = videoFrame;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LocalVideoLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LocalVideoLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached and attaches with addView only when asked; a null parent with
    // attachToParent true throws at addView.
    View root = inflater.inflate(R.layout.local_video_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LocalVideoLayoutBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, for the error message if it is missing.
    int id;
    // Each lookup that returns null breaks to the error path after this block, with id naming the
    // missing view.
    missingId: {
      id = R.id.action_back;
      ImageView actionBack = ViewBindings.findChildViewById(rootView, id);
      if (actionBack == null) {
        break missingId;
      }

      id = R.id.play_cb;
      ImageButton playCb = ViewBindings.findChildViewById(rootView, id);
      if (playCb == null) {
        break missingId;
      }

      id = R.id.play_time;
      TextView playTime = ViewBindings.findChildViewById(rootView, id);
      if (playTime == null) {
        break missingId;
      }

      // This cast runs before the remaining lookups and has no id check. A non-FrameLayout root
      // throws ClassCastException here, before the seekbar lookup runs.
      FrameLayout root = (FrameLayout) rootView;

      id = R.id.seekbar;
      SeekBar seekbar = ViewBindings.findChildViewById(rootView, id);
      if (seekbar == null) {
        break missingId;
      }

      id = R.id.shutter;
      View shutter = ViewBindings.findChildViewById(rootView, id);
      if (shutter == null) {
        break missingId;
      }

      id = R.id.subtitles;
      // Read as ExoPlayer's SubtitleLayout, so the view under subtitles must be that class or bind
      // fails with ClassCastException.
      SubtitleLayout subtitles = ViewBindings.findChildViewById(rootView, id);
      if (subtitles == null) {
        break missingId;
      }

      id = R.id.surface_view;
      SurfaceView surfaceView = ViewBindings.findChildViewById(rootView, id);
      if (surfaceView == null) {
        break missingId;
      }

      id = R.id.total_time;
      TextView totalTime = ViewBindings.findChildViewById(rootView, id);
      if (totalTime == null) {
        break missingId;
      }

      id = R.id.video_frame;
      // Read as ExoPlayer's AspectRatioFrameLayout; a plain FrameLayout under video_frame would
      // fail the cast here.
      AspectRatioFrameLayout videoFrame = ViewBindings.findChildViewById(rootView, id);
      if (videoFrame == null) {
        break missingId;
      }

      return new LocalVideoLayoutBinding((FrameLayout) rootView, actionBack, playCb, playTime, root,
          seekbar, shutter, subtitles, surfaceView, totalTime, videoFrame);
    }
    // Turns the numeric id into its package:type/name form for the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
