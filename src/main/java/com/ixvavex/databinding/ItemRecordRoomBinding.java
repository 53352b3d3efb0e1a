/*
 * Gives typed, non-null access to the sixteen named child views of the item_record_room layout,
 * whose root must be a LinearLayout. The two inflate overloads build the tree and route its root
 * through bind, while bind alone wraps a tree inflated elsewhere. bind checks every child before
 * building the binding, so a layout lacking any one of them yields an exception rather than a
 * partly filled binding.
 */
package com.ixvavex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvavex.R;
import com.ixvavex.widget.HappySeekBar;

public final class ItemRecordRoomBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageButton ibCheck;

  @NonNull
  public final AppCompatImageButton ibDownload;

  @NonNull
  public final AppCompatImageButton ibPlay;

  @NonNull
  public final AppCompatImageView ivSinger;

  @NonNull
  public final FrameLayout layoutDownload;

  @NonNull
  public final FrameLayout layoutHeaderTime;

  /**
   * Found among the root's descendants, so this is a separate view from rootView even though both
   * are LinearLayouts.
   */
  @NonNull
  public final LinearLayout layoutPlay;

  @NonNull
  public final HappySeekBar sbPlay;

  @NonNull
  public final Space spaceCheckGone;

  @NonNull
  public final AppCompatTextView tvHeaderTime;

  @NonNull
  public final AppCompatTextView tvPlayTime;

  @NonNull
  public final AppCompatTextView tvPublish;

  @NonNull
  public final AppCompatTextView tvRecordDuration;

  @NonNull
  public final AppCompatTextView tvRecordTime;

  @NonNull
  public final AppCompatTextView tvSongName;

  @NonNull
  public final AppCompatTextView tvVipDownload;

  /**
   * Takes the sixteen views in the order bind finds them; since seven are AppCompatTextViews and
   * three are AppCompatImageButtons, swapping two arguments of the same type would still compile,
   * so this order must stay in step with the call in bind.
   */
  private ItemRecordRoomBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageButton ibCheck, @NonNull AppCompatImageButton ibDownload,
      @NonNull AppCompatImageButton ibPlay, @NonNull AppCompatImageView ivSinger,
      @NonNull FrameLayout layoutDownload, @NonNull FrameLayout layoutHeaderTime,
      @NonNull LinearLayout layoutPlay, @NonNull HappySeekBar sbPlay,
      @NonNull Space spaceCheckGone, @NonNull AppCompatTextView tvHeaderTime,
      @NonNull AppCompatTextView tvPlayTime, @NonNull AppCompatTextView tvPublish,
      @NonNull AppCompatTextView tvRecordDuration, @NonNull AppCompatTextView tvRecordTime,
      @NonNull AppCompatTextView tvSongName, @NonNull AppCompatTextView tvVipDownload) {
    this.rootView = rootView;
    this.ibCheck = ibCheck;
    this.ibDownload = ibDownload;
    this.ibPlay = ibPlay;
    this.ivSinger = ivSinger;
    this.layoutDownload = layoutDownload;
    this.layoutHeaderTime = layoutHeaderTime;
    this.layoutPlay = layoutPlay;
    this.sbPlay = sbPlay;
    this.spaceCheckGone = spaceCheckGone;
    this.tvHeaderTime = tvHeaderTime;
    this.tvPlayTime = tvPlayTime;
    this.tvPublish = tvPublish;
    this.tvRecordDuration = tvRecordDuration;
    this.tvRecordTime = tvRecordTime;
    this.tvSongName = tvSongName;
    this.tvVipDownload = tvVipDownload;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Typed as LinearLayout rather than View, so callers can use LinearLayout methods on the root
    // without casting; bind has already enforced that type with its cast.
    return rootView;
  }

  @NonNull
  public static ItemRecordRoomBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and no attachment; the caller adds getRoot() to a
    // container later.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRecordRoomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here because with true the inflater would return the parent
    // instead of the layout root, and bind would then search the wrong tree; the parent only
    // supplies layout params, and the addView below needs it to be non-null.
    View root = inflater.inflate(R.layout.item_record_room, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRecordRoomBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each search, so when a lookup returns null and the break leaves this
    // block, id still holds the ID that failed; the checks run in field order and stop at the
    // first miss.
    missingId: {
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

      id = R.id.ib_play;
      AppCompatImageButton ibPlay = ViewBindings.findChildViewById(rootView, id);
      if (ibPlay == null) {
        break missingId;
      }

      id = R.id.iv_singer;
      AppCompatImageView ivSinger = ViewBindings.findChildViewById(rootView, id);
      if (ivSinger == null) {
        break missingId;
      }

      id = R.id.layout_download;
      FrameLayout layoutDownload = ViewBindings.findChildViewById(rootView, id);
      if (layoutDownload == null) {
        break missingId;
      }

      id = R.id.layout_header_time;
      FrameLayout layoutHeaderTime = ViewBindings.findChildViewById(rootView, id);
      if (layoutHeaderTime == null) {
        break missingId;
      }

      id = R.id.layout_play;
      LinearLayout layoutPlay = ViewBindings.findChildViewById(rootView, id);
      if (layoutPlay == null) {
        break missingId;
      }

      id = R.id.sb_play;
      // The generic result is cast to the declared type at this assignment, so a view with this ID
      // but of another class throws ClassCastException here instead of producing null.
      HappySeekBar sbPlay = ViewBindings.findChildViewById(rootView, id);
      if (sbPlay == null) {
        break missingId;
      }

      id = R.id.space_check_gone;
      Space spaceCheckGone = ViewBindings.findChildViewById(rootView, id);
      if (spaceCheckGone == null) {
        break missingId;
      }

      id = R.id.tv_header_time;
      AppCompatTextView tvHeaderTime = ViewBindings.findChildViewById(rootView, id);
      if (tvHeaderTime == null) {
        break missingId;
      }

      id = R.id.tv_play_time;
      AppCompatTextView tvPlayTime = ViewBindings.findChildViewById(rootView, id);
      if (tvPlayTime == null) {
        break missingId;
      }

      id = R.id.tv_publish;
      AppCompatTextView tvPublish = ViewBindings.findChildViewById(rootView, id);
      if (tvPublish == null) {
        break missingId;
      }

      id = R.id.tv_record_duration;
      AppCompatTextView tvRecordDuration = ViewBindings.findChildViewById(rootView, id);
      if (tvRecordDuration == null) {
        break missingId;
      }

      id = R.id.tv_record_time;
      AppCompatTextView tvRecordTime = ViewBindings.findChildViewById(rootView, id);
      if (tvRecordTime == null) {
        break missingId;
      }

      id = R.id.tv_song_name;
      AppCompatTextView tvSongName = ViewBindings.findChildViewById(rootView, id);
      if (tvSongName == null) {
        break missingId;
      }

      id = R.id.tv_vip_download;
      AppCompatTextView tvVipDownload = ViewBindings.findChildViewById(rootView, id);
      if (tvVipDownload == null) {
        break missingId;
      }

      // Reached only when all sixteen lookups found a view; the cast needs the root to be a
      // LinearLayout and throws ClassCastException otherwise.
      return new ItemRecordRoomBinding((LinearLayout) rootView, ibCheck, ibDownload, ibPlay,
          ivSinger, layoutDownload, layoutHeaderTime, layoutPlay, sbPlay, spaceCheckGone,
          tvHeaderTime, tvPlayTime, tvPublish, tvRecordDuration, tvRecordTime, tvSongName,
          tvVipDownload);
    }
    // Worked case: a layout without tv_publish passes the first eleven checks, breaks with id
    // equal to R.id.tv_publish, and the message names that resource; the four views after it are
    // never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
