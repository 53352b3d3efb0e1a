/*
 * Binds the item_square_image layout to typed references to its delete button and image view.
 * inflate builds the view tree and passes its root to bind. bind looks up each child by id and
 * wraps both children, with the root, in an immutable holder. Callers can either inflate a fresh
 * tree or bind one that is already inflated. Both paths end in bind, so a layout lacking either id
 * fails the same way.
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

public final class ItemSquareImageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageButton ibDelete;

  @NonNull
  public final AppCompatImageView imageView;

  private ItemSquareImageBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageButton ibDelete, @NonNull AppCompatImageView imageView) {
    this.rootView = rootView;
    this.ibDelete = ibDelete;
    this.imageView = imageView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSquareImageBinding inflate(@NonNull LayoutInflater inflater) {
    // Parent is null and nothing is attached, so the root gets no layout params from a container;
    // use the three-argument form when the parent's layout params matter.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSquareImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_square_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSquareImageBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress, so after a break it names the first missing view in
    // the exception message.
    int id;
    missingId: {
      id = R.id.ib_delete;
      AppCompatImageButton ibDelete = ViewBindings.findChildViewById(rootView, id);
      if (ibDelete == null) {
        break missingId;
      }

      id = R.id.image_view;
      AppCompatImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      return new ItemSquareImageBinding((ConstraintLayout) rootView, ibDelete, imageView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
