/*
 * Binds the mini player layout, with its cover image, progress wheel, song text and four image
 * buttons, to typed non-null fields. inflate builds the view tree and delegates to bind. bind
 * looks up the eight children in order and throws NullPointerException at the first missing one,
 * so a returned binding always has every field set.
 */
package com.ixvavex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvavex.R;
import com.ixvavex.component.ProgressWheel;
import com.ixvavex.widget.HappyTextView;

/**
 * Holds final references only; it never changes the views, so play state and cover content are
 * managed by whoever uses these fields.
 */
public final class FragmentHomeMiniPlayerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageButton ibMusicSheet;

  @NonNull
  public final AppCompatImageButton ibNext;

  @NonNull
  public final AppCompatImageButton ibPlayPause;

  @NonNull
  public final AppCompatImageButton ibPrev;

  @NonNull
  public final AppCompatImageView ivCover;

  @NonNull
  public final FrameLayout layoutCover;

  /**
   * ProgressWheel comes from the app's component package, so the layout must use that same class
   * under progress_wheel or the lookup cast fails.
   */
  @NonNull
  public final ProgressWheel progressWheel;

  @NonNull
  public final HappyTextView tvSongInfo;

  /**
   * Private so that bind, which has verified all eight views, is the only caller.
   */
  private FragmentHomeMiniPlayerBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageButton ibMusicSheet, @NonNull AppCompatImageButton ibNext,
      @NonNull AppCompatImageButton ibPlayPause, @NonNull AppCompatImageButton ibPrev,
      @NonNull AppCompatImageView ivCover, @NonNull FrameLayout layoutCover,
      @NonNull ProgressWheel progressWheel, @NonNull HappyTextView tvSongInfo) {
    this.rootView = rootView;
    this.ibMusicSheet = ibMusicSheet;
    this.ibNext = ibNext;
    this.ibPlayPause = ibPlayPause;
    this.ibPrev = ibPrev;
    this.ivCover = ivCover;
    this.layoutCover = layoutCover;
    this.progressWheel = progressWheel;
    this.tvSongInfo = tvSongInfo;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHomeMiniPlayerBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the root gets no layout parameters from a container; prefer the
    // three-argument form when one exists.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeMiniPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent without attaching keeps the returned view as this layout's
    // root, which bind relies on.
    View root = inflater.inflate(R.layout.fragment_home_mini_player, parent, false);
    // A true attachToParent with a null parent throws NullPointerException here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Expects the root of this layout; children are searched beneath it, and the root is cast to
   * ConstraintLayout when the binding is built.
   */
  @NonNull
  public static FragmentHomeMiniPlayerBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Assigning id before every lookup keeps the error exact. If ib_prev is absent, the first
    // three buttons are found, the fourth lookup breaks, and id still holds R.id.ib_prev for the
    // message, while the cover and text views are never looked up.
    missingId: {
      id = R.id.ib_music_sheet;
      AppCompatImageButton ibMusicSheet = ViewBindings.findChildViewById(rootView, id);
      if (ibMusicSheet == null) {
        break missingId;
      }

      id = R.id.ib_next;
      AppCompatImageButton ibNext = ViewBindings.findChildViewById(rootView, id);
      if (ibNext == null) {
        break missingId;
      }

      id = R.id.ib_play_pause;
      AppCompatImageButton ibPlayPause = ViewBindings.findChildViewById(rootView, id);
      if (ibPlayPause == null) {
        break missingId;
      }

      id = R.id.ib_prev;
      AppCompatImageButton ibPrev = ViewBindings.findChildViewById(rootView, id);
      if (ibPrev == null) {
        break missingId;
      }

      id = R.id.iv_cover;
      AppCompatImageView ivCover = ViewBindings.findChildViewById(rootView, id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.layout_cover;
      FrameLayout layoutCover = ViewBindings.findChildViewById(rootView, id);
      if (layoutCover == null) {
        break missingId;
      }

      id = R.id.progress_wheel;
      ProgressWheel progressWheel = ViewBindings.findChildViewById(rootView, id);
      if (progressWheel == null) {
        break missingId;
      }

      id = R.id.tv_song_info;
      HappyTextView tvSongInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvSongInfo == null) {
        break missingId;
      }

      // The cast throws ClassCastException when the given view is not a ConstraintLayout, even
      // though every child lookup succeeded.
      return new FragmentHomeMiniPlayerBinding((ConstraintLayout) rootView, ibMusicSheet, ibNext,
          ibPlayPause, ibPrev, ivCover, layoutCover, progressWheel, tvSongInfo);
    }
    // Resolves the failing id to its resource name so the thrown message identifies the missing
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
