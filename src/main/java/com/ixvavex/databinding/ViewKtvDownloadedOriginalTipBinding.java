/*
 * Gives typed access to a small layout whose FrameLayout root holds one text view, tvTip. inflate
 * delegates to bind, which looks up tv_tip and then either builds the binding or throws naming the
 * missing ID.
 */
package com.ixvavex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvavex.R;

public final class ViewKtvDownloadedOriginalTipBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppCompatTextView tvTip;

  private ViewKtvDownloadedOriginalTipBinding(@NonNull FrameLayout rootView,
      @NonNull AppCompatTextView tvTip) {
    this.rootView = rootView;
    this.tvTip = tvTip;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewKtvDownloadedOriginalTipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewKtvDownloadedOriginalTipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false, so the result is this layout's root; a given parent
    // supplies layout parameters, and it must be non-null if attachToParent is true.
    View root = inflater.inflate(R.layout.view_ktv_downloaded_original_tip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewKtvDownloadedOriginalTipBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    // With a single lookup, a break here always means tv_tip was not found below rootView.
    missingId: {
      id = R.id.tv_tip;
      AppCompatTextView tvTip = ViewBindings.findChildViewById(rootView, id);
      if (tvTip == null) {
        break missingId;
      }

      // Assumes a FrameLayout root; any other root type throws ClassCastException.
      return new ViewKtvDownloadedOriginalTipBinding((FrameLayout) rootView, tvTip);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
