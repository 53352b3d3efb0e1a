/*
 * Binds the activity_ktv_room_newcomer_guide layout: a FrameLayout root with one child view,
 * view_button. Both inflate methods hand the inflated root to bind. bind either returns the holder
 * or throws, naming view_button as the missing id.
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

import com.ixvavex.R;

public final class ActivityKtvRoomNewcomerGuideBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final View viewButton;

  private ActivityKtvRoomNewcomerGuideBinding(@NonNull FrameLayout rootView,
      @NonNull View viewButton) {
    this.rootView = rootView;
    this.viewButton = viewButton;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityKtvRoomNewcomerGuideBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityKtvRoomNewcomerGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is false so that the inflated root, not the parent, reaches bind. The attachToParent
    // branch then needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_ktv_room_newcomer_guide, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityKtvRoomNewcomerGuideBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error message.
    int id;
    // Only one lookup is made, so a failure here always reports view_button.
    missingId: {
      id = R.id.view_button;
      View viewButton = ViewBindings.findChildViewById(rootView, id);
      if (viewButton == null) {
        break missingId;
      }

      // viewButton is kept as a plain View, so callers get no widget-specific methods without a
      // cast. The root must be a FrameLayout for this cast to succeed.
      return new ActivityKtvRoomNewcomerGuideBinding((FrameLayout) rootView, viewButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
