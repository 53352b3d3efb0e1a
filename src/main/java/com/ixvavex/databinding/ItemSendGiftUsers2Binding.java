/*
 * Holds typed references to the item_send_gift_users_2 layout: a ConstraintLayout root, two
 * AppCompatImageViews and two HappyButtons, stored as tvNick and viewCheckedBg. inflate creates
 * the layout and passes the root to bind, which finds all four children by ID before constructing
 * the binding.
 */
package com.ixvavex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvavex.R;
import com.ixvavex.widget.HappyButton;

public final class ItemSendGiftUsers2Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView ivAvatar;

  @NonNull
  public final AppCompatImageView ivCheckedTag;

  @NonNull
  public final HappyButton tvNick;

  @NonNull
  public final HappyButton viewCheckedBg;

  private ItemSendGiftUsers2Binding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView ivAvatar, @NonNull AppCompatImageView ivCheckedTag,
      @NonNull HappyButton tvNick, @NonNull HappyButton viewCheckedBg) {
    this.rootView = rootView;
    this.ivAvatar = ivAvatar;
    this.ivCheckedTag = ivCheckedTag;
    this.tvNick = tvNick;
    this.viewCheckedBg = viewCheckedBg;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates detached with no parent; the caller must add getRoot() to a container.
   */
  @NonNull
  public static ItemSendGiftUsers2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSendGiftUsers2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_send_gift_users_2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSendGiftUsers2Binding bind(@NonNull View rootView) {
    int id;
    // Lookups go avatar, checked tag, nick, then checked background, and the first null exits the
    // block with id on that view. A missing view_checked_bg is therefore reported only after the
    // other three are found.
    missingId: {
      id = R.id.iv_avatar;
      AppCompatImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.iv_checked_tag;
      AppCompatImageView ivCheckedTag = ViewBindings.findChildViewById(rootView, id);
      if (ivCheckedTag == null) {
        break missingId;
      }

      id = R.id.tv_nick;
      HappyButton tvNick = ViewBindings.findChildViewById(rootView, id);
      if (tvNick == null) {
        break missingId;
      }

      id = R.id.view_checked_bg;
      HappyButton viewCheckedBg = ViewBindings.findChildViewById(rootView, id);
      if (viewCheckedBg == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout; otherwise a ClassCastException
      // is thrown.
      return new ItemSendGiftUsers2Binding((ConstraintLayout) rootView, ivAvatar, ivCheckedTag,
          tvNick, viewCheckedBg);
    }
    // Turns the int ID into its resource name, so the NullPointerException says which view is
    // absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
