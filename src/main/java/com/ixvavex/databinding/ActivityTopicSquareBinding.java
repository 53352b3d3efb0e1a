/*
 * Wraps the activity_topic_square layout: a LinearLayout root with a search card, an edit text,
 * two image buttons, a list and a SmartRefreshLayout. inflate hands the new tree to bind, which
 * fetches the six children by id in order. It builds the object only if all six exist, and
 * otherwise throws naming the first missing id. The fields are final, so each binding stays tied
 * to the tree it was built from.
 */
package com.ixvavex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvavex.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class ActivityTopicSquareBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatEditText etSearch;

  @NonNull
  public final AppCompatImageButton ibSearch;

  @NonNull
  public final AppCompatImageButton ibSearchClear;

  @NonNull
  public final CardView layoutSearch;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  /**
   * ibSearch and ibSearchClear share a type, so their order here and in bind's call must agree, or
   * the two buttons swap silently.
   */
  private ActivityTopicSquareBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatEditText etSearch, @NonNull AppCompatImageButton ibSearch,
      @NonNull AppCompatImageButton ibSearchClear, @NonNull CardView layoutSearch,
      @NonNull RecyclerView recyclerView, @NonNull SmartRefreshLayout refreshLayout) {
    this.rootView = rootView;
    this.etSearch = etSearch;
    this.ibSearch = ibSearch;
    this.ibSearchClear = ibSearchClear;
    this.layoutSearch = layoutSearch;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTopicSquareBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): the tree comes back detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTopicSquareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflated root as the return value; parent is used only to derive
    // layout params.
    View root = inflater.inflate(R.layout.activity_topic_square, parent, false);
    // Needs a non-null parent; with null, addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTopicSquareBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    missingId: {
      // Lookups go et_search, ib_search, ib_search_clear, layout_search, then the list and the
      // refresh layout. When several are missing, the earliest in this order is the one reported.
      id = R.id.et_search;
      AppCompatEditText etSearch = ViewBindings.findChildViewById(rootView, id);
      if (etSearch == null) {
        break missingId;
      }

      id = R.id.ib_search;
      AppCompatImageButton ibSearch = ViewBindings.findChildViewById(rootView, id);
      if (ibSearch == null) {
        break missingId;
      }

      id = R.id.ib_search_clear;
      AppCompatImageButton ibSearchClear = ViewBindings.findChildViewById(rootView, id);
      if (ibSearchClear == null) {
        break missingId;
      }

      id = R.id.layout_search;
      CardView layoutSearch = ViewBindings.findChildViewById(rootView, id);
      if (layoutSearch == null) {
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

      // All six children are non-null at this point; the root must still be a LinearLayout for the
      // cast to succeed.
      return new ActivityTopicSquareBinding((LinearLayout) rootView, etSearch, ibSearch,
          ibSearchClear, layoutSearch, recyclerView, refreshLayout);
    }
    // Example: with only layout_search absent, three lookups succeed and the message ends in
    // id/layout_search.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
