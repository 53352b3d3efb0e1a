/*
 * Gives typed, non-null access to the six named child views of the item_record_draft layout, whose
 * root must be a LinearLayout. Either inflate overload creates the view tree and passes its root
 * to bind, while bind on its own wraps a tree that was inflated elsewhere. bind resolves every
 * child before the private constructor runs, so a binding either exists with all fields set or is
 * never made.
 */
package com.ixvavex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvavex.R;
import com.ixvavex.widget.HappyButton;

public final class ItemRecordDraftBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final HappyButton button;

  @NonNull
  public final AppCompatImageView ivChecked;

  @NonNull
  public final AppCompatImageView ivCover;

  @NonNull
  public final TextView tvRecordTime;

  @NonNull
  public final AppCompatTextView tvSongDuration;

  @NonNull
  public final AppCompatTextView tvSongName;

  private ItemRecordDraftBinding(@NonNull LinearLayout rootView, @NonNull HappyButton button,
      @NonNull AppCompatImageView ivChecked, @NonNull AppCompatImageView ivCover,
      @NonNull TextView tvRecordTime, @NonNull AppCompatTextView tvSongDuration,
      @NonNull AppCompatTextView tvSongName) {
    this.rootView = rootView;
    this.button = button;
    this.ivChecked = ivChecked;
    this.ivCover = ivCover;
    this.tvRecordTime = tvRecordTime;
    this.tvSongDuration = tvSongDuration;
    this.tvSongName = tvSongName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRecordDraftBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and no attachment, so the root gets no parent-derived layout params and the
    // caller must add getRoot() to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRecordDraftBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent goes to the inflater only so it can build layout params for the root, and
    // attaching happens separately below, so a true attachToParent with a null parent fails with a
    // NullPointerException at addView.
    View root = inflater.inflate(R.layout.item_record_draft, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRecordDraftBinding bind(@NonNull View rootView) {
    int id;
    // id is set to each view's ID before that view is searched, so breaking out of this block
    // leaves id at the first missing view; lookups run from button to tv_song_name and stop at the
    // first miss, so only one missing view is ever reported.
    missingId: {
      id = R.id.button;
      HappyButton button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = R.id.iv_checked;
      AppCompatImageView ivChecked = ViewBindings.findChildViewById(rootView, id);
      if (ivChecked == null) {
        break missingId;
      }

      id = R.id.iv_cover;
      AppCompatImageView ivCover = ViewBindings.findChildViewById(rootView, id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.tv_record_time;
      TextView tvRecordTime = ViewBindings.findChildViewById(rootView, id);
      if (tvRecordTime == null) {
        break missingId;
      }

      id = R.id.tv_song_duration;
      AppCompatTextView tvSongDuration = ViewBindings.findChildViewById(rootView, id);
      if (tvSongDuration == null) {
        break missingId;
      }

      id = R.id.tv_song_name;
      AppCompatTextView tvSongName = ViewBindings.findChildViewById(rootView, id);
      if (tvSongName == null) {
        break missingId;
      }

      return new ItemRecordDraftBinding((LinearLayout) rootView, button, ivChecked, ivCover,
          tvRecordTime, tvSongDuration, tvSongName);
    }
    // For example, a layout without iv_cover passes the button and iv_checked lookups, breaks at
    // iv_cover, and the message carries that ID's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
