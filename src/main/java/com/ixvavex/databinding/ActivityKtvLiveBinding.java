/*
 * Wraps the activity_ktv_live layout, whose root is a single FrameLayout that also serves as the
 * content frame. Both inflate methods pass through bind, which looks up no children and only
 * checks and casts the root.
 */
package com.ixvavex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ixvavex.R;

public final class ActivityKtvLiveBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout contentFrame;

  private ActivityKtvLiveBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout contentFrame) {
    this.rootView = rootView;
    this.contentFrame = contentFrame;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityKtvLiveBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityKtvLiveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_ktv_live, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityKtvLiveBinding bind(@NonNull View rootView) {
    // The annotation alone does not stop a null at run time, so the null check is made here, with
    // the parameter name as the message.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The content frame is the root itself, so contentFrame and getRoot return the same object. A
    // root that is not a FrameLayout throws ClassCastException here.
    FrameLayout contentFrame = (FrameLayout) rootView;

    return new ActivityKtvLiveBinding((FrameLayout) rootView, contentFrame);
  }
}
