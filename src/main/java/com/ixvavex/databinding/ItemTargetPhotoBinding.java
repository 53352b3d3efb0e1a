/*
 * Binds item_target_photo to its ConstraintLayout root, a photo image view and an
 * AppCompatImageButton. inflate creates the tree, using the parent only for layout params, and
 * attaches it if requested. It then hands the root to bind, which resolves both children by id and
 * returns an immutable holder.
 */
package com.ixvavex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvavex.R;

public final class ItemTargetPhotoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Declared as AppCompatImageButton; the view with id iv_action_more must be that class or a
   * subclass, or bind throws a ClassCastException when assigning it.
   */
  @NonNull
  public final AppCompatImageButton ivActionMore;

  @NonNull
  public final AppCompatImageView ivPhoto;

  private ItemTargetPhotoBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageButton ivActionMore, @NonNull AppCompatImageView ivPhoto) {
    this.rootView = rootView;
    this.ivActionMore = ivActionMore;
    this.ivPhoto = ivPhoto;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTargetPhotoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTargetPhotoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_target_photo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTargetPhotoBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups run button first, then photo; if both are missing, only iv_action_more appears in
      // the exception.
      id = R.id.iv_action_more;
      AppCompatImageButton ivActionMore = ViewBindings.findChildViewById(rootView, id);
      if (ivActionMore == null) {
        break missingId;
      }

      id = R.id.iv_photo;
      AppCompatImageView ivPhoto = ViewBindings.findChildViewById(rootView, id);
      if (ivPhoto == null) {
        break missingId;
      }

      return new ItemTargetPhotoBinding((ConstraintLayout) rootView, ivActionMore, ivPhoto);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
