/*
 * Binds the item_song_edit_background layout, a ConstraintLayout root with three required
 * children, to final fields. inflate passes the new root to bind, which finds the children by ID,
 * throws on the first missing one, and otherwise builds the binding through the private
 * constructor.
 */
package com.ixvavex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvavex.R;

public final class ItemSongEditBackgroundBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageButton ibDelete;

  @NonNull
  public final AppCompatImageView ivImage;

  @NonNull
  public final FrameLayout layoutAdd;

  /**
   * Called only from bind, with all three children already checked for null.
   */
  private ItemSongEditBackgroundBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageButton ibDelete, @NonNull AppCompatImageView ivImage,
      @NonNull FrameLayout layoutAdd) {
    this.rootView = rootView;
    this.ibDelete = ibDelete;
    this.ivImage = ivImage;
    this.layoutAdd = layoutAdd;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSongEditBackgroundBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSongEditBackgroundBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching happens only through the explicit addView, which needs a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.item_song_edit_background, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSongEditBackgroundBinding bind(@NonNull View rootView) {
    int id;
    // id tracks the lookup in progress, so a break reports that exact view.
    missingId: {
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

      id = R.id.layout_add;
      FrameLayout layoutAdd = ViewBindings.findChildViewById(rootView, id);
      if (layoutAdd == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException.
      return new ItemSongEditBackgroundBinding((ConstraintLayout) rootView, ibDelete, ivImage,
          layoutAdd);
    }
    // Builds a message with the readable resource name and throws NullPointerException, so no
    // partly filled binding is returned.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
