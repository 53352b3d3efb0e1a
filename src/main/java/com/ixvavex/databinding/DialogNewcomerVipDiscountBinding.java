/*
 * Gives typed access to the three child views of the dialog_newcomer_vip_discount layout, whose
 * root is a ConstraintLayout. The inflate overloads inflate the layout and pass the root to bind.
 * bind returns a binding only when btn_buy, iv_desc and progress_bar all resolve, and otherwise
 * throws.
 */
package com.ixvavex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvavex.R;
import com.ixvavex.widget.HappyButton;

public final class DialogNewcomerVipDiscountBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final HappyButton btnBuy;

  public final AppCompatImageView ivDesc;

  public final ProgressBar progressBar;

  /**
   * Reached only from bind, after all three views are confirmed non-null.
   */
  private DialogNewcomerVipDiscountBinding(ConstraintLayout rootView, HappyButton btnBuy,
      AppCompatImageView ivDesc, ProgressBar progressBar) {
    this.rootView = rootView;
    this.btnBuy = btnBuy;
    this.ivDesc = ivDesc;
    this.progressBar = progressBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogNewcomerVipDiscountBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogNewcomerVipDiscountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false returns the layout root rather than the parent, while still using the parent for
    // layout params.
    View root = inflater.inflate(R.layout.dialog_newcomer_vip_discount, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogNewcomerVipDiscountBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // If btn_buy resolves but iv_desc does not, id holds iv_desc's id when the block is left, and
    // progress_bar is never looked up.
    missingId: {
      id = R.id.btn_buy;
      HappyButton btnBuy = ViewBindings.findChildViewById(rootView, id);
      if (btnBuy == null) {
        break missingId;
      }

      id = R.id.iv_desc;
      AppCompatImageView ivDesc = ViewBindings.findChildViewById(rootView, id);
      if (ivDesc == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // Throws ClassCastException if rootView is not a ConstraintLayout.
      return new DialogNewcomerVipDiscountBinding((ConstraintLayout) rootView, btnBuy, ivDesc,
          progressBar);
    }
    // Turns the failing id into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
