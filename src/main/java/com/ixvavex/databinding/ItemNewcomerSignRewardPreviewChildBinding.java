/*
 * Binds the item_newcomer_sign_reward_preview_child layout, a ConstraintLayout root holding three
 * images and two text views, to typed fields. Both inflate overloads build the view tree and pass
 * the root to bind. bind resolves the five IDs in a fixed order and builds the holder only if
 * every one is found. A single missing view makes bind throw a NullPointerException that names the
 * view's resource, so callers holding an instance can use every field directly. Instances share no
 * state; binding the same root twice gives two holders that point to the same views.
 */
package com.ixvavex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvavex.R;

public final class ItemNewcomerSignRewardPreviewChildBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView ivChildBackground;

  @NonNull
  public final AppCompatImageView ivRewardCountBg;

  @NonNull
  public final AppCompatImageView ivRewardIcon;

  @NonNull
  public final AppCompatTextView tvRewardCount;

  @NonNull
  public final AppCompatTextView tvRewardName;

  /**
   * Kept private so no holder can exist with a view left unset.
   */
  private ItemNewcomerSignRewardPreviewChildBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView ivChildBackground, @NonNull AppCompatImageView ivRewardCountBg,
      @NonNull AppCompatImageView ivRewardIcon, @NonNull AppCompatTextView tvRewardCount,
      @NonNull AppCompatTextView tvRewardName) {
    this.rootView = rootView;
    this.ivChildBackground = ivChildBackground;
    this.ivRewardCountBg = ivRewardCountBg;
    this.ivRewardIcon = ivRewardIcon;
    this.tvRewardCount = tvRewardCount;
    this.tvRewardName = tvRewardName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemNewcomerSignRewardPreviewChildBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching: the caller receives a detached root and adds it wherever it is
    // needed.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemNewcomerSignRewardPreviewChildBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so layout params match its type, while attaching stays under
    // attachToParent below, and bind always gets this layout's root.
    View root = inflater.inflate(R.layout.item_newcomer_sign_reward_preview_child, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemNewcomerSignRewardPreviewChildBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // IDs are checked in the order iv_child_background, iv_reward_count_bg, iv_reward_icon,
    // tv_reward_count, tv_reward_name. When a lookup returns null, the break skips the constructor
    // with id still set to that entry. If the first two are found and iv_reward_icon is not,
    // iv_reward_icon is reported and the last two are never searched.
    missingId: {
      id = R.id.iv_child_background;
      AppCompatImageView ivChildBackground = ViewBindings.findChildViewById(rootView, id);
      if (ivChildBackground == null) {
        break missingId;
      }

      id = R.id.iv_reward_count_bg;
      AppCompatImageView ivRewardCountBg = ViewBindings.findChildViewById(rootView, id);
      if (ivRewardCountBg == null) {
        break missingId;
      }

      id = R.id.iv_reward_icon;
      AppCompatImageView ivRewardIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivRewardIcon == null) {
        break missingId;
      }

      id = R.id.tv_reward_count;
      AppCompatTextView tvRewardCount = ViewBindings.findChildViewById(rootView, id);
      if (tvRewardCount == null) {
        break missingId;
      }

      id = R.id.tv_reward_name;
      AppCompatTextView tvRewardName = ViewBindings.findChildViewById(rootView, id);
      if (tvRewardName == null) {
        break missingId;
      }

      // Reached only after all five lookups succeed. The cast needs the layout's root to be a
      // ConstraintLayout.
      return new ItemNewcomerSignRewardPreviewChildBinding((ConstraintLayout) rootView,
          ivChildBackground, ivRewardCountBg, ivRewardIcon, tvRewardCount, tvRewardName);
    }
    // getResourceName maps the int ID to a package:type/entry name, which is appended to the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
