/*
 * Wraps the item_user_work layout, whose root is a LinearLayout, in an object that exposes six
 * typed child views. inflate creates the tree and passes its root to bind; bind can also be given
 * a root inflated elsewhere. The lookups run in a fixed order and the first missing ID aborts with
 * an exception, so callers never receive a partly filled binding.
 */
package com.ixvavex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvavex.R;
import com.ixvavex.widget.SlantedTextView;

public final class ItemUserWorkBinding implements ViewBinding {
  /**
   * getRoot returns this; it is the same object passed to bind, cast to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView ivCompetitionZoneIcon;

  @NonNull
  public final AppCompatImageView ivIcSongTop;

  @NonNull
  public final AppCompatImageView ivIcon;

  @NonNull
  public final SlantedTextView stvType;

  @NonNull
  public final AppCompatTextView tvPlayTotal;

  @NonNull
  public final AppCompatTextView tvSongName;

  private ItemUserWorkBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView ivCompetitionZoneIcon,
      @NonNull AppCompatImageView ivIcSongTop, @NonNull AppCompatImageView ivIcon,
      @NonNull SlantedTextView stvType, @NonNull AppCompatTextView tvPlayTotal,
      @NonNull AppCompatTextView tvSongName) {
    this.rootView = rootView;
    this.ivCompetitionZoneIcon = ivCompetitionZoneIcon;
    this.ivIcSongTop = ivIcSongTop;
    this.ivIcon = ivIcon;
    this.stvType = stvType;
    this.tvPlayTotal = tvPlayTotal;
    this.tvSongName = tvSongName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemUserWorkBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form for a detached view: no parent is consulted and nothing is attached, so the
    // caller must add getRoot() to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemUserWorkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater's own attach flag stays false so the returned View is always the item root;
    // when attachToParent is true the root is added with addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.item_user_work, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemUserWorkBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block so its ID can be reported.
    int id;
    missingId: {
      // Lookups follow field order; if iv_competition_zone_icon and iv_ic_song_top are found but
      // iv_icon is not, id still holds R.id.iv_icon at the break and the message names that view.
      id = R.id.iv_competition_zone_icon;
      AppCompatImageView ivCompetitionZoneIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivCompetitionZoneIcon == null) {
        break missingId;
      }

      id = R.id.iv_ic_song_top;
      AppCompatImageView ivIcSongTop = ViewBindings.findChildViewById(rootView, id);
      if (ivIcSongTop == null) {
        break missingId;
      }

      id = R.id.iv_icon;
      AppCompatImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.stv_type;
      SlantedTextView stvType = ViewBindings.findChildViewById(rootView, id);
      if (stvType == null) {
        break missingId;
      }

      id = R.id.tv_play_total;
      AppCompatTextView tvPlayTotal = ViewBindings.findChildViewById(rootView, id);
      if (tvPlayTotal == null) {
        break missingId;
      }

      id = R.id.tv_song_name;
      AppCompatTextView tvSongName = ViewBindings.findChildViewById(rootView, id);
      if (tvSongName == null) {
        break missingId;
      }

      return new ItemUserWorkBinding((LinearLayout) rootView, ivCompetitionZoneIcon, ivIcSongTop,
          ivIcon, stvType, tvPlayTotal, tvSongName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
