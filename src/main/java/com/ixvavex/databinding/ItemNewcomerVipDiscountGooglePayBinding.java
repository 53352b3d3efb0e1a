/*
 * Holds typed references to the views of the item_newcomer_vip_discount_google_pay layout, whose
 * root is a CardView. Callers either inflate the layout, optionally attaching it to a parent, or
 * pass an already inflated root to bind. Both paths end in bind, which looks up each of nine child
 * views by ID. It then returns a binding holding all of them or throws naming the first one it
 * could not find. The fields are final, so a binding stays tied to the one view tree it was built
 * from.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvavex.R;
import com.ixvavex.widget.HappyButton;

public final class ItemNewcomerVipDiscountGooglePayBinding implements ViewBinding {
  /**
   * Root of the inflated tree, kept private and exposed through getRoot so callers get the
   * CardView type without a cast.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final HappyButton btnRecharge;

  @NonNull
  public final AppCompatImageView ivDiamond1;

  @NonNull
  public final AppCompatImageView ivDiamond2;

  @NonNull
  public final AppCompatImageView ivDiamond3;

  @NonNull
  public final LinearLayout layoutRebate;

  @NonNull
  public final AppCompatTextView tvDiamondNum1;

  @NonNull
  public final AppCompatTextView tvDiamondNum2;

  @NonNull
  public final AppCompatTextView tvDiamondNumTotal;

  @NonNull
  public final AppCompatTextView tvPrice;

  private ItemNewcomerVipDiscountGooglePayBinding(@NonNull CardView rootView,
      @NonNull HappyButton btnRecharge, @NonNull AppCompatImageView ivDiamond1,
      @NonNull AppCompatImageView ivDiamond2, @NonNull AppCompatImageView ivDiamond3,
      @NonNull LinearLayout layoutRebate, @NonNull AppCompatTextView tvDiamondNum1,
      @NonNull AppCompatTextView tvDiamondNum2, @NonNull AppCompatTextView tvDiamondNumTotal,
      @NonNull AppCompatTextView tvPrice) {
    this.rootView = rootView;
    this.btnRecharge = btnRecharge;
    this.ivDiamond1 = ivDiamond1;
    this.ivDiamond2 = ivDiamond2;
    this.ivDiamond3 = ivDiamond3;
    this.layoutRebate = layoutRebate;
    this.tvDiamondNum1 = tvDiamondNum1;
    this.tvDiamondNum2 = tvDiamondNum2;
    this.tvDiamondNumTotal = tvDiamondNumTotal;
    this.tvPrice = tvPrice;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root gets no layout params from a container and is not
   * attached anywhere; the caller must add it itself.
   */
  @NonNull
  public static ItemNewcomerVipDiscountGooglePayBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemNewcomerVipDiscountGooglePayBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params suited to it. Attaching is
    // always false here and is done by hand below, so the returned root is this layout's own root
    // rather than the parent.
    View root = inflater.inflate(R.layout.item_newcomer_vip_discount_google_pay, parent, false);
    // A true attachToParent needs a non-null parent, since addView is then called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemNewcomerVipDiscountGooglePayBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup stores its ID in id before searching, so when one comes back null and breaks
    // out, id still names that view. Lookups run in field order, so if both btn_recharge and
    // tv_price are absent, only btn_recharge is reported.
    missingId: {
      id = R.id.btn_recharge;
      HappyButton btnRecharge = ViewBindings.findChildViewById(rootView, id);
      if (btnRecharge == null) {
        break missingId;
      }

      id = R.id.iv_diamond_1;
      AppCompatImageView ivDiamond1 = ViewBindings.findChildViewById(rootView, id);
      if (ivDiamond1 == null) {
        break missingId;
      }

      id = R.id.iv_diamond_2;
      AppCompatImageView ivDiamond2 = ViewBindings.findChildViewById(rootView, id);
      if (ivDiamond2 == null) {
        break missingId;
      }

      id = R.id.iv_diamond_3;
      AppCompatImageView ivDiamond3 = ViewBindings.findChildViewById(rootView, id);
      if (ivDiamond3 == null) {
        break missingId;
      }

      id = R.id.layout_rebate;
      LinearLayout layoutRebate = ViewBindings.findChildViewById(rootView, id);
      if (layoutRebate == null) {
        break missingId;
      }

      id = R.id.tv_diamond_num_1;
      AppCompatTextView tvDiamondNum1 = ViewBindings.findChildViewById(rootView, id);
      if (tvDiamondNum1 == null) {
        break missingId;
      }

      id = R.id.tv_diamond_num_2;
      AppCompatTextView tvDiamondNum2 = ViewBindings.findChildViewById(rootView, id);
      if (tvDiamondNum2 == null) {
        break missingId;
      }

      id = R.id.tv_diamond_num_total;
      AppCompatTextView tvDiamondNumTotal = ViewBindings.findChildViewById(rootView, id);
      if (tvDiamondNumTotal == null) {
        break missingId;
      }

      id = R.id.tv_price;
      AppCompatTextView tvPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvPrice == null) {
        break missingId;
      }

      // Reached only when all nine lookups succeeded; the cast assumes the root passed in is a
      // CardView and throws ClassCastException otherwise.
      return new ItemNewcomerVipDiscountGooglePayBinding((CardView) rootView, btnRecharge,
          ivDiamond1, ivDiamond2, ivDiamond3, layoutRebate, tvDiamondNum1, tvDiamondNum2,
          tvDiamondNumTotal, tvPrice);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
