/*
 * Gives typed access to the activity_music_category_melody_list layout: its root LinearLayout, the
 * action bar, the RecyclerView and the SmartRefreshLayout inside it. Both inflate overloads build
 * the view tree and hand its root to bind, and bind can also be called on a view inflated
 * elsewhere. Because the constructor is private and bind calls it only after every lookup
 * succeeds, an instance never holds a null view field.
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
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class ActivityMusicCategoryMelodyListBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which returns the concrete LinearLayout type
   * rather than the plain View that ViewBinding declares.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ActionBarView actionbarView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  private ActivityMusicCategoryMelodyListBinding(@NonNull LinearLayout rootView,
      @NonNull ActionBarView actionbarView, @NonNull RecyclerView recyclerView,
      @NonNull SmartRefreshLayout refreshLayout) {
    this.rootView = rootView;
    this.actionbarView = actionbarView;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMusicCategoryMelodyListBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent there are no parent-derived layout parameters, and the root stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMusicCategoryMelodyListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build matching layout parameters; attaching is
    // done by the explicit addView below, so a true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_music_category_melody_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMusicCategoryMelodyListBinding bind(@NonNull View rootView) {
    // Each id is recorded before its lookup so a missing view can be reported by name.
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

      // The cast throws ClassCastException if the bound root is not a LinearLayout, even when all
      // three children were found.
      return new ActivityMusicCategoryMelodyListBinding((LinearLayout) rootView, actionbarView,
          recyclerView, refreshLayout);
    }
    // Reached only through a break, so id holds the first id whose lookup returned null; ids after
    // it were never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
