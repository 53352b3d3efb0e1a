/*
 * Binds the item_newcomer_sign_reward_preview layout, a CardView root with an image, a
 * LinearLayout and a text view, to typed fields. Inflating yields the root view, and bind checks
 * that each of the three children exists before building the holder. A missing child causes bind
 * to throw, so a holder exists only when the whole view set is present.
 */
package com.ixvavex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvavex.R;

public final class ItemNewcomerSignRewardPreviewBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final AppCompatImageView ivCurrent;

  @NonNull
  public final LinearLayout layoutRewards;

  @NonNull
  public final AppCompatTextView tvDay;

  /**
   * Only bind calls this, so the three child views are known to be non-null.
   */
  private ItemNewcomerSignRewardPreviewBinding(@NonNull CardView rootView,
      @NonNull AppCompatImageView ivCurrent, @NonNull LinearLayout layoutRewards,
      @NonNull AppCompatTextView tvDay) {
    this.rootView = rootView;
    this.ivCurrent = ivCurrent;
    this.layoutRewards = layoutRewards;
    this.tvDay = tvDay;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemNewcomerSignRewardPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, so the root is returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemNewcomerSignRewardPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to shape layout params, and attaching is done separately below.
    View root = inflater.inflate(R.layout.item_newcomer_sign_reward_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemNewcomerSignRewardPreviewBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // iv_current is looked up first, then layout_rewards, then tv_day. Breaking out carries the
    // last ID tried, so if layout_rewards is absent, tv_day is never searched and layout_rewards
    // appears in the error.
    missingId: {
      id = R.id.iv_current;
      AppCompatImageView ivCurrent = ViewBindings.findChildViewById(rootView, id);
      if (ivCurrent == null) {
        break missingId;
      }

      id = R.id.layout_rewards;
      LinearLayout layoutRewards = ViewBindings.findChildViewById(rootView, id);
      if (layoutRewards == null) {
        break missingId;
      }

      id = R.id.tv_day;
      AppCompatTextView tvDay = ViewBindings.findChildViewById(rootView, id);
      if (tvDay == null) {
        break missingId;
      }

      // The cast fails with ClassCastException if the layout's root is not a CardView.
      return new ItemNewcomerSignRewardPreviewBinding((CardView) rootView, ivCurrent,
          layoutRewards, tvDay);
    }
    // Turns the numeric ID back into its resource name so the error can be traced to the layout
    // entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
