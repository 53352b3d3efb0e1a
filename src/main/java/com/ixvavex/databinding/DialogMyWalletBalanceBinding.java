/*
 * Binds the five required views of the dialog_my_wallet_balance layout to final fields. The
 * inflate overloads create the tree and always finish in bind, which does the lookups one id at a
 * time and builds the binding only when all of them succeed. If any lookup fails, no binding is
 * created and an exception is thrown that names the missing id. Callers reach the root through
 * getRoot and the children through the public fields.
 */
package com.ixvavex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvavex.R;

public final class DialogMyWalletBalanceBinding implements ViewBinding {
  /**
   * Private root, cast to ConstraintLayout in bind; a layout whose root is another class cannot be
   * bound.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageButton ibClose;

  @NonNull
  public final AppCompatImageView ivBackground;

  @NonNull
  public final AppCompatImageView ivDiamondIcon;

  @NonNull
  public final AppCompatTextView tvBalanceNum;

  @NonNull
  public final AppCompatTextView tvTitle;

  /**
   * Reached only from bind once all five views are found, so no field of a constructed binding is
   * ever null.
   */
  private DialogMyWalletBalanceBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageButton ibClose, @NonNull AppCompatImageView ivBackground,
      @NonNull AppCompatImageView ivDiamondIcon, @NonNull AppCompatTextView tvBalanceNum,
      @NonNull AppCompatTextView tvTitle) {
    this.rootView = rootView;
    this.ibClose = ibClose;
    this.ivBackground = ivBackground;
    this.ivDiamondIcon = ivDiamondIcon;
    this.tvBalanceNum = tvBalanceNum;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogMyWalletBalanceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogMyWalletBalanceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed even though attachToParent is false here, so the root's layout_
    // attributes are resolved against it, while inflate still returns the root itself rather than
    // the parent.
    View root = inflater.inflate(R.layout.dialog_my_wallet_balance, parent, false);
    if (attachToParent) {
      // Adding only on request leaves the caller in charge of placement; with a null parent and a
      // true flag this line throws a NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogMyWalletBalanceBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Lookups run in the order ib_close, iv_background, iv_diamond_icon, tv_balance_num, tv_title,
    // so when several views are absent, only the first one in this order is reported.
    missingId: {
      id = R.id.ib_close;
      AppCompatImageButton ibClose = ViewBindings.findChildViewById(rootView, id);
      if (ibClose == null) {
        break missingId;
      }

      id = R.id.iv_background;
      AppCompatImageView ivBackground = ViewBindings.findChildViewById(rootView, id);
      if (ivBackground == null) {
        break missingId;
      }

      id = R.id.iv_diamond_icon;
      AppCompatImageView ivDiamondIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivDiamondIcon == null) {
        break missingId;
      }

      id = R.id.tv_balance_num;
      AppCompatTextView tvBalanceNum = ViewBindings.findChildViewById(rootView, id);
      if (tvBalanceNum == null) {
        break missingId;
      }

      id = R.id.tv_title;
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new DialogMyWalletBalanceBinding((ConstraintLayout) rootView, ibClose, ivBackground,
          ivDiamondIcon, tvBalanceNum, tvTitle);
    }
    // Example: a layout lacking only tv_balance_num passes the first three lookups, breaks with id
    // equal to R.id.tv_balance_num, and throws with that id's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
