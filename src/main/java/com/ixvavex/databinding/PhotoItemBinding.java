package com.ixvavex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvavex.R;
import com.ixvavex.component.HFWImageView;
import com.ixvavex.component.RoundRelativeLayout;

public final class PhotoItemBinding implements ViewBinding {
  /**
   * Root view of the layout, typed as RoundRelativeLayout for getRoot callers.
   */
  @NonNull
  private final RoundRelativeLayout rootView;

  @NonNull
  public final HFWImageView chosenView;

  @NonNull
  public final HFWImageView iconView;

  @NonNull
  public final AppCompatImageView ivActionMore;

  /**
   * Private, so instances come only from bind, after its null checks.
   */
  private PhotoItemBinding(@NonNull RoundRelativeLayout rootView,
      @NonNull HFWImageView chosenView, @NonNull HFWImageView iconView,
      @NonNull AppCompatImageView ivActionMore) {
    this.rootView = rootView;
    this.chosenView = chosenView;
    this.iconView = iconView;
    this.ivActionMore = ivActionMore;
  }

  @Override
  @NonNull
  public RoundRelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PhotoItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PhotoItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach stays false so the returned root is this item's own view. Attaching happens with
    // addView only when requested, and then the parent must not be null.
    View root = inflater.inflate(R.layout.photo_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PhotoItemBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block to report its resource name.
    int id;
    // The order is chosen_view, icon_view, iv_action_more. A missing icon_view stops the checks
    // with id equal to R.id.icon_view, and that name is reported.
    missingId: {
      id = R.id.chosen_view;
      HFWImageView chosenView = ViewBindings.findChildViewById(rootView, id);
      if (chosenView == null) {
        break missingId;
      }

      id = R.id.icon_view;
      HFWImageView iconView = ViewBindings.findChildViewById(rootView, id);
      if (iconView == null) {
        break missingId;
      }

      id = R.id.iv_action_more;
      AppCompatImageView ivActionMore = ViewBindings.findChildViewById(rootView, id);
      if (ivActionMore == null) {
        break missingId;
      }

      // Fails with ClassCastException if the root is not a RoundRelativeLayout.
      return new PhotoItemBinding((RoundRelativeLayout) rootView, chosenView, iconView, ivActionMore);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
