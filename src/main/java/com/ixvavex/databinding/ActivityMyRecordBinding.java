/*
 * Gives typed access to the activity_my_record layout: a root LinearLayout holding a
 * SwipeMenuRecyclerView and a PlayWidget. The inflate overloads build the tree and pass its root
 * to bind, which looks up both children and constructs the binding only when neither is missing.
 */
package com.ixvavex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvavex.R;
import com.ixvavex.widget.PlayWidget;
import com.tubb.smrv.SwipeMenuRecyclerView;

public final class ActivityMyRecordBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SwipeMenuRecyclerView list;

  @NonNull
  public final PlayWidget playWidget;

  private ActivityMyRecordBinding(@NonNull LinearLayout rootView,
      @NonNull SwipeMenuRecyclerView list, @NonNull PlayWidget playWidget) {
    this.rootView = rootView;
    this.list = list;
    this.playWidget = playWidget;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMyRecordBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, leaving the root detached and without parent-derived layout
    // parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMyRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps the returned view as this layout's root; addView
    // then attaches it only on request, and requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_my_record, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMyRecordBinding bind(@NonNull View rootView) {
    // Each id is recorded before its lookup so a missing view can be reported by name.
    int id;
    missingId: {
      // If list is missing, the break happens here with id still set to list, and playWidget is
      // never looked up.
      id = R.id.list;
      SwipeMenuRecyclerView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = R.id.playWidget;
      PlayWidget playWidget = ViewBindings.findChildViewById(rootView, id);
      if (playWidget == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or the cast throws ClassCastException.
      return new ActivityMyRecordBinding((LinearLayout) rootView, list, playWidget);
    }
    // Converts the failed id into its full package:id/entry resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
