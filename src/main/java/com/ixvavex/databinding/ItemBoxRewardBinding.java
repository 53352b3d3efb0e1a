/*
 * Binds the item_box_reward layout, a LinearLayout root holding an image view and a number text
 * view. inflate creates the tree from the resource and forwards its root to bind. bind finds the
 * image first and the text second, and returns a holder only when both exist; otherwise it throws,
 * naming the first absent ID.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvavex.R;

public final class ItemBoxRewardBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView ivBoxGift;

  @NonNull
  public final AppCompatTextView tvBoxGiftNum;

  private ItemBoxRewardBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView ivBoxGift, @NonNull AppCompatTextView tvBoxGiftNum) {
    this.rootView = rootView;
    this.ivBoxGift = ivBoxGift;
    this.tvBoxGiftNum = tvBoxGiftNum;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBoxRewardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBoxRewardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so it returns the item's own root for bind; attaching is
    // left to addView below.
    View root = inflater.inflate(R.layout.item_box_reward, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBoxRewardBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.iv_box_gift;
      AppCompatImageView ivBoxGift = ViewBindings.findChildViewById(rootView, id);
      if (ivBoxGift == null) {
        break missingId;
      }

      // This is reached only after iv_box_gift was found, so if tv_box_gift_num is absent the
      // exception names it and not the image.
      id = R.id.tv_box_gift_num;
      AppCompatTextView tvBoxGiftNum = ViewBindings.findChildViewById(rootView, id);
      if (tvBoxGiftNum == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a LinearLayout.
      return new ItemBoxRewardBinding((LinearLayout) rootView, ivBoxGift, tvBoxGiftNum);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
