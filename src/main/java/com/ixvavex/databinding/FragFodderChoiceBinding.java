/*
 * Wraps the frag_fodder_choice layout, exposing only its root LinearLayout because no child views
 * are looked up. Both inflate overloads finish in bind, which only checks the root for null and
 * casts it.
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

@SuppressWarnings("unused")
public final class FragFodderChoiceBinding implements ViewBinding {
  private final LinearLayout rootView;

  private FragFodderChoiceBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragFodderChoiceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragFodderChoiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.frag_fodder_choice, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragFodderChoiceBinding bind(@NonNull View rootView) {
    // Checked explicitly because no child lookup touches rootView, and casting null succeeds in
    // Java, so without this check a binding with a null root could be built.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new FragFodderChoiceBinding((LinearLayout) rootView);
  }
}
