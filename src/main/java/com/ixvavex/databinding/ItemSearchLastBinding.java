/*
 * Wraps the item_search_last layout: a LinearLayout root holding a HappyButton, two image views
 * and two text views, each exposed as a final field. inflate builds the view tree from the layout
 * resource and, on request, adds it to a parent, then hands it to bind. bind can also be used
 * directly on a view inflated elsewhere. It resolves all five children by ID before constructing
 * the object, so a returned instance never holds a null field.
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

public final class ItemSearchLastBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final HappyButton btnImage;

  @NonNull
  public final AppCompatImageView ivCover;

  @NonNull
  public final AppCompatImageView ivCoverDef;

  @NonNull
  public final AppCompatTextView tvLabel;

  @NonNull
  public final AppCompatTextView tvLastTitle;

  private ItemSearchLastBinding(@NonNull LinearLayout rootView, @NonNull HappyButton btnImage,
      @NonNull AppCompatImageView ivCover, @NonNull AppCompatImageView ivCoverDef,
      @NonNull AppCompatTextView tvLabel, @NonNull AppCompatTextView tvLastTitle) {
    this.rootView = rootView;
    this.btnImage = btnImage;
    this.ivCover = ivCover;
    this.ivCoverDef = ivCoverDef;
    this.tvLabel = tvLabel;
    this.tvLastTitle = tvLastTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSearchLastBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSearchLastBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not forwarded to the inflater. The root gets layout parameters from parent
    // and is added with addView below, which throws if parent is null.
    View root = inflater.inflate(R.layout.item_search_last, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSearchLastBinding bind(@NonNull View rootView) {
    // A missing required child breaks out with its ID for the error below.
    int id;
    // Lookups run btn_image, iv_cover, iv_cover_def, tv_label, tv_last_title. id holds the last
    // one tried, so the exception names the first missing child in that order.
    missingId: {
      id = R.id.btn_image;
      HappyButton btnImage = ViewBindings.findChildViewById(rootView, id);
      if (btnImage == null) {
        break missingId;
      }

      id = R.id.iv_cover;
      AppCompatImageView ivCover = ViewBindings.findChildViewById(rootView, id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.iv_cover_def;
      AppCompatImageView ivCoverDef = ViewBindings.findChildViewById(rootView, id);
      if (ivCoverDef == null) {
        break missingId;
      }

      id = R.id.tv_label;
      AppCompatTextView tvLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvLabel == null) {
        break missingId;
      }

      id = R.id.tv_last_title;
      AppCompatTextView tvLastTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvLastTitle == null) {
        break missingId;
      }

      return new ItemSearchLastBinding((LinearLayout) rootView, btnImage, ivCover, ivCoverDef,
          tvLabel, tvLastTitle);
    }
    // getResourceName yields the package-qualified name of the ID for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
