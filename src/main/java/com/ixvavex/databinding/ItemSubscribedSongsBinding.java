/*
 * Binds the item_subscribed_songs row layout to eleven typed child views, covering the cover
 * image, title, subtitle, count and tag text, a sing button, a chorus tag view and a download
 * progress bar. inflate builds the tree and passes the root to bind. bind resolves every child in
 * a fixed order and stops at the first missing id. The instance it returns holds only non-null
 * final references, so callers can use any field without checks.
 */
package com.ixvavex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvavex.R;
import com.ixvavex.widget.HappyButton;
import com.ixvavex.widget.MultiChorusSongTagView;

public final class ItemSubscribedSongsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final HappyButton btnSing;

  @NonNull
  public final AppCompatImageView ivCover;

  @NonNull
  public final MultiChorusSongTagView multiChorusSongTagView;

  @NonNull
  public final ProgressBar pbDownload;

  @NonNull
  public final AppCompatTextView tvSingCount;

  @NonNull
  public final AppCompatTextView tvSubTitle1;

  @NonNull
  public final AppCompatTextView tvSubTitle2;

  @NonNull
  public final AppCompatTextView tvTag1;

  /**
   * The second and third tag views are typed HappyButton, not AppCompatTextView like tvTag1; the
   * layout must declare them as that class or a subclass, or the assignment in bind throws a
   * ClassCastException.
   */
  @NonNull
  public final HappyButton tvTag2;

  @NonNull
  public final HappyButton tvTag3;

  @NonNull
  public final AppCompatTextView tvTitle;

  /**
   * Private, so instances come only from bind, which guarantees every argument was found; argument
   * order must match the call in bind because several parameters share the types AppCompatTextView
   * and HappyButton, and a swap would still compile.
   */
  private ItemSubscribedSongsBinding(@NonNull ConstraintLayout rootView,
      @NonNull HappyButton btnSing, @NonNull AppCompatImageView ivCover,
      @NonNull MultiChorusSongTagView multiChorusSongTagView, @NonNull ProgressBar pbDownload,
      @NonNull AppCompatTextView tvSingCount, @NonNull AppCompatTextView tvSubTitle1,
      @NonNull AppCompatTextView tvSubTitle2, @NonNull AppCompatTextView tvTag1,
      @NonNull HappyButton tvTag2, @NonNull HappyButton tvTag3, @NonNull AppCompatTextView tvTitle) {
    this.rootView = rootView;
    this.btnSing = btnSing;
    this.ivCover = ivCover;
    this.multiChorusSongTagView = multiChorusSongTagView;
    this.pbDownload = pbDownload;
    this.tvSingCount = tvSingCount;
    this.tvSubTitle1 = tvSubTitle1;
    this.tvSubTitle2 = tvSubTitle2;
    this.tvTag1 = tvTag1;
    this.tvTag2 = tvTag2;
    this.tvTag3 = tvTag3;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSubscribedSongsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSubscribedSongsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the row's layout params resolve against it; addView attaches
    // the row solely when attachToParent is true, and then parent must be non-null.
    View root = inflater.inflate(R.layout.item_subscribed_songs, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSubscribedSongsBinding bind(@NonNull View rootView) {
    // Example: if tv_tag_2 is absent, the eight earlier lookups succeed, id is left as
    // R.id.tv_tag_2, the break skips the constructor, and the message ends with that id's resource
    // name in the package:id/entry form that getResourceName returns.
    int id;
    missingId: {
      id = R.id.btn_sing;
      HappyButton btnSing = ViewBindings.findChildViewById(rootView, id);
      if (btnSing == null) {
        break missingId;
      }

      id = R.id.iv_cover;
      AppCompatImageView ivCover = ViewBindings.findChildViewById(rootView, id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.multi_chorus_song_tag_view;
      MultiChorusSongTagView multiChorusSongTagView = ViewBindings.findChildViewById(rootView, id);
      if (multiChorusSongTagView == null) {
        break missingId;
      }

      id = R.id.pb_download;
      ProgressBar pbDownload = ViewBindings.findChildViewById(rootView, id);
      if (pbDownload == null) {
        break missingId;
      }

      id = R.id.tv_sing_count;
      AppCompatTextView tvSingCount = ViewBindings.findChildViewById(rootView, id);
      if (tvSingCount == null) {
        break missingId;
      }

      id = R.id.tv_sub_title_1;
      AppCompatTextView tvSubTitle1 = ViewBindings.findChildViewById(rootView, id);
      if (tvSubTitle1 == null) {
        break missingId;
      }

      id = R.id.tv_sub_title_2;
      AppCompatTextView tvSubTitle2 = ViewBindings.findChildViewById(rootView, id);
      if (tvSubTitle2 == null) {
        break missingId;
      }

      id = R.id.tv_tag_1;
      AppCompatTextView tvTag1 = ViewBindings.findChildViewById(rootView, id);
      if (tvTag1 == null) {
        break missingId;
      }

      id = R.id.tv_tag_2;
      HappyButton tvTag2 = ViewBindings.findChildViewById(rootView, id);
      if (tvTag2 == null) {
        break missingId;
      }

      id = R.id.tv_tag_3;
      HappyButton tvTag3 = ViewBindings.findChildViewById(rootView, id);
      if (tvTag3 == null) {
        break missingId;
      }

      id = R.id.tv_title;
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // This cast requires a ConstraintLayout root; a layout with another root type throws a
      // ClassCastException here even when every child was found.
      return new ItemSubscribedSongsBinding((ConstraintLayout) rootView, btnSing, ivCover,
          multiChorusSongTagView, pbDownload, tvSingCount, tvSubTitle1, tvSubTitle2, tvTag1, tvTag2,
          tvTag3, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
