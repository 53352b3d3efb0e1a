/*
 * Binds the item_gift_giving_gift_detail layout, a LinearLayout root with a gift icon image and a
 * count text. inflate produces the view and passes it to bind, which requires both children and
 * throws, naming the missing id, if either is absent.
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

public final class ItemGiftGivingGiftDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView ivGiftIcon;

  @NonNull
  public final AppCompatTextView tvGiftCount;

  private ItemGiftGivingGiftDetailBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView ivGiftIcon, @NonNull AppCompatTextView tvGiftCount) {
    this.rootView = rootView;
    this.ivGiftIcon = ivGiftIcon;
    this.tvGiftCount = tvGiftCount;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemGiftGivingGiftDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemGiftGivingGiftDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params while attach stays false; adding to parent happens only in the
    // next step.
    View root = inflater.inflate(R.layout.item_gift_giving_gift_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemGiftGivingGiftDetailBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.iv_gift_icon;
      AppCompatImageView ivGiftIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivGiftIcon == null) {
        break missingId;
      }

      // Reached only if iv_gift_icon was found; if both are missing, the error names iv_gift_icon.
      id = R.id.tv_gift_count;
      AppCompatTextView tvGiftCount = ViewBindings.findChildViewById(rootView, id);
      if (tvGiftCount == null) {
        break missingId;
      }

      return new ItemGiftGivingGiftDetailBinding((LinearLayout) rootView, ivGiftIcon, tvGiftCount);
    }
    // getResourceName turns the numeric id into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
