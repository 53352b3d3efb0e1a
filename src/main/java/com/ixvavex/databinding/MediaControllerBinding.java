/*
 * Wraps the media_controller layout. Its FrameLayout root holds a seek bar, a pause button, a
 * play-state LinearLayout and a time text. inflate builds the tree and passes it to bind. bind
 * resolves mediacontroller_progress, pause, play_state_layout and time in that order and throws
 * NullPointerException naming the first one not found.
 */
package com.ixvavex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvavex.R;

public final class MediaControllerBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Read here as a plain SeekBar; LocalSongItemBinding reads the same id name as a MarkedSeekBar
   * from its own layout.
   */
  @NonNull
  public final SeekBar mediacontrollerProgress;

  @NonNull
  public final ImageButton pause;

  @NonNull
  public final LinearLayout playStateLayout;

  @NonNull
  public final TextView time;

  /**
   * Private, so instances come only from bind after all four lookups have succeeded.
   */
  private MediaControllerBinding(@NonNull FrameLayout rootView,
      @NonNull SeekBar mediacontrollerProgress, @NonNull ImageButton pause,
      @NonNull LinearLayout playStateLayout, @NonNull TextView time) {
    this.rootView = rootView;
    this.mediacontrollerProgress = mediacontrollerProgress;
    this.pause = pause;
    this.playStateLayout = playStateLayout;
    this.time = time;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MediaControllerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MediaControllerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; addView attaches, and needs a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.media_controller, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MediaControllerBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, for the error message if it is missing.
    int id;
    // A failed lookup breaks out of the block with id still holding the missing view's id, so the
    // message names exactly that view.
    missingId: {
      id = R.id.mediacontroller_progress;
      SeekBar mediacontrollerProgress = ViewBindings.findChildViewById(rootView, id);
      if (mediacontrollerProgress == null) {
        break missingId;
      }

      id = R.id.pause;
      ImageButton pause = ViewBindings.findChildViewById(rootView, id);
      if (pause == null) {
        break missingId;
      }

      id = R.id.play_state_layout;
      LinearLayout playStateLayout = ViewBindings.findChildViewById(rootView, id);
      if (playStateLayout == null) {
        break missingId;
      }

      id = R.id.time;
      TextView time = ViewBindings.findChildViewById(rootView, id);
      if (time == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout root is not a FrameLayout, even after every lookup
      // succeeded.
      return new MediaControllerBinding((FrameLayout) rootView, mediacontrollerProgress, pause,
          playStateLayout, time);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
