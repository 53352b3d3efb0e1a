/*
 * Binds the photo browse item layout, a RelativeLayout with two image views and a progress bar
 * below it, to typed fields. Both inflate methods end in bind. bind looks up the three children in
 * field order and throws on the first one it cannot find, so a returned instance never holds a
 * null field.
 */
package com.ixvavex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvavex.R;

public final class ItemPhotoBrowseBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView imgDisplay;

  @NonNull
  public final ImageView imgFaiture;

  @NonNull
  public final ProgressBar progress;

  private ItemPhotoBrowseBinding(@NonNull RelativeLayout rootView, @NonNull ImageView imgDisplay,
      @NonNull ImageView imgFaiture, @NonNull ProgressBar progress) {
    this.rootView = rootView;
    this.imgDisplay = imgDisplay;
    this.imgFaiture = imgFaiture;
    this.progress = progress;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPhotoBrowseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPhotoBrowseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters here. Attaching is done by addView below so that
    // bind gets the item root, and a null parent with attachToParent true fails at that call.
    View root = inflater.inflate(R.layout.item_photo_browse, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPhotoBrowseBinding bind(@NonNull View rootView) {
    // On the first missing view, id holds its resource id for the error below.
    int id;
    missingId: {
      // Each lookup searches below rootView; the first one that returns null leaves its id in id
      // and jumps to the throw.
      id = R.id.img_display;
      ImageView imgDisplay = ViewBindings.findChildViewById(rootView, id);
      if (imgDisplay == null) {
        break missingId;
      }

      id = R.id.img_faiture;
      ImageView imgFaiture = ViewBindings.findChildViewById(rootView, id);
      if (imgFaiture == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      // Casting to RelativeLayout throws ClassCastException if the inflated root has another type.
      return new ItemPhotoBrowseBinding((RelativeLayout) rootView, imgDisplay, imgFaiture,
          progress);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
