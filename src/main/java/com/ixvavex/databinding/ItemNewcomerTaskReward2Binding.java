/*
 * Binds the item_newcomer_task_reward_2 layout, a ConstraintLayout root with a HappyButton, two
 * images and two text views, to typed fields. Both inflate overloads build the view tree and pass
 * the root to bind. bind finds the five children by ID in a fixed order and builds one immutable
 * holder only when all are present. A missing child makes bind throw with that view's resource
 * name, so no instance ever has a null field.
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
import com.ixvavex.widget.HappyButton;

public final class ItemNewcomerTaskReward2Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final HappyButton btnToComplete;

  @NonNull
  public final AppCompatImageView ivIcon;

  @NonNull
  public final AppCompatImageView ivItemBg;

  @NonNull
  public final AppCompatTextView tvRewardNum;

  @NonNull
  public final AppCompatTextView tvRewardTitle;

  /**
   * Private, so every instance passes through bind's checks first.
   */
  private ItemNewcomerTaskReward2Binding(@NonNull ConstraintLayout rootView,
      @NonNull HappyButton btnToComplete, @NonNull AppCompatImageView ivIcon,
      @NonNull AppCompatImageView ivItemBg, @NonNull AppCompatTextView tvRewardNum,
      @NonNull AppCompatTextView tvRewardTitle) {
    this.rootView = rootView;
    this.btnToComplete = btnToComplete;
    this.ivIcon = ivIcon;
    this.ivItemBg = ivItemBg;
    this.tvRewardNum = tvRewardNum;
    this.tvRewardTitle = tvRewardTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemNewcomerTaskReward2Binding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and false, returning a root that belongs to no container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemNewcomerTaskReward2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent helps the inflater pick layout params, while attaching stays under
    // attachToParent. root is therefore always the layout's own root, which bind casts below.
    View root = inflater.inflate(R.layout.item_newcomer_task_reward_2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemNewcomerTaskReward2Binding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run btn_to_complete, iv_icon, iv_item_bg, tv_reward_num, tv_reward_title. Each null
    // exits the labeled block with id still holding that entry. If btn_to_complete is found but
    // iv_icon is not, the error names iv_icon and the last three views are never searched.
    missingId: {
      id = R.id.btn_to_complete;
      HappyButton btnToComplete = ViewBindings.findChildViewById(rootView, id);
      if (btnToComplete == null) {
        break missingId;
      }

      id = R.id.iv_icon;
      AppCompatImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.iv_item_bg;
      AppCompatImageView ivItemBg = ViewBindings.findChildViewById(rootView, id);
      if (ivItemBg == null) {
        break missingId;
      }

      id = R.id.tv_reward_num;
      AppCompatTextView tvRewardNum = ViewBindings.findChildViewById(rootView, id);
      if (tvRewardNum == null) {
        break missingId;
      }

      id = R.id.tv_reward_title;
      AppCompatTextView tvRewardTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvRewardTitle == null) {
        break missingId;
      }

      // All five lookups succeeded. The cast fails with ClassCastException if the root is not a
      // ConstraintLayout.
      return new ItemNewcomerTaskReward2Binding((ConstraintLayout) rootView, btnToComplete, ivIcon,
          ivItemBg, tvRewardNum, tvRewardTitle);
    }
    // getResourceName gives the package:type/entry form of the ID, so the message points at the
    // exact layout entry that is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
