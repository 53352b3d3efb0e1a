/*
 * Binds the chorus list layout, a FrameLayout root holding a RecyclerView and a
 * SmartRefreshLayout, to two final fields. inflate builds the tree from
 * R.layout.fragment_song_chorus_list and passes it to bind. bind returns the holder only when both
 * ids resolve, and otherwise throws, naming the missing one.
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
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class FragmentSongChorusListBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  private FragmentSongChorusListBinding(@NonNull FrameLayout rootView, @NonNull RecyclerView list,
      @NonNull SmartRefreshLayout refreshLayout) {
    this.rootView = rootView;
    this.list = list;
    this.refreshLayout = refreshLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSongChorusListBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the root unattached, with no layout params derived from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSongChorusListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Never attaches during inflation. If attachToParent is true, parent must be non-null for
    // addView.
    View root = inflater.inflate(R.layout.fragment_song_chorus_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSongChorusListBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // list is checked first, so if both views are absent the message names list and refresh_layout
    // is never looked up.
    missingId: {
      id = R.id.list;
      RecyclerView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = R.id.refresh_layout;
      SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      // The cast throws ClassCastException unless the root is a FrameLayout.
      return new FragmentSongChorusListBinding((FrameLayout) rootView, list, refreshLayout);
    }
    // Converts the failing id to its resource name, for example one ending in id/refresh_layout,
    // for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
