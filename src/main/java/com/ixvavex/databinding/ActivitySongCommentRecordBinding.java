/*
 * Holds typed references to a RecyclerView and a SmartRefreshLayout inside a layout rooted at a
 * LinearLayout. The inflate methods build the tree from activity_song_comment_record and pass its
 * root to bind, which resolves both children by id once, giving either a complete binding or an
 * exception.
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
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class ActivitySongCommentRecordBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  private ActivitySongCommentRecordBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView recyclerView, @NonNull SmartRefreshLayout refreshLayout) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySongCommentRecordBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's own layout_* attributes are ignored and the view stays unattached
    // for the caller to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySongCommentRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_song_comment_record, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySongCommentRecordBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first one missing is reported by its id.
    int id;
    missingId: {
      id = R.id.recycler_view;
      // A view found with this id that is not a RecyclerView fails the implied cast with
      // ClassCastException instead of taking the null branch.
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.refresh_layout;
      SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      // Reached only when both lookups are non-null, so neither public field is ever null.
      return new ActivitySongCommentRecordBinding((LinearLayout) rootView, recyclerView,
          refreshLayout);
    }
    // The name comes back as package:type/entry, ending in id/refresh_layout when that view is the
    // one absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
