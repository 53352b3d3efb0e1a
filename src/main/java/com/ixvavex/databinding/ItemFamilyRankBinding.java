/*
 * Binds the item_family_rank layout, a LinearLayout root with an avatar image and four text views
 * for good total, level, name and rank number. inflate creates the tree detached and optionally
 * adds it to the parent, then bind resolves all five children by ID in a fixed order and builds
 * the binding only when every one is present.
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

public final class ItemFamilyRankBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imgAvatar;

  @NonNull
  public final TextView tvGoodTotal;

  @NonNull
  public final TextView tvLevel;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvRankNumber;

  /**
   * Private so that instances come only from bind, which calls it after every lookup has returned
   * a non-null view.
   */
  private ItemFamilyRankBinding(@NonNull LinearLayout rootView, @NonNull ImageView imgAvatar,
      @NonNull TextView tvGoodTotal, @NonNull TextView tvLevel, @NonNull TextView tvName,
      @NonNull TextView tvRankNumber) {
    this.rootView = rootView;
    this.imgAvatar = imgAvatar;
    this.tvGoodTotal = tvGoodTotal;
    this.tvLevel = tvLevel;
    this.tvName = tvName;
    this.tvRankNumber = tvRankNumber;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFamilyRankBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFamilyRankBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent gives the root the parent's layout params without attaching it.
    View root = inflater.inflate(R.layout.item_family_rank, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFamilyRankBinding bind(@NonNull View rootView) {
    int id;
    // The five lookups run in the order img_avatar, tv_good_total, tv_level, tv_name,
    // tv_rank_number; if, say, tv_level is missing, the block breaks with id set to it and the
    // later two are never searched.
    missingId: {
      id = R.id.img_avatar;
      ImageView imgAvatar = ViewBindings.findChildViewById(rootView, id);
      if (imgAvatar == null) {
        break missingId;
      }

      id = R.id.tv_good_total;
      TextView tvGoodTotal = ViewBindings.findChildViewById(rootView, id);
      if (tvGoodTotal == null) {
        break missingId;
      }

      id = R.id.tv_level;
      TextView tvLevel = ViewBindings.findChildViewById(rootView, id);
      if (tvLevel == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_rank_number;
      TextView tvRankNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvRankNumber == null) {
        break missingId;
      }

      return new ItemFamilyRankBinding((LinearLayout) rootView, imgAvatar, tvGoodTotal, tvLevel,
          tvName, tvRankNumber);
    }
    // Turns the missing ID into its resource name so the exception shows which view the layout
    // lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
