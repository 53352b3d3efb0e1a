/*
 * Wraps the large preview layout, whose FrameLayout root holds a single PhotoView, in a typed
 * binding. Inflation and bind work as in the other item bindings, but with one required child.
 * When that child is absent, bind throws before any instance exists.
 */
package com.ixvavex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvavex.R;
import com.ixvavex.component.photoview.PhotoView;

public final class ItemPhotoPickerPreviewLargeBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * The only child field; bind guarantees it is non-null on every instance.
   */
  @NonNull
  public final PhotoView image;

  private ItemPhotoPickerPreviewLargeBinding(@NonNull FrameLayout rootView,
      @NonNull PhotoView image) {
    this.rootView = rootView;
    this.image = image;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPhotoPickerPreviewLargeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPhotoPickerPreviewLargeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, so bind receives this layout's own root even when a parent is
    // given.
    View root = inflater.inflate(R.layout.item_photo_picker_preview_large, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPhotoPickerPreviewLargeBinding bind(@NonNull View rootView) {
    // On the first missing view, id holds its resource id for the error below.
    int id;
    missingId: {
      // findChildViewById checks the children of rootView, not rootView itself, so the PhotoView
      // must sit below the root for this lookup to succeed.
      id = R.id.image;
      PhotoView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      return new ItemPhotoPickerPreviewLargeBinding((FrameLayout) rootView, image);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
