/*
 * Binds the fragment_recom layout, whose FrameLayout root holds a RecyclerView, a
 * PtrClassicFrameLayout and an included loading layout. Inflation runs through bind, which looks
 * up each child by id. The loading child is wrapped in its own LayoutLoadingAlertBinding, so
 * callers reach its inner views through the loading field rather than directly.
 */
package com.ixvavex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvavex.R;
import com.ixvavex.component.ultraptr.PtrClassicFrameLayout;

public final class FragmentRecomBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView gvSong;

  /**
   * Holds a nested binding built from the child found under R.id.loading, not the view itself.
   */
  @NonNull
  public final LayoutLoadingAlertBinding loading;

  @NonNull
  public final PtrClassicFrameLayout recomPullRefreshView;

  private FragmentRecomBinding(@NonNull FrameLayout rootView, @NonNull RecyclerView gvSong,
      @NonNull LayoutLoadingAlertBinding loading,
      @NonNull PtrClassicFrameLayout recomPullRefreshView) {
    this.rootView = rootView;
    this.gvSong = gvSong;
    this.loading = loading;
    this.recomPullRefreshView = recomPullRefreshView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRecomBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRecomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_recom, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRecomBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.gv_song;
      RecyclerView gvSong = ViewBindings.findChildViewById(rootView, id);
      if (gvSong == null) {
        break missingId;
      }

      id = R.id.loading;
      // Fetched as a plain View because only its id is needed to find it. The typed wrapper is
      // created right after the null check, so LayoutLoadingAlertBinding.bind is never handed null
      // here.
      View loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }
      LayoutLoadingAlertBinding binding_loading = LayoutLoadingAlertBinding.bind(loading);

      id = R.id.recom_pull_refresh_view;
      PtrClassicFrameLayout recomPullRefreshView = ViewBindings.findChildViewById(rootView, id);
      if (recomPullRefreshView == null) {
        break missingId;
      }

      // The root is cast to FrameLayout, so a root of any other type ends in ClassCastException
      // even after every lookup has succeeded.
      return new FragmentRecomBinding((FrameLayout) rootView, gvSong, binding_loading,
          recomPullRefreshView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
