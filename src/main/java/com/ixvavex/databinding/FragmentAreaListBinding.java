/*
 * Wraps the fragment_area_list layout and keeps typed references to its button and its scroller,
 * so callers avoid repeated view lookups. Both inflate overloads build the view tree and pass it
 * to bind. bind finds the two children by id, in a fixed order, and either returns a new binding
 * or throws with the name of the first id it could not find. The root must be a FrameLayout, and
 * getRoot returns that same view.
 */
package com.ixvavex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.donkingliang.consecutivescroller.ConsecutiveScrollerLayout;
import com.ixvavex.R;
import com.ixvavex.widget.HappyButton;

public final class FragmentAreaListBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final HappyButton btnOk;

  @NonNull
  public final ConsecutiveScrollerLayout consecutiveScrollerLayout;

  private FragmentAreaListBinding(@NonNull FrameLayout rootView, @NonNull HappyButton btnOk,
      @NonNull ConsecutiveScrollerLayout consecutiveScrollerLayout) {
    this.rootView = rootView;
    this.btnOk = btnOk;
    this.consecutiveScrollerLayout = consecutiveScrollerLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAreaListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAreaListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed but not attached here, so the inflater can build layout params from it.
    // When attachToParent is true, parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.fragment_area_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAreaListBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.btn_ok;
      HappyButton btnOk = ViewBindings.findChildViewById(rootView, id);
      if (btnOk == null) {
        break missingId;
      }

      id = R.id.consecutive_scroller_layout;
      ConsecutiveScrollerLayout consecutiveScrollerLayout = ViewBindings.findChildViewById(rootView, id);
      if (consecutiveScrollerLayout == null) {
        break missingId;
      }

      return new FragmentAreaListBinding((FrameLayout) rootView, btnOk, consecutiveScrollerLayout);
    }
    // id still holds the lookup that failed. For example, a tree with btn_ok but no
    // consecutive_scroller_layout reports the scroller's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
