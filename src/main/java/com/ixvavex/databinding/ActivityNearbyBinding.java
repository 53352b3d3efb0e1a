/*
 * Binds the activity_nearby layout, whose LinearLayout root holds four required children. inflate
 * produces the tree and hands it to bind, which looks up each child in turn. It builds the binding
 * only when all four are present and otherwise throws a NullPointerException naming the first
 * missing id.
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
import com.ixvavex.component.ultraptr.PtrClassicFrameLayout;
import com.ixvavex.widget.ActionBarView;
import com.ixvavex.widget.HappyButton;

public final class ActivityNearbyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ActionBarView actionbarView;

  @NonNull
  public final HappyButton btnSelect;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final PtrClassicFrameLayout recomPullRefreshView;

  private ActivityNearbyBinding(@NonNull LinearLayout rootView,
      @NonNull ActionBarView actionbarView, @NonNull HappyButton btnSelect,
      @NonNull RecyclerView list, @NonNull PtrClassicFrameLayout recomPullRefreshView) {
    this.rootView = rootView;
    this.actionbarView = actionbarView;
    this.btnSelect = btnSelect;
    this.list = list;
    this.recomPullRefreshView = recomPullRefreshView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNearbyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNearbyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params during inflation; attaching happens through
    // addView below, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_nearby, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNearbyBinding bind(@NonNull View rootView) {
    int id;
    // Each null lookup leaves the block early, so the later ids are not searched and only the
    // first missing view is named.
    missingId: {
      id = R.id.actionbar_view;
      ActionBarView actionbarView = ViewBindings.findChildViewById(rootView, id);
      if (actionbarView == null) {
        break missingId;
      }

      id = R.id.btn_select;
      HappyButton btnSelect = ViewBindings.findChildViewById(rootView, id);
      if (btnSelect == null) {
        break missingId;
      }

      id = R.id.list;
      RecyclerView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = R.id.recom_pull_refresh_view;
      PtrClassicFrameLayout recomPullRefreshView = ViewBindings.findChildViewById(rootView, id);
      if (recomPullRefreshView == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new ActivityNearbyBinding((LinearLayout) rootView, actionbarView, btnSelect, list,
          recomPullRefreshView);
    }
    // If recom_pull_refresh_view were missing, id would still be R.id.recom_pull_refresh_view, and
    // getResourceName would give a name ending in id/recom_pull_refresh_view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
