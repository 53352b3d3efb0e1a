/*
 * Binds the views of the item_song_chorus layout to typed final fields, so callers reach each
 * child without doing their own ID lookups. Both inflate overloads inflate the layout and pass the
 * new root to bind. bind looks up nine children by ID, reuses the root itself as llItemRoot, and
 * calls the private constructor only after every lookup has succeeded. Code that already holds an
 * inflated view can call bind directly, and the resulting object only keeps references.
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
import com.ixvavex.widget.HappyButton;
import com.ixvavex.widget.MultiChorusSongTagView;

public final class ItemSongChorusBinding implements ViewBinding {
  /**
   * The layout's top-level view, returned by getRoot; llItemRoot refers to this same object.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final HappyButton btnChorusInfo;

  @NonNull
  public final HappyButton btnWhoCanSing;

  @NonNull
  public final AppCompatImageView ivCompetitionZoneIcon;

  @NonNull
  public final AppCompatImageView ivSinger;

  /**
   * Not found by a child lookup: bind assigns it the root view itself, so it is always the same
   * instance as rootView.
   */
  @NonNull
  public final LinearLayout llItemRoot;

  @NonNull
  public final MultiChorusSongTagView multiChorusSongTagView;

  @NonNull
  public final AppCompatTextView tvAppoint;

  @NonNull
  public final AppCompatTextView tvPower;

  @NonNull
  public final AppCompatTextView tvSingTotal;

  @NonNull
  public final AppCompatTextView tvSongName;

  /**
   * Private, so instances come only from bind, which has already checked every child argument for
   * null.
   */
  private ItemSongChorusBinding(@NonNull LinearLayout rootView, @NonNull HappyButton btnChorusInfo,
      @NonNull HappyButton btnWhoCanSing, @NonNull AppCompatImageView ivCompetitionZoneIcon,
      @NonNull AppCompatImageView ivSinger, @NonNull LinearLayout llItemRoot,
      @NonNull MultiChorusSongTagView multiChorusSongTagView, @NonNull AppCompatTextView tvAppoint,
      @NonNull AppCompatTextView tvPower, @NonNull AppCompatTextView tvSingTotal,
      @NonNull AppCompatTextView tvSongName) {
    this.rootView = rootView;
    this.btnChorusInfo = btnChorusInfo;
    this.btnWhoCanSing = btnWhoCanSing;
    this.ivCompetitionZoneIcon = ivCompetitionZoneIcon;
    this.ivSinger = ivSinger;
    this.llItemRoot = llItemRoot;
    this.multiChorusSongTagView = multiChorusSongTagView;
    this.tvAppoint = tvAppoint;
    this.tvPower = tvPower;
    this.tvSingTotal = tvSingTotal;
    this.tvSongName = tvSongName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * With a null parent, the root's own layout_ attributes have no container to produce layout
   * params from.
   */
  @NonNull
  public static ItemSongChorusBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSongChorusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so the parent only supplies layout params;
    // attaching is done by the explicit addView. When attachToParent is true, parent must be
    // non-null or addView throws.
    View root = inflater.inflate(R.layout.item_song_chorus, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSongChorusBinding bind(@NonNull View rootView) {
    // id is set before each lookup, so a break leaves it naming the view that was not found. If
    // several views are missing, the first one in this order is reported.
    int id;
    missingId: {
      id = R.id.btn_chorus_info;
      HappyButton btnChorusInfo = ViewBindings.findChildViewById(rootView, id);
      if (btnChorusInfo == null) {
        break missingId;
      }

      id = R.id.btn_who_can_sing;
      HappyButton btnWhoCanSing = ViewBindings.findChildViewById(rootView, id);
      if (btnWhoCanSing == null) {
        break missingId;
      }

      id = R.id.iv_competition_zone_icon;
      AppCompatImageView ivCompetitionZoneIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivCompetitionZoneIcon == null) {
        break missingId;
      }

      id = R.id.iv_singer;
      AppCompatImageView ivSinger = ViewBindings.findChildViewById(rootView, id);
      if (ivSinger == null) {
        break missingId;
      }

      // findChildViewById searches only below rootView and never matches the root itself, so the
      // root is taken by a cast; a root that is not a LinearLayout fails here with
      // ClassCastException.
      LinearLayout llItemRoot = (LinearLayout) rootView;

      id = R.id.multi_chorus_song_tag_view;
      MultiChorusSongTagView multiChorusSongTagView = ViewBindings.findChildViewById(rootView, id);
      if (multiChorusSongTagView == null) {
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

      id = R.id.tv_sing_total;
      AppCompatTextView tvSingTotal = ViewBindings.findChildViewById(rootView, id);
      if (tvSingTotal == null) {
        break missingId;
      }

      id = R.id.tv_song_name;
      AppCompatTextView tvSongName = ViewBindings.findChildViewById(rootView, id);
      if (tvSongName == null) {
        break missingId;
      }

      // Reached only when all nine lookups returned non-null, so every @NonNull field holds a real
      // view.
      return new ItemSongChorusBinding((LinearLayout) rootView, btnChorusInfo, btnWhoCanSing,
          ivCompetitionZoneIcon, ivSinger, llItemRoot, multiChorusSongTagView, tvAppoint, tvPower,
          tvSingTotal, tvSongName);
    }
    // Converts the failing ID into its full resource name for the message, so a missing child ends
    // in a NullPointerException instead of a null field.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
