/*
 * Binds the item_newcomer_sign_reward_preview_lastday layout to typed fields. The layout has a
 * ConstraintLayout root with two images, a LinearLayout, a HorizontalScrollView and a text view.
 * inflate produces the root and hands it to bind, which finds each child by ID and builds the
 * holder only when all five exist. A missing child makes bind throw and name the view's resource,
 * so the public fields never hold null.
 */
package com.ixvavex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvavex.R;

public final class ItemNewcomerSignRewardPreviewLastdayBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView ivCurrent;

  @NonNull
  public final AppCompatImageView ivDayBg;

  @NonNull
  public final LinearLayout layoutRewards;

  @NonNull
  public final HorizontalScrollView scrollView;

  @NonNull
  public final AppCompatTextView tvDay;

  /**
   * Private, so instances are made only by bind after every lookup has passed.
   */
  private ItemNewcomerSignRewardPreviewLastdayBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView ivCurrent, @NonNull AppCompatImageView ivDayBg,
      @NonNull LinearLayout layoutRewards, @NonNull HorizontalScrollView scrollView,
      @NonNull AppCompatTextView tvDay) {
    this.rootView = rootView;
    this.ivCurrent = ivCurrent;
    this.ivDayBg = ivDayBg;
    this.layoutRewards = layoutRewards;
    this.scrollView = scrollView;
    this.tvDay = tvDay;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemNewcomerSignRewardPreviewLastdayBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflates detached with no parent, so the root gets no layout params until a container adds
    // it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemNewcomerSignRewardPreviewLastdayBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is deliberately not forwarded to the inflater. Passing false here means root
    // is always the layout's own root, which is what bind needs.
    View root = inflater.inflate(R.layout.item_newcomer_sign_reward_preview_lastday, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemNewcomerSignRewardPreviewLastdayBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The order is iv_current, iv_day_bg, layout_rewards, scroll_view, tv_day. id keeps the ID of
    // the current lookup, so the first null exits the block with that ID ready for the error. If
    // scroll_view is absent, the three views before it are found, tv_day is never searched, and
    // scroll_view is named.
    missingId: {
      id = R.id.iv_current;
      AppCompatImageView ivCurrent = ViewBindings.findChildViewById(rootView, id);
      if (ivCurrent == null) {
        break missingId;
      }

      id = R.id.iv_day_bg;
      AppCompatImageView ivDayBg = ViewBindings.findChildViewById(rootView, id);
      if (ivDayBg == null) {
        break missingId;
      }

      id = R.id.layout_rewards;
      LinearLayout layoutRewards = ViewBindings.findChildViewById(rootView, id);
      if (layoutRewards == null) {
        break missingId;
      }

      id = R.id.scroll_view;
      HorizontalScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.tv_day;
      AppCompatTextView tvDay = ViewBindings.findChildViewById(rootView, id);
      if (tvDay == null) {
        break missingId;
      }

      // All five children are non-null here. The cast requires a ConstraintLayout root, or it
      // throws ClassCastException.
      return new ItemNewcomerSignRewardPreviewLastdayBinding((ConstraintLayout) rootView, ivCurrent,
          ivDayBg, layoutRewards, scrollView, tvDay);
    }
    // The resource name is looked up only on failure, so a successful bind never touches
    // Resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
