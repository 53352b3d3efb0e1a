/*
 * Holds typed references to the item_search_work layout: a ConstraintLayout root and ten children.
 * The children are a CardView, five AppCompatImageViews, a SlantedTextView, a NickTextView and two
 * AppCompatTextViews. inflate creates the tree from the layout resource and hands its root to
 * bind, which resolves the ten children one by one and builds the binding only when all are found.
 */
package com.ixvavex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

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

public final class ItemSearchWorkBinding implements ViewBinding {
  /**
   * The root is private and exposed only through getRoot, which returns it typed as
   * ConstraintLayout rather than plain View.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView cvImage;

  @NonNull
  public final AppCompatImageView ivActionMore;

  @NonNull
  public final AppCompatImageView ivNoble;

  @NonNull
  public final AppCompatImageView ivNobleBg;

  @NonNull
  public final AppCompatImageView ivRedWallet;

  @NonNull
  public final AppCompatImageView ivSingerAvatar;

  @NonNull
  public final SlantedTextView stvType;

  @NonNull
  public final AppCompatTextView tvPlayTotal;

  @NonNull
  public final NickTextView tvSingerName;

  @NonNull
  public final AppCompatTextView tvSongName;

  /**
   * Takes each resolved view in the same order bind finds them. It is private, so no binding can
   * exist with a missing child.
   */
  private ItemSearchWorkBinding(@NonNull ConstraintLayout rootView, @NonNull CardView cvImage,
      @NonNull AppCompatImageView ivActionMore, @NonNull AppCompatImageView ivNoble,
      @NonNull AppCompatImageView ivNobleBg, @NonNull AppCompatImageView ivRedWallet,
      @NonNull AppCompatImageView ivSingerAvatar, @NonNull SlantedTextView stvType,
      @NonNull AppCompatTextView tvPlayTotal, @NonNull NickTextView tvSingerName,
      @NonNull AppCompatTextView tvSongName) {
    this.rootView = rootView;
    this.cvImage = cvImage;
    this.ivActionMore = ivActionMore;
    this.ivNoble = ivNoble;
    this.ivNobleBg = ivNobleBg;
    this.ivRedWallet = ivRedWallet;
    this.ivSingerAvatar = ivSingerAvatar;
    this.stvType = stvType;
    this.tvPlayTotal = tvPlayTotal;
    this.tvSingerName = tvSingerName;
    this.tvSongName = tvSongName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the inflater creates no layout params for the root, so the caller attaches and
   * sizes it itself.
   */
  @NonNull
  public static ItemSearchWorkBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSearchWorkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so the view is inflated detached while parent
    // still supplies layout params. Attaching happens below, only on request.
    View root = inflater.inflate(R.layout.item_search_work, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSearchWorkBinding bind(@NonNull View rootView) {
    int id;
    // The lookups run in field order from cv_image to tv_song_name, and id is reassigned before
    // each one. A break therefore leaves id on the first absent view, e.g. tv_play_total when only
    // that view is missing.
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

      id = R.id.iv_noble;
      AppCompatImageView ivNoble = ViewBindings.findChildViewById(rootView, id);
      if (ivNoble == null) {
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

      // The cast requires the layout root to be a ConstraintLayout; a root of another type throws
      // ClassCastException instead of building a binding.
      return new ItemSearchWorkBinding((ConstraintLayout) rootView, cvImage, ivActionMore, ivNoble,
          ivNobleBg, ivRedWallet, ivSingerAvatar, stvType, tvPlayTotal, tvSingerName, tvSongName);
    }
    // Reached only by a break; it converts the failed ID to its resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
