/*
 * Binds the loading_layout root, which must be a RelativeLayout, and exposes it both through
 * getRoot and as mainframeLoading. inflate builds the tree, optionally attaches it, and hands it
 * to bind, which needs no child lookups.
 */
package com.ixvavex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ixvavex.R;

public final class LoadingLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout mainframeLoading;

  private LoadingLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout mainframeLoading) {
    this.rootView = rootView;
    this.mainframeLoading = mainframeLoading;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoadingLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoadingLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.loading_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoadingLayoutBinding bind(@NonNull View rootView) {
    // Casting null succeeds, so without this check a null root would pass both casts and the
    // binding would hold nulls.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The same object as the root, so nothing here can be missing; a root of another type throws
    // ClassCastException.
    RelativeLayout mainframeLoading = (RelativeLayout) rootView;

    return new LoadingLayoutBinding((RelativeLayout) rootView, mainframeLoading);
  }
}
