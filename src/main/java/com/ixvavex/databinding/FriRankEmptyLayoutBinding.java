/*
 * Wraps the fri_rank_empty_layout layout and keeps only its LinearLayout root. No child views are
 * looked up, so bind fails only on a null root or on a root that is not a LinearLayout. The
 * inflate overloads create the view tree and pass its root to bind.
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

public final class FriRankEmptyLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private FriRankEmptyLayoutBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FriRankEmptyLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FriRankEmptyLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only. Attaching is done by addView, which needs a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fri_rank_empty_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FriRankEmptyLayoutBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new FriRankEmptyLayoutBinding((LinearLayout) rootView);
  }
}
