/*
 * Binds the item_my_work_select layout, exposing its ConstraintLayout root and eleven children:
 * images, a LinearLayout container, a SlantedTextView and text views. It declares no cvAlbum,
 * layoutIcons, tvWorkScore or competition and song-top icon fields, so code that handles both this
 * and the item_my_work binding can only touch fields the two share. inflate builds the tree, and
 * bind resolves each id before the private constructor runs. A returned instance is therefore
 * fully populated, or bind throws.
 */
package com.ixvavex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvavex.R;
import com.ixvavex.widget.SlantedTextView;

public final class ItemMyWorkSelectBinding implements ViewBinding {
  /**
   * The layout's top-level view, returned as it is by getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView ivAlbum;

  @NonNull
  public final AppCompatImageView ivSelected;

  @NonNull
  public final LinearLayout llUploading;

  @NonNull
  public final SlantedTextView stvType;

  @NonNull
  public final AppCompatTextView tvEnabled;

  @NonNull
  public final AppCompatTextView tvName;

  @NonNull
  public final AppCompatTextView tvPercent;

  @NonNull
  public final AppCompatTextView tvPlayTotal;

  @NonNull
  public final AppCompatTextView tvPraiseNum;

  @NonNull
  public final AppCompatTextView tvStatus;

  @NonNull
  public final AppCompatTextView tvType;

  /**
   * Reachable only through bind; argument order must track field order, since most parameters are
   * AppCompatTextView and a mix-up would still compile.
   */
  private ItemMyWorkSelectBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView ivAlbum, @NonNull AppCompatImageView ivSelected,
      @NonNull LinearLayout llUploading, @NonNull SlantedTextView stvType,
      @NonNull AppCompatTextView tvEnabled, @NonNull AppCompatTextView tvName,
      @NonNull AppCompatTextView tvPercent, @NonNull AppCompatTextView tvPlayTotal,
      @NonNull AppCompatTextView tvPraiseNum, @NonNull AppCompatTextView tvStatus,
      @NonNull AppCompatTextView tvType) {
    this.rootView = rootView;
    this.ivAlbum = ivAlbum;
    this.ivSelected = ivSelected;
    this.llUploading = llUploading;
    this.stvType = stvType;
    this.tvEnabled = tvEnabled;
    this.tvName = tvName;
    this.tvPercent = tvPercent;
    this.tvPlayTotal = tvPlayTotal;
    this.tvPraiseNum = tvPraiseNum;
    this.tvStatus = tvStatus;
    this.tvType = tvType;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMyWorkSelectBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has nothing to build the root's layout params from.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMyWorkSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is fixed so the inflater returns this layout's root even when a parent is supplied;
    // the conditional addView below does the attaching and needs a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.item_my_work_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMyWorkSelectBinding bind(@NonNull View rootView) {
    // On the first missing child, break out and report its resource name.
    int id;
    // The order of these eleven checks decides which id is reported. id is overwritten just before
    // each lookup, so after a break it holds the first one not found; for example, tv_name if
    // iv_album through tv_enabled all exist and tv_name does not.
    missingId: {
      id = R.id.iv_album;
      AppCompatImageView ivAlbum = ViewBindings.findChildViewById(rootView, id);
      if (ivAlbum == null) {
        break missingId;
      }

      id = R.id.iv_selected;
      AppCompatImageView ivSelected = ViewBindings.findChildViewById(rootView, id);
      if (ivSelected == null) {
        break missingId;
      }

      id = R.id.ll_uploading;
      LinearLayout llUploading = ViewBindings.findChildViewById(rootView, id);
      if (llUploading == null) {
        break missingId;
      }

      id = R.id.stv_type;
      SlantedTextView stvType = ViewBindings.findChildViewById(rootView, id);
      if (stvType == null) {
        break missingId;
      }

      id = R.id.tv_enabled;
      AppCompatTextView tvEnabled = ViewBindings.findChildViewById(rootView, id);
      if (tvEnabled == null) {
        break missingId;
      }

      id = R.id.tv_name;
      AppCompatTextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_percent;
      AppCompatTextView tvPercent = ViewBindings.findChildViewById(rootView, id);
      if (tvPercent == null) {
        break missingId;
      }

      id = R.id.tv_play_total;
      AppCompatTextView tvPlayTotal = ViewBindings.findChildViewById(rootView, id);
      if (tvPlayTotal == null) {
        break missingId;
      }

      id = R.id.tv_praise_num;
      AppCompatTextView tvPraiseNum = ViewBindings.findChildViewById(rootView, id);
      if (tvPraiseNum == null) {
        break missingId;
      }

      id = R.id.tv_status;
      AppCompatTextView tvStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvStatus == null) {
        break missingId;
      }

      id = R.id.tv_type;
      AppCompatTextView tvType = ViewBindings.findChildViewById(rootView, id);
      if (tvType == null) {
        break missingId;
      }

      // Runs only once every lookup above returned non-null; the cast fails with
      // ClassCastException if the root is not a ConstraintLayout.
      return new ItemMyWorkSelectBinding((ConstraintLayout) rootView, ivAlbum, ivSelected,
          llUploading, stvType, tvEnabled, tvName, tvPercent, tvPlayTotal, tvPraiseNum, tvStatus,
          tvType);
    }
    // Reached only by a break, so id is always one of the eleven ids checked above.
    String missingId = rootView.getResources().getResourceName(id);
    // For example, the message is the prefix followed by a name ending in id/tv_status when that
    // view is absent.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
