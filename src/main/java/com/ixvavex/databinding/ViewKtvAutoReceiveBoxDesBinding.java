/*
 * Wraps the view_ktv_auto_receive_box_des layout, a ConstraintLayout root holding two text views,
 * tvInto and tvTip. Either inflate overload creates the tree and hands it to bind. bind looks up
 * tv_into and then tv_tip, and throws if either is missing. On success it yields a binding whose
 * fields stay fixed for its lifetime.
 */
package com.ixvavex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvavex.R;

public final class ViewKtvAutoReceiveBoxDesBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView tvInto;

  @NonNull
  public final AppCompatTextView tvTip;

  private ViewKtvAutoReceiveBoxDesBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView tvInto, @NonNull AppCompatTextView tvTip) {
    this.rootView = rootView;
    this.tvInto = tvInto;
    this.tvTip = tvTip;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewKtvAutoReceiveBoxDesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewKtvAutoReceiveBoxDesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached, so root is the layout itself; a given parent only supplies layout
    // parameters, and it must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.view_ktv_auto_receive_box_des, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewKtvAutoReceiveBoxDesBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    missingId: {
      // Looked up first, so when both views are missing the error names tv_into.
      id = R.id.tv_into;
      AppCompatTextView tvInto = ViewBindings.findChildViewById(rootView, id);
      if (tvInto == null) {
        break missingId;
      }

      id = R.id.tv_tip;
      AppCompatTextView tvTip = ViewBindings.findChildViewById(rootView, id);
      if (tvTip == null) {
        break missingId;
      }

      // The cast assumes a ConstraintLayout root; any other root type throws ClassCastException.
      return new ViewKtvAutoReceiveBoxDesBinding((ConstraintLayout) rootView, tvInto, tvTip);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
