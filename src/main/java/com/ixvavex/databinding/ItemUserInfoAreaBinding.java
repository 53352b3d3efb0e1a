/*
 * Binds the item_user_info_area layout, a LinearLayout root with an indicator image (iv_indicator)
 * and a name text view (tv_area_name). inflate loads the layout and passes its root to bind. bind
 * exposes the root twice, through getRoot and as itemAreaContainer, then looks up the two
 * children. It throws a NullPointerException naming the first one that is missing.
 */
package com.ixvavex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvavex.R;

public final class ItemUserInfoAreaBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Same object as rootView; bind fills both from the root.
   */
  @NonNull
  public final LinearLayout itemAreaContainer;

  @NonNull
  public final ImageView ivIndicator;

  @NonNull
  public final TextView tvAreaName;

  private ItemUserInfoAreaBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout itemAreaContainer, @NonNull ImageView ivIndicator,
      @NonNull TextView tvAreaName) {
    this.rootView = rootView;
    this.itemAreaContainer = itemAreaContainer;
    this.ivIndicator = ivIndicator;
    this.tvAreaName = tvAreaName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemUserInfoAreaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemUserInfoAreaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_user_info_area, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemUserInfoAreaBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root view itself is the area container.
      LinearLayout itemAreaContainer = (LinearLayout) rootView;

      id = R.id.iv_indicator;
      ImageView ivIndicator = ViewBindings.findChildViewById(rootView, id);
      if (ivIndicator == null) {
        break missingId;
      }

      id = R.id.tv_area_name;
      TextView tvAreaName = ViewBindings.findChildViewById(rootView, id);
      if (tvAreaName == null) {
        break missingId;
      }

      return new ItemUserInfoAreaBinding((LinearLayout) rootView, itemAreaContainer, ivIndicator,
          tvAreaName);
    }
    // Only iv_indicator or tv_area_name can be reported here, because the container needs no
    // lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
