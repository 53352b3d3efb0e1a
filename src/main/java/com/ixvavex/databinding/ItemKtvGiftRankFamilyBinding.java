/*
 * Binds the item_ktv_gift_rank_family layout, a ConstraintLayout holding eight required children.
 * Either inflate method builds the tree and passes the root to bind. bind resolves each child in a
 * fixed order and builds the binding through the private constructor only when all are present.
 * The public fields are therefore fixed, non-null references into that single tree, and they are
 * valid only as long as the caller keeps using that tree.
 */
package com.ixvavex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvavex.R;

public final class ItemKtvGiftRankFamilyBinding implements ViewBinding {
  /**
   * Exposed through getRoot; bind's cast guarantees it is a ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout flRank;

  @NonNull
  public final AppCompatImageView ivBackground;

  @NonNull
  public final AppCompatImageView ivIcon;

  @NonNull
  public final AppCompatImageView ivIconBg;

  @NonNull
  public final AppCompatImageView ivRank;

  @NonNull
  public final AppCompatTextView tvName;

  @NonNull
  public final AppCompatTextView tvRank;

  @NonNull
  public final AppCompatTextView tvScore;

  /**
   * Private, so an instance exists only after bind has found all eight children.
   */
  private ItemKtvGiftRankFamilyBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout flRank, @NonNull AppCompatImageView ivBackground,
      @NonNull AppCompatImageView ivIcon, @NonNull AppCompatImageView ivIconBg,
      @NonNull AppCompatImageView ivRank, @NonNull AppCompatTextView tvName,
      @NonNull AppCompatTextView tvRank, @NonNull AppCompatTextView tvScore) {
    this.rootView = rootView;
    this.flRank = flRank;
    this.ivBackground = ivBackground;
    this.ivIcon = ivIcon;
    this.ivIconBg = ivIconBg;
    this.ivRank = ivRank;
    this.tvName = tvName;
    this.tvRank = tvRank;
    this.tvScore = tvScore;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemKtvGiftRankFamilyBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attachment; the caller is responsible for placing
    // getRoot() in the hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemKtvGiftRankFamilyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false lets parent shape the layout parameters without adding the
    // view. Attachment happens only through the explicit addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.item_ktv_gift_rank_family, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding follows any attachment, so if a child is missing the root is already inside parent
    // when the exception is thrown.
    return bind(root);
  }

  @NonNull
  public static ItemKtvGiftRankFamilyBinding bind(@NonNull View rootView) {
    // Each lookup breaks out to report the first missing view by its resource name.
    int id;
    // If several IDs are missing, only the first in this order is reported. For example, with
    // iv_icon and tv_score both gone, the message names iv_icon.
    missingId: {
      id = R.id.fl_rank;
      FrameLayout flRank = ViewBindings.findChildViewById(rootView, id);
      if (flRank == null) {
        break missingId;
      }

      id = R.id.iv_background;
      AppCompatImageView ivBackground = ViewBindings.findChildViewById(rootView, id);
      if (ivBackground == null) {
        break missingId;
      }

      id = R.id.iv_icon;
      AppCompatImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.iv_icon_bg;
      AppCompatImageView ivIconBg = ViewBindings.findChildViewById(rootView, id);
      if (ivIconBg == null) {
        break missingId;
      }

      id = R.id.iv_rank;
      AppCompatImageView ivRank = ViewBindings.findChildViewById(rootView, id);
      if (ivRank == null) {
        break missingId;
      }

      id = R.id.tv_name;
      AppCompatTextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_rank;
      AppCompatTextView tvRank = ViewBindings.findChildViewById(rootView, id);
      if (tvRank == null) {
        break missingId;
      }

      id = R.id.tv_score;
      AppCompatTextView tvScore = ViewBindings.findChildViewById(rootView, id);
      if (tvScore == null) {
        break missingId;
      }

      // Casting to ConstraintLayout assumes the layout's root element is one. Any other root type
      // fails here with ClassCastException.
      return new ItemKtvGiftRankFamilyBinding((ConstraintLayout) rootView, flRank, ivBackground,
          ivIcon, ivIconBg, ivRank, tvName, tvRank, tvScore);
    }
    // getResourceName converts the ID that failed into its full resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
