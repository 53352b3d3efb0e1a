/*
 * Binds gift_layout. bind looks up an ImageView and a StrokeTextView by ID and pairs them with the
 * LinearLayout root, which it also exposes a second time as rlAnim. The inflate overloads build
 * the tree and delegate to bind. bind throws with the first absent ID's name rather than return a
 * partial holder.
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
import com.ixvavex.util.StrokeTextView;

public final class GiftLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imgGift2;

  @NonNull
  public final LinearLayout rlAnim;

  @NonNull
  public final StrokeTextView tvMyGiftCount;

  private GiftLayoutBinding(@NonNull LinearLayout rootView, @NonNull ImageView imgGift2,
      @NonNull LinearLayout rlAnim, @NonNull StrokeTextView tvMyGiftCount) {
    this.rootView = rootView;
    this.imgGift2 = imgGift2;
    this.rlAnim = rlAnim;
    this.tvMyGiftCount = tvMyGiftCount;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GiftLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GiftLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only. Attaching is done below, which needs a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.gift_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GiftLayoutBinding bind(@NonNull View rootView) {
    // Look up each required child; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.img_gift_2;
      ImageView imgGift2 = ViewBindings.findChildViewById(rootView, id);
      if (imgGift2 == null) {
        break missingId;
      }

      // rlAnim is the root itself, so it needs no lookup and cannot be missing. id is not
      // reassigned here because no null check follows.
      LinearLayout rlAnim = (LinearLayout) rootView;

      id = R.id.tv_my_gift_count;
      StrokeTextView tvMyGiftCount = ViewBindings.findChildViewById(rootView, id);
      if (tvMyGiftCount == null) {
        break missingId;
      }

      // The root must be a LinearLayout; the same object goes in as both rootView and rlAnim.
      return new GiftLayoutBinding((LinearLayout) rootView, imgGift2, rlAnim, tvMyGiftCount);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
