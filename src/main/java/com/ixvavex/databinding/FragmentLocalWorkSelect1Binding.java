/*
 * Binds the fragment_local_work_select_1 layout, whose root is a FrameLayout. constraintLayout is
 * that same root object, taken without any lookup. list is a SwipeMenuRecyclerView found by id.
 * The view with id loading is passed on to LayoutLoadingAlertBinding.bind, and that nested binding
 * is what gets stored. A missing list or loading view ends bind with a NullPointerException naming
 * the id.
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
import com.tubb.smrv.SwipeMenuRecyclerView;

public final class FragmentLocalWorkSelect1Binding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * This field refers to the same object as rootView, typed as FrameLayout.
   */
  @NonNull
  public final FrameLayout constraintLayout;

  @NonNull
  public final SwipeMenuRecyclerView list;

  /**
   * Holds the nested binding built from the view with id loading, not the raw view itself.
   */
  @NonNull
  public final LayoutLoadingAlertBinding loading;

  private FragmentLocalWorkSelect1Binding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout constraintLayout, @NonNull SwipeMenuRecyclerView list,
      @NonNull LayoutLoadingAlertBinding loading) {
    this.rootView = rootView;
    this.constraintLayout = constraintLayout;
    this.list = list;
    this.loading = loading;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLocalWorkSelect1Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLocalWorkSelect1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_local_work_select_1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLocalWorkSelect1Binding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be named in the error.
    int id;
    missingId: {
      // The root is cast directly, with no lookup. A root that is not a FrameLayout throws a
      // ClassCastException before any id is checked.
      FrameLayout constraintLayout = (FrameLayout) rootView;

      id = R.id.list;
      SwipeMenuRecyclerView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = R.id.loading;
      // Read as a plain View, because the view is only passed on to the nested binding's bind.
      View loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }
      // This runs only after loading has been found non-null. Whatever that bind requires of the
      // view is enforced there, not here.
      LayoutLoadingAlertBinding binding_loading = LayoutLoadingAlertBinding.bind(loading);

      // The root appears twice, once as rootView and once as constraintLayout.
      return new FragmentLocalWorkSelect1Binding((FrameLayout) rootView, constraintLayout, list,
          binding_loading);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
