/*
 * Holds typed references to the item_last_delete_chorus layout's LinearLayout root and its six
 * required child views: a HappyButton, two images and three text views. inflate hands the inflated
 * root to bind, which resolves each child in declaration order and builds the instance only when
 * all six exist. A missing child stops the search and raises a NullPointerException naming that
 * view's resource.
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
import com.ixvavex.widget.HappyButton;

public final class ItemLastDeleteChorusBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind casts the root to LinearLayout, so changing the layout's root type
   * breaks binding.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final HappyButton btnRecover;

  @NonNull
  public final AppCompatImageView ivCheckState;

  @NonNull
  public final AppCompatImageView ivIcon;

  @NonNull
  public final AppCompatTextView tvEndTime;

  @NonNull
  public final AppCompatTextView tvName;

  @NonNull
  public final AppCompatTextView tvVipDes;

  private ItemLastDeleteChorusBinding(@NonNull LinearLayout rootView,
                                      @NonNull HappyButton btnRecover,
                                      @NonNull AppCompatImageView ivCheckState,
                                      @NonNull AppCompatImageView ivIcon,
                                      @NonNull AppCompatTextView tvEndTime,
                                      @NonNull AppCompatTextView tvName,
                                      @NonNull AppCompatTextView tvVipDes) {
    this.rootView = rootView;
    this.btnRecover = btnRecover;
    this.ivCheckState = ivCheckState;
    this.ivIcon = ivIcon;
    this.tvEndTime = tvEndTime;
    this.tvName = tvName;
    this.tvVipDes = tvVipDes;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLastDeleteChorusBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLastDeleteChorusBinding inflate(@NonNull LayoutInflater inflater,
                                                    @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps the inflated view as the return value, and the
    // optional parent only supplies layout params. addView attaches it later, which needs parent
    // to be non-null.
    View root = inflater.inflate(R.layout.item_last_delete_chorus, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLastDeleteChorusBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before every lookup, so when a lookup breaks out id names the missing view;
    // e.g. with iv_icon absent, tv_end_time, tv_name and tv_vip_des are never searched.
    missingId: {
      id = R.id.btn_recover;
      HappyButton btnRecover = ViewBindings.findChildViewById(rootView, id);
      if (btnRecover == null) {
        break missingId;
      }

      id = R.id.iv_check_state;
      AppCompatImageView ivCheckState = ViewBindings.findChildViewById(rootView, id);
      if (ivCheckState == null) {
        break missingId;
      }

      id = R.id.iv_icon;
      AppCompatImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.tv_end_time;
      AppCompatTextView tvEndTime = ViewBindings.findChildViewById(rootView, id);
      if (tvEndTime == null) {
        break missingId;
      }

      id = R.id.tv_name;
      AppCompatTextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_vip_des;
      AppCompatTextView tvVipDes = ViewBindings.findChildViewById(rootView, id);
      if (tvVipDes == null) {
        break missingId;
      }

      // Only reached when all six lookups found views.
      return new ItemLastDeleteChorusBinding((LinearLayout) rootView, btnRecover, ivCheckState,
          ivIcon, tvEndTime, tvName, tvVipDes);
    }
    // Uses the id left by the failed step to build a readable name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
