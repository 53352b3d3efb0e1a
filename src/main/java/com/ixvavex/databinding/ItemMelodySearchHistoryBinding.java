/*
 * Binds item_melody_search_history, a FrameLayout holding an AppCompatImageView (iv_edit_mode_tag)
 * and a HappyButton (tv_text). Callers can inflate the layout or bind a root that already exists.
 * bind checks the image first and the button second, and throws NullPointerException naming
 * whichever of them is missing first.
 */
package com.ixvavex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvavex.R;
import com.ixvavex.widget.HappyButton;

public final class ItemMelodySearchHistoryBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppCompatImageView ivEditModeTag;

  /**
   * The tv_text view must be a HappyButton or a subclass, or its lookup throws ClassCastException.
   */
  @NonNull
  public final HappyButton tvText;

  private ItemMelodySearchHistoryBinding(@NonNull FrameLayout rootView,
      @NonNull AppCompatImageView ivEditModeTag, @NonNull HappyButton tvText) {
    this.rootView = rootView;
    this.ivEditModeTag = ivEditModeTag;
    this.tvText = tvText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMelodySearchHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMelodySearchHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that bind gets the FrameLayout root; when attachToParent is
    // true, the root is added to parent afterwards, which requires a non-null parent.
    View root = inflater.inflate(R.layout.item_melody_search_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMelodySearchHistoryBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // This is checked before tv_text, so when both are absent the message names
      // iv_edit_mode_tag.
      id = R.id.iv_edit_mode_tag;
      AppCompatImageView ivEditModeTag = ViewBindings.findChildViewById(rootView, id);
      if (ivEditModeTag == null) {
        break missingId;
      }

      id = R.id.tv_text;
      HappyButton tvText = ViewBindings.findChildViewById(rootView, id);
      if (tvText == null) {
        break missingId;
      }

      // The cast requires the root passed to bind to be a FrameLayout, even when both children
      // were found.
      return new ItemMelodySearchHistoryBinding((FrameLayout) rootView, ivEditModeTag, tvText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
