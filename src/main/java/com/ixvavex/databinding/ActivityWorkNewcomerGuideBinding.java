/*
 * Binds the activity_work_newcomer_guide layout: a FrameLayout root holding a fragment container
 * and two numbered guide panels, each a LinearLayout with its own image view. Either inflate
 * overload produces the tree and delegates to bind. bind resolves the five children in order and
 * constructs the binding only when all of them exist.
 */
package com.ixvavex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvavex.R;

public final class ActivityWorkNewcomerGuideBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout fragmentContainer;

  @NonNull
  public final AppCompatImageView ivGuide1;

  @NonNull
  public final AppCompatImageView ivGuide2;

  @NonNull
  public final LinearLayout viewGuide1;

  @NonNull
  public final LinearLayout viewGuide2;

  /**
   * Private; instances come only from bind, which has already checked each argument for null.
   */
  private ActivityWorkNewcomerGuideBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout fragmentContainer, @NonNull AppCompatImageView ivGuide1,
      @NonNull AppCompatImageView ivGuide2, @NonNull LinearLayout viewGuide1,
      @NonNull LinearLayout viewGuide2) {
    this.rootView = rootView;
    this.fragmentContainer = fragmentContainer;
    this.ivGuide1 = ivGuide1;
    this.ivGuide2 = ivGuide2;
    this.viewGuide1 = viewGuide1;
    this.viewGuide2 = viewGuide2;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWorkNewcomerGuideBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root has no container layout params until the caller
    // attaches it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWorkNewcomerGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater returns the layout's own root, which bind casts and
    // searches; any requested attachment happens separately.
    View root = inflater.inflate(R.layout.activity_work_newcomer_guide, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws NullPointerException in addView.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWorkNewcomerGuideBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first, so a missing view can be reported by resource name.
    int id;
    missingId: {
      id = R.id.fragment_container;
      FrameLayout fragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainer == null) {
        break missingId;
      }

      // The numbered ids are distinct resources checked one at a time; iv_guide_1 comes before
      // iv_guide_2, so if both are missing only iv_guide_1 is named.
      id = R.id.iv_guide_1;
      AppCompatImageView ivGuide1 = ViewBindings.findChildViewById(rootView, id);
      if (ivGuide1 == null) {
        break missingId;
      }

      id = R.id.iv_guide_2;
      AppCompatImageView ivGuide2 = ViewBindings.findChildViewById(rootView, id);
      if (ivGuide2 == null) {
        break missingId;
      }

      id = R.id.view_guide_1;
      LinearLayout viewGuide1 = ViewBindings.findChildViewById(rootView, id);
      if (viewGuide1 == null) {
        break missingId;
      }

      id = R.id.view_guide_2;
      LinearLayout viewGuide2 = ViewBindings.findChildViewById(rootView, id);
      if (viewGuide2 == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the layout root is not a FrameLayout.
      return new ActivityWorkNewcomerGuideBinding((FrameLayout) rootView, fragmentContainer,
          ivGuide1, ivGuide2, viewGuide1, viewGuide2);
    }
    // id still holds the last id tried, so the exception names exactly the view whose lookup
    // returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
