/*
 * Binds the item_sign_in layout to typed references for a Guideline, a gift image and two text
 * views under a ConstraintLayout root. inflate builds the view tree and passes its root to bind.
 * bind finds each child by id in a fixed order, starting with the guideline, and builds the holder
 * only when all four are present. Otherwise it throws a NullPointerException naming the first
 * missing id.
 */
package com.ixvavex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvavex.R;

public final class ItemSignInBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Guideline guideLine;

  @NonNull
  public final ImageView ivGift;

  @NonNull
  public final TextView tvGiftConnt;

  @NonNull
  public final TextView tvGiftMoreTxt;

  /**
   * Private and called only from bind after all lookups succeed, so every field here is non-null.
   */
  private ItemSignInBinding(@NonNull ConstraintLayout rootView, @NonNull Guideline guideLine,
      @NonNull ImageView ivGift, @NonNull TextView tvGiftConnt, @NonNull TextView tvGiftMoreTxt) {
    this.rootView = rootView;
    this.guideLine = guideLine;
    this.ivGift = ivGift;
    this.tvGiftConnt = tvGiftConnt;
    this.tvGiftMoreTxt = tvGiftMoreTxt;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSignInBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSignInBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False makes inflate return the layout root rather than parent. If attachToParent is true,
    // the root is added afterwards and parent must be non-null, or addView throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.item_sign_in, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSignInBinding bind(@NonNull View rootView) {
    // Each id is recorded before its lookup so the first missing view can be named in the error.
    int id;
    // Order matters for the error. A layout lacking both guide_line and tv_gift_more_txt reports
    // only guide_line, because the block breaks at the first null.
    missingId: {
      id = R.id.guide_line;
      Guideline guideLine = ViewBindings.findChildViewById(rootView, id);
      if (guideLine == null) {
        break missingId;
      }

      id = R.id.iv_gift;
      ImageView ivGift = ViewBindings.findChildViewById(rootView, id);
      if (ivGift == null) {
        break missingId;
      }

      id = R.id.tv_gift_connt;
      TextView tvGiftConnt = ViewBindings.findChildViewById(rootView, id);
      if (tvGiftConnt == null) {
        break missingId;
      }

      id = R.id.tv_gift_more_txt;
      TextView tvGiftMoreTxt = ViewBindings.findChildViewById(rootView, id);
      if (tvGiftMoreTxt == null) {
        break missingId;
      }

      // The cast throws ClassCastException unless the root is a ConstraintLayout.
      return new ItemSignInBinding((ConstraintLayout) rootView, guideLine, ivGift, tvGiftConnt,
          tvGiftMoreTxt);
    }
    // Resolves the numeric id to its package:type/entry name, such as one ending in
    // id/tv_gift_connt.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
