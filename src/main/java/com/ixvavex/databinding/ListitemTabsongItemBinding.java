/*
 * Binds the views of the listitem_tabsong_item layout, whose root is a LinearLayout, to typed
 * final fields. inflate builds the tree, optionally adds it to a parent, and calls bind. bind
 * searches for each required child in a fixed order and throws naming the first one missing.
 * llItemRoot is not searched for: it is the root view itself. This row has no delete icon, score,
 * lyric view or swipe root.
 */
package com.ixvavex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvavex.R;
import com.ixvavex.component.CircleImageView;
import com.ixvavex.widget.MultiChorusSongTagView;

public final class ListitemTabsongItemBinding implements ViewBinding {
  /**
   * The root passed to bind, cast to LinearLayout; the same object is stored in llItemRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnPlay;

  @NonNull
  public final ProgressBar dwnProgressbar;

  /**
   * Same view as getRoot, assigned from the root in bind rather than found by id.
   */
  @NonNull
  public final LinearLayout llItemRoot;

  @NonNull
  public final LinearLayout llSiner;

  @NonNull
  public final MultiChorusSongTagView multiChorusSongTagView;

  @NonNull
  public final CircleImageView singerImg;

  @NonNull
  public final TextView tvPlayTotal;

  @NonNull
  public final TextView tvSingTxt;

  @NonNull
  public final TextView tvSinger;

  @NonNull
  public final TextView tvSingerName;

  @NonNull
  public final TextView tvSongName;

  @NonNull
  public final TextView tvSongOrig;

  @NonNull
  public final TextView tvSongPitch;

  private ListitemTabsongItemBinding(@NonNull LinearLayout rootView, @NonNull Button btnPlay,
      @NonNull ProgressBar dwnProgressbar, @NonNull LinearLayout llItemRoot,
      @NonNull LinearLayout llSiner, @NonNull MultiChorusSongTagView multiChorusSongTagView,
      @NonNull CircleImageView singerImg, @NonNull TextView tvPlayTotal,
      @NonNull TextView tvSingTxt, @NonNull TextView tvSinger, @NonNull TextView tvSingerName,
      @NonNull TextView tvSongName, @NonNull TextView tvSongOrig, @NonNull TextView tvSongPitch) {
    this.rootView = rootView;
    this.btnPlay = btnPlay;
    this.dwnProgressbar = dwnProgressbar;
    this.llItemRoot = llItemRoot;
    this.llSiner = llSiner;
    this.multiChorusSongTagView = multiChorusSongTagView;
    this.singerImg = singerImg;
    this.tvPlayTotal = tvPlayTotal;
    this.tvSingTxt = tvSingTxt;
    this.tvSinger = tvSinger;
    this.tvSingerName = tvSingerName;
    this.tvSongName = tvSongName;
    this.tvSongOrig = tvSongOrig;
    this.tvSongPitch = tvSongPitch;
  }

  /**
   * Returns the LinearLayout root, so callers can use it as a LinearLayout without casting.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListitemTabsongItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListitemTabsongItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root gets proper layout parameters; attachment, if asked
    // for, happens through addView, which requires a non-null parent.
    View root = inflater.inflate(R.layout.listitem_tabsong_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * For example, if btn_play, dwn_progressbar and ll_siner are all present but
   * multi_chorus_song_tag_view is not, the block is left with id set to
   * R.id.multi_chorus_song_tag_view, and the later lookups never run.
   */
  @NonNull
  public static ListitemTabsongItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.btn_play;
      Button btnPlay = ViewBindings.findChildViewById(rootView, id);
      if (btnPlay == null) {
        break missingId;
      }

      id = R.id.dwn_progressbar;
      ProgressBar dwnProgressbar = ViewBindings.findChildViewById(rootView, id);
      if (dwnProgressbar == null) {
        break missingId;
      }

      // The root is cast rather than searched for, so this step cannot leave the block; a
      // non-LinearLayout root throws ClassCastException here, after the first two lookups succeed.
      LinearLayout llItemRoot = (LinearLayout) rootView;

      id = R.id.ll_siner;
      LinearLayout llSiner = ViewBindings.findChildViewById(rootView, id);
      if (llSiner == null) {
        break missingId;
      }

      id = R.id.multi_chorus_song_tag_view;
      MultiChorusSongTagView multiChorusSongTagView = ViewBindings.findChildViewById(rootView, id);
      if (multiChorusSongTagView == null) {
        break missingId;
      }

      id = R.id.singer_img;
      CircleImageView singerImg = ViewBindings.findChildViewById(rootView, id);
      if (singerImg == null) {
        break missingId;
      }

      id = R.id.tv_playTotal;
      TextView tvPlayTotal = ViewBindings.findChildViewById(rootView, id);
      if (tvPlayTotal == null) {
        break missingId;
      }

      id = R.id.tv_sing_txt;
      TextView tvSingTxt = ViewBindings.findChildViewById(rootView, id);
      if (tvSingTxt == null) {
        break missingId;
      }

      id = R.id.tv_singer;
      TextView tvSinger = ViewBindings.findChildViewById(rootView, id);
      if (tvSinger == null) {
        break missingId;
      }

      id = R.id.tv_singerName;
      TextView tvSingerName = ViewBindings.findChildViewById(rootView, id);
      if (tvSingerName == null) {
        break missingId;
      }

      id = R.id.tv_songName;
      TextView tvSongName = ViewBindings.findChildViewById(rootView, id);
      if (tvSongName == null) {
        break missingId;
      }

      id = R.id.tv_songOrig;
      TextView tvSongOrig = ViewBindings.findChildViewById(rootView, id);
      if (tvSongOrig == null) {
        break missingId;
      }

      id = R.id.tv_songPitch;
      TextView tvSongPitch = ViewBindings.findChildViewById(rootView, id);
      if (tvSongPitch == null) {
        break missingId;
      }

      // Passes the root twice, as rootView and as llItemRoot, so both refer to one view.
      return new ListitemTabsongItemBinding((LinearLayout) rootView, btnPlay, dwnProgressbar,
          llItemRoot, llSiner, multiChorusSongTagView, singerImg, tvPlayTotal, tvSingTxt, tvSinger,
          tvSingerName, tvSongName, tvSongOrig, tvSongPitch);
    }
    // Only reached through a break, with id holding the resource id of the failing lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
