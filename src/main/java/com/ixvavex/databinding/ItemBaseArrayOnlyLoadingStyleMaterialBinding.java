/*
 * Binds a loading-indicator item layout whose root is a FrameLayout holding a ProgressBar and a
 * message text view. Either inflate overload turns the item_base_array_only_loading_style_material
 * resource into a view tree and passes its root to bind. bind can also be called on a tree
 * inflated elsewhere: it finds both children by ID and wraps them, with the root, in a holder
 * whose fields never change. A missing child stops binding with an exception naming that child's
 * resource ID.
 */
package com.ixvavex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvavex.R;

public final class ItemBaseArrayOnlyLoadingStyleMaterialBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final AppCompatTextView tvLoadingMsg;

  private ItemBaseArrayOnlyLoadingStyleMaterialBinding(@NonNull FrameLayout rootView,
      @NonNull ProgressBar progressBar, @NonNull AppCompatTextView tvLoadingMsg) {
    this.rootView = rootView;
    this.progressBar = progressBar;
    this.tvLoadingMsg = tvLoadingMsg;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBaseArrayOnlyLoadingStyleMaterialBinding inflate(
      @NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no layout params from a container and stays detached
    // until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBaseArrayOnlyLoadingStyleMaterialBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach, so it returns the layout's own root and uses parent
    // only to build layout params. A true attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.item_base_array_only_loading_style_material, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBaseArrayOnlyLoadingStyleMaterialBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.tv_loading_msg;
      AppCompatTextView tvLoadingMsg = ViewBindings.findChildViewById(rootView, id);
      if (tvLoadingMsg == null) {
        break missingId;
      }

      // The root must really be a FrameLayout, or this cast throws ClassCastException even though
      // both children were found.
      return new ItemBaseArrayOnlyLoadingStyleMaterialBinding((FrameLayout) rootView, progressBar,
          tvLoadingMsg);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
