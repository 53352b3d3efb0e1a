/*
 * Exposes the twelve required child views of one item_home_work layout as typed final fields.
 * Either inflate overload builds the tree from that layout and passes its root to bind, which also
 * accepts a root inflated elsewhere. bind looks each child up by id in field order, casts the root
 * to ConstraintLayout and calls the private constructor. The first absent child ends the lookups
 * and triggers an exception naming it, so no instance is built with a null field.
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
import com.ixvavex.widget.NickTextView;

public final class ItemHomeWorkBinding implements ViewBinding {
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
  public final AppCompatImageView ivTypeSlanted;

  @NonNull
  public final LinearLayout layoutIcons;

  /**
   * Declared as the project's HappyButton rather than a text view class, so the view under
   * tv_play_total must be a HappyButton, or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final HappyButton tvPlayTotal;

  @NonNull
  public final NickTextView tvSingerName;

  @NonNull
  public final AppCompatTextView tvSongName;

  @NonNull
  public final AppCompatTextView tvWorkScore;

  /**
   * Private; only bind reaches it, once every lookup has returned a view.
   */
  private ItemHomeWorkBinding(@NonNull ConstraintLayout rootView, @NonNull CardView cvImage,
      @NonNull AppCompatImageView ivActionMore, @NonNull AppCompatImageView ivCompetitionZoneIcon,
      @NonNull AppCompatImageView ivNobleBg, @NonNull AppCompatImageView ivRedWallet,
      @NonNull AppCompatImageView ivSingerAvatar, @NonNull AppCompatImageView ivTypeSlanted,
      @NonNull LinearLayout layoutIcons, @NonNull HappyButton tvPlayTotal,
      @NonNull NickTextView tvSingerName, @NonNull AppCompatTextView tvSongName,
      @NonNull AppCompatTextView tvWorkScore) {
    this.rootView = rootView;
    this.cvImage = cvImage;
    this.ivActionMore = ivActionMore;
    this.ivCompetitionZoneIcon = ivCompetitionZoneIcon;
    this.ivNobleBg = ivNobleBg;
    this.ivRedWallet = ivRedWallet;
    this.ivSingerAvatar = ivSingerAvatar;
    this.ivTypeSlanted = ivTypeSlanted;
    this.layoutIcons = layoutIcons;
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
  public static ItemHomeWorkBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root's layout_width and similar attributes are not converted to layout
    // params, so whoever adds the view later supplies them.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHomeWorkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False keeps the new ConstraintLayout as the return value instead of the parent; a non-null
    // parent still supplies matching layout params.
    View root = inflater.inflate(R.layout.item_home_work, parent, false);
    // Requires a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHomeWorkBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each search and read after a break, so the message names the first missing
    // child. For example, with layout_icons absent, the seven earlier lookups succeed and the four
    // after it never run.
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

      id = R.id.tv_play_total;
      HappyButton tvPlayTotal = ViewBindings.findChildViewById(rootView, id);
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

      // The root cast runs only after all twelve children are found; a root of another class fails
      // here with ClassCastException, not with the missing-view message.
      return new ItemHomeWorkBinding((ConstraintLayout) rootView, cvImage, ivActionMore,
          ivCompetitionZoneIcon, ivNobleBg, ivRedWallet, ivSingerAvatar, ivTypeSlanted, layoutIcons,
          tvPlayTotal, tvSingerName, tvSongName, tvWorkScore);
    }
    // Reached only through a break, with id holding the failed lookup; getResourceName turns it
    // into a readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
