/*
 * Gives typed access to the view_count_down layout: a LinearLayout root with a number image and a
 * start image. inflate builds the tree, attaches it if asked, and then bind finds both images,
 * throwing a NullPointerException that names whichever id is found missing first.
 */
package com.ixvavex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvavex.R;

/**
 * View binding class for view_count_down.xml.
 */
@SuppressWarnings("unchecked")
public final class ViewCountDownBinding implements ViewBinding {
  /**
   * This is the same object that inflate created or bind received, and it is exposed through
   * getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivNumber;

  @NonNull
  public final ImageView ivStart;

  private ViewCountDownBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivNumber,
      @NonNull ImageView ivStart) {
    this.rootView = rootView;
    this.ivNumber = ivNumber;
    this.ivStart = ivStart;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCountDownBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached variant: no parent is given and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewCountDownBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Here parent only informs the layout parameters; with attachToParent true it must be non-null
    // for addView.
    View root = inflater.inflate(R.layout.view_count_down, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewCountDownBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // iv_number is checked first, so a layout lacking both images reports iv_number.
      id = R.id.iv_number;
      ImageView ivNumber = ViewBindings.findChildViewById(rootView, id);
      if (ivNumber == null) {
        break missingId;
      }

      id = R.id.iv_start;
      ImageView ivStart = ViewBindings.findChildViewById(rootView, id);
      if (ivStart == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a LinearLayout.
      return new ViewCountDownBinding((LinearLayout) rootView, ivNumber, ivStart);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
