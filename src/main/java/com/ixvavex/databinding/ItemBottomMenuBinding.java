/*
 * Binds a layout whose root view is itself the only bound widget, an AppCompatTextView. inflate
 * turns item_bottom_menu into a view and bind wraps it without any child lookup. As a result,
 * tvButton and getRoot return the same object.
 */
package com.ixvavex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.ixvavex.R;

public final class ItemBottomMenuBinding implements ViewBinding {
  @NonNull
  private final AppCompatTextView rootView;

  @NonNull
  public final AppCompatTextView tvButton;

  private ItemBottomMenuBinding(@NonNull AppCompatTextView rootView,
      @NonNull AppCompatTextView tvButton) {
    this.rootView = rootView;
    this.tvButton = tvButton;
  }

  @Override
  @NonNull
  public AppCompatTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBottomMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBottomMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_bottom_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBottomMenuBinding bind(@NonNull View rootView) {
    // With no child lookups, this null check is the only validation. It throws
    // NullPointerException naming rootView rather than the missing-ID message.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any other class throws ClassCastException here.
    AppCompatTextView tvButton = (AppCompatTextView) rootView;

    return new ItemBottomMenuBinding((AppCompatTextView) rootView, tvButton);
  }
}
