/*
 * Exposes the twelve required child views of one item_home_discover_work layout as typed final
 * fields. Both inflate overloads build the tree from that layout and pass its root to bind, and
 * bind can also be called on a view inflated elsewhere. bind finds each child by id, casts the
 * root to ConstraintLayout and calls the private constructor. Lookup stops at the first absent
 * child and throws, so an instance exists only when every field is set.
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
import com.ixvavex.widget.NickTextView;
import com.ixvavex.widget.SlantedTextView;

public final class ItemHomeDiscoverWorkBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView cvImage;

  @NonNull
  public final AppCompatImageView ivActionMore;

  @NonNull
  public final AppCompatImageView ivCompetitionZoneIcon;

  @NonNull
  public final AppCompatImageView ivNobleBg;

  @NonNull
  public final AppCompatImageView ivRedWallet;

  @NonNull
  public final AppCompatImageView ivSingerAvatar;

  @NonNull
  public final LinearLayout layoutIcons;

  /**
   * Declared as the project's SlantedTextView, so the view found under stv_type must be of that
   * class. findChildViewById's generic result is cast on assignment, and a mismatch fails with
   * ClassCastException inside bind.
   */
  @NonNull
  public final SlantedTextView stvType;

  @NonNull
  public final AppCompatTextView tvPlayTotal;

  @NonNull
  public final NickTextView tvSingerName;

  @NonNull
  public final AppCompatTextView tvSongName;

  @NonNull
  public final AppCompatTextView tvWorkScore;

  /**
   * Private so that bind is the only way to build an instance, and bind calls it only after every
   * lookup has returned a view.
   */
  private ItemHomeDiscoverWorkBinding(@NonNull ConstraintLayout rootView, @NonNull CardView cvImage,
      @NonNull AppCompatImageView ivActionMore, @NonNull AppCompatImageView ivCompetitionZoneIcon,
      @NonNull AppCompatImageView ivNobleBg, @NonNull AppCompatImageView ivRedWallet,
      @NonNull AppCompatImageView ivSingerAvatar, @NonNull LinearLayout layoutIcons,
      @NonNull SlantedTextView stvType, @NonNull AppCompatTextView tvPlayTotal,
      @NonNull NickTextView tvSingerName, @NonNull AppCompatTextView tvSongName,
      @NonNull AppCompatTextView tvWorkScore) {
    this.rootView = rootView;
    this.cvImage = cvImage;
    this.ivActionMore = ivActionMore;
    this.ivCompetitionZoneIcon = ivCompetitionZoneIcon;
    this.ivNobleBg = ivNobleBg;
    this.ivRedWallet = ivRedWallet;
    this.ivSingerAvatar = ivSingerAvatar;
    this.layoutIcons = layoutIcons;
    this.stvType = stvType;
    this.tvPlayTotal = tvPlayTotal;
    this.tvSingerName = tvSingerName;
    this.tvSongName = tvSongName;
    this.tvWorkScore = tvWorkScore;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHomeDiscoverWorkBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching. Without a parent, the root's layout_width and
    // similar attributes are not turned into layout params, so the caller sets them when adding
    // the view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHomeDiscoverWorkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False is passed even when attaching is wanted, so inflate returns the new root rather than
    // the parent, while a non-null parent still supplies matching layout params.
    View root = inflater.inflate(R.layout.item_home_discover_work, parent, false);
    // Attaching needs a non-null parent, since addView is called on it directly; the one-argument
    // overload never reaches this branch.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHomeDiscoverWorkBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id before searching, and a null result breaks out of this labelled block to
    // the throw below, so id names the first missing child. For example, with iv_red_wallet
    // absent, the first four lookups succeed, the fifth breaks, and the seven later views are
    // never searched.
    missingId: {
      id = R.id.cv_image;
      CardView cvImage = ViewBindings.findChildViewById(rootView, id);
      if (cvImage == null) {
        break missingId;
      }

      id = R.id.iv_action_more;
      AppCompatImageView ivActionMore = ViewBindings.findChildViewById(rootView, id);
      if (ivActionMore == null) {
        break missingId;
      }

      id = R.id.iv_competition_zone_icon;
      AppCompatImageView ivCompetitionZoneIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivCompetitionZoneIcon == null) {
        break missingId;
      }

      id = R.id.iv_noble_bg;
      AppCompatImageView ivNobleBg = ViewBindings.findChildViewById(rootView, id);
      if (ivNobleBg == null) {
        break missingId;
      }

      id = R.id.iv_red_wallet;
      AppCompatImageView ivRedWallet = ViewBindings.findChildViewById(rootView, id);
      if (ivRedWallet == null) {
        break missingId;
      }

      id = R.id.iv_singer_avatar;
      AppCompatImageView ivSingerAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivSingerAvatar == null) {
        break missingId;
      }

      id = R.id.layout_icons;
      LinearLayout layoutIcons = ViewBindings.findChildViewById(rootView, id);
      if (layoutIcons == null) {
        break missingId;
      }

      id = R.id.stv_type;
      SlantedTextView stvType = ViewBindings.findChildViewById(rootView, id);
      if (stvType == null) {
        break missingId;
      }

      id = R.id.tv_play_total;
      AppCompatTextView tvPlayTotal = ViewBindings.findChildViewById(rootView, id);
      if (tvPlayTotal == null) {
        break missingId;
      }

      id = R.id.tv_singer_name;
      NickTextView tvSingerName = ViewBindings.findChildViewById(rootView, id);
      if (tvSingerName == null) {
        break missingId;
      }

      id = R.id.tv_song_name;
      AppCompatTextView tvSongName = ViewBindings.findChildViewById(rootView, id);
      if (tvSongName == null) {
        break missingId;
      }

      id = R.id.tv_work_score;
      AppCompatTextView tvWorkScore = ViewBindings.findChildViewById(rootView, id);
      if (tvWorkScore == null) {
        break missingId;
      }

      // The root cast happens only after all twelve children are found; a root that is not a
      // ConstraintLayout fails here with ClassCastException rather than with the missing-view
      // message.
      return new ItemHomeDiscoverWorkBinding((ConstraintLayout) rootView, cvImage, ivActionMore,
          ivCompetitionZoneIcon, ivNobleBg, ivRedWallet, ivSingerAvatar, layoutIcons, stvType,
          tvPlayTotal, tvSingerName, tvSongName, tvWorkScore);
    }
    // Reached only by a break; the integer id is turned into its full resource name so the message
    // identifies the layout child.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
