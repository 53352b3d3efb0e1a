/*
 * Gives typed, non-null access to the three named child views of the item_register_reward layout,
 * whose root must be a ConstraintLayout. The inflate overloads pass the new root to bind, which
 * finds all three children or throws, so a returned binding always has every field set.
 */
package com.ixvavex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvavex.R;
import com.opensource.svgaplayer.SVGAImageView;

public final class ItemRegisterRewardBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView ivBackground;

  @NonNull
  public final SVGAImageView ivIcon;

  @NonNull
  public final AppCompatTextView tvNum;

  private ItemRegisterRewardBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardView ivBackground, @NonNull SVGAImageView ivIcon,
      @NonNull AppCompatTextView tvNum) {
    this.rootView = rootView;
    this.ivBackground = ivBackground;
    this.ivIcon = ivIcon;
    this.tvNum = tvNum;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRegisterRewardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRegisterRewardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the layout root; a true attachToParent then
    // calls addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.item_register_reward, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRegisterRewardBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run iv_background, iv_icon, tv_num, each setting id first; if iv_icon is missing, id
    // ends as R.id.iv_icon and tv_num is never searched.
    missingId: {
      id = R.id.iv_background;
      CardView ivBackground = ViewBindings.findChildViewById(rootView, id);
      if (ivBackground == null) {
        break missingId;
      }

      id = R.id.iv_icon;
      // The declared type forces a cast at this assignment, so a view with this ID but of another
      // class throws ClassCastException rather than triggering the missing-view path.
      SVGAImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.tv_num;
      AppCompatTextView tvNum = ViewBindings.findChildViewById(rootView, id);
      if (tvNum == null) {
        break missingId;
      }

      return new ItemRegisterRewardBinding((ConstraintLayout) rootView, ivBackground, ivIcon,
          tvNum);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
