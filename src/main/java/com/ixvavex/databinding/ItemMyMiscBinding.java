/*
 * Binds the item_my_misc layout, exposing a delete button, a progress bar, a play icon, a circular
 * singer image, four text views, an inner LinearLayout and the root itself. inflate builds the
 * tree and calls bind, which checks each required child in a fixed order. The root is also exposed
 * as llItemRoot, taken from the root rather than looked up. All fields are final and set once by
 * the private constructor, so the holder and its views stay paired for its lifetime. A missing
 * child ends bind with a NullPointerException that names it.
 */
package com.ixvavex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvavex.R;
import com.ixvavex.component.CircleImageView;

public final class ItemMyMiscBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnDelete;

  @NonNull
  public final ProgressBar dwnProgressbar;

  @NonNull
  public final ImageView ivPlay;

  /**
   * Holds the same object that getRoot returns, because bind assigns the root here instead of
   * searching for a child.
   */
  @NonNull
  public final LinearLayout llItemRoot;

  @NonNull
  public final LinearLayout llSiner;

  @NonNull
  public final CircleImageView singerImg;

  @NonNull
  public final TextView tvOriginal;

  @NonNull
  public final TextView tvPlayTotal;

  @NonNull
  public final TextView tvSongName;

  @NonNull
  public final TextView tvSongNum;

  private ItemMyMiscBinding(@NonNull LinearLayout rootView, @NonNull Button btnDelete,
      @NonNull ProgressBar dwnProgressbar, @NonNull ImageView ivPlay,
      @NonNull LinearLayout llItemRoot, @NonNull LinearLayout llSiner,
      @NonNull CircleImageView singerImg, @NonNull TextView tvOriginal,
      @NonNull TextView tvPlayTotal, @NonNull TextView tvSongName, @NonNull TextView tvSongNum) {
    this.rootView = rootView;
    this.btnDelete = btnDelete;
    this.dwnProgressbar = dwnProgressbar;
    this.ivPlay = ivPlay;
    this.llItemRoot = llItemRoot;
    this.llSiner = llSiner;
    this.singerImg = singerImg;
    this.tvOriginal = tvOriginal;
    this.tvPlayTotal = tvPlayTotal;
    this.tvSongName = tvSongName;
    this.tvSongNum = tvSongNum;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMyMiscBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMyMiscBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Forcing attach off keeps the returned view equal to the layout root, which bind expects;
    // optional attaching happens below.
    View root = inflater.inflate(R.layout.item_my_misc, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMyMiscBinding bind(@NonNull View rootView) {
    // Keeps the id of the view being looked up so a missing one can be named in the error.
    int id;
    // Lookups run in field order and each one leaves the block at its first null. For example, a
    // layout missing both iv_play and tv_song_num reports only iv_play.
    missingId: {
      id = R.id.btn_delete;
      Button btnDelete = ViewBindings.findChildViewById(rootView, id);
      if (btnDelete == null) {
        break missingId;
      }

      id = R.id.dwn_progressbar;
      ProgressBar dwnProgressbar = ViewBindings.findChildViewById(rootView, id);
      if (dwnProgressbar == null) {
        break missingId;
      }

      id = R.id.iv_play;
      ImageView ivPlay = ViewBindings.findChildViewById(rootView, id);
      if (ivPlay == null) {
        break missingId;
      }

      // No lookup is made for ll_item_root, because a child search does not match the root itself.
      // The cast runs at this point, after the first three lookups, so a root that is not a
      // LinearLayout throws ClassCastException before the later children are checked.
      LinearLayout llItemRoot = (LinearLayout) rootView;

      id = R.id.ll_siner;
      LinearLayout llSiner = ViewBindings.findChildViewById(rootView, id);
      if (llSiner == null) {
        break missingId;
      }

      id = R.id.singer_img;
      CircleImageView singerImg = ViewBindings.findChildViewById(rootView, id);
      if (singerImg == null) {
        break missingId;
      }

      id = R.id.tv_original;
      TextView tvOriginal = ViewBindings.findChildViewById(rootView, id);
      if (tvOriginal == null) {
        break missingId;
      }

      id = R.id.tv_playTotal;
      TextView tvPlayTotal = ViewBindings.findChildViewById(rootView, id);
      if (tvPlayTotal == null) {
        break missingId;
      }

      id = R.id.tv_songName;
      TextView tvSongName = ViewBindings.findChildViewById(rootView, id);
      if (tvSongName == null) {
        break missingId;
      }

      id = R.id.tv_song_num;
      TextView tvSongNum = ViewBindings.findChildViewById(rootView, id);
      if (tvSongNum == null) {
        break missingId;
      }

      // The root is passed twice, once as the holder's root and once as llItemRoot, so both fields
      // refer to one view.
      return new ItemMyMiscBinding((LinearLayout) rootView, btnDelete, dwnProgressbar, ivPlay,
          llItemRoot, llSiner, singerImg, tvOriginal, tvPlayTotal, tvSongName, tvSongNum);
    }
    // Reached only through a break, so id names the child that was null, never ll_item_root.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
