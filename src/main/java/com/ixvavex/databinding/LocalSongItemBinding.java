/*
 * Gives typed, final references to the 22 id-bearing views of the local_song_item layout, whose
 * root is a RelativeLayout, so callers avoid repeated lookups. inflate builds the tree and passes
 * it to bind. bind resolves each view in a fixed order and hands all of them to the private
 * constructor, which stores them once. A missing view ends binding with a NullPointerException
 * that names its id, so a returned instance always has every field set. LocalSongItemAllBinding
 * calls this bind for its content part.
 */
package com.ixvavex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvavex.R;
import com.ixvavex.component.MarkedSeekBar;
import com.ixvavex.widget.MultiChorusSongTagView;

public final class LocalSongItemBinding implements ViewBinding {
  /**
   * Root of the item; kept private and exposed only through getRoot.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView fromKtvTv;

  @NonNull
  public final AppCompatImageButton ibCheck;

  @NonNull
  public final AppCompatImageButton ibDownload;

  @NonNull
  public final View itemBottomLine;

  @NonNull
  public final LinearLayout itemInfoLayout;

  @NonNull
  public final View itemMiddleLine;

  @NonNull
  public final LinearLayout itemPlayLayout;

  @NonNull
  public final View itemTopLine;

  @NonNull
  public final LinearLayout llMusicSeekBarParent;

  @NonNull
  public final ImageButton localPause;

  @NonNull
  public final ImageView markIv;

  /**
   * Read as the app's MarkedSeekBar, so the view under this id must be of that class, or bind
   * fails with ClassCastException.
   */
  @NonNull
  public final MarkedSeekBar mediacontrollerProgress;

  /**
   * Custom view type; the view inflated under multi_chorus_song_tag_view must be this class for
   * bind to succeed.
   */
  @NonNull
  public final MultiChorusSongTagView multiChorusSongTagView;

  @NonNull
  public final ImageView singerImg;

  @NonNull
  public final Space space;

  @NonNull
  public final TextView time;

  @NonNull
  public final TextView tvPublish;

  /**
   * Declared as AppCompatTextView, unlike most text fields here, so the view under tv_score must
   * be that class or a subclass.
   */
  @NonNull
  public final AppCompatTextView tvScore;

  @NonNull
  public final TextView tvSingerName;

  @NonNull
  public final TextView tvSongName;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final AppCompatTextView tvVipDownload;

