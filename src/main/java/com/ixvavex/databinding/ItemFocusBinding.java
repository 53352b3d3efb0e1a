/*
 * Gives typed access to the item_focus layout. Its field set matches ItemFansBinding: three image
 * views and two text views under a LinearLayout root. inflate builds the view from the layout and
 * bind resolves every child, so callers receive a fully populated instance or an exception, never
 * a partly filled one.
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

public final class ItemFocusBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView ivAction;

  @NonNull
  public final AppCompatImageView ivAvatar;

  @NonNull
  public final AppCompatImageView ivSex;

  @NonNull
  public final AppCompatTextView tvNick;

  @NonNull
  public final AppCompatTextView tvSign;

  private ItemFocusBinding(@NonNull LinearLayout rootView, @NonNull AppCompatImageView ivAction,
      @NonNull AppCompatImageView ivAvatar, @NonNull AppCompatImageView ivSex,
      @NonNull AppCompatTextView tvNick, @NonNull AppCompatTextView tvSign) {
    this.rootView = rootView;
    this.ivAction = ivAction;
    this.ivAvatar = ivAvatar;
    this.ivSex = ivSex;
    this.tvNick = tvNick;
    this.tvSign = tvSign;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFocusBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflating with a null parent and no attachment; the root loses any layout
    // params from the layout file.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFocusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true with a null parent reaches parent.addView and throws a
    // NullPointerException.
    View root = inflater.inflate(R.layout.item_focus, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFocusBinding bind(@NonNull View rootView) {
    int id;
    // Checks run in the order iv_action, iv_avatar, iv_sex, tv_nick, tv_sign, and stop at the
    // first absent view. If tv_nick is missing, id holds R.id.tv_nick when the block exits, and
    // tv_sign is not searched.
    missingId: {
      id = R.id.iv_action;
      AppCompatImageView ivAction = ViewBindings.findChildViewById(rootView, id);
      if (ivAction == null) {
        break missingId;
      }

      id = R.id.iv_avatar;
      AppCompatImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.iv_sex;
      AppCompatImageView ivSex = ViewBindings.findChildViewById(rootView, id);
      if (ivSex == null) {
        break missingId;
      }

      id = R.id.tv_nick;
      AppCompatTextView tvNick = ViewBindings.findChildViewById(rootView, id);
      if (tvNick == null) {
        break missingId;
      }

      id = R.id.tv_sign;
      AppCompatTextView tvSign = ViewBindings.findChildViewById(rootView, id);
      if (tvSign == null) {
        break missingId;
      }

      // Passing a root that is not a LinearLayout fails here with ClassCastException even when all
      // children exist.
      return new ItemFocusBinding((LinearLayout) rootView, ivAction, ivAvatar, ivSex, tvNick,
          tvSign);
    }
    // The resource name, not the raw integer, goes into the exception so the missing id can be
    // traced to the layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
