/*
 * Holds typed references to the views of the visitor-list layout: an action bar, a RecyclerView, a
 * SmartRefreshLayout and a load-more hint text view. Both inflate methods end in bind, which can
 * also be called on a root inflated elsewhere. bind finds each child by id under that root in a
 * fixed order, then either builds the object or throws naming the first id it could not find. Once
 * built, no field is ever reassigned.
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

public final class ActivityUserPageVisitorListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ActionBarView actionbarView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final AppCompatTextView tvLoadMoreHint;

  /**
   * Private, so instances come only from bind, which has already rejected any null view.
   */
  private ActivityUserPageVisitorListBinding(@NonNull LinearLayout rootView,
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
  public static ActivityUserPageVisitorListBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so the caller must place getRoot() in a view
    // tree itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUserPageVisitorListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false stops the inflater from attaching; a non-null parent still supplies the layout
    // params the root is built with.
    View root = inflater.inflate(R.layout.activity_user_page_visitor_list, parent, false);
    // With attachToParent true the parent must be non-null, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUserPageVisitorListBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be named in the exception.
    int id;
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

      id = R.id.tv_load_more_hint;
      AppCompatTextView tvLoadMoreHint = ViewBindings.findChildViewById(rootView, id);
      if (tvLoadMoreHint == null) {
        break missingId;
      }

      // The layout's root must be a LinearLayout; any other root type throws ClassCastException
      // here.
      return new ActivityUserPageVisitorListBinding((LinearLayout) rootView, actionbarView,
          recyclerView, refreshLayout, tvLoadMoreHint);
    }
    // Only a break reaches this line, so id holds the lookup that failed. If recycler_view is
    // absent, the action bar is found, the next check breaks, and the full resource name of
    // recycler_view goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