  /**
   * The constructor is private, so every instance comes from bind, which checks each argument for
   * null before this runs.
   */
  private LocalSongItemBinding(@NonNull RelativeLayout rootView, @NonNull TextView fromKtvTv,
      @NonNull AppCompatImageButton ibCheck, @NonNull AppCompatImageButton ibDownload,
      @NonNull View itemBottomLine, @NonNull LinearLayout itemInfoLayout,
      @NonNull View itemMiddleLine, @NonNull LinearLayout itemPlayLayout,
      @NonNull View itemTopLine, @NonNull LinearLayout llMusicSeekBarParent,
      @NonNull ImageButton localPause, @NonNull ImageView markIv,
      @NonNull MarkedSeekBar mediacontrollerProgress,
      @NonNull MultiChorusSongTagView multiChorusSongTagView, @NonNull ImageView singerImg,
      @NonNull Space space, @NonNull TextView time, @NonNull TextView tvPublish,
      @NonNull AppCompatTextView tvScore, @NonNull TextView tvSingerName,
      @NonNull TextView tvSongName, @NonNull TextView tvTime,
      @NonNull AppCompatTextView tvVipDownload) {
    this.rootView = rootView;
    this.fromKtvTv = fromKtvTv;
    this.ibCheck = ibCheck;
    this.ibDownload = ibDownload;
    this.itemBottomLine = itemBottomLine;
    this.itemInfoLayout = itemInfoLayout;
    this.itemMiddleLine = itemMiddleLine;
    this.itemPlayLayout = itemPlayLayout;
    this.itemTopLine = itemTopLine;
    this.llMusicSeekBarParent = llMusicSeekBarParent;
    this.localPause = localPause;
    this.markIv = markIv;
    this.mediacontrollerProgress = mediacontrollerProgress;
    this.multiChorusSongTagView = multiChorusSongTagView;
    this.singerImg = singerImg;
    this.space = space;
    this.time = time;
    this.tvPublish = tvPublish;
    this.tvScore = tvScore;
    this.tvSingerName = tvSingerName;
    this.tvSongName = tvSongName;
    this.tvTime = tvTime;
    this.tvVipDownload = tvVipDownload;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LocalSongItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container, and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LocalSongItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching even when attachToParent is true, so the inflated root, not the
    // parent, is what bind receives. parent must be non-null when attachToParent is true, because
    // addView is called on it.
    View root = inflater.inflate(R.layout.local_song_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LocalSongItemBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, for the error message if it is missing.
    int id;
    // Every lookup below either continues or breaks to the shared error path after the block.
    // Reaching the return means all 22 views were found.
    missingId: {
      id = R.id.from_ktv_tv;
      // findChildViewById takes its return type from the target variable. A view of another class
      // under this id therefore throws ClassCastException at this assignment instead of taking the
      // null branch.
      TextView fromKtvTv = ViewBindings.findChildViewById(rootView, id);
      if (fromKtvTv == null) {
        break missingId;
      }

      id = R.id.ib_check;
      AppCompatImageButton ibCheck = ViewBindings.findChildViewById(rootView, id);
      if (ibCheck == null) {
        break missingId;
      }

      id = R.id.ib_download;
      AppCompatImageButton ibDownload = ViewBindings.findChildViewById(rootView, id);
      if (ibDownload == null) {
        break missingId;
      }

      id = R.id.item_bottom_line;
      View itemBottomLine = ViewBindings.findChildViewById(rootView, id);
      if (itemBottomLine == null) {
        break missingId;
      }

      id = R.id.item_info_layout;
      LinearLayout itemInfoLayout = ViewBindings.findChildViewById(rootView, id);
      if (itemInfoLayout == null) {
        break missingId;
      }

      id = R.id.item_middle_line;
      View itemMiddleLine = ViewBindings.findChildViewById(rootView, id);
      if (itemMiddleLine == null) {
        break missingId;
      }

      id = R.id.item_play_layout;
      LinearLayout itemPlayLayout = ViewBindings.findChildViewById(rootView, id);
      if (itemPlayLayout == null) {
        break missingId;
      }

      id = R.id.item_top_line;
      View itemTopLine = ViewBindings.findChildViewById(rootView, id);
      if (itemTopLine == null) {
        break missingId;
      }

      id = R.id.ll_music_seekBar_parent;
      LinearLayout llMusicSeekBarParent = ViewBindings.findChildViewById(rootView, id);
      if (llMusicSeekBarParent == null) {
        break missingId;
      }

      id = R.id.local_pause;
      ImageButton localPause = ViewBindings.findChildViewById(rootView, id);
      if (localPause == null) {
        break missingId;
      }

      id = R.id.mark_iv;
      ImageView markIv = ViewBindings.findChildViewById(rootView, id);
      if (markIv == null) {
        break missingId;
      }

      // The same id name is read as a plain SeekBar in MediaControllerBinding; here it is read as
      // a MarkedSeekBar.
      id = R.id.mediacontroller_progress;
      MarkedSeekBar mediacontrollerProgress = ViewBindings.findChildViewById(rootView, id);
      if (mediacontrollerProgress == null) {
        break missingId;
      }

      id = R.id.multi_chorus_song_tag_view;
      MultiChorusSongTagView multiChorusSongTagView = ViewBindings.findChildViewById(rootView, id);
      if (multiChorusSongTagView == null) {
        break missingId;
      }

      id = R.id.singer_img;
      ImageView singerImg = ViewBindings.findChildViewById(rootView, id);
      if (singerImg == null) {
        break missingId;
      }

      id = R.id.space;
      Space space = ViewBindings.findChildViewById(rootView, id);
      if (space == null) {
        break missingId;
      }

      // The id time is also bound by MediaControllerBinding; each binding searches only its own
      // root, so the two do not clash.
      id = R.id.time;
      TextView time = ViewBindings.findChildViewById(rootView, id);
      if (time == null) {
        break missingId;
      }

      id = R.id.tv_publish;
      TextView tvPublish = ViewBindings.findChildViewById(rootView, id);
      if (tvPublish == null) {
        break missingId;
      }

      id = R.id.tv_score;
      AppCompatTextView tvScore = ViewBindings.findChildViewById(rootView, id);
      if (tvScore == null) {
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

      id = R.id.tv_time;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.tv_vip_download;
      AppCompatTextView tvVipDownload = ViewBindings.findChildViewById(rootView, id);
      if (tvVipDownload == null) {
        break missingId;
      }

      // Casting the root throws ClassCastException if the layout root is not a RelativeLayout,
      // even after all lookups succeeded.
      return new LocalSongItemBinding((RelativeLayout) rootView, fromKtvTv, ibCheck, ibDownload,
          itemBottomLine, itemInfoLayout, itemMiddleLine, itemPlayLayout, itemTopLine,
          llMusicSeekBarParent, localPause, markIv, mediacontrollerProgress,
          multiChorusSongTagView, singerImg, space, time, tvPublish, tvScore, tvSingerName,
          tvSongName, tvTime, tvVipDownload);
    }
    // The checks stop at the first failure, so only one name appears. For example, if tv_score and
    // tv_time are both absent, id last holds tv_score, because it is checked first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
