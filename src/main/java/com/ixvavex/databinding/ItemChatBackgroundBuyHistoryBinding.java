/*
 * Binds the item_chat_background_buy_history layout, a ConstraintLayout root with a HappyAnimView
 * cover inside a CardView, a LinearLayout content block and three text views for name, price and
 * time. inflate creates the view tree and hands its root to bind. bind resolves all six children
 * in a fixed order and builds the holder only after every lookup succeeds. The references are
 * final and kept for the binding's lifetime, so callers update the row through these fields rather
 * than searching again.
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

public final class ItemChatBackgroundBuyHistoryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final HappyAnimView ivCover;

  @NonNull
  public final LinearLayout layoutContentTxt;

  @NonNull
  public final CardView layoutCover;

  @NonNull
  public final AppCompatTextView tvBgName;

  @NonNull
  public final AppCompatTextView tvBgPrice;

  @NonNull
  public final AppCompatTextView tvTime;

  private ItemChatBackgroundBuyHistoryBinding(@NonNull ConstraintLayout rootView,
      @NonNull HappyAnimView ivCover, @NonNull LinearLayout layoutContentTxt,
      @NonNull CardView layoutCover, @NonNull AppCompatTextView tvBgName,
      @NonNull AppCompatTextView tvBgPrice, @NonNull AppCompatTextView tvTime) {
    this.rootView = rootView;
    this.ivCover = ivCover;
    this.layoutContentTxt = layoutContentTxt;
    this.layoutCover = layoutCover;
    this.tvBgName = tvBgName;
    this.tvBgPrice = tvBgPrice;
    this.tvTime = tvTime;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemChatBackgroundBuyHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    // Produces a detached root with no parent layout params, for callers that add or measure it
    // themselves.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChatBackgroundBuyHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so the call returns the item root; when attachToParent is
    // true, parent must be non-null for addView below.
    View root = inflater.inflate(R.layout.item_chat_background_buy_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChatBackgroundBuyHistoryBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.iv_cover;
      // findChildViewById is generic, so its result is cast to HappyAnimView on assignment. A
      // different view class under iv_cover throws ClassCastException rather than reaching the
      // missing-ID message.
      HappyAnimView ivCover = ViewBindings.findChildViewById(rootView, id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.layout_content_txt;
      LinearLayout layoutContentTxt = ViewBindings.findChildViewById(rootView, id);
      if (layoutContentTxt == null) {
        break missingId;
      }

      id = R.id.layout_cover;
      CardView layoutCover = ViewBindings.findChildViewById(rootView, id);
      if (layoutCover == null) {
        break missingId;
      }

      id = R.id.tv_bg_name;
      AppCompatTextView tvBgName = ViewBindings.findChildViewById(rootView, id);
      if (tvBgName == null) {
        break missingId;
      }

      id = R.id.tv_bg_price;
      AppCompatTextView tvBgPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvBgPrice == null) {
        break missingId;
      }

      id = R.id.tv_time;
      AppCompatTextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      // The root itself is never looked up; a root that is not a ConstraintLayout throws
      // ClassCastException here.
      return new ItemChatBackgroundBuyHistoryBinding((ConstraintLayout) rootView, ivCover,
          layoutContentTxt, layoutCover, tvBgName, tvBgPrice, tvTime);
    }
    // id is the last ID assigned before the break. If only tv_bg_price is missing, the first four
    // lookups succeed, and the message ends with id/tv_bg_price.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
