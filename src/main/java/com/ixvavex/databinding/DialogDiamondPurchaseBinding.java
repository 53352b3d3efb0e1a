/*
 * Gives typed access to a dialog layout rooted at a LinearLayout with three ImageView children.
 * inflate builds the tree and calls bind. bind looks up iv_btn, iv_close and iv_img in that order
 * and constructs the instance only once all three are found, so every public field is non-null.
 */
package com.ixvavex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvavex.R;

public final class DialogDiamondPurchaseBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivBtn;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivImg;

  /**
   * All three view parameters are ImageView, so their order must match bind's call; a swap still
   * compiles and would put, for example, the view of iv_close in ivBtn.
   */
  private DialogDiamondPurchaseBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivBtn,
      @NonNull ImageView ivClose, @NonNull ImageView ivImg) {
    this.rootView = rootView;
    this.ivBtn = ivBtn;
    this.ivClose = ivClose;
    this.ivImg = ivImg;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogDiamondPurchaseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogDiamondPurchaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_diamond_purchase, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogDiamondPurchaseBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id for the error message.
    int id;
    missingId: {
      id = R.id.iv_btn;
      ImageView ivBtn = ViewBindings.findChildViewById(rootView, id);
      if (ivBtn == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.iv_img;
      // Reached only when iv_btn and iv_close were both found; if iv_img alone is missing, id
      // holds iv_img when the block breaks.
      ImageView ivImg = ViewBindings.findChildViewById(rootView, id);
      if (ivImg == null) {
        break missingId;
      }

      // The root cast fails with ClassCastException unless bind received a LinearLayout.
      return new DialogDiamondPurchaseBinding((LinearLayout) rootView, ivBtn, ivClose, ivImg);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
