/*
 * Binds the item_chat_background_store layout, a ConstraintLayout root with a HappyAnimView inside
 * a CardView, a HappyButton, a LinearLayout description block and two text views for name and
 * price. inflate creates the view tree from the resource and hands its root to bind. bind looks up
 * six children by ID in a fixed order and takes itemLayout from the root itself rather than from a
 * lookup. The holder is built only when every child is found, otherwise the first absent ID is
 * reported and the rest are skipped.
 */
package com.ixvavex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvavex.R;
import com.ixvavex.widget.HappyAnimView;
import com.ixvavex.widget.HappyButton;

public final class ItemChatBackgroundStoreBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final HappyAnimView avBackground;

  @NonNull
  public final HappyButton btnBuy;

  /**
   * Same object as rootView, taken from the root in bind rather than found by ID, so both
   * references change one view.
   */
  @NonNull
  public final ConstraintLayout itemLayout;

  @NonNull
  public final CardView layoutBackground;

  @NonNull
  public final LinearLayout layoutDesc;

  @NonNull
  public final AppCompatTextView tvName;

  @NonNull
  public final AppCompatTextView tvPrice;

  private ItemChatBackgroundStoreBinding(@NonNull ConstraintLayout rootView,
      @NonNull HappyAnimView avBackground, @NonNull HappyButton btnBuy,
      @NonNull ConstraintLayout itemLayout, @NonNull CardView layoutBackground,
      @NonNull LinearLayout layoutDesc, @NonNull AppCompatTextView tvName,
      @NonNull AppCompatTextView tvPrice) {
    this.rootView = rootView;
    this.avBackground = avBackground;
    this.btnBuy = btnBuy;
    this.itemLayout = itemLayout;
    this.layoutBackground = layoutBackground;
    this.layoutDesc = layoutDesc;
    this.tvName = tvName;
    this.tvPrice = tvPrice;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemChatBackgroundStoreBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns a detached root without parent-derived layout params; adding it to a container is
    // the caller's job.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChatBackgroundStoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the item root, not parent, comes back for bind; attaching is done
    // by addView. That call needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.item_chat_background_store, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChatBackgroundStoreBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.av_background;
      // The generic lookup casts the found view to HappyAnimView at this assignment, so a
      // different view class under av_background throws ClassCastException rather than reporting a
      // missing ID.
      HappyAnimView avBackground = ViewBindings.findChildViewById(rootView, id);
      if (avBackground == null) {
        break missingId;
      }

      id = R.id.btn_buy;
      HappyButton btnBuy = ViewBindings.findChildViewById(rootView, id);
      if (btnBuy == null) {
        break missingId;
      }

      // This cast needs no ID, so id stays R.id.btn_buy. A root that is not a ConstraintLayout
      // throws ClassCastException here, before layout_background is checked.
      ConstraintLayout itemLayout = (ConstraintLayout) rootView;

      id = R.id.layout_background;
      CardView layoutBackground = ViewBindings.findChildViewById(rootView, id);
      if (layoutBackground == null) {
        break missingId;
      }

      id = R.id.layout_desc;
      LinearLayout layoutDesc = ViewBindings.findChildViewById(rootView, id);
      if (layoutDesc == null) {
        break missingId;
      }

      id = R.id.tv_name;
      AppCompatTextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_price;
      AppCompatTextView tvPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvPrice == null) {
        break missingId;
      }

      // rootView and itemLayout are passed the same view.
      return new ItemChatBackgroundStoreBinding((ConstraintLayout) rootView, avBackground, btnBuy,
          itemLayout, layoutBackground, layoutDesc, tvName, tvPrice);
    }
    // Example: with layout_desc missing, av_background, btn_buy and layout_background are found
    // first, id holds R.id.layout_desc, and the message ends with id/layout_desc; tv_name and
    // tv_price are never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
