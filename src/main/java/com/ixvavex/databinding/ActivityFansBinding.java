/*
 * Binds the activity_fans layout and exposes its action bar, list, pull-to-refresh container and
 * user search view as typed fields. inflate builds the view tree and passes the root to bind. bind
 * finds the four children by id and returns the holder, or throws naming the first id it could not
 * find.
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
import com.ixvavex.widget.ActionBarView;
import com.ixvavex.widget.SearchUserView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class ActivityFansBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ActionBarView actionbarView;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Like the other fields, it is found by id anywhere beneath the root; it does not have to be a
   * direct child.
   */
  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final SearchUserView searchUserView;

  private ActivityFansBinding(@NonNull LinearLayout rootView,
      @NonNull ActionBarView actionbarView, @NonNull RecyclerView recyclerView,
      @NonNull SmartRefreshLayout refreshLayout, @NonNull SearchUserView searchUserView) {
    this.rootView = rootView;
    this.actionbarView = actionbarView;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
    this.searchUserView = searchUserView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFansBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached; use the three-argument overload when the root needs a parent's layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFansBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false flag keeps the inflater's return value the layout root. Attachment, if requested,
    // is done next with addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_fans, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFansBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Order matters only for the error. If both recycler_view and search_user_view are missing,
    // recycler_view is reported because the block exits at the first gap.
    missingId: {
      id = R.id.actionbar_view;
      ActionBarView actionbarView = ViewBindings.findChildViewById(rootView, id);
      if (actionbarView == null) {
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

      id = R.id.search_user_view;
      SearchUserView searchUserView = ViewBindings.findChildViewById(rootView, id);
      if (searchUserView == null) {
        break missingId;
      }

      // The root is cast to LinearLayout; a root of a different type fails here.
      return new ActivityFansBinding((LinearLayout) rootView, actionbarView, recyclerView,
          refreshLayout, searchUserView);
    }
    // The resource name is looked up only on this failure path.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
