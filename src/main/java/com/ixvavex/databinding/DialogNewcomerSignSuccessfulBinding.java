/*
 * Gives typed access to the views of the dialog_newcomer_sign_successful layout, whose root is a
 * LinearLayout. The inflate overloads inflate the layout and pass the root to bind, which resolves
 * nine child ids in order. bind builds the binding only if every lookup succeeds, so callers can
 * use the public fields without null checks. Two of those fields are HappyButton views from the
 * app's widget package.
 */
package com.ixvavex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvavex.R;
import com.ixvavex.widget.HappyButton;

public final class DialogNewcomerSignSuccessfulBinding implements ViewBinding {
  /**
   * Typed as LinearLayout, so getRoot returns that type and no caller needs a cast.
   */
  private final LinearLayout rootView;

  public final HappyButton btnLottery;

  public final HappyButton btnUse;

  public final AppCompatImageButton ibClose;

  public final AppCompatImageView ivBackground;

  public final LinearLayout layoutButton;

  public final FrameLayout layoutCovers;

  public final RecyclerView rvReward;

  public final AppCompatTextView tvDoubleHint;

  public final AppCompatTextView tvTitle;

  /**
   * Reached only through bind, after each argument has been checked for null.
   */
  private DialogNewcomerSignSuccessfulBinding(LinearLayout rootView, HappyButton btnLottery,
      HappyButton btnUse, AppCompatImageButton ibClose, AppCompatImageView ivBackground,
      LinearLayout layoutButton, FrameLayout layoutCovers, RecyclerView rvReward,
      AppCompatTextView tvDoubleHint, AppCompatTextView tvTitle) {
    this.rootView = rootView;
    this.btnLottery = btnLottery;
    this.btnUse = btnUse;
    this.ibClose = ibClose;
    this.ivBackground = ivBackground;
    this.layoutButton = layoutButton;
    this.layoutCovers = layoutCovers;
    this.rvReward = rvReward;
    this.tvDoubleHint = tvDoubleHint;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogNewcomerSignSuccessfulBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflating with no parent and without attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogNewcomerSignSuccessfulBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false makes the inflater return the layout root rather than the parent. Attaching is then
    // done by hand, and the parent still supplies layout params.
    View root = inflater.inflate(R.layout.dialog_newcomer_sign_successful, parent, false);
    if (attachToParent) {
      // A true attachToParent with a null parent fails here, because addView is called on it.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogNewcomerSignSuccessfulBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Because id is set before each lookup, the break carries the failing id. For example, if
    // btn_lottery and btn_use resolve but ib_close does not, the message names ib_close and the
    // later ids are never looked up.
    missingId: {
      id = R.id.btn_lottery;
      // The typed assignment throws ClassCastException if the view with this id is not a
      // HappyButton.
      HappyButton btnLottery = ViewBindings.findChildViewById(rootView, id);
      if (btnLottery == null) {
        break missingId;
      }

      id = R.id.btn_use;
      HappyButton btnUse = ViewBindings.findChildViewById(rootView, id);
      if (btnUse == null) {
        break missingId;
      }

      id = R.id.ib_close;
      AppCompatImageButton ibClose = ViewBindings.findChildViewById(rootView, id);
      if (ibClose == null) {
        break missingId;
      }

      id = R.id.iv_background;
      AppCompatImageView ivBackground = ViewBindings.findChildViewById(rootView, id);
      if (ivBackground == null) {
        break missingId;
      }

      id = R.id.layout_button;
      LinearLayout layoutButton = ViewBindings.findChildViewById(rootView, id);
      if (layoutButton == null) {
        break missingId;
      }

      id = R.id.layout_covers;
      FrameLayout layoutCovers = ViewBindings.findChildViewById(rootView, id);
      if (layoutCovers == null) {
        break missingId;
      }

      id = R.id.rv_reward;
      RecyclerView rvReward = ViewBindings.findChildViewById(rootView, id);
      if (rvReward == null) {
        break missingId;
      }

      id = R.id.tv_double_hint;
      AppCompatTextView tvDoubleHint = ViewBindings.findChildViewById(rootView, id);
      if (tvDoubleHint == null) {
        break missingId;
      }

      id = R.id.tv_title;
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Throws ClassCastException if rootView is not a LinearLayout.
      return new DialogNewcomerSignSuccessfulBinding((LinearLayout) rootView, btnLottery, btnUse,
          ibClose, ivBackground, layoutButton, layoutCovers, rvReward, tvDoubleHint, tvTitle);
    }
    // Reports the resource name of the id rather than its raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
