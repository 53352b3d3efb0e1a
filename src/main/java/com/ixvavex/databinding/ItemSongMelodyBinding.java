/*
 * Binds the nine required children of the item_song_melody layout to public final fields under a
 * ConstraintLayout root. Callers either inflate the layout through one of the inflate overloads or
 * hand an existing root to bind. Both routes run the same ordered lookup sequence, which either
 * returns a fully populated instance or throws, naming the first view it could not find. The
 * fields are assigned once in the private constructor and never change, so a binding stays tied to
 * the root it was built from.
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

public final class ItemSongMelodyBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final HappyButton btnSing;

  @NonNull
  public final AppCompatImageView ivCover;

  @NonNull
  public final ProgressBar pbDownload;

  @NonNull
  public final AppCompatTextView tvSize;

  @NonNull
  public final AppCompatTextView tvSubTitle1;

  @NonNull
  public final AppCompatTextView tvSubTitle2;

  @NonNull
  public final HappyButton tvTag1;

  @NonNull
  public final HappyButton tvTag2;

  @NonNull
  public final AppCompatTextView tvTitle;

  /**
   * The parameter order must match the argument order in bind. Several parameters share the
   * AppCompatTextView type, so swapping tvSubTitle1 and tvSubTitle2 there would still compile but
   * bind the wrong views.
   */
  private ItemSongMelodyBinding(@NonNull ConstraintLayout rootView, @NonNull HappyButton btnSing,
      @NonNull AppCompatImageView ivCover, @NonNull ProgressBar pbDownload,
      @NonNull AppCompatTextView tvSize, @NonNull AppCompatTextView tvSubTitle1,
      @NonNull AppCompatTextView tvSubTitle2, @NonNull HappyButton tvTag1,
      @NonNull HappyButton tvTag2, @NonNull AppCompatTextView tvTitle) {
    this.rootView = rootView;
    this.btnSing = btnSing;
    this.ivCover = ivCover;
    this.pbDownload = pbDownload;
    this.tvSize = tvSize;
    this.tvSubTitle1 = tvSubTitle1;
    this.tvSubTitle2 = tvSubTitle2;
    this.tvTag1 = tvTag1;
    this.tvTag2 = tvTag2;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSongMelodyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSongMelodyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated unattached and then added separately, so bind always receives
    // the layout's own root rather than the parent that inflate would return when attaching.
    View root = inflater.inflate(R.layout.item_song_melody, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSongMelodyBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be named in the exception.
    int id;
    // The lookups run from btn_sing to tv_title. For example, if btn_sing and iv_cover are found
    // but pb_download is not, id is left at R.id.pb_download and the break skips the remaining six
    // lookups.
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
      // The variable's type decides the class that findChildViewById's result is cast to. A view
      // with this id that is not a ProgressBar throws ClassCastException here.
      ProgressBar pbDownload = ViewBindings.findChildViewById(rootView, id);
      if (pbDownload == null) {
        break missingId;
      }

      id = R.id.tv_size;
      AppCompatTextView tvSize = ViewBindings.findChildViewById(rootView, id);
      if (tvSize == null) {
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
      HappyButton tvTag1 = ViewBindings.findChildViewById(rootView, id);
      if (tvTag1 == null) {
        break missingId;
      }

      id = R.id.tv_tag_2;
      HappyButton tvTag2 = ViewBindings.findChildViewById(rootView, id);
      if (tvTag2 == null) {
        break missingId;
      }

      id = R.id.tv_title;
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The constructor is reached only after all nine lookups return non-null, which is what the
      // @NonNull fields rely on.
      return new ItemSongMelodyBinding((ConstraintLayout) rootView, btnSing, ivCover, pbDownload,
          tvSize, tvSubTitle1, tvSubTitle2, tvTag1, tvTag2, tvTitle);
    }
    // getResourceName throws Resources.NotFoundException if the id is not known to these
    // resources. Otherwise the exception message carries the view's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
