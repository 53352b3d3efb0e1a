/*
 * Binds the item_guide_song layout. inflate builds the view tree and bind finds six required
 * children below a CardView root, then keeps them in public final fields so callers can reach them
 * without further lookups. The call path runs from inflate to bind to the private constructor, but
 * bind can also be called on its own on a view inflated elsewhere. A missing child ends binding
 * with a NullPointerException naming it, so no field of a built instance is null.
 */
package com.ixvavex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvavex.R;

public final class ItemGuideSongBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind casts the given view to CardView, so a layout with any other root
   * type fails there with a ClassCastException.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final AppCompatImageView imageView;

  @NonNull
  public final AppCompatImageView ivProgress;

  @NonNull
  public final AppCompatTextView tvDuration;

  @NonNull
  public final AppCompatTextView tvSingerName;

  @NonNull
  public final AppCompatTextView tvSongLyric;

  @NonNull
  public final AppCompatTextView tvSongName;

  private ItemGuideSongBinding(@NonNull CardView rootView, @NonNull AppCompatImageView imageView,
      @NonNull AppCompatImageView ivProgress, @NonNull AppCompatTextView tvDuration,
      @NonNull AppCompatTextView tvSingerName, @NonNull AppCompatTextView tvSongLyric,
      @NonNull AppCompatTextView tvSongName) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.ivProgress = ivProgress;
    this.tvDuration = tvDuration;
    this.tvSingerName = tvSingerName;
    this.tvSongLyric = tvSongLyric;
    this.tvSongName = tvSongName;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemGuideSongBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and is not attached to
    // anything.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemGuideSongBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false lets the inflater derive the root's layout params from
    // parent while still returning the root itself. Attaching is then done by hand, which needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_guide_song, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemGuideSongBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block is the single failure exit. id is set before each lookup, so after a break
    // it names the first child not found. The checks run in the order image_view, iv_progress,
    // tv_duration, tv_singer_name, tv_song_lyric, tv_song_name.
    missingId: {
      id = R.id.image_view;
      AppCompatImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.iv_progress;
      AppCompatImageView ivProgress = ViewBindings.findChildViewById(rootView, id);
      if (ivProgress == null) {
        break missingId;
      }

      id = R.id.tv_duration;
      AppCompatTextView tvDuration = ViewBindings.findChildViewById(rootView, id);
      if (tvDuration == null) {
        break missingId;
      }

      id = R.id.tv_singer_name;
      AppCompatTextView tvSingerName = ViewBindings.findChildViewById(rootView, id);
      if (tvSingerName == null) {
        break missingId;
      }

      id = R.id.tv_song_lyric;
      AppCompatTextView tvSongLyric = ViewBindings.findChildViewById(rootView, id);
      if (tvSongLyric == null) {
        break missingId;
      }

      id = R.id.tv_song_name;
      AppCompatTextView tvSongName = ViewBindings.findChildViewById(rootView, id);
      if (tvSongName == null) {
        break missingId;
      }

      return new ItemGuideSongBinding((CardView) rootView, imageView, ivProgress, tvDuration,
          tvSingerName, tvSongLyric, tvSongName);
    }
    // getResourceName gives the readable package:id/name form, so a missing tv_duration produces a
    // message ending in id/tv_duration.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
