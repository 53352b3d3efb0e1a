/*
 * Wraps the cube_ptr_simple_loading layout, whose only bound view is its ProgressBar root. There
 * are no child lookups, so bind succeeds for any ProgressBar.
 */
package com.ixvavex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ixvavex.R;

public final class CubePtrSimpleLoadingBinding implements ViewBinding {
  @NonNull
  private final ProgressBar rootView;

  private CubePtrSimpleLoadingBinding(@NonNull ProgressBar rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ProgressBar getRoot() {
    return rootView;
  }

  @NonNull
  public static CubePtrSimpleLoadingBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the ProgressBar gets no container layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CubePtrSimpleLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is returned unattached so bind gets the ProgressBar itself. addView runs only when
    // attachToParent is true, and needs a non-null parent.
    View root = inflater.inflate(R.layout.cube_ptr_simple_loading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CubePtrSimpleLoadingBinding bind(@NonNull View rootView) {
    // A null view fails here with a NullPointerException carrying the text rootView. A non-null
    // view that is not a ProgressBar fails at the cast with ClassCastException.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new CubePtrSimpleLoadingBinding((ProgressBar) rootView);
  }
}
