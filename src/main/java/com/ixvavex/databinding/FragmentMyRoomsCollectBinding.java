/*
 * Maps the fragment_my_rooms_collect layout onto typed fields for a RecyclerView, a RefreshView
 * and a SmartRefreshLayout under a ConstraintLayout root. The inflate overloads and direct callers
 * all go through bind, which builds a binding only when all three children are found.
 */
package com.ixvavex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvavex.R;
import com.ixvavex.component.ultraptr.mvc.RefreshView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class FragmentMyRoomsCollectBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final RecyclerView recycler;

  public final RefreshView refreshView;

  public final SmartRefreshLayout srlRefresh;

  private FragmentMyRoomsCollectBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView recycler, @NonNull RefreshView refreshView,
      @NonNull SmartRefreshLayout srlRefresh) {
    this.rootView = rootView;
    this.recycler = recycler;
    this.refreshView = refreshView;
    this.srlRefresh = srlRefresh;
  }

  /**
   * @return The root view of this binding.
   */
  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMyRoomsCollectBinding inflate(LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout params from its layout_ attributes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMyRoomsCollectBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflated detached so the layout root is returned; parent must be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_my_rooms_collect, parent, false);
    if (attachToParent) {
        parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMyRoomsCollectBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order recycler, refreshView, srl_refresh, and id records the current one.
    // A missing recycler is therefore reported before the others are searched.
    missingId: {
        id = R.id.recycler;
        RecyclerView recycler = ViewBindings.findChildViewById(rootView, id);
        if (recycler == null) {
            break missingId;
        }
        id = R.id.refreshView;
        RefreshView refreshView = ViewBindings.findChildViewById(rootView, id);
        if (refreshView == null) {
            break missingId;
        }
        id = R.id.srl_refresh;
        SmartRefreshLayout srlRefresh = ViewBindings.findChildViewById(rootView, id);
        if (srlRefresh == null) {
            break missingId;
        }
        // Throws ClassCastException if the root is not a ConstraintLayout.
        return new FragmentMyRoomsCollectBinding((ConstraintLayout) rootView, recycler, refreshView,
            srlRefresh);
    }
    // getResourceName turns the failed ID into a package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
