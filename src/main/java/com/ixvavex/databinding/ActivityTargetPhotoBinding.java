/*
 * Binds the activity_target_photo layout and exposes its LinearLayout root as a public field
 * alongside its RecyclerView. bind resolves only the RecyclerView by id; the root needs no lookup
 * and is passed in twice.
 */
package com.ixvavex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvavex.R;

public final class ActivityTargetPhotoBinding implements ViewBinding {
  /**
   * The underscore suffix is there because the public field rootView takes the plain name. Both
   * fields end up referencing the same LinearLayout object.
   */
  @NonNull
  private final LinearLayout rootView_;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final LinearLayout rootView;

  private ActivityTargetPhotoBinding(@NonNull LinearLayout rootView_,
      @NonNull RecyclerView recyclerView, @NonNull LinearLayout rootView) {
    this.rootView_ = rootView_;
    this.recyclerView = recyclerView;
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the private field, which is the same object as the public rootView field.
    return rootView_;
  }

  @NonNull
  public static ActivityTargetPhotoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTargetPhotoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_target_photo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTargetPhotoBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // The root is cast rather than searched for, so it cannot trigger the missing-view error; a
      // root that is not a LinearLayout throws ClassCastException here instead.
      LinearLayout rootView_ = (LinearLayout) rootView;

      return new ActivityTargetPhotoBinding((LinearLayout) rootView, recyclerView, rootView_);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
