/*
 * Wraps the root of the listview_header layout in a binding that exposes only that root; no child
 * views are looked up. inflate builds the tree, optionally adds it to the parent, and hands it to
 * bind, which checks only that the root is not null.
 */
package com.ixvavex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ixvavex.R;

public final class ListviewHeaderBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  private ListviewHeaderBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ListviewHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListviewHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.listview_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListviewHeaderBinding bind(@NonNull View rootView) {
    // Without this check a null root would be stored, and the failure would surface later at
    // whoever uses getRoot.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ListviewHeaderBinding(rootView);
  }
}
