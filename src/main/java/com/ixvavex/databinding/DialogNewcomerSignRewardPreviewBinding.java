/*
 * Gives typed access to the views of the dialog_newcomer_sign_reward_preview layout, whose root is
 * a ConstraintLayout. Both inflate methods end in bind, and bind can also be called on a root that
 * is already inflated. bind looks up nine child ids in a fixed order and builds the binding only
 * when all of them resolve, so no view field of an instance is ever null. Once built, an instance
 * does not change; the views it refers to still belong to the view hierarchy.
 */
package com.ixvavex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvavex.R;

public final class DialogNewcomerSignRewardPreviewBinding implements ViewBinding {
  /**
   * Private so callers reach the root only through getRoot, which returns it typed as
   * ConstraintLayout rather than as a plain View.
   */
  private final ConstraintLayout rootView;

  public final AppCompatImageButton ibClose;

  public final AppCompatImageButton ibSign;

  public final AppCompatImageView ivTitle;

  public final LinearLayout layoutContent;

  /**
   * Refers to the ViewStub itself, not to what it inflates. Once the stub is inflated it leaves
   * the hierarchy, so this field then points to a detached view.
   */
  public final ViewStub layoutLastDayRewardStub;

  public final LinearLayout layoutTitle;

  public final RecyclerView rvReward;

  public final SwitchCompat scNotice;

  public final AppCompatTextView tvSignDay;

  /**
   * Called only from bind, which passes views it has already checked for null.
   */
  private DialogNewcomerSignRewardPreviewBinding(ConstraintLayout rootView,
      AppCompatImageButton ibClose, AppCompatImageButton ibSign, AppCompatImageView ivTitle,
      LinearLayout layoutContent, ViewStub layoutLastDayRewardStub, LinearLayout layoutTitle,
      RecyclerView rvReward, SwitchCompat scNotice, AppCompatTextView tvSignDay) {
    this.rootView = rootView;
    this.ibClose = ibClose;
    this.ibSign = ibSign;
    this.ivTitle = ivTitle;
    this.layoutContent = layoutContent;
    this.layoutLastDayRewardStub = layoutLastDayRewardStub;
    this.layoutTitle = layoutTitle;
    this.rvReward = rvReward;
    this.scNotice = scNotice;
    this.tvSignDay = tvSignDay;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogNewcomerSignRewardPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and is attached nowhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogNewcomerSignRewardPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false even when attaching, so that the inflater returns the layout root and not the
    // parent. The parent, if given, still supplies the root's layout params.
    View root = inflater.inflate(R.layout.dialog_newcomer_sign_reward_preview, parent, false);
    if (attachToParent) {
      // attachToParent true needs a non-null parent, since addView is called on it directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogNewcomerSignRewardPreviewBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Each step sets id before its lookup, so a break carries the id of the view that was missing.
    // For example, if ib_close resolves and ib_sign does not, the exception names ib_sign.
    missingId: {
      id = R.id.ib_close;
      AppCompatImageButton ibClose = ViewBindings.findChildViewById(rootView, id);
      if (ibClose == null) {
        break missingId;
      }

      id = R.id.ib_sign;
      AppCompatImageButton ibSign = ViewBindings.findChildViewById(rootView, id);
      if (ibSign == null) {
        break missingId;
      }

      id = R.id.iv_title;
      AppCompatImageView ivTitle = ViewBindings.findChildViewById(rootView, id);
      if (ivTitle == null) {
        break missingId;
      }

      id = R.id.layout_content;
      LinearLayout layoutContent = ViewBindings.findChildViewById(rootView, id);
      if (layoutContent == null) {
        break missingId;
      }

      // The stub must still be in the hierarchy when bind runs. Binding a root after the stub has
      // been inflated stops here.
      id = R.id.layout_last_day_reward_stub;
      ViewStub layoutLastDayRewardStub = ViewBindings.findChildViewById(rootView, id);
      if (layoutLastDayRewardStub == null) {
        break missingId;
      }

      id = R.id.layout_title;
      LinearLayout layoutTitle = ViewBindings.findChildViewById(rootView, id);
      if (layoutTitle == null) {
        break missingId;
      }

      id = R.id.rv_reward;
      RecyclerView rvReward = ViewBindings.findChildViewById(rootView, id);
      if (rvReward == null) {
        break missingId;
      }

      id = R.id.sc_notice;
      SwitchCompat scNotice = ViewBindings.findChildViewById(rootView, id);
      if (scNotice == null) {
        break missingId;
      }

      id = R.id.tv_sign_day;
      AppCompatTextView tvSignDay = ViewBindings.findChildViewById(rootView, id);
      if (tvSignDay == null) {
        break missingId;
      }

      // The cast throws ClassCastException if rootView is not a ConstraintLayout, for example when
      // bind is handed the root of a different layout.
      return new DialogNewcomerSignRewardPreviewBinding((ConstraintLayout) rootView, ibClose,
          ibSign, ivTitle, layoutContent, layoutLastDayRewardStub, layoutTitle, rvReward, scNotice,
          tvSignDay);
    }
    // Turns the numeric id into its full resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
