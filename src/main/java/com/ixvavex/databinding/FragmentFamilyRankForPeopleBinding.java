/*
 * Collects the three views of the fragment_family_rank_for_people layout under its FrameLayout
 * root: a RecyclerView, the app's RefreshView and a SmartRefreshLayout. inflate builds the tree
 * and passes the root to bind. bind finds each view by id in order and fails on the first one
 * missing, so every field of a returned binding is non-null.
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
import com.ixvavex.component.ultraptr.mvc.RefreshView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class FragmentFamilyRankForPeopleBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView recycler;

  @NonNull
  public final RefreshView refreshView;

  @NonNull
  public final SmartRefreshLayout srlRefresh;

  private FragmentFamilyRankForPeopleBinding(@NonNull FrameLayout rootView,
      @NonNull RecyclerView recycler, @NonNull RefreshView refreshView,
      @NonNull SmartRefreshLayout srlRefresh) {
    this.rootView = rootView;
    this.recycler = recycler;
    this.refreshView = refreshView;
    this.srlRefresh = srlRefresh;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFamilyRankForPeopleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFamilyRankForPeopleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, is used only for layout params during inflation; the actual attach
    // happens on the next lines.
    View root = inflater.inflate(R.layout.fragment_family_rank_for_people, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFamilyRankForPeopleBinding bind(@NonNull View rootView) {
    int id;
    // Checked in the order recycler, refresh_view, srl_refresh. For example, if only srl_refresh
    // is absent, the first two lookups succeed and the error names srl_refresh.
    missingId: {
      id = R.id.recycler;
      RecyclerView recycler = ViewBindings.findChildViewById(rootView, id);
      if (recycler == null) {
        break missingId;
      }

      id = R.id.refresh_view;
      // findChildViewById is generic, so the cast to RefreshView happens at this assignment. A
      // view of another type under this id throws ClassCastException instead of the missing-view
      // error.
      RefreshView refreshView = ViewBindings.findChildViewById(rootView, id);
      if (refreshView == null) {
        break missingId;
      }

      id = R.id.srl_refresh;
      SmartRefreshLayout srlRefresh = ViewBindings.findChildViewById(rootView, id);
      if (srlRefresh == null) {
        break missingId;
      }

      // Reached only when all three lookups return a view; the root must be a FrameLayout for the
      // cast.
      return new FragmentFamilyRankForPeopleBinding((FrameLayout) rootView, recycler, refreshView,
          srlRefresh);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
