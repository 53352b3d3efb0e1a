/*
 * Binds the item_song_chorus_base layout to typed references for eleven child views under a
 * ConstraintLayout root. They are a sing button, a cover image, a MultiChorusSongTagView, a
 * download progress bar and seven text views. inflate builds the view tree and always passes its
 * root to bind. bind looks up the eleven children by id in a fixed order and builds the holder
 * only when every one is present. If any is missing, it throws a NullPointerException naming the
 * first absent id, and no partly filled binding exists.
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

public final class ItemSongChorusBaseBinding implements ViewBinding {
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
  public final AppCompatTextView tvChorusCount;

  @NonNull
  public final AppCompatTextView tvSize;

  @NonNull
  public final AppCompatTextView tvSubTitle1;

  @NonNull
  public final AppCompatTextView tvSubTitle2;

  @NonNull
  public final AppCompatTextView tvTag1;

  @NonNull
  public final AppCompatTextView tvTag2;

  @NonNull
  public final AppCompatTextView tvTitle;

  /**
   * Private, so instances come only from bind. bind calls this after all eleven lookups returned
   * non-null, which keeps every public field non-null for the holder's lifetime.
   */
  private ItemSongChorusBaseBinding(@NonNull ConstraintLayout rootView,
      @NonNull HappyButton btnSing, @NonNull AppCompatImageView ivCover,
      @NonNull MultiChorusSongTagView multiChorusSongTagView, @NonNull ProgressBar pbDownload,
      @NonNull AppCompatTextView tvChorusCount, @NonNull AppCompatTextView tvSize,
      @NonNull AppCompatTextView tvSubTitle1, @NonNull AppCompatTextView tvSubTitle2,
      @NonNull AppCompatTextView tvTag1, @NonNull AppCompatTextView tvTag2,
      @NonNull AppCompatTextView tvTitle) {
    this.rootView = rootView;
    this.btnSing = btnSing;
    this.ivCover = ivCover;
    this.multiChorusSongTagView = multiChorusSongTagView;
    this.pbDownload = pbDownload;
    this.tvChorusCount = tvChorusCount;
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
    // Returns the same ConstraintLayout that was passed to bind. Callers attach or display this
    // view, while the fields give direct access to its children.
    return rootView;
  }

  @NonNull
  public static ItemSongChorusBaseBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has no parent to build layout params for the root, and the view
    // comes back unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSongChorusBaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the root get layout params from parent while still returning
    // the root itself for bind. A true attachToParent with a null parent throws
    // NullPointerException at addView.
    View root = inflater.inflate(R.layout.item_song_chorus_base, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSongChorusBaseBinding bind(@NonNull View rootView) {
    // Each id is recorded before its lookup so the first missing view can be named in the error.
    int id;
    // The eleven lookups run in the order below, and the first null jumps to the error code. For
    // example, if pb_download and tv_title are both missing, the block breaks at pb_download, the
    // fourth lookup, so later views are never searched and only pb_download is reported.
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
      // The result is assigned to a MultiChorusSongTagView variable. If the view with this id has
      // a different class, assigning it throws ClassCastException rather than taking the
      // missing-view path.
      MultiChorusSongTagView multiChorusSongTagView = ViewBindings.findChildViewById(rootView, id);
      if (multiChorusSongTagView == null) {
        break missingId;
      }

      id = R.id.pb_download;
      ProgressBar pbDownload = ViewBindings.findChildViewById(rootView, id);
      if (pbDownload == null) {
        break missingId;
      }

      id = R.id.tv_chorus_count;
      AppCompatTextView tvChorusCount = ViewBindings.findChildViewById(rootView, id);
      if (tvChorusCount == null) {
        break missingId;
      }

      id = R.id.tv_size;
      AppCompatTextView tvSize = ViewBindings.findChildViewById(rootView, id);
      if (tvSize == null) {
        break missingId;
      }

      // The sub-title and tag views come in numbered pairs with separate ids. Each one is checked
      // independently, so tv_sub_title_2 can be reported missing even when tv_sub_title_1 exists.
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

      id = R.id.tv_title;
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only after all eleven checks pass. The root must be a ConstraintLayout, or this
      // cast throws ClassCastException.
      return new ItemSongChorusBaseBinding((ConstraintLayout) rootView, btnSing, ivCover,
          multiChorusSongTagView, pbDownload, tvChorusCount, tvSize, tvSubTitle1, tvSubTitle2,
          tvTag1, tvTag2, tvTitle);
    }
    // getResourceName maps the id left by the failed lookup back to a package:type/entry string.
    // For example, when only tv_title, the last lookup, is missing, the message ends in
    // id/tv_title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
