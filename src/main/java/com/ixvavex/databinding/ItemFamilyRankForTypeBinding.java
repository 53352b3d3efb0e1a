/*
 * Binds the item_family_rank_for_type layout, whose ConstraintLayout root holds a Banner, a
 * no-data image and a rank text view. inflate produces the tree and delegates to bind, which must
 * find all three children before the binding exists; callers then use these views through the
 * public fields.
 */
package com.ixvavex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvavex.R;
import com.youth.banner.Banner;

public final class ItemFamilyRankForTypeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Banner banner;

  @NonNull
  public final ImageView ivNoDatas;

  @NonNull
  public final TextView tvRankTxt;

  private ItemFamilyRankForTypeBinding(@NonNull ConstraintLayout rootView, @NonNull Banner banner,
      @NonNull ImageView ivNoDatas, @NonNull TextView tvRankTxt) {
    this.rootView = rootView;
    this.banner = banner;
    this.ivNoDatas = ivNoDatas;
    this.tvRankTxt = tvRankTxt;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFamilyRankForTypeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFamilyRankForTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument is always false; attaching happens in the next step instead, and only
    // when attachToParent is true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.item_family_rank_for_type, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFamilyRankForTypeBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out with id still naming that view, so only the first absent ID of
    // banner, iv_no_datas and tv_rank_txt is reported.
    missingId: {
      id = R.id.banner;
      Banner banner = ViewBindings.findChildViewById(rootView, id);
      if (banner == null) {
        break missingId;
      }

      id = R.id.iv_no_datas;
      ImageView ivNoDatas = ViewBindings.findChildViewById(rootView, id);
      if (ivNoDatas == null) {
        break missingId;
      }

      id = R.id.tv_rank_txt;
      TextView tvRankTxt = ViewBindings.findChildViewById(rootView, id);
      if (tvRankTxt == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout fails this cast.
      return new ItemFamilyRankForTypeBinding((ConstraintLayout) rootView, banner, ivNoDatas,
          tvRankTxt);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
