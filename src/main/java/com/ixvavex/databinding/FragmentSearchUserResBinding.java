/*
 * Binds the search-user results layout, whose root is itself the refresh layout. bind looks up the
 * list and the loading view by id and reuses the root for the refresh field. Instances are built
 * only through bind, which throws with the missing view's resource name if either lookup fails.
 */
package com.ixvavex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvavex.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * 搜素用户
 */
public final class FragmentSearchUserResBinding implements ViewBinding {
  @NonNull
  private final SmartRefreshLayout rootView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  /**
   * Typed as plain View, so any view class under view_loading is accepted and callers get only
   * View methods without a cast.
   */
  @NonNull
  public final View viewLoading;

  private FragmentSearchUserResBinding(@NonNull SmartRefreshLayout rootView,
      @NonNull RecyclerView recyclerView, @NonNull SmartRefreshLayout refreshLayout,
      @NonNull View viewLoading) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
    this.viewLoading = viewLoading;
  }

  @Override
  @NonNull
  public SmartRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSearchUserResBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSearchUserResBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_search_user_res, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSearchUserResBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block with its id set.
    int id;
    missingId: {
      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // The refresh layout is not looked up by id. It is the root cast to SmartRefreshLayout, so
      // refreshLayout and getRoot return the same object, and a root of another class throws
      // ClassCastException rather than the missing-id exception.
      SmartRefreshLayout refreshLayout = (SmartRefreshLayout) rootView;

      id = R.id.view_loading;
      View viewLoading = ViewBindings.findChildViewById(rootView, id);
      if (viewLoading == null) {
        break missingId;
      }

      return new FragmentSearchUserResBinding((SmartRefreshLayout) rootView, recyclerView,
          refreshLayout, viewLoading);
    }
    // id here is recycler_view or view_loading, never the refresh layout, because that step sets
    // no id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
