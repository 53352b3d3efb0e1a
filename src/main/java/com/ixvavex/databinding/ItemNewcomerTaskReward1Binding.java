/*
 * Binds the item_newcomer_task_reward_1 layout, a LinearLayout root with an SVGAImageView and a
 * text view, to typed fields. inflate builds the tree and bind resolves both children by ID. bind
 * returns a holder only when both are present.
 */
package com.ixvavex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvavex.R;
import com.opensource.svgaplayer.SVGAImageView;

public final class ItemNewcomerTaskReward1Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SVGAImageView ivIcon;

  @NonNull
  public final AppCompatTextView tvNum;

  /**
   * Private, so only bind creates instances, after both views are confirmed.
   */
  private ItemNewcomerTaskReward1Binding(@NonNull LinearLayout rootView,
      @NonNull SVGAImageView ivIcon, @NonNull AppCompatTextView tvNum) {
    this.rootView = rootView;
    this.ivIcon = ivIcon;
    this.tvNum = tvNum;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemNewcomerTaskReward1Binding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching, so the root comes back detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemNewcomerTaskReward1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params only; attaching is left to the check below so bind gets this
    // layout's root.
    View root = inflater.inflate(R.layout.item_newcomer_task_reward_1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemNewcomerTaskReward1Binding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // iv_icon is checked before tv_num. If iv_icon is missing, tv_num is never searched and
    // iv_icon's ID is the one reported.
    missingId: {
      id = R.id.iv_icon;
      SVGAImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.tv_num;
      AppCompatTextView tvNum = ViewBindings.findChildViewById(rootView, id);
      if (tvNum == null) {
        break missingId;
      }

      // Both children are non-null here. The cast requires a LinearLayout root.
      return new ItemNewcomerTaskReward1Binding((LinearLayout) rootView, ivIcon, tvNum);
    }
    // The missing ID is turned into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
