/*
 * Binds the item_family_rank_people_list layout, a LinearLayout root with a DynamicAvatarView2,
 * three image views, a RelativeLayout and three text views. inflate creates the tree and hands it
 * to bind, which looks up the eight children by ID in a fixed order; only when all are present
 * does it build the binding, otherwise it throws naming the first absent one. The public fields
 * then give callers direct access without further lookups.
 */
package com.ixvavex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvavex.R;
import com.ixvavex.widget.DynamicAvatarView2;

public final class ItemFamilyRankPeopleListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final DynamicAvatarView2 imgAvatar;

  @NonNull
  public final ImageView ivCharm;

  @NonNull
  public final ImageView ivMedal;

  @NonNull
  public final ImageView ivUserLevel;

  @NonNull
  public final RelativeLayout rlLeftLayout;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvRankNumber;

  @NonNull
  public final TextView tvScoreTotal;

  /**
   * Private, so instances exist only through bind and every field is a view that was found.
   */
  private ItemFamilyRankPeopleListBinding(@NonNull LinearLayout rootView,
      @NonNull DynamicAvatarView2 imgAvatar, @NonNull ImageView ivCharm, @NonNull ImageView ivMedal,
      @NonNull ImageView ivUserLevel, @NonNull RelativeLayout rlLeftLayout,
      @NonNull TextView tvName, @NonNull TextView tvRankNumber, @NonNull TextView tvScoreTotal) {
    this.rootView = rootView;
    this.imgAvatar = imgAvatar;
    this.ivCharm = ivCharm;
    this.ivMedal = ivMedal;
    this.ivUserLevel = ivUserLevel;
    this.rlLeftLayout = rlLeftLayout;
    this.tvName = tvName;
    this.tvRankNumber = tvRankNumber;
    this.tvScoreTotal = tvScoreTotal;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFamilyRankPeopleListBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFamilyRankPeopleListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params here, but attaching is left to the next step so it happens
    // only when attachToParent is true; with true and a null parent, addView fails.
    View root = inflater.inflate(R.layout.item_family_rank_people_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFamilyRankPeopleListBinding bind(@NonNull View rootView) {
    int id;
    // The eight lookups run img_avatar, iv_charm, iv_medal, iv_user_level, rl_left_layout,
    // tv_name, tv_rank_number, tv_score_total; the first null breaks out with id still set to that
    // entry, so with iv_medal missing the message names iv_medal and the remaining five are
    // skipped.
    missingId: {
      id = R.id.img_avatar;
      DynamicAvatarView2 imgAvatar = ViewBindings.findChildViewById(rootView, id);
      if (imgAvatar == null) {
        break missingId;
      }

      id = R.id.iv_charm;
      ImageView ivCharm = ViewBindings.findChildViewById(rootView, id);
      if (ivCharm == null) {
        break missingId;
      }

      id = R.id.iv_medal;
      ImageView ivMedal = ViewBindings.findChildViewById(rootView, id);
      if (ivMedal == null) {
        break missingId;
      }

      id = R.id.iv_user_level;
      ImageView ivUserLevel = ViewBindings.findChildViewById(rootView, id);
      if (ivUserLevel == null) {
        break missingId;
      }

      id = R.id.rl_left_layout;
      RelativeLayout rlLeftLayout = ViewBindings.findChildViewById(rootView, id);
      if (rlLeftLayout == null) {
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

      id = R.id.tv_score_total;
      TextView tvScoreTotal = ViewBindings.findChildViewById(rootView, id);
      if (tvScoreTotal == null) {
        break missingId;
      }

      // The cast requires the inflated root to be a LinearLayout.
      return new ItemFamilyRankPeopleListBinding((LinearLayout) rootView, imgAvatar, ivCharm,
          ivMedal, ivUserLevel, rlLeftLayout, tvName, tvRankNumber, tvScoreTotal);
    }
    // getResourceName gives the package-qualified name of the missing ID for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
