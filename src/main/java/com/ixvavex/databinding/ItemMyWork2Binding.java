/*
 * Wraps the item_my_work_2 layout so callers reach its root ConstraintLayout and twelve named
 * child views through final fields. Either inflate overload creates the view tree and hands it to
 * bind. bind resolves every child by id and only then calls the private constructor, so a returned
 * instance never holds a null field. A layout missing any required id makes bind throw instead of
 * returning a partial object.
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
import com.ixvavex.widget.HappyButton;

public final class ItemMyWork2Binding implements ViewBinding {
  /**
   * Root of the inflated tree; it is private, and callers reach it only through getRoot, as the
   * ViewBinding interface requires.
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
  public final AppCompatImageView ivIcPrivate;

  @NonNull
  public final AppCompatImageView ivIcSongTop;

  @NonNull
  public final AppCompatImageView ivTypeSlanted;

  @NonNull
  public final LinearLayout layoutIcons;

  @NonNull
  public final AppCompatTextView tvName;

  /**
   * The play total and praise count are HappyButton widgets in this layout, not AppCompatTextView,
   * so callers must use them through that custom type.
   */
  @NonNull
  public final HappyButton tvPlayTotal;

  @NonNull
  public final HappyButton tvPraiseNum;

  @NonNull
  public final AppCompatTextView tvType;

  @NonNull
  public final AppCompatTextView tvWorkScore;

  /**
   * Private so that instances come only from bind, which has already null-checked each argument;
   * it stores the references and does no lookup of its own.
   */
  private ItemMyWork2Binding(@NonNull ConstraintLayout rootView, @NonNull CardView cvAlbum,
      @NonNull AppCompatImageView ivAlbum, @NonNull AppCompatImageView ivCompetitionZoneIcon,
      @NonNull AppCompatImageView ivIcPrivate, @NonNull AppCompatImageView ivIcSongTop,
      @NonNull AppCompatImageView ivTypeSlanted, @NonNull LinearLayout layoutIcons,
      @NonNull AppCompatTextView tvName, @NonNull HappyButton tvPlayTotal,
      @NonNull HappyButton tvPraiseNum, @NonNull AppCompatTextView tvType,
      @NonNull AppCompatTextView tvWorkScore) {
    this.rootView = rootView;
    this.cvAlbum = cvAlbum;
    this.ivAlbum = ivAlbum;
    this.ivCompetitionZoneIcon = ivCompetitionZoneIcon;
    this.ivIcPrivate = ivIcPrivate;
    this.ivIcSongTop = ivIcSongTop;
    this.ivTypeSlanted = ivTypeSlanted;
    this.layoutIcons = layoutIcons;
    this.tvName = tvName;
    this.tvPlayTotal = tvPlayTotal;
    this.tvPraiseNum = tvPraiseNum;
    this.tvType = tvType;
    this.tvWorkScore = tvWorkScore;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMyWork2Binding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the inflater has no container to build the root's layout params
    // from, and the root is left detached for the caller to add.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMyWork2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params that match it, while
    // attaching is deferred to the next step; when attachToParent is true, parent must be non-null
    // or addView throws.
    View root = inflater.inflate(R.layout.item_my_work_2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding happens after any attach, so the returned object wraps the same root that now sits
    // in parent.
    return bind(root);
  }

  @NonNull
  public static ItemMyWork2Binding bind(@NonNull View rootView) {
    // On the first missing child, break out and report its resource name.
    int id;
    // id is assigned before each lookup so that it still holds the failing id when a break leaves
    // the block; checks run in field order, so only the first absent child is reported even if
    // several are missing.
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

      id = R.id.iv_ic_private;
      AppCompatImageView ivIcPrivate = ViewBindings.findChildViewById(rootView, id);
      if (ivIcPrivate == null) {
        break missingId;
      }

      id = R.id.iv_ic_song_top;
      AppCompatImageView ivIcSongTop = ViewBindings.findChildViewById(rootView, id);
      if (ivIcSongTop == null) {
        break missingId;
      }

      id = R.id.iv_type_slanted;
      AppCompatImageView ivTypeSlanted = ViewBindings.findChildViewById(rootView, id);
      if (ivTypeSlanted == null) {
        break missingId;
      }

      id = R.id.layout_icons;
      LinearLayout layoutIcons = ViewBindings.findChildViewById(rootView, id);
      if (layoutIcons == null) {
        break missingId;
      }

      id = R.id.tv_name;
      AppCompatTextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_play_total;
      HappyButton tvPlayTotal = ViewBindings.findChildViewById(rootView, id);
      if (tvPlayTotal == null) {
        break missingId;
      }

      id = R.id.tv_praise_num;
      HappyButton tvPraiseNum = ViewBindings.findChildViewById(rootView, id);
      if (tvPraiseNum == null) {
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

      // Reached only when all twelve lookups succeed; the cast assumes the layout root is a
      // ConstraintLayout and throws ClassCastException otherwise.
      return new ItemMyWork2Binding((ConstraintLayout) rootView, cvAlbum, ivAlbum,
          ivCompetitionZoneIcon, ivIcPrivate, ivIcSongTop, ivTypeSlanted, layoutIcons, tvName,
          tvPlayTotal, tvPraiseNum, tvType, tvWorkScore);
    }
    // Turns the numeric id into its full resource name, for example a string ending in id/tv_name
    // when tv_name is absent, so the message names the view rather than a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
