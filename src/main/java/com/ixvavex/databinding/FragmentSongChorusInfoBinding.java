/*
 * Binds the chorus info layout, whose root is a ConstraintLayout, to twelve required children.
 * Callers either inflate R.layout.fragment_song_chorus_info through inflate, optionally adding it
 * to a parent, or pass an existing tree to bind. Both paths end in bind, which fills every field
 * or throws, naming the first id that is absent.
 */
package com.ixvavex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvavex.R;
import com.ixvavex.component.CircleImageView;

public final class FragmentSongChorusInfoBinding implements ViewBinding {
  /**
   * Private and returned by getRoot. It is typed ConstraintLayout because bind casts the root to
   * that class.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CircleImageView ivSinger;

  @NonNull
  public final LinearLayout llSinger;

  @NonNull
  public final LinearLayout llSong;

  @NonNull
  public final AppCompatTextView tvAppoint;

  @NonNull
  public final AppCompatTextView tvPower;

  @NonNull
  public final AppCompatTextView tvSingCount;

  @NonNull
  public final AppCompatTextView tvSingerName;

  @NonNull
  public final AppCompatTextView tvSingerTitle;

  @NonNull
  public final AppCompatTextView tvSongName;

  @NonNull
  public final AppCompatTextView tvSongOrig;

  @NonNull
  public final AppCompatTextView tvSongPitch;

  /**
   * Typed as plain View, so a view of any class under view_space satisfies the lookup; only its
   * absence makes bind fail.
   */
  @NonNull
  public final View viewSpace;

  /**
   * Eight arguments share the type AppCompatTextView. This positional order and the call at the
   * end of bind must agree, or text views are silently swapped with no compile error.
   */
  private FragmentSongChorusInfoBinding(@NonNull ConstraintLayout rootView,
      @NonNull CircleImageView ivSinger, @NonNull LinearLayout llSinger,
      @NonNull LinearLayout llSong, @NonNull AppCompatTextView tvAppoint,
      @NonNull AppCompatTextView tvPower, @NonNull AppCompatTextView tvSingCount,
      @NonNull AppCompatTextView tvSingerName, @NonNull AppCompatTextView tvSingerTitle,
      @NonNull AppCompatTextView tvSongName, @NonNull AppCompatTextView tvSongOrig,
      @NonNull AppCompatTextView tvSongPitch, @NonNull View viewSpace) {
    this.rootView = rootView;
    this.ivSinger = ivSinger;
    this.llSinger = llSinger;
    this.llSong = llSong;
    this.tvAppoint = tvAppoint;
    this.tvPower = tvPower;
    this.tvSingCount = tvSingCount;
    this.tvSingerName = tvSingerName;
    this.tvSingerTitle = tvSingerTitle;
    this.tvSongName = tvSongName;
    this.tvSongOrig = tvSongOrig;
    this.tvSongPitch = tvSongPitch;
    this.viewSpace = viewSpace;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSongChorusInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand with no parent, so the result is unattached and has no layout params taken from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSongChorusInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so the returned root is the layout's own. With attachToParent
    // true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.fragment_song_chorus_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSongChorusInfoBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // Checks go in a fixed order and stop at the first null. For example, if both tv_power and
    // view_space are missing, the message names tv_power.
    missingId: {
      id = R.id.iv_singer;
      CircleImageView ivSinger = ViewBindings.findChildViewById(rootView, id);
      if (ivSinger == null) {
        break missingId;
      }

      id = R.id.ll_singer;
      LinearLayout llSinger = ViewBindings.findChildViewById(rootView, id);
      if (llSinger == null) {
        break missingId;
      }

      id = R.id.ll_song;
      LinearLayout llSong = ViewBindings.findChildViewById(rootView, id);
      if (llSong == null) {
        break missingId;
      }

      id = R.id.tv_appoint;
      AppCompatTextView tvAppoint = ViewBindings.findChildViewById(rootView, id);
      if (tvAppoint == null) {
        break missingId;
      }

      id = R.id.tv_power;
      AppCompatTextView tvPower = ViewBindings.findChildViewById(rootView, id);
      if (tvPower == null) {
        break missingId;
      }

      id = R.id.tv_sing_count;
      AppCompatTextView tvSingCount = ViewBindings.findChildViewById(rootView, id);
      if (tvSingCount == null) {
        break missingId;
      }

      id = R.id.tv_singer_name;
      AppCompatTextView tvSingerName = ViewBindings.findChildViewById(rootView, id);
      if (tvSingerName == null) {
        break missingId;
      }

      id = R.id.tv_singer_title;
      AppCompatTextView tvSingerTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSingerTitle == null) {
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

      id = R.id.view_space;
      View viewSpace = ViewBindings.findChildViewById(rootView, id);
      if (viewSpace == null) {
        break missingId;
      }

      // Runs only once all twelve children are found. It throws ClassCastException if the root is
      // not a ConstraintLayout.
      return new FragmentSongChorusInfoBinding((ConstraintLayout) rootView, ivSinger, llSinger,
          llSong, tvAppoint, tvPower, tvSingCount, tvSingerName, tvSingerTitle, tvSongName,
          tvSongOrig, tvSongPitch, viewSpace);
    }
    // Looks up the resource name of the failing id, so the message shows a name instead of a raw
    // integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
