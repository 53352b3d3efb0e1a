/*
 * Gives typed access to the two child views of the item_visitor_need_vip layout, a HappyButton and
 * a text view under a LinearLayout root. inflate builds the tree and delegates to bind, which must
 * find both IDs before the constructor runs.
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
import com.ixvavex.widget.HappyButton;

public final class ItemVisitorNeedVipBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final HappyButton btnBuyVip;

  @NonNull
  public final AppCompatTextView tvVipDes;

  private ItemVisitorNeedVipBinding(@NonNull LinearLayout rootView,
      @NonNull HappyButton btnBuyVip, @NonNull AppCompatTextView tvVipDes) {
    this.rootView = rootView;
    this.btnBuyVip = btnBuyVip;
    this.tvVipDes = tvVipDes;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemVisitorNeedVipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemVisitorNeedVipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with the parent but without attaching takes layout params from the parent and
    // keeps the return value as the item root; addView below needs a non-null parent.
    View root = inflater.inflate(R.layout.item_visitor_need_vip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemVisitorNeedVipBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block so its ID can be reported.
    int id;
    missingId: {
      // btn_buy_vip is checked first, so if both IDs are missing the exception names btn_buy_vip.
      id = R.id.btn_buy_vip;
      HappyButton btnBuyVip = ViewBindings.findChildViewById(rootView, id);
      if (btnBuyVip == null) {
        break missingId;
      }

      id = R.id.tv_vip_des;
      AppCompatTextView tvVipDes = ViewBindings.findChildViewById(rootView, id);
      if (tvVipDes == null) {
        break missingId;
      }

      // Reached only with both views found; rootView must be a LinearLayout or the cast throws
      // ClassCastException after the lookups.
      return new ItemVisitorNeedVipBinding((LinearLayout) rootView, btnBuyVip, tvVipDes);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
