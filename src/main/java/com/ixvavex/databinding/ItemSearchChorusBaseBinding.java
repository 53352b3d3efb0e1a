/*
 * Binds the item_search_chorus_base layout and exposes eleven child views of a ConstraintLayout
 * root as public final fields. Callers either let inflate build the view tree or pass an existing
 * root to bind. Every path ends in bind, which resolves the children one by one in declaration
 * order, then either builds the binding or throws with the first missing id. The binding only
 * holds references; it does not set any text, image or progress.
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

/**
 * There are no setters and every field is final, so adding a view to the layout means adding a
 * field, a constructor parameter and a lookup step in bind together.
 */
public final class ItemSearchChorusBaseBinding implements ViewBinding {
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
   * Arguments come in the same order as the lookups in bind, which has already checked each one
   * for null.
   */
  private ItemSearchChorusBaseBinding(@NonNull ConstraintLayout rootView,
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
    return rootView;
  }

  @NonNull
  public static ItemSearchChorusBaseBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with no parent and no attaching, so the root carries no layout params from
    // a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSearchChorusBaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here, so root is the layout's own root view rather than parent.
    View root = inflater.inflate(R.layout.item_search_chorus_base, parent, false);
    if (attachToParent) {
      // A true attachToParent with a null parent throws NullPointerException at this call.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSearchChorusBaseBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be reported by name.
    int id;
    // Eleven lookups follow; a break from any of them jumps past the return to the error path,
    // with id still set to the view that failed.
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
      // The custom view type is checked by the cast at this assignment, so another class of view
      // with this id throws ClassCastException before the null check runs.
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

      // Reached only when none of the eleven lookups broke out; the root must itself be a
      // ConstraintLayout.
      return new ItemSearchChorusBaseBinding((ConstraintLayout) rootView, btnSing, ivCover,
          multiChorusSongTagView, pbDownload, tvChorusCount, tvSize, tvSubTitle1, tvSubTitle2,
          tvTag1, tvTag2, tvTitle);
    }
    // For example, if tv_tag_2 is missing, the nine lookups before it succeed, id holds
    // R.id.tv_tag_2, and its full resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
