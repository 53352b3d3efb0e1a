/*
 * Gives typed access to a preview item layout: a ConstraintLayout root with two
 * AppCompatImageViews and a FrameLayout below it. Callers either inflate the layout or hand an
 * inflated root to bind. bind resolves the three children in order and builds the binding only
 * when all of them exist. Otherwise it throws a NullPointerException naming the first absent id.
 */
package com.ixvavex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvavex.R;

public final class ItemPhotoPickerPreviewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView ivChecked;

  @NonNull
  public final AppCompatImageView ivImage;

  @NonNull
  public final FrameLayout layoutChecked;

  /**
   * Only bind calls this, so every argument has already passed its null check.
   */
  private ItemPhotoPickerPreviewBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView ivChecked, @NonNull AppCompatImageView ivImage,
      @NonNull FrameLayout layoutChecked) {
    this.rootView = rootView;
    this.ivChecked = ivChecked;
    this.ivImage = ivImage;
    this.layoutChecked = layoutChecked;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPhotoPickerPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPhotoPickerPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached, whatever attachToParent says, so that bind always receives the item root;
    // the parent, if given, only shapes the layout parameters.
    View root = inflater.inflate(R.layout.item_photo_picker_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPhotoPickerPreviewBinding bind(@NonNull View rootView) {
    // On the first missing view, id holds its resource id for the error below.
    int id;
    // Each of the three lookups either yields a view or breaks out with id set to the failing
    // resource; control reaches the return only when all succeed.
    missingId: {
      id = R.id.iv_checked;
      AppCompatImageView ivChecked = ViewBindings.findChildViewById(rootView, id);
      if (ivChecked == null) {
        break missingId;
      }

      id = R.id.iv_image;
      AppCompatImageView ivImage = ViewBindings.findChildViewById(rootView, id);
      if (ivImage == null) {
        break missingId;
      }

      id = R.id.layout_checked;
      FrameLayout layoutChecked = ViewBindings.findChildViewById(rootView, id);
      if (layoutChecked == null) {
        break missingId;
      }

      // Throws ClassCastException if the root of the inflated layout is not a ConstraintLayout.
      return new ItemPhotoPickerPreviewBinding((ConstraintLayout) rootView, ivChecked, ivImage,
          layoutChecked);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
