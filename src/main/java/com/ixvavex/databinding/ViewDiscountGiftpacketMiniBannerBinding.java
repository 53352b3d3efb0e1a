/*
 * Binds the view_discount_giftpacket_mini_banner layout, which is inflated directly into a
 * required parent instead of producing its own root view. inflate attaches the layout's views to
 * that parent and then calls bind on the parent. bind looks up the image and the timer text, and
 * throws a NullPointerException naming the first one missing.
 */
package com.ixvavex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvavex.R;

/**
 * View binding class for view_discount_giftpacket_mini_banner.xml.
 */
@SuppressWarnings("unchecked")
public final class ViewDiscountGiftpacketMiniBannerBinding implements ViewBinding {
  /**
   * Holds the parent container, so getRoot returns the caller's view, not a view created from the
   * layout.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final AppCompatImageView ivDiscountMiniImage;

  @NonNull
  public final AppCompatTextView tvDiscountTimer;

  private ViewDiscountGiftpacketMiniBannerBinding(@NonNull View rootView,
      @NonNull AppCompatImageView ivDiscountMiniImage,
      @NonNull AppCompatTextView tvDiscountTimer) {
    this.rootView = rootView;
    this.ivDiscountMiniImage = ivDiscountMiniImage;
    this.tvDiscountTimer = tvDiscountTimer;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewDiscountGiftpacketMiniBannerBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup root) {
    // The parent cannot be null, since the inflated views go into it and the lookups search it.
    if (root == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null root, this two-argument inflate attaches the result to root.
    inflater.inflate(R.layout.view_discount_giftpacket_mini_banner, root);
    return bind(root);
  }

  @NonNull
  public static ViewDiscountGiftpacketMiniBannerBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.iv_discount_mini_image;
      AppCompatImageView ivDiscountMiniImage = ViewBindings.findChildViewById(rootView, id);
      if (ivDiscountMiniImage == null) {
        break missingId;
      }

      id = R.id.tv_discount_timer;
      AppCompatTextView tvDiscountTimer = ViewBindings.findChildViewById(rootView, id);
      if (tvDiscountTimer == null) {
        break missingId;
      }

      // There is no cast here: any View works as the root, unlike the bindings that require a
      // specific root type.
      return new ViewDiscountGiftpacketMiniBannerBinding(rootView, ivDiscountMiniImage,
          tvDiscountTimer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
