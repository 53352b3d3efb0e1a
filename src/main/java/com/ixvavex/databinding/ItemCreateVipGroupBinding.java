/*
 * Binds the item_create_vip_group layout to typed fields: a ConstraintLayout root, a HappyButton,
 * an add image button and two image views. Both inflate methods finish in bind, and callers
 * holding an inflated root can call bind directly. bind resolves the four children in sequence and
 * only then runs the private constructor, so a returned instance never has a null field. A layout
 * missing any of those ids makes bind throw rather than return.
 */
package com.ixvavex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvavex.R;
import com.ixvavex.widget.HappyButton;

public final class ItemCreateVipGroupBinding implements ViewBinding {
  /**
   * Private; getRoot exposes this same ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final HappyButton btnCustom;

  @NonNull
  public final AppCompatImageButton ibAdd;

  @NonNull
  public final AppCompatImageView ivAvatar;

  @NonNull
  public final AppCompatImageView ivCheck;

  private ItemCreateVipGroupBinding(@NonNull ConstraintLayout rootView,
      @NonNull HappyButton btnCustom, @NonNull AppCompatImageButton ibAdd,
      @NonNull AppCompatImageView ivAvatar, @NonNull AppCompatImageView ivCheck) {
    this.rootView = rootView;
    this.btnCustom = btnCustom;
    this.ibAdd = ibAdd;
    this.ivAvatar = ivAvatar;
    this.ivCheck = ivCheck;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCreateVipGroupBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attach, so the root has no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCreateVipGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that inflate returns the layout root. The optional attach happens
    // separately through addView. If attachToParent is true, parent must be non-null or addView
    // throws.
    View root = inflater.inflate(R.layout.item_create_vip_group, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCreateVipGroupBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one breaks out with its id.
    int id;
    missingId: {
      // The order is btn_custom, ib_add, iv_avatar, iv_check. When several views are absent, the
      // earliest one in this order is the one reported.
      id = R.id.btn_custom;
      HappyButton btnCustom = ViewBindings.findChildViewById(rootView, id);
      if (btnCustom == null) {
        break missingId;
      }

      id = R.id.ib_add;
      AppCompatImageButton ibAdd = ViewBindings.findChildViewById(rootView, id);
      if (ibAdd == null) {
        break missingId;
      }

      id = R.id.iv_avatar;
      AppCompatImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.iv_check;
      AppCompatImageView ivCheck = ViewBindings.findChildViewById(rootView, id);
      if (ivCheck == null) {
        break missingId;
      }

      // The layout root must be a ConstraintLayout; any other type makes this cast throw
      // ClassCastException.
      return new ItemCreateVipGroupBinding((ConstraintLayout) rootView, btnCustom, ibAdd, ivAvatar,
          ivCheck);
    }
    // Resolves the failed id to its resource name. For example, a layout with btn_custom and
    // ib_add but no iv_avatar reports iv_avatar, and iv_check is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
