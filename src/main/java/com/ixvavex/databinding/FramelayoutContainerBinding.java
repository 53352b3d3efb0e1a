/*
 * Wraps the framelayout_container layout, whose FrameLayout root has no children bound by ID. The
 * inflate overloads build the tree and hand its root to bind, which takes the root itself as the
 * only view. The holder therefore exposes one object through both getRoot and
 * framelayoutContainer.
 */
package com.ixvavex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ixvavex.R;

public final class FramelayoutContainerBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout framelayoutContainer;

  private FramelayoutContainerBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout framelayoutContainer) {
    this.rootView = rootView;
    this.framelayoutContainer = framelayoutContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FramelayoutContainerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FramelayoutContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only. When attachToParent is true, parent must be non-null
    // or addView throws.
    View root = inflater.inflate(R.layout.framelayout_container, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FramelayoutContainerBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The container field is the root itself, not a child found by lookup, so both fields refer to
    // the same FrameLayout.
    FrameLayout framelayoutContainer = (FrameLayout) rootView;

    return new FramelayoutContainerBinding((FrameLayout) rootView, framelayoutContainer);
  }
}
