/*
 * Gives typed access to the views of the nearby_list_item layout, whose root is a LinearLayout
 * holding six child views looked up by id. Both inflate overloads end in bind, and callers that
 * already have an inflated root can call bind directly. bind resolves each child once, and the
 * constructor stores the results in final fields, so later code reads the fields instead of
 * searching the view tree again. A missing child makes bind throw rather than return a partly
 * filled object.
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
import com.ixvavex.component.AvatarView;

public final class NearbyListItemBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot with its concrete LinearLayout type.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView gender;

  @NonNull
  public final TextView nearbyItemDistance;

  @NonNull
  public final AvatarView nearbyItemIcon;

  @NonNull
  public final TextView nearbyItemName;

  @NonNull
  public final TextView nearbyItemSign;

  @NonNull
  public final TextView nearbyItemTime;

  /**
   * Private, so instances come only from bind, which has already checked that none of these views
   * is null.
   */
  private NearbyListItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView gender,
      @NonNull TextView nearbyItemDistance, @NonNull AvatarView nearbyItemIcon,
      @NonNull TextView nearbyItemName, @NonNull TextView nearbyItemSign,
      @NonNull TextView nearbyItemTime) {
    this.rootView = rootView;
    this.gender = gender;
    this.nearbyItemDistance = nearbyItemDistance;
    this.nearbyItemIcon = nearbyItemIcon;
    this.nearbyItemName = nearbyItemName;
    this.nearbyItemSign = nearbyItemSign;
    this.nearbyItemTime = nearbyItemTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NearbyListItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root gets no layout params from a container and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NearbyListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for its layout params, because attach is always false at this
    // point. Attaching is done separately with addView so that bind receives the item's own root
    // rather than the parent. When attachToParent is true, the parent must not be null.
    View root = inflater.inflate(R.layout.nearby_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NearbyListItemBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block to report its resource name.
    int id;
    // Lookups run in field order, and id is set before each one. For example, if nearby_item_icon
    // is absent, the break leaves id equal to R.id.nearby_item_icon, and the exception names that
    // resource even if later views are also missing.
    missingId: {
      id = R.id.gender;
      ImageView gender = ViewBindings.findChildViewById(rootView, id);
      if (gender == null) {
        break missingId;
      }

      id = R.id.nearby_item_distance;
      TextView nearbyItemDistance = ViewBindings.findChildViewById(rootView, id);
      if (nearbyItemDistance == null) {
        break missingId;
      }

      id = R.id.nearby_item_icon;
      AvatarView nearbyItemIcon = ViewBindings.findChildViewById(rootView, id);
      if (nearbyItemIcon == null) {
        break missingId;
      }

      id = R.id.nearby_item_name;
      TextView nearbyItemName = ViewBindings.findChildViewById(rootView, id);
      if (nearbyItemName == null) {
        break missingId;
      }

      id = R.id.nearby_item_sign;
      TextView nearbyItemSign = ViewBindings.findChildViewById(rootView, id);
      if (nearbyItemSign == null) {
        break missingId;
      }

      id = R.id.nearby_item_time;
      TextView nearbyItemTime = ViewBindings.findChildViewById(rootView, id);
      if (nearbyItemTime == null) {
        break missingId;
      }

      // The root must really be a LinearLayout, otherwise this cast throws ClassCastException
      // after all lookups have passed.
      return new NearbyListItemBinding((LinearLayout) rootView, gender, nearbyItemDistance,
          nearbyItemIcon, nearbyItemName, nearbyItemSign, nearbyItemTime);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
