/*
 * Binds the item_diamond_pay layout to typed fields: a LinearLayout root and three
 * AppCompatTextViews. Callers either inflate through one of the two inflate methods, both ending
 * in bind, or pass an existing root to bind. bind looks up all three children before calling the
 * private constructor, so every field is non-null on a returned instance. A layout missing any of
 * these ids makes bind throw.
 */
package com.ixvavex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvavex.R;

public final class ItemDiamondPayBinding implements ViewBinding {
  /**
   * Private; getRoot returns this same view.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatTextView tvDiamond;

  @NonNull
  public final AppCompatTextView tvRebate;

  @NonNull
  public final AppCompatTextView tvUsd;

  private ItemDiamondPayBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatTextView tvDiamond, @NonNull AppCompatTextView tvRebate,
      @NonNull AppCompatTextView tvUsd) {
    this.rootView = rootView;
    this.tvDiamond = tvDiamond;
    this.tvRebate = tvRebate;
    this.tvUsd = tvUsd;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDiamondPayBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent and false, so the root is left detached with no parent-derived layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDiamondPayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so inflate returns the layout root. Attaching is a separate
    // addView call, which throws when attachToParent is true and parent is null.
    View root = inflater.inflate(R.layout.item_diamond_pay, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDiamondPayBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one breaks out with its id.
    int id;
    missingId: {
      // Order is tv_diamond, tv_rebate, tv_usd; with several missing, only the earliest is
      // reported.
      id = R.id.tv_diamond;
      AppCompatTextView tvDiamond = ViewBindings.findChildViewById(rootView, id);
      if (tvDiamond == null) {
        break missingId;
      }

      id = R.id.tv_rebate;
      AppCompatTextView tvRebate = ViewBindings.findChildViewById(rootView, id);
      if (tvRebate == null) {
        break missingId;
      }

      id = R.id.tv_usd;
      AppCompatTextView tvUsd = ViewBindings.findChildViewById(rootView, id);
      if (tvUsd == null) {
        break missingId;
      }

      // The root must be a LinearLayout; any other type throws ClassCastException.
      return new ItemDiamondPayBinding((LinearLayout) rootView, tvDiamond, tvRebate, tvUsd);
    }
    // For example, if tv_diamond and tv_rebate are present but tv_usd is not, the message names
    // tv_usd.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
