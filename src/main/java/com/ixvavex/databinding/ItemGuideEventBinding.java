/*
 * Binds layout item_guide_event, a FrameLayout root holding one AppCompatImageView. The inflate
 * methods inflate the layout and call bind on the root. bind finds the image by id and constructs
 * the binding only if it is present; otherwise it throws a NullPointerException naming image_view.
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

public final class ItemGuideEventBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppCompatImageView imageView;

  /**
   * Private; bind is the only caller and passes a non-null imageView.
   */
  private ItemGuideEventBinding(@NonNull FrameLayout rootView,
      @NonNull AppCompatImageView imageView) {
    this.rootView = rootView;
    this.imageView = imageView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemGuideEventBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent; the root's layout params must come from whatever container later
    // receives it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemGuideEventBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the FrameLayout root that bind casts.
    View root = inflater.inflate(R.layout.item_guide_event, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemGuideEventBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that is not found.
    int id;
    missingId: {
      id = R.id.image_view;
      // The lookup covers only views below rootView, so an image_view id on the root itself would
      // not be found.
      AppCompatImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      // The FrameLayout cast throws ClassCastException for any other root type, and it runs only
      // after imageView is found.
      return new ItemGuideEventBinding((FrameLayout) rootView, imageView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
