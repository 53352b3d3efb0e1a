/*
 * Binds the item_ktv_online_user_menu layout. The inflate overloads create the view tree and pass
 * its root to bind, which finds a button, an image button and a card view under it and stores them
 * in public fields. The root must be a LinearLayout, and all three ids must be present, or bind
 * throws.
 */
package com.ixvavex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvavex.R;
import com.ixvavex.widget.HappyButton;

public final class ItemKtvOnlineUserMenuBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final HappyButton btnButton;

  @NonNull
  public final AppCompatImageButton ibGiftRule;

  @NonNull
  public final CardView viewCheckedTag;

  /**
   * Only bind calls this, after all three lookups have returned non-null views.
   */
  private ItemKtvOnlineUserMenuBinding(@NonNull LinearLayout rootView,
      @NonNull HappyButton btnButton, @NonNull AppCompatImageButton ibGiftRule,
      @NonNull CardView viewCheckedTag) {
    this.rootView = rootView;
    this.btnButton = btnButton;
    this.ibGiftRule = ibGiftRule;
    this.viewCheckedTag = viewCheckedTag;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemKtvOnlineUserMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemKtvOnlineUserMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params even though nothing is attached here; with attachToParent
    // true, a null parent makes addView throw NullPointerException.
    View root = inflater.inflate(R.layout.item_ktv_online_user_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemKtvOnlineUserMenuBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    // Lookups go btn_button, ib_gift_rule, view_checked_tag; if btn_button and view_checked_tag
    // are both absent, the message reports btn_button alone.
    missingId: {
      id = R.id.btn_button;
      HappyButton btnButton = ViewBindings.findChildViewById(rootView, id);
      if (btnButton == null) {
        break missingId;
      }

      id = R.id.ib_gift_rule;
      AppCompatImageButton ibGiftRule = ViewBindings.findChildViewById(rootView, id);
      if (ibGiftRule == null) {
        break missingId;
      }

      id = R.id.view_checked_tag;
      CardView viewCheckedTag = ViewBindings.findChildViewById(rootView, id);
      if (viewCheckedTag == null) {
        break missingId;
      }

      // A root that is not a LinearLayout fails here with ClassCastException.
      return new ItemKtvOnlineUserMenuBinding((LinearLayout) rootView, btnButton, ibGiftRule,
          viewCheckedTag);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
