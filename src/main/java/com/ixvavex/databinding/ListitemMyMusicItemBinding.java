/*
 * Binds the views of the listitem_my_music_item layout to typed final fields for direct access. It
 * follows the same path as the other row bindings: inflate builds the tree and may add it to a
 * parent, then bind looks up every required child in a fixed order and either builds the binding
 * or throws naming the first missing id. Unlike the chosen-item row, there is no separate field
 * for the swipe root and no tv_sing_txt lookup, and the progress view is typed as EProgressBar.
 */
package com.ixvavex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvavex.R;
import com.ixvavex.component.CircleImageView;
import com.ixvavex.widget.EProgressBar;
import com.ixvavex.widget.MultiChorusSongTagView;
import com.mcxtzhang.swipemenulib.SwipeMenuLayout;

public final class ListitemMyMusicItemBinding implements ViewBinding {
  /**
   * Cast to SwipeMenuLayout only in the final constructor call of bind, so a wrong root type shows
   * up only after every child was found.
   */
  @NonNull
  private final SwipeMenuLayout rootView;

  @NonNull
  public final Button btnPlay;

  /**
   * findChildViewById is generic, and assigning its result to an EProgressBar variable casts it,
   * so a view of another type under dwn_progressbar throws ClassCastException rather than the
   * missing-view exception.
   */
  @NonNull
  public final EProgressBar dwnProgressbar;

  @NonNull
  public final ImageView ivDel;

  @NonNull
  public final LinearLayout llItemRoot;

  @NonNull
  public final LinearLayout llSiner;

  @NonNull
  public final MultiChorusSongTagView multiChorusSongTagView;

  @NonNull
  public final TextView scoreTv;

  @NonNull
  public final CircleImageView singerImg;

  @NonNull
  public final TextView tvPlayTotal;

  @NonNull
  public final TextView tvSinger;

  @NonNull
  public final TextView tvSingerName;

  @NonNull
  public final TextView tvSongLyric;

  @NonNull
  public final TextView tvSongName;

  @NonNull
  public final TextView tvSongOrig;

  @NonNull
  public final TextView tvSongPitch;

  private ListitemMyMusicItemBinding(@NonNull SwipeMenuLayout rootView, @NonNull Button btnPlay,
      @NonNull EProgressBar dwnProgressbar, @NonNull ImageView ivDel,
      @NonNull LinearLayout llItemRoot, @NonNull LinearLayout llSiner,
      @NonNull MultiChorusSongTagView multiChorusSongTagView, @NonNull TextView scoreTv,
      @NonNull CircleImageView singerImg, @NonNull TextView tvPlayTotal,
      @NonNull TextView tvSinger, @NonNull TextView tvSingerName, @NonNull TextView tvSongLyric,
      @NonNull TextView tvSongName, @NonNull TextView tvSongOrig, @NonNull TextView tvSongPitch) {
    this.rootView = rootView;
    this.btnPlay = btnPlay;
    this.dwnProgressbar = dwnProgressbar;
    this.ivDel = ivDel;
    this.llItemRoot = llItemRoot;
    this.llSiner = llSiner;
    this.multiChorusSongTagView = multiChorusSongTagView;
    this.scoreTv = scoreTv;
    this.singerImg = singerImg;
    this.tvPlayTotal = tvPlayTotal;
    this.tvSinger = tvSinger;
    this.tvSingerName = tvSingerName;
    this.tvSongLyric = tvSongLyric;
    this.tvSongName = tvSongName;
    this.tvSongOrig = tvSongOrig;
    this.tvSongPitch = tvSongPitch;
  }

  /**
   * Returns the root captured by bind, already typed as SwipeMenuLayout.
   */
  @Override
  @NonNull
  public SwipeMenuLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListitemMyMusicItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListitemMyMusicItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that parent only supplies layout parameters; the explicit addView
    // below needs parent to be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.listitem_my_music_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each lookup overwrites id before searching, so when a lookup fails, id names exactly that
   * view; views found earlier are simply discarded.
   */
  @NonNull
  public static ListitemMyMusicItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Normal completion of this block only happens through a break, because the last statement
    // inside returns.
    missingId: {
      id = R.id.btn_play;
      Button btnPlay = ViewBindings.findChildViewById(rootView, id);
      if (btnPlay == null) {
        break missingId;
      }

      id = R.id.dwn_progressbar;
      EProgressBar dwnProgressbar = ViewBindings.findChildViewById(rootView, id);
      if (dwnProgressbar == null) {
        break missingId;
      }

      id = R.id.iv_del;
      ImageView ivDel = ViewBindings.findChildViewById(rootView, id);
      if (ivDel == null) {
        break missingId;
      }

      id = R.id.ll_item_root;
      LinearLayout llItemRoot = ViewBindings.findChildViewById(rootView, id);
      if (llItemRoot == null) {
        break missingId;
      }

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

      id = R.id.score_tv;
      TextView scoreTv = ViewBindings.findChildViewById(rootView, id);
      if (scoreTv == null) {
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

      id = R.id.tv_songLyric;
      TextView tvSongLyric = ViewBindings.findChildViewById(rootView, id);
      if (tvSongLyric == null) {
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

      // All lookups succeeded here, so the constructor receives no nulls.
      return new ListitemMyMusicItemBinding((SwipeMenuLayout) rootView, btnPlay, dwnProgressbar,
          ivDel, llItemRoot, llSiner, multiChorusSongTagView, scoreTv, singerImg, tvPlayTotal,
          tvSinger, tvSingerName, tvSongLyric, tvSongName, tvSongOrig, tvSongPitch);
    }
    // The message carries the resource name rather than the raw integer, which makes the missing
    // view identifiable from a stack trace.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
