/*
 * Binds the item_newcomer_task_complete layout, a ConstraintLayout root with one image, a
 * FrameLayout and two text views, to typed fields. inflate builds the view tree and passes the
 * root to bind. bind checks the four IDs in a fixed order and creates the holder only when all
 * four are found. Otherwise it throws a NullPointerException naming the first missing view, so the
 * fields are safe to use directly once an instance exists.
 */
package com.ixvavex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvavex.R;

public final class ItemNewcomerTaskCompleteBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView ivRewardIcon;

  @NonNull
  public final FrameLayout layoutReward;

  @NonNull
  public final AppCompatTextView tvRewardCount;

  @NonNull
  public final AppCompatTextView tvRewardName;

  /**
   * Called only from bind, after all four lookups have succeeded.
   */
  private ItemNewcomerTaskCompleteBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView ivRewardIcon, @NonNull FrameLayout layoutReward,
      @NonNull AppCompatTextView tvRewardCount, @NonNull AppCompatTextView tvRewardName) {
    this.rootView = rootView;
    this.ivRewardIcon = ivRewardIcon;
    this.layoutReward = layoutReward;
    this.tvRewardCount = tvRewardCount;
    this.tvRewardName = tvRewardName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemNewcomerTaskCompleteBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and does not attach; the caller places the returned root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemNewcomerTaskCompleteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent shapes the layout params only. Adding to it happens below when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.item_newcomer_task_complete, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemNewcomerTaskCompleteBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run iv_reward_icon, layout_reward, tv_reward_count, tv_reward_name. For example, if
    // layout_reward is missing, id holds R.id.layout_reward when the block exits, and that is the
    // name in the message.
    missingId: {
      id = R.id.iv_reward_icon;
      AppCompatImageView ivRewardIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivRewardIcon == null) {
        break missingId;
      }

      id = R.id.layout_reward;
      FrameLayout layoutReward = ViewBindings.findChildViewById(rootView, id);
      if (layoutReward == null) {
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

      // The cast needs the layout's root to be a ConstraintLayout, or it throws
      // ClassCastException.
      return new ItemNewcomerTaskCompleteBinding((ConstraintLayout) rootView, ivRewardIcon,
          layoutReward, tvRewardCount, tvRewardName);
    }
    // The message joins the fixed prefix with the resource name from getResourceName.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
