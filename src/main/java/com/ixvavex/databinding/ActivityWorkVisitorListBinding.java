/*
 * Binds the activity_work_visitor_list layout, a LinearLayout root with four required children: an
 * action bar view, a RecyclerView, a refresh layout and a load-more hint text. The inflate
 * overloads create the tree and call bind. bind checks the four ids in order and either builds the
 * binding or throws for the first id it cannot find.
 */
package com.ixvavex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvavex.R;
import com.ixvavex.widget.ActionBarView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class ActivityWorkVisitorListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * A custom action bar class from the program's widget package; bind's assignment casts to it.
   */
  @NonNull
  public final ActionBarView actionbarView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final AppCompatTextView tvLoadMoreHint;

  private ActivityWorkVisitorListBinding(@NonNull LinearLayout rootView,
      @NonNull ActionBarView actionbarView, @NonNull RecyclerView recyclerView,
      @NonNull SmartRefreshLayout refreshLayout, @NonNull AppCompatTextView tvLoadMoreHint) {
    this.rootView = rootView;
    this.actionbarView = actionbarView;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
    this.tvLoadMoreHint = tvLoadMoreHint;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWorkVisitorListBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, leaving the root without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWorkVisitorListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so bind receives the layout root and not parent; parent only shapes
    // the layout params.
    View root = inflater.inflate(R.layout.activity_work_visitor_list, parent, false);
    if (attachToParent) {
      // attachToParent true with a null parent throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWorkVisitorListBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first, so a missing view can be reported by resource name.
    int id;
    missingId: {
      // The id resource is actionbar_view, while the web view layout uses action_bar; each binding
      // must use its own layout's name.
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

      id = R.id.tv_load_more_hint;
      AppCompatTextView tvLoadMoreHint = ViewBindings.findChildViewById(rootView, id);
      if (tvLoadMoreHint == null) {
        break missingId;
      }

      // Reached only after all four lookups succeed; the root must be a LinearLayout or the cast
      // throws.
      return new ActivityWorkVisitorListBinding((LinearLayout) rootView, actionbarView, recyclerView,
          refreshLayout, tvLoadMoreHint);
    }
    // Example: if the first three views exist but tv_load_more_hint does not, id is
    // R.id.tv_load_more_hint and the message ends with that resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
