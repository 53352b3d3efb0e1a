/*
 * Wraps the itme_feed_back_img layout, exposing a delete button and two images under a
 * ConstraintLayout root. Either inflate overload ends in bind. bind finds ib_delete, iv_image and
 * iv_insert in that order and throws a NullPointerException naming the first one missing. The
 * holder is created only when all three exist.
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

public final class ItmeFeedBackImgBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageButton ibDelete;

  @NonNull
  public final AppCompatImageView ivImage;

  @NonNull
  public final AppCompatImageView ivInsert;

  private ItmeFeedBackImgBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageButton ibDelete, @NonNull AppCompatImageView ivImage,
      @NonNull AppCompatImageView ivInsert) {
    this.rootView = rootView;
    this.ibDelete = ibDelete;
    this.ivImage = ivImage;
    this.ivInsert = ivInsert;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItmeFeedBackImgBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItmeFeedBackImgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching keeps its layout params while returning the
    // layout root; a true attachToParent then requires a non-null parent.
    View root = inflater.inflate(R.layout.itme_feed_back_img, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItmeFeedBackImgBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id left in `id`.
    int id;
    missingId: {
      // findChildViewById looks only under rootView's children, so a root that is not a ViewGroup
      // fails here on ib_delete.
      id = R.id.ib_delete;
      AppCompatImageButton ibDelete = ViewBindings.findChildViewById(rootView, id);
      if (ibDelete == null) {
        break missingId;
      }

      id = R.id.iv_image;
      AppCompatImageView ivImage = ViewBindings.findChildViewById(rootView, id);
      if (ivImage == null) {
        break missingId;
      }

      id = R.id.iv_insert;
      AppCompatImageView ivInsert = ViewBindings.findChildViewById(rootView, id);
      if (ivInsert == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout for this cast to succeed.
      return new ItmeFeedBackImgBinding((ConstraintLayout) rootView, ibDelete, ivImage, ivInsert);
    }
    // With iv_image absent, for example, id equals iv_image and that name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
