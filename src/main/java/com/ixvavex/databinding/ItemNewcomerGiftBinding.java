/*
 * Binds the item_newcomer_gift layout, whose root is a ConstraintLayout, to four typed child
 * views: two images and two text views. inflate builds the tree and bind resolves each ID in turn.
 * Every view must be present, or bind throws before any holder is created, so the public fields
 * are never null.
 */
package com.ixvavex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvavex.R;

public final class ItemNewcomerGiftBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView ivCheckedBg;

  @NonNull
  public final AppCompatImageView ivGiftIc;

  @NonNull
  public final AppCompatTextView tvGiftPrice;

  @NonNull
  public final AppCompatTextView tvGiftPriceOrigin;

  /**
   * Reached only from bind, after all four lookups have succeeded.
   */
  private ItemNewcomerGiftBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView ivCheckedBg, @NonNull AppCompatImageView ivGiftIc,
      @NonNull AppCompatTextView tvGiftPrice, @NonNull AppCompatTextView tvGiftPriceOrigin) {
    this.rootView = rootView;
    this.ivCheckedBg = ivCheckedBg;
    this.ivGiftIc = ivGiftIc;
    this.tvGiftPrice = tvGiftPrice;
    this.tvGiftPriceOrigin = tvGiftPriceOrigin;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemNewcomerGiftBinding inflate(@NonNull LayoutInflater inflater) {
    // The single-argument form inflates with no parent and never attaches, so the caller decides
    // where the root goes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemNewcomerGiftBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is applied here rather than passed to the inflater, so the value handed to
    // bind is always the layout's own root.
    View root = inflater.inflate(R.layout.item_newcomer_gift, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemNewcomerGiftBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The lookup order is iv_checked_bg, iv_gift_ic, tv_gift_price, tv_gift_price_origin. The
    // first null ends the block with id still set to that view's ID. If only tv_gift_price_origin
    // is missing, the three earlier views are found and that last ID is the one reported.
    missingId: {
      id = R.id.iv_checked_bg;
      AppCompatImageView ivCheckedBg = ViewBindings.findChildViewById(rootView, id);
      if (ivCheckedBg == null) {
        break missingId;
      }

      id = R.id.iv_gift_ic;
      AppCompatImageView ivGiftIc = ViewBindings.findChildViewById(rootView, id);
      if (ivGiftIc == null) {
        break missingId;
      }

      id = R.id.tv_gift_price;
      AppCompatTextView tvGiftPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvGiftPrice == null) {
        break missingId;
      }

      id = R.id.tv_gift_price_origin;
      AppCompatTextView tvGiftPriceOrigin = ViewBindings.findChildViewById(rootView, id);
      if (tvGiftPriceOrigin == null) {
        break missingId;
      }

      // Reached only when all four lookups returned views. The cast requires the layout's root to
      // be a ConstraintLayout.
      return new ItemNewcomerGiftBinding((ConstraintLayout) rootView, ivCheckedBg, ivGiftIc,
          tvGiftPrice, tvGiftPriceOrigin);
    }
    // The exception names the missing view's resource, so a layout edit that drops or renames one
    // of these IDs fails here with a clear message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
