/*
 * Holds the item_ktv_presenter_apply_user layout's root and six children: two buttons, an avatar
 * image and three text views. The inflate overloads inflate that layout and hand its root to bind,
 * while bind on its own wraps a root that already exists. bind looks up each child by id and
 * builds the object only when all six are found, so the public fields are never null.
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

public final class ItemKtvPresenterApplyUserBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final HappyButton btnApply;

  @NonNull
  public final HappyButton btnDelete;

  @NonNull
  public final AppCompatImageView ivAvatar;

  @NonNull
  public final AppCompatTextView tvDescr;

  @NonNull
  public final AppCompatTextView tvState;

  @NonNull
  public final AppCompatTextView tvUser;

  /**
   * Private; bind is the only caller, and it passes only non-null views.
   */
  private ItemKtvPresenterApplyUserBinding(@NonNull LinearLayout rootView,
      @NonNull HappyButton btnApply, @NonNull HappyButton btnDelete,
      @NonNull AppCompatImageView ivAvatar, @NonNull AppCompatTextView tvDescr,
      @NonNull AppCompatTextView tvState, @NonNull AppCompatTextView tvUser) {
    this.rootView = rootView;
    this.btnApply = btnApply;
    this.btnDelete = btnDelete;
    this.ivAvatar = ivAvatar;
    this.tvDescr = tvDescr;
    this.tvState = tvState;
    this.tvUser = tvUser;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemKtvPresenterApplyUserBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for an unattached root, with no parent to derive layout params from.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemKtvPresenterApplyUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here, so attaching happens only through the explicit addView; that
    // call throws NullPointerException when attachToParent is true and parent is null.
    View root = inflater.inflate(R.layout.item_ktv_presenter_apply_user, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemKtvPresenterApplyUserBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    // Lookup order is btn_apply, btn_delete, iv_avatar, tv_descr, tv_state, tv_user; a layout
    // lacking both btn_delete and tv_user fails on btn_delete, and tv_user is never checked.
    missingId: {
      id = R.id.btn_apply;
      HappyButton btnApply = ViewBindings.findChildViewById(rootView, id);
      if (btnApply == null) {
        break missingId;
      }

      id = R.id.btn_delete;
      HappyButton btnDelete = ViewBindings.findChildViewById(rootView, id);
      if (btnDelete == null) {
        break missingId;
      }

      id = R.id.iv_avatar;
      AppCompatImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.tv_descr;
      AppCompatTextView tvDescr = ViewBindings.findChildViewById(rootView, id);
      if (tvDescr == null) {
        break missingId;
      }

      id = R.id.tv_state;
      AppCompatTextView tvState = ViewBindings.findChildViewById(rootView, id);
      if (tvState == null) {
        break missingId;
      }

      id = R.id.tv_user;
      AppCompatTextView tvUser = ViewBindings.findChildViewById(rootView, id);
      if (tvUser == null) {
        break missingId;
      }

      // rootView must be a LinearLayout, or this cast throws ClassCastException after all six
      // lookups have passed.
      return new ItemKtvPresenterApplyUserBinding((LinearLayout) rootView, btnApply, btnDelete,
          ivAvatar, tvDescr, tvState, tvUser);
    }
    // The message is the fixed prefix followed by the resource name of id in package:type/entry
    // form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
