/*
 * Binds the item_gallery layout: a RelativeLayout root with check and display image views and an
 * overlay view. The inflate overloads create the tree and call bind. bind confirms all three
 * children exist before building the instance.
 */
package com.ixvavex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvavex.R;

public final class ItemGalleryBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView imgCheck;

  @NonNull
  public final ImageView imgDisplay;

  @NonNull
  public final View vAlpha;

  private ItemGalleryBinding(@NonNull RelativeLayout rootView, @NonNull ImageView imgCheck,
      @NonNull ImageView imgDisplay, @NonNull View vAlpha) {
    this.rootView = rootView;
    this.imgCheck = imgCheck;
    this.imgDisplay = imgDisplay;
    this.vAlpha = vAlpha;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemGalleryBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attachment, so layout params on the layout's root are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemGalleryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true needs a non-null parent, since the view is added through parent.addView.
    View root = inflater.inflate(R.layout.item_gallery, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemGalleryBinding bind(@NonNull View rootView) {
    int id;
    // Lookups stop at the first missing child; id then names it. A missing img_display means
    // v_alpha is never searched.
    missingId: {
      id = R.id.img_check;
      ImageView imgCheck = ViewBindings.findChildViewById(rootView, id);
      if (imgCheck == null) {
        break missingId;
      }

      id = R.id.img_display;
      ImageView imgDisplay = ViewBindings.findChildViewById(rootView, id);
      if (imgDisplay == null) {
        break missingId;
      }

      id = R.id.v_alpha;
      // Typed as a plain View, so whatever view carries the v_alpha id satisfies this lookup.
      View vAlpha = ViewBindings.findChildViewById(rootView, id);
      if (vAlpha == null) {
        break missingId;
      }

      // Cast fails with ClassCastException unless the root is a RelativeLayout.
      return new ItemGalleryBinding((RelativeLayout) rootView, imgCheck, imgDisplay, vAlpha);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
