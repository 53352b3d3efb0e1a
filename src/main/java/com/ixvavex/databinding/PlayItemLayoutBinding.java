package com.ixvavex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvavex.R;

public final class PlayItemLayoutBinding implements ViewBinding {
  /**
   * Root LinearLayout, returned as is by getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Declared as SeekBar, so the layout must hold a SeekBar or subclass under
   * mediacontroller_progress, or the typed lookup fails at runtime.
   */
  @NonNull
  public final SeekBar mediacontrollerProgress;

  @NonNull
  public final TextView time;

  @NonNull
  public final TextView workPause;

  @NonNull
  public final TextView workSongItemArtist;

  @NonNull
  public final ImageView workSongItemIcon;

  @NonNull
  public final LinearLayout workSongItemInfoLayout;

  @NonNull
  public final TextView workSongItemName;

  @NonNull
  public final LinearLayout workSongItemPlayingLayout;

  @NonNull
  public final TextView workSongItemTime;

  @NonNull
  public final TextView workSongItemVideo;

  /**
   * Called only by bind, with ten views that have all passed a null check.
   */
  private PlayItemLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull SeekBar mediacontrollerProgress, @NonNull TextView time,
      @NonNull TextView workPause, @NonNull TextView workSongItemArtist,
      @NonNull ImageView workSongItemIcon, @NonNull LinearLayout workSongItemInfoLayout,
      @NonNull TextView workSongItemName, @NonNull LinearLayout workSongItemPlayingLayout,
      @NonNull TextView workSongItemTime, @NonNull TextView workSongItemVideo) {
    this.rootView = rootView;
    this.mediacontrollerProgress = mediacontrollerProgress;
    this.time = time;
    this.workPause = workPause;
    this.workSongItemArtist = workSongItemArtist;
    this.workSongItemIcon = workSongItemIcon;
    this.workSongItemInfoLayout = workSongItemInfoLayout;
    this.workSongItemName = workSongItemName;
    this.workSongItemPlayingLayout = workSongItemPlayingLayout;
    this.workSongItemTime = workSongItemTime;
    this.workSongItemVideo = workSongItemVideo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PlayItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the inflated root has no container layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PlayItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent but never attaching during inflation keeps root as this layout's
    // LinearLayout, which bind needs for its cast. Attaching then happens through addView, which
    // requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.play_item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PlayItemLayoutBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block to report its resource name.
    int id;
    // Ten lookups run in fixed order. Each one stores its id first, so a break leaves id naming
    // the failed view. For example, if work_song_item_name and work_song_item_time are both
    // missing, the check stops at work_song_item_name, the seventh lookup, and only that name is
    // reported.
    missingId: {
      id = R.id.mediacontroller_progress;
      SeekBar mediacontrollerProgress = ViewBindings.findChildViewById(rootView, id);
      if (mediacontrollerProgress == null) {
        break missingId;
      }

      id = R.id.time;
      TextView time = ViewBindings.findChildViewById(rootView, id);
      if (time == null) {
        break missingId;
      }

      id = R.id.work_pause;
      TextView workPause = ViewBindings.findChildViewById(rootView, id);
      if (workPause == null) {
        break missingId;
      }

      id = R.id.work_song_item_artist;
      TextView workSongItemArtist = ViewBindings.findChildViewById(rootView, id);
      if (workSongItemArtist == null) {
        break missingId;
      }

      id = R.id.work_song_item_icon;
      ImageView workSongItemIcon = ViewBindings.findChildViewById(rootView, id);
      if (workSongItemIcon == null) {
        break missingId;
      }

      id = R.id.work_song_item_info_layout;
      LinearLayout workSongItemInfoLayout = ViewBindings.findChildViewById(rootView, id);
      if (workSongItemInfoLayout == null) {
        break missingId;
      }

      id = R.id.work_song_item_name;
      TextView workSongItemName = ViewBindings.findChildViewById(rootView, id);
      if (workSongItemName == null) {
        break missingId;
      }

      id = R.id.work_song_item_playing_layout;
      LinearLayout workSongItemPlayingLayout = ViewBindings.findChildViewById(rootView, id);
      if (workSongItemPlayingLayout == null) {
        break missingId;
      }

      id = R.id.work_song_item_time;
      TextView workSongItemTime = ViewBindings.findChildViewById(rootView, id);
      if (workSongItemTime == null) {
        break missingId;
      }

      id = R.id.work_song_item_video;
      TextView workSongItemVideo = ViewBindings.findChildViewById(rootView, id);
      if (workSongItemVideo == null) {
        break missingId;
      }

      // Reached only after all ten lookups succeed. A root that is not a LinearLayout fails this
      // cast.
      return new PlayItemLayoutBinding((LinearLayout) rootView, mediacontrollerProgress, time,
          workPause, workSongItemArtist, workSongItemIcon, workSongItemInfoLayout, workSongItemName,
          workSongItemPlayingLayout, workSongItemTime, workSongItemVideo);
    }
    // Turns the failing int id into its readable resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
