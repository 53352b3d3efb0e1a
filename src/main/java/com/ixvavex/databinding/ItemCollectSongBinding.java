/*
 * Binds the item_collect_song layout to typed fields: a RoundLinearLayout root, two image views, a
 * SlantedTextView and three text views. The two inflate methods both finish in bind, which can
 * also be called on a root inflated elsewhere. bind looks up all six children in a fixed order and
 * only then calls the private constructor, so a returned instance has every field non-null. If any
 * id is missing, bind throws instead of returning a partly filled object.
 */
package com.ixvavex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvavex.R;
import com.ixvavex.component.RoundLinearLayout;
import com.ixvavex.widget.SlantedTextView;

public final class ItemCollectSongBinding implements ViewBinding {
  /**
   * Private and returned as-is by getRoot; its type is RoundLinearLayout, not a plain
   * LinearLayout.
   */
  @NonNull
  private final RoundLinearLayout rootView;

  @NonNull
  public final AppCompatImageView ivCheck;

  @NonNull
  public final AppCompatImageView singerImg;

  @NonNull
  public final SlantedTextView stvType;

  @NonNull
  public final TextView tvPlayTotal;

  @NonNull
  public final TextView tvSinger;

  @NonNull
  public final TextView tvSongName;

  private ItemCollectSongBinding(@NonNull RoundLinearLayout rootView,
      @NonNull AppCompatImageView ivCheck, @NonNull AppCompatImageView singerImg,
      @NonNull SlantedTextView stvType, @NonNull TextView tvPlayTotal, @NonNull TextView tvSinger,
      @NonNull TextView tvSongName) {
    this.rootView = rootView;
    this.ivCheck = ivCheck;
    this.singerImg = singerImg;
    this.stvType = stvType;
    this.tvPlayTotal = tvPlayTotal;
    this.tvSinger = tvSinger;
    this.tvSongName = tvSongName;
  }

  @Override
  @NonNull
  public RoundLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCollectSongBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the root is detached and has no layout params taken from
    // a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCollectSongBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false so the layout root, not the parent, is returned and bound.
    // A non-null parent still shapes the layout params. When attachToParent is true, parent must
    // not be null or addView throws.
    View root = inflater.inflate(R.layout.item_collect_song, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCollectSongBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one breaks out with its id.
    int id;
    missingId: {
      // Lookups run in this order: iv_check, singer_img, stv_type, tv_playTotal, tv_singer,
      // tv_songName. If several views are missing, only the first one in that order is reported.
      id = R.id.iv_check;
      AppCompatImageView ivCheck = ViewBindings.findChildViewById(rootView, id);
      if (ivCheck == null) {
        break missingId;
      }

      id = R.id.singer_img;
      AppCompatImageView singerImg = ViewBindings.findChildViewById(rootView, id);
      if (singerImg == null) {
        break missingId;
      }

      id = R.id.stv_type;
      SlantedTextView stvType = ViewBindings.findChildViewById(rootView, id);
      if (stvType == null) {
        break missingId;
      }

      id = R.id.tv_playTotal;
      TextView tvPlayTotal = ViewBindings.findChildViewById(rootView, id);
      if (tvPlayTotal == null) {
        break missingId;
      }

      id = R.id.tv_singer;
      TextView tvSinger = ViewBindings.findChildViewById(rootView, id);
      if (tvSinger == null) {
        break missingId;
      }

      id = R.id.tv_songName;
      TextView tvSongName = ViewBindings.findChildViewById(rootView, id);
      if (tvSongName == null) {
        break missingId;
      }

      // The cast requires the layout root to be a RoundLinearLayout; any other type throws
      // ClassCastException.
      return new ItemCollectSongBinding((RoundLinearLayout) rootView, ivCheck, singerImg, stvType,
          tvPlayTotal, tvSinger, tvSongName);
    }
    // Turns the failed id into its resource name. For example, if only tv_singer is absent, the
    // lookups pass iv_check through tv_playTotal and the message names tv_singer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
