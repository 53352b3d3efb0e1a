/*
 * Binds the search-chorus results layout: inflate loads the layout and passes its root to bind,
 * which finds the parameter bar, list, refresh layout and loading frame by id and stores them in
 * final fields. The constructor is private, so instances come only from bind, and bind either
 * finds every required view or throws, so no partly filled binding is ever returned.
 */
package com.ixvavex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvavex.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * 搜素伴唱作品 基础代码
 */
public final class FragmentSearchChorusBaseResBinding implements ViewBinding {
  /**
   * Same object that bind received; bind casts it to ConstraintLayout, so a layout whose root is
   * another class fails with ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout layoutSearchParams;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final FrameLayout viewLoading;

  private FragmentSearchChorusBaseResBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout layoutSearchParams, @NonNull RecyclerView recyclerView,
      @NonNull SmartRefreshLayout refreshLayout, @NonNull FrameLayout viewLoading) {
    this.rootView = rootView;
    this.layoutSearchParams = layoutSearchParams;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
    this.viewLoading = viewLoading;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSearchChorusBaseResBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSearchChorusBaseResBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so its layout params can be applied to the root; attaching is
    // always declined here and done by addView instead. With attachToParent true and a null
    // parent, addView throws NullPointerException.
    View root = inflater.inflate(R.layout.fragment_search_chorus_base_res, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSearchChorusBaseResBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block with its id set.
    int id;
    missingId: {
      id = R.id.layout_search_params;
      LinearLayout layoutSearchParams = ViewBindings.findChildViewById(rootView, id);
      if (layoutSearchParams == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.refresh_layout;
      SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.view_loading;
      FrameLayout viewLoading = ViewBindings.findChildViewById(rootView, id);
      if (viewLoading == null) {
        break missingId;
      }

      return new FragmentSearchChorusBaseResBinding((ConstraintLayout) rootView,
          layoutSearchParams, recyclerView, refreshLayout, viewLoading);
    }
    // Reached only after a break, so id is the first missing view in lookup order. If
    // recycler_view is absent, the message ends with its resource name, in the form
    // package:id/recycler_view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
