/*
 * Binds the dialog_search_filter layout, where the only named view is the LinearLayout root
 * itself. bind therefore does no child lookup and just casts the given view.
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

public final class DialogSearchFilterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout layoutContainer;

  private DialogSearchFilterBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout layoutContainer) {
    this.rootView = rootView;
    this.layoutContainer = layoutContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSearchFilterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSearchFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_search_filter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSearchFilterBinding bind(@NonNull View rootView) {
    // An explicit null check, because no lookup here would otherwise fail first.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // layoutContainer is the root itself, so both fields refer to the same view object, and a
    // non-LinearLayout root throws ClassCastException.
    LinearLayout layoutContainer = (LinearLayout) rootView;

    return new DialogSearchFilterBinding((LinearLayout) rootView, layoutContainer);
  }
}
