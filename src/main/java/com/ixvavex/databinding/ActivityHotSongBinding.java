/*
 * Keeps typed references to the three child views of the hot song layout: an ActionBarView, a
 * RecyclerView named list and a PtrClassicFrameLayout. inflate builds R.layout.activity_hot_song
 * and hands its root to bind, which fetches each view by id and throws naming the first missing
 * one.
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

public final class ActivityHotSongBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ActionBarView actionbarView;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final PtrClassicFrameLayout recomPullRefreshView;

  private ActivityHotSongBinding(@NonNull LinearLayout rootView,
      @NonNull ActionBarView actionbarView, @NonNull RecyclerView list,
      @NonNull PtrClassicFrameLayout recomPullRefreshView) {
    this.rootView = rootView;
    this.actionbarView = actionbarView;
    this.list = list;
    this.recomPullRefreshView = recomPullRefreshView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHotSongBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHotSongBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the returned view the layout root. Attaching is done by addView
    // below, and only with a non-null parent.
    View root = inflater.inflate(R.layout.activity_hot_song, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHotSongBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id kept for the error message.
    int id;
    // actionbar_view, list and recom_pull_refresh_view are checked in that order. The first null
    // ends the block and leaves its id for the message.
    missingId: {
      id = R.id.actionbar_view;
      ActionBarView actionbarView = ViewBindings.findChildViewById(rootView, id);
      if (actionbarView == null) {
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

      // This needs a LinearLayout root element; any other root throws ClassCastException here.
      return new ActivityHotSongBinding((LinearLayout) rootView, actionbarView, list,
          recomPullRefreshView);
    }
    // Converts the failed id to its package:type/entry resource name. For example, the message
    // ends in id/list when the RecyclerView is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
