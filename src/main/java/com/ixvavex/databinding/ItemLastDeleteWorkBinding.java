/*
 * Wraps one inflated item_last_delete_work layout and keeps direct references to its six required
 * child views. Callers get an instance in one of two ways: from inflate, which builds the view
 * tree from the layout resource and hands the root to bind, or from bind on a root that already
 * exists. bind looks up every child before it builds anything, so a returned binding never holds a
 * null field, and a missing child ends in an exception instead.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvavex.R;
import com.ixvavex.widget.HappyButton;

public final class ItemLastDeleteWorkBinding implements ViewBinding {
  /**
   * This is the layout's root and is reachable only through getRoot; bind casts the view it is
   * given to LinearLayout, so a root of any other type fails with ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final HappyButton btnRecover;

  @NonNull
  public final AppCompatImageView ivCheckState;

  @NonNull
  public final AppCompatImageView ivIcon;

  @NonNull
  public final AppCompatTextView tvEndTime;

  @NonNull
  public final AppCompatTextView tvName;

  @NonNull
  public final AppCompatTextView tvVipDes;

  private ItemLastDeleteWorkBinding(@NonNull LinearLayout rootView, @NonNull HappyButton btnRecover,
      @NonNull AppCompatImageView ivCheckState, @NonNull AppCompatImageView ivIcon,
      @NonNull AppCompatTextView tvEndTime, @NonNull AppCompatTextView tvName,
      @NonNull AppCompatTextView tvVipDes) {
    this.rootView = rootView;
    this.btnRecover = btnRecover;
    this.ivCheckState = ivCheckState;
    this.ivIcon = ivIcon;
    this.tvEndTime = tvEndTime;
    this.tvName = tvName;
    this.tvVipDes = tvVipDes;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLastDeleteWorkBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is passed, so the new root gets no layout params from a container and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLastDeleteWorkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here so that the inflater returns the item's own root, which
    // bind needs, rather than the parent; attaching is done by addView instead, and that requires
    // a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.item_last_delete_work, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLastDeleteWorkBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress, so after a break it names the first required child
    // that was not found.
    int id;
    missingId: {
      id = R.id.btn_recover;
      // The result is cast to the declared type when assigned, so a view with this id but an
      // unrelated class throws ClassCastException rather than yielding null.
      HappyButton btnRecover = ViewBindings.findChildViewById(rootView, id);
      if (btnRecover == null) {
        break missingId;
      }

      id = R.id.iv_check_state;
      AppCompatImageView ivCheckState = ViewBindings.findChildViewById(rootView, id);
      if (ivCheckState == null) {
        break missingId;
      }

      id = R.id.iv_icon;
      AppCompatImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.tv_end_time;
      AppCompatTextView tvEndTime = ViewBindings.findChildViewById(rootView, id);
      if (tvEndTime == null) {
        break missingId;
      }

      id = R.id.tv_name;
      AppCompatTextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_vip_des;
      AppCompatTextView tvVipDes = ViewBindings.findChildViewById(rootView, id);
      if (tvVipDes == null) {
        break missingId;
      }

      return new ItemLastDeleteWorkBinding((LinearLayout) rootView, btnRecover, ivCheckState,
          ivIcon, tvEndTime, tvName, tvVipDes);
    }
    // Example: if no view with R.id.tv_end_time exists, the block breaks with id still set to it,
    // and the message ends with its full resource name, of the form package:id/tv_end_time.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
