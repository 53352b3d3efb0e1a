/*
 * Holds direct references to the sixteen child views of the item_my_work layout under a
 * ConstraintLayout root, among them images, two LinearLayout containers, a SlantedTextView and
 * several text views. Callers obtain it from inflate, which builds the tree and passes it to bind,
 * or from bind on a tree they already have. bind resolves every id before constructing the object,
 * so each public field is non-null on a returned instance. A missing id aborts with an exception
 * instead.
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
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvavex.R;
import com.ixvavex.widget.SlantedTextView;

public final class ItemMyWorkBinding implements ViewBinding {
  /**
   * Not public; callers get it through getRoot, the method the ViewBinding interface requires.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView cvAlbum;

  @NonNull
  public final AppCompatImageView ivAlbum;

  @NonNull
  public final AppCompatImageView ivCompetitionZoneIcon;

  @NonNull
  public final AppCompatImageView ivIcSongTop;

  @NonNull
  public final AppCompatImageView ivSelected;

  @NonNull
  public final LinearLayout layoutIcons;

  @NonNull
  public final LinearLayout llUploading;

  /**
   * stvType is the custom SlantedTextView, separate from the plain tvType text view declared
   * further down; both are bound and both must exist in the layout.
   */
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

  @NonNull
  public final AppCompatTextView tvWorkScore;

  /**
   * Private, with one parameter per field in declaration order; bind must pass them in this exact
   * order, since many share the AppCompatTextView type and a swap would still compile.
   */
  private ItemMyWorkBinding(@NonNull ConstraintLayout rootView, @NonNull CardView cvAlbum,
      @NonNull AppCompatImageView ivAlbum, @NonNull AppCompatImageView ivCompetitionZoneIcon,
      @NonNull AppCompatImageView ivIcSongTop, @NonNull AppCompatImageView ivSelected,
      @NonNull LinearLayout layoutIcons, @NonNull LinearLayout llUploading,
      @NonNull SlantedTextView stvType, @NonNull AppCompatTextView tvEnabled,
      @NonNull AppCompatTextView tvName, @NonNull AppCompatTextView tvPercent,
      @NonNull AppCompatTextView tvPlayTotal, @NonNull AppCompatTextView tvPraiseNum,
      @NonNull AppCompatTextView tvStatus, @NonNull AppCompatTextView tvType,
      @NonNull AppCompatTextView tvWorkScore) {
    this.rootView = rootView;
    this.cvAlbum = cvAlbum;
    this.ivAlbum = ivAlbum;
    this.ivCompetitionZoneIcon = ivCompetitionZoneIcon;
    this.ivIcSongTop = ivIcSongTop;
    this.ivSelected = ivSelected;
    this.layoutIcons = layoutIcons;
    this.llUploading = llUploading;
    this.stvType = stvType;
    this.tvEnabled = tvEnabled;
    this.tvName = tvName;
    this.tvPercent = tvPercent;
    this.tvPlayTotal = tvPlayTotal;
    this.tvPraiseNum = tvPraiseNum;
    this.tvStatus = tvStatus;
    this.tvType = tvType;
    this.tvWorkScore = tvWorkScore;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMyWorkBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attach, leaving the caller to place the returned root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMyWorkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build the root's layout params for that container, while
    // false keeps it detached. attachToParent then decides whether addView runs, and it requires a
    // non-null parent when true.
    View root = inflater.inflate(R.layout.item_my_work, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Delegates to bind, so inflating and looking up children share one validation path.
    return bind(root);
  }

  @NonNull
  public static ItemMyWorkBinding bind(@NonNull View rootView) {
    // On the first missing child, break out and report its resource name.
    int id;
    // Sixteen lookups run in the order below, each storing the id before searching so that a break
    // leaves it pointing at the failing view. For example, if tv_status and tv_type were both
    // absent, tv_status is reported because it is checked first.
    missingId: {
      id = R.id.cv_album;
      CardView cvAlbum = ViewBindings.findChildViewById(rootView, id);
      if (cvAlbum == null) {
        break missingId;
      }

      id = R.id.iv_album;
      AppCompatImageView ivAlbum = ViewBindings.findChildViewById(rootView, id);
      if (ivAlbum == null) {
        break missingId;
      }

      id = R.id.iv_competition_zone_icon;
      AppCompatImageView ivCompetitionZoneIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivCompetitionZoneIcon == null) {
        break missingId;
      }

      id = R.id.iv_ic_song_top;
      AppCompatImageView ivIcSongTop = ViewBindings.findChildViewById(rootView, id);
      if (ivIcSongTop == null) {
        break missingId;
      }

      id = R.id.iv_selected;
      AppCompatImageView ivSelected = ViewBindings.findChildViewById(rootView, id);
      if (ivSelected == null) {
        break missingId;
      }

      id = R.id.layout_icons;
      LinearLayout layoutIcons = ViewBindings.findChildViewById(rootView, id);
      if (layoutIcons == null) {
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

      id = R.id.tv_work_score;
      AppCompatTextView tvWorkScore = ViewBindings.findChildViewById(rootView, id);
      if (tvWorkScore == null) {
        break missingId;
      }

      // All sixteen views were found; the root is cast to ConstraintLayout, which throws
      // ClassCastException if the layout's top element is some other type.
      return new ItemMyWorkBinding((ConstraintLayout) rootView, cvAlbum, ivAlbum,
          ivCompetitionZoneIcon, ivIcSongTop, ivSelected, layoutIcons, llUploading, stvType,
          tvEnabled, tvName, tvPercent, tvPlayTotal, tvPraiseNum, tvStatus, tvType, tvWorkScore);
    }
    // The root's Resources resolve the numeric id to its package:id/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // NullPointerException is thrown rather than returning null, which keeps the @NonNull return
    // contract.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
