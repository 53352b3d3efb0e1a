/*
 * Wraps the item_gift_all_user layout: a checked-tag image, an avatar image and a nickname text
 * inside a LinearLayout root. inflate produces the view tree and hands it to bind. bind resolves
 * the three children by id and either returns a complete instance or throws, naming the first id
 * it could not find.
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

public final class ItemGiftAllUserBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView ivCheckedTag;

  @NonNull
  public final AppCompatImageView ivUserAvatar;

  @NonNull
  public final AppCompatTextView tvUserNick;

  private ItemGiftAllUserBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView ivCheckedTag, @NonNull AppCompatImageView ivUserAvatar,
      @NonNull AppCompatTextView tvUserNick) {
    this.rootView = rootView;
    this.ivCheckedTag = ivCheckedTag;
    this.ivUserAvatar = ivUserAvatar;
    this.tvUserNick = tvUserNick;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemGiftAllUserBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attachment, dropping any layout params on the layout's
    // root element.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemGiftAllUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is attached separately by addView, so attachToParent true with a null parent throws
    // a NullPointerException.
    View root = inflater.inflate(R.layout.item_gift_all_user, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemGiftAllUserBinding bind(@NonNull View rootView) {
    int id;
    // The order of lookups decides which id is reported. If both iv_checked_tag and tv_user_nick
    // are missing, only iv_checked_tag appears in the message, because the break happens at the
    // first failure.
    missingId: {
      id = R.id.iv_checked_tag;
      AppCompatImageView ivCheckedTag = ViewBindings.findChildViewById(rootView, id);
      if (ivCheckedTag == null) {
        break missingId;
      }

      id = R.id.iv_user_avatar;
      AppCompatImageView ivUserAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivUserAvatar == null) {
        break missingId;
      }

      id = R.id.tv_user_nick;
      AppCompatTextView tvUserNick = ViewBindings.findChildViewById(rootView, id);
      if (tvUserNick == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root.
      return new ItemGiftAllUserBinding((LinearLayout) rootView, ivCheckedTag, ivUserAvatar,
          tvUserNick);
    }
    // The numeric id becomes its full resource name so the exception message points at the layout
    // entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
