/*
 * Binds the item_sign_in_rewards layout to typed references for a nested ConstraintLayout, a gift
 * image and two text views under a ConstraintLayout root. Both inflate overloads end in bind. bind
 * checks the four children by id, starting with cl_item_layout, and returns a holder whose fields
 * never change only if all are found. Otherwise it throws a NullPointerException naming the first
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvavex.R;

public final class ItemSignInRewardsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clItemLayout;

  @NonNull
  public final ImageView ivGift;

  @NonNull
  public final TextView tvGiftConnt;

  @NonNull
  public final TextView tvGiftMoreTxt;

  private ItemSignInRewardsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clItemLayout, @NonNull ImageView ivGift,
      @NonNull TextView tvGiftConnt, @NonNull TextView tvGiftMoreTxt) {
    this.rootView = rootView;
    this.clItemLayout = clItemLayout;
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
  public static ItemSignInRewardsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSignInRewardsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent supplies layout params, while false keeps the returned view the layout root.
    // Attaching afterwards needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_sign_in_rewards, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSignInRewardsBinding bind(@NonNull View rootView) {
    // Each id is recorded before its lookup so the first missing view can be named in the error.
    int id;
    // The first null ends the block. If cl_item_layout is present but iv_gift is not, id holds
    // R.id.iv_gift and that name goes into the message.
    missingId: {
      id = R.id.cl_item_layout;
      ConstraintLayout clItemLayout = ViewBindings.findChildViewById(rootView, id);
      if (clItemLayout == null) {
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

      // The root itself must be a ConstraintLayout, separate from the clItemLayout child, or this
      // cast throws ClassCastException.
      return new ItemSignInRewardsBinding((ConstraintLayout) rootView, clItemLayout, ivGift,
          tvGiftConnt, tvGiftMoreTxt);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
