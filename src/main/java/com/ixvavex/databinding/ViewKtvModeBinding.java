/*
 * Binds a layout with no child fields: the view_ktv_mode LinearLayout root is the only view
 * exposed. Both inflate overloads end in bind, which checks for null and casts.
 */
package com.ixvavex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ixvavex.R;

public final class ViewKtvModeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private ViewKtvModeBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewKtvModeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewKtvModeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps root as this layout; parent must be non-null if attachToParent is
    // true.
    View root = inflater.inflate(R.layout.view_ktv_mode, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewKtvModeBinding bind(@NonNull View rootView) {
    // There are no child IDs to look up, so this explicit check is the only validation; it throws
    // with the message rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the inflated root is not a LinearLayout.
    return new ViewKtvModeBinding((LinearLayout) rootView);
  }
}
