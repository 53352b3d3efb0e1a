/*
 * Binds the three child views of item_work_activity_rank, whose root is a ConstraintLayout, to
 * final fields. inflate creates the view tree and calls bind; bind searches the tree below the
 * root for each ID and builds the object only when all three are present.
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
import com.ixvavex.widget.HappyTextView;

public final class ItemWorkActivityRankBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView ivBg;

  @NonNull
  public final HappyTextView tvActivity;

  @NonNull
  public final AppCompatTextView tvState;

  private ItemWorkActivityRankBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView ivBg, @NonNull HappyTextView tvActivity,
      @NonNull AppCompatTextView tvState) {
    this.rootView = rootView;
    this.ivBg = ivBg;
    this.tvActivity = tvActivity;
    this.tvState = tvState;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Yields a root that is attached to no container and was inflated with no parent to shape its
   * layout params.
   */
  @NonNull
  public static ItemWorkActivityRankBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemWorkActivityRankBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is left to the explicit addView below so the binding always wraps the item's own
    // root; with attachToParent true and parent null that call throws.
    View root = inflater.inflate(R.layout.item_work_activity_rank, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemWorkActivityRankBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block so its ID can be reported.
    int id;
    missingId: {
      // Checked in the order iv_bg, tv_activity, tv_state; the first absent one is the one
      // reported.
      id = R.id.iv_bg;
      AppCompatImageView ivBg = ViewBindings.findChildViewById(rootView, id);
      if (ivBg == null) {
        break missingId;
      }

      id = R.id.tv_activity;
      HappyTextView tvActivity = ViewBindings.findChildViewById(rootView, id);
      if (tvActivity == null) {
        break missingId;
      }

      id = R.id.tv_state;
      AppCompatTextView tvState = ViewBindings.findChildViewById(rootView, id);
      if (tvState == null) {
        break missingId;
      }

      return new ItemWorkActivityRankBinding((ConstraintLayout) rootView, ivBg, tvActivity,
          tvState);
    }
    // id holds the ID of the failed lookup, and getResourceName converts it to its resource name
    // for the NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
