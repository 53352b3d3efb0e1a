/*
 * Binds the item_gift layout: both inflate overloads inflate it and pass the root to bind, which
 * finds five required child views by id and hands them, with the ConstraintLayout root, to the
 * private constructor. Since bind is the only caller of that constructor, every instance holds all
 * five views non-null, and a layout lacking any of the ids makes bind throw instead of returning
 * an object.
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

public final class ItemGiftBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView ivCheckedBg;

  @NonNull
  public final AppCompatImageView ivGiftIc;

  @NonNull
  public final AppCompatTextView tvGiftName;

  @NonNull
  public final AppCompatTextView tvGiftPrice;

  @NonNull
  public final AppCompatTextView tvGiftQty;

  private ItemGiftBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView ivCheckedBg, @NonNull AppCompatImageView ivGiftIc,
      @NonNull AppCompatTextView tvGiftName, @NonNull AppCompatTextView tvGiftPrice,
      @NonNull AppCompatTextView tvGiftQty) {
    this.rootView = rootView;
    this.ivCheckedBg = ivCheckedBg;
    this.ivGiftIc = ivGiftIc;
    this.tvGiftName = tvGiftName;
    this.tvGiftPrice = tvGiftPrice;
    this.tvGiftQty = tvGiftQty;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemGiftBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemGiftBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent goes to the inflater only for layout params, with attach false; the view is added
    // below only when asked, so passing true needs a non-null parent.
    View root = inflater.inflate(R.layout.item_gift, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemGiftBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so a missing view can be named in the exception.
    int id;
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

      id = R.id.tv_gift_name;
      AppCompatTextView tvGiftName = ViewBindings.findChildViewById(rootView, id);
      if (tvGiftName == null) {
        break missingId;
      }

      id = R.id.tv_gift_price;
      AppCompatTextView tvGiftPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvGiftPrice == null) {
        break missingId;
      }

      id = R.id.tv_gift_qty;
      AppCompatTextView tvGiftQty = ViewBindings.findChildViewById(rootView, id);
      if (tvGiftQty == null) {
        break missingId;
      }

      // Reached only after all five lookups succeed; the cast throws ClassCastException if the
      // layout root is not a ConstraintLayout.
      return new ItemGiftBinding((ConstraintLayout) rootView, ivCheckedBg, ivGiftIc, tvGiftName,
          tvGiftPrice, tvGiftQty);
    }
    // id still holds the first failed lookup in the order above: if iv_checked_bg is found but
    // iv_gift_ic is not, the message names iv_gift_ic in package:type/entry form, even if later
    // views are also missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
