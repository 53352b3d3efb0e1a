/*
 * Binds view_gift_giving, whose root is a FrameLayout. It exposes a support button, a
 * FinityItemLayout, a more-arrow image button, two LinearLayouts and a total text view. inflate
 * builds the tree, or bind receives one directly. bind then looks up six required children in
 * declaration order and throws on the first one missing.
 */
package com.ixvavex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvavex.R;
import com.ixvavex.util.FinityItemLayout;

public final class ViewGiftGivingBinding implements ViewBinding {

  /**
   * Because the root is a FrameLayout here, getRoot narrows its return type to FrameLayout.
   */
  private final FrameLayout rootView;

  public final AppCompatButton btnSupport;

  /**
   * This is typed as the project's FinityItemLayout; the assignment in bind casts the found view
   * to that class.
   */
  public final FinityItemLayout giftGivingPeoples;

  public final AppCompatImageButton ivMoreArrow;

  public final LinearLayout llGiftGiving;

  public final LinearLayout llNullGiftsHint;

  public final TextView tvTotal;

  private ViewGiftGivingBinding(FrameLayout rootView, AppCompatButton btnSupport,
      FinityItemLayout giftGivingPeoples, AppCompatImageButton ivMoreArrow,
      LinearLayout llGiftGiving, LinearLayout llNullGiftsHint, TextView tvTotal) {
    this.rootView = rootView;
    this.btnSupport = btnSupport;
    this.giftGivingPeoples = giftGivingPeoples;
    this.ivMoreArrow = ivMoreArrow;
    this.llGiftGiving = llGiftGiving;
    this.llNullGiftsHint = llNullGiftsHint;
    this.tvTotal = tvTotal;
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  public static ViewGiftGivingBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ViewGiftGivingBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Passing parent lets the inflater size the root using parent's type of layout parameters,
    // even though attaching is done here by hand.
    View root = inflater.inflate(R.layout.view_gift_giving, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ViewGiftGivingBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.btn_support;
      AppCompatButton btnSupport = ViewBindings.findChildViewById(rootView, id);
      if (btnSupport == null) {
        break missingId;
      }

      id = R.id.gift_giving_peoples;
      // The generic return type of findChildViewById is inferred from this declaration, so no
      // explicit cast is written.
      FinityItemLayout giftGivingPeoples = ViewBindings.findChildViewById(rootView, id);
      if (giftGivingPeoples == null) {
        break missingId;
      }

      id = R.id.iv_more_arrow;
      AppCompatImageButton ivMoreArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivMoreArrow == null) {
        break missingId;
      }

      id = R.id.ll_gift_giving;
      LinearLayout llGiftGiving = ViewBindings.findChildViewById(rootView, id);
      if (llGiftGiving == null) {
        break missingId;
      }

      id = R.id.ll_null_gifts_hint;
      LinearLayout llNullGiftsHint = ViewBindings.findChildViewById(rootView, id);
      if (llNullGiftsHint == null) {
        break missingId;
      }

      id = R.id.tv_total;
      TextView tvTotal = ViewBindings.findChildViewById(rootView, id);
      if (tvTotal == null) {
        break missingId;
      }

      // This is reached only when all six lookups returned non-null. The root cast throws
      // ClassCastException if the root is not a FrameLayout.
      return new ViewGiftGivingBinding((FrameLayout) rootView, btnSupport, giftGivingPeoples,
          ivMoreArrow, llGiftGiving, llNullGiftsHint, tvTotal);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
