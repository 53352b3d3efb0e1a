/*
 * Wraps the view_play_music_bar layout in an object whose fields are its root ConstraintLayout and
 * seven child views, each with its own type. Both inflate overloads end in bind. bind finds each
 * child by id in a fixed order and calls the private constructor only after all seven are found,
 * so an instance never has a null child field. If a child is missing, bind throws instead of
 * returning a partly filled object. Callers keep the returned object, use its public fields to
 * reach the views, and use getRoot for the view to place on screen.
 */
package com.ixvavex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvavex.R;
import com.ixvavex.wigets.AngleRoundedImageView;

public final class ViewPlayMusicBarBinding implements ViewBinding {
  /**
   * This field is private and is reached only through getRoot, which returns it typed as a
   * ConstraintLayout, so callers need no cast.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton btnMusicSwitch;

  @NonNull
  public final FrameLayout flLeftIcon;

  @NonNull
  public final AngleRoundedImageView ivCover;

  @NonNull
  public final AppCompatImageView ivSongPlayStatus;

  @NonNull
  public final ProgressBar pbProgressBar;

  @NonNull
  public final AppCompatTextView tvSingerName;

  @NonNull
  public final AppCompatTextView tvSongName;

  private ViewPlayMusicBarBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton btnMusicSwitch, @NonNull FrameLayout flLeftIcon,
      @NonNull AngleRoundedImageView ivCover, @NonNull AppCompatImageView ivSongPlayStatus,
      @NonNull ProgressBar pbProgressBar, @NonNull AppCompatTextView tvSingerName,
      @NonNull AppCompatTextView tvSongName) {
    this.rootView = rootView;
    this.btnMusicSwitch = btnMusicSwitch;
    this.flLeftIcon = flLeftIcon;
    this.ivCover = ivCover;
    this.ivSongPlayStatus = ivSongPlayStatus;
    this.pbProgressBar = pbProgressBar;
    this.tvSingerName = tvSingerName;
    this.tvSongName = tvSongName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewPlayMusicBarBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the inflater has no container to build layout params for, so the root's
    // layout width and height take effect only once the view is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewPlayMusicBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root gets layout params that fit that container. Attaching
    // stays false here and is done by the addView below, so the value returned here is the layout
    // root, not the parent.
    View root = inflater.inflate(R.layout.view_play_music_bar, parent, false);
    // A true attachToParent needs a non-null parent, or addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewPlayMusicBarBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported below.
    int id;
    // Checks stop at the first miss, in this order. With iv_cover and tv_song_name both absent,
    // only iv_cover is searched past and reported, and tv_song_name is never looked up.
    missingId: {
      id = R.id.btn_music_switch;
      AppCompatButton btnMusicSwitch = ViewBindings.findChildViewById(rootView, id);
      if (btnMusicSwitch == null) {
        break missingId;
      }

      id = R.id.fl_left_icon;
      FrameLayout flLeftIcon = ViewBindings.findChildViewById(rootView, id);
      if (flLeftIcon == null) {
        break missingId;
      }

      id = R.id.iv_cover;
      AngleRoundedImageView ivCover = ViewBindings.findChildViewById(rootView, id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.iv_song_play_status;
      AppCompatImageView ivSongPlayStatus = ViewBindings.findChildViewById(rootView, id);
      if (ivSongPlayStatus == null) {
        break missingId;
      }

      id = R.id.pb_progressBar;
      ProgressBar pbProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (pbProgressBar == null) {
        break missingId;
      }

      id = R.id.tv_singer_name;
      AppCompatTextView tvSingerName = ViewBindings.findChildViewById(rootView, id);
      if (tvSingerName == null) {
        break missingId;
      }

      id = R.id.tv_song_name;
      AppCompatTextView tvSongName = ViewBindings.findChildViewById(rootView, id);
      if (tvSongName == null) {
        break missingId;
      }

      // This line runs only after all seven lookups succeed. The cast throws ClassCastException if
      // the view passed to bind is not a ConstraintLayout.
      return new ViewPlayMusicBarBinding((ConstraintLayout) rootView, btnMusicSwitch, flLeftIcon,
          ivCover, ivSongPlayStatus, pbProgressBar, tvSingerName, tvSongName);
    }
    // getResourceName gives package:type/entry, e.g. "com.ixvavex:id/tv_song_name" if that view
    // is absent.
    String missingId = rootView.getResources().getResourceName(id);
    // A caller that catches this exception gets the full resource name from getMessage and can
    // tell which child id the layout lacks.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
