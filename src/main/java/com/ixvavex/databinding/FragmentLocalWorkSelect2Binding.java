/*
 * Binds the fragment_local_work_select_2 layout, which has a FrameLayout root. constraintLayout is
 * that root itself. flNull, the view with id loading, and a SwipeMenuRecyclerView are found by id
 * in that order. The loading view is handed to LayoutLoadingAlertBinding.bind, and the binding it
 * returns is stored. The first id that finds nothing ends bind with a NullPointerException naming
 * that id.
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

public final class FragmentLocalWorkSelect2Binding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * This field is the root object again, not a separate child view.
   */
  @NonNull
  public final FrameLayout constraintLayout;

  @NonNull
  public final FrameLayout flNull;

  /**
   * Stores the nested binding built from the view with id loading.
   */
  @NonNull
  public final LayoutLoadingAlertBinding loading;

  @NonNull
  public final SwipeMenuRecyclerView recyclerView;

  private FragmentLocalWorkSelect2Binding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout constraintLayout, @NonNull FrameLayout flNull,
      @NonNull LayoutLoadingAlertBinding loading,
      @NonNull SwipeMenuRecyclerView recyclerView) {
    this.rootView = rootView;
    this.constraintLayout = constraintLayout;
    this.flNull = flNull;
    this.loading = loading;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLocalWorkSelect2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLocalWorkSelect2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_local_work_select_2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLocalWorkSelect2Binding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be named in the error.
    int id;
    missingId: {
      // The root is taken with a direct cast. A non-FrameLayout root fails here, before any
      // lookup.
      FrameLayout constraintLayout = (FrameLayout) rootView;

      // Lookups run as fl_null, then loading, then recycler_view, and the first one that misses is
      // the id reported.
      id = R.id.fl_null;
      FrameLayout flNull = ViewBindings.findChildViewById(rootView, id);
      if (flNull == null) {
        break missingId;
      }

      id = R.id.loading;
      View loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }
      // This nested bind runs before recycler_view is checked. If loading exists but recycler_view
      // does not, the nested bind has already happened when the throw names recycler_view.
      LayoutLoadingAlertBinding binding_loading = LayoutLoadingAlertBinding.bind(loading);

      id = R.id.recycler_view;
      // The generic lookup is cast to SwipeMenuRecyclerView at this assignment. A different view
      // type under recycler_view throws a ClassCastException rather than the missing-view error.
      SwipeMenuRecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      return new FragmentLocalWorkSelect2Binding((FrameLayout) rootView, constraintLayout, flNull,
          binding_loading, recyclerView);
    }
    // id holds whichever of the three ids failed, and getResourceName turns it into a readable
    // name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
