/*
 * Holds typed references to the item_ktv_select_song layout's ConstraintLayout root and its ten
 * required child views, among them a HappyButton, a ProgressBar and several text views. inflate
 * passes the freshly inflated root to bind, which looks every child up in declaration order and
 * builds the instance only if all ten are found. The first lookup that fails ends the search and
 * throws with that view's resource name, so later views are never checked.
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

public final class ItemKtvSelectSongBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind casts the root to ConstraintLayout, so the layout must keep that
   * root type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final HappyButton btnSing;

  @NonNull
  public final AppCompatImageView ivCover;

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

  @NonNull
  public final AppCompatTextView tvTag2;

  @NonNull
  public final AppCompatTextView tvTag3;

  @NonNull
  public final AppCompatTextView tvTitle;

  private ItemKtvSelectSongBinding(@NonNull ConstraintLayout rootView,
                                   @NonNull HappyButton btnSing, @NonNull AppCompatImageView ivCover,
                                   @NonNull ProgressBar pbDownload, @NonNull AppCompatTextView tvSingCount,
                                   @NonNull AppCompatTextView tvSubTitle1,
                                   @NonNull AppCompatTextView tvSubTitle2, @NonNull AppCompatTextView tvTag1,
                                   @NonNull AppCompatTextView tvTag2, @NonNull AppCompatTextView tvTag3,
                                   @NonNull AppCompatTextView tvTitle) {
    this.rootView = rootView;
    this.btnSing = btnSing;
    this.ivCover = ivCover;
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
  public static ItemKtvSelectSongBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemKtvSelectSongBinding inflate(@NonNull LayoutInflater inflater,
                                                 @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps LayoutInflater from attaching, so root is the inflated view and the parent, if
    // any, only provides layout params. addView then attaches it, which requires parent to be
    // non-null.
    View root = inflater.inflate(R.layout.item_ktv_select_song, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemKtvSelectSongBinding bind(@NonNull View rootView) {
    int id;
    // In this labelled block, each failed lookup breaks straight to the throw below with id
    // already set to the absent view, so the throw is written once instead of ten times.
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

      id = R.id.pb_download;
      ProgressBar pbDownload = ViewBindings.findChildViewById(rootView, id);
      if (pbDownload == null) {
        break missingId;
      }

      // Lookups continue in field order; e.g. if both tv_sing_count and tv_title are absent, the
      // break happens here and the message names tv_sing_count.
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
      AppCompatTextView tvTag2 = ViewBindings.findChildViewById(rootView, id);
      if (tvTag2 == null) {
        break missingId;
      }

      id = R.id.tv_tag_3;
      AppCompatTextView tvTag3 = ViewBindings.findChildViewById(rootView, id);
      if (tvTag3 == null) {
        break missingId;
      }

      id = R.id.tv_title;
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only when all ten lookups returned views, which is what backs the @NonNull fields.
      return new ItemKtvSelectSongBinding((ConstraintLayout) rootView, btnSing, ivCover, pbDownload,
          tvSingCount, tvSubTitle1, tvSubTitle2, tvTag1, tvTag2, tvTag3, tvTitle);
    }
    // id still holds the last assigned value, which is the lookup that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
