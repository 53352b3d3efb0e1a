/*
 * Gives typed access to the item_ktv_presenter_agreed_user layout's remove button, avatar image
 * and two text views. inflate builds the tree from that layout and calls bind, and bind can also
 * wrap a root that was inflated elsewhere. An instance is built only after each of the four
 * lookups succeeds, so every instance holds all four children.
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

public final class ItemKtvPresenterAgreedUserBinding implements ViewBinding {
  /**
   * Declared as LinearLayout to match the cast in bind.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final HappyButton btnRemove;

  @NonNull
  public final AppCompatImageView ivAvatar;

  @NonNull
  public final AppCompatTextView tvId;

  @NonNull
  public final AppCompatTextView tvNick;

  private ItemKtvPresenterAgreedUserBinding(@NonNull LinearLayout rootView,
      @NonNull HappyButton btnRemove, @NonNull AppCompatImageView ivAvatar,
      @NonNull AppCompatTextView tvId, @NonNull AppCompatTextView tvNick) {
    this.rootView = rootView;
    this.btnRemove = btnRemove;
    this.ivAvatar = ivAvatar;
    this.tvId = tvId;
    this.tvNick = tvNick;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemKtvPresenterAgreedUserBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is returned detached and without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemKtvPresenterAgreedUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Nothing is attached during inflation; addView below does the attaching and needs a non-null
    // parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.item_ktv_presenter_agreed_user, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemKtvPresenterAgreedUserBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    // Lookups run btn_remove, iv_avatar, tv_id, tv_nick; if tv_id and tv_nick are both missing,
    // only tv_id appears in the thrown message.
    missingId: {
      id = R.id.btn_remove;
      HappyButton btnRemove = ViewBindings.findChildViewById(rootView, id);
      if (btnRemove == null) {
        break missingId;
      }

      id = R.id.iv_avatar;
      AppCompatImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.tv_id;
      AppCompatTextView tvId = ViewBindings.findChildViewById(rootView, id);
      if (tvId == null) {
        break missingId;
      }

      id = R.id.tv_nick;
      AppCompatTextView tvNick = ViewBindings.findChildViewById(rootView, id);
      if (tvNick == null) {
        break missingId;
      }

      return new ItemKtvPresenterAgreedUserBinding((LinearLayout) rootView, btnRemove, ivAvatar,
          tvId, tvNick);
    }
    // Reached only through a break, so id is the first missing view's id, and getResourceName
    // turns it into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
