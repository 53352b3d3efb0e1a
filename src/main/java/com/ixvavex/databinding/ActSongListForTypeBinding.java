/*
 * Gives typed access to the five views of the act_song_list_for_type layout, whose root is a
 * ConstraintLayout. The inflate methods inflate that layout and hand it to bind, while bind alone
 * attaches to a tree inflated elsewhere. An instance is built only when every view was found, so
 * each public field is non-null.
 */
package com.ixvavex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvavex.R;
import com.ixvavex.component.ultraptr.mvc.RefreshView;
import com.ixvavex.widget.ActionBarView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class ActSongListForTypeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ActionBarView actionbarView;

  @NonNull
  public final View line;

  @NonNull
  public final RecyclerView recycler;

  @NonNull
  public final RefreshView refreshView;

  @NonNull
  public final SmartRefreshLayout smartRefresh;

  /**
   * Reachable only from bind, after all five lookups have succeeded.
   */
  private ActSongListForTypeBinding(@NonNull ConstraintLayout rootView,
      @NonNull ActionBarView actionbarView, @NonNull View line, @NonNull RecyclerView recycler,
      @NonNull RefreshView refreshView, @NonNull SmartRefreshLayout smartRefresh) {
    this.rootView = rootView;
    this.actionbarView = actionbarView;
    this.line = line;
    this.recycler = recycler;
    this.refreshView = refreshView;
    this.smartRefresh = smartRefresh;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attaching, the same as inflate(inflater, null, false).
   */
  @NonNull
  public static ActSongListForTypeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActSongListForTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. Attaching is left to the check below, so the
    // returned view is always the layout's own root.
    View root = inflater.inflate(R.layout.act_song_list_for_type, parent, false);
    // parent must not be null when attachToParent is true, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActSongListForTypeBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // A failed lookup breaks out of this block with id still set to the id of the missing view.
    missingId: {
      // The lookups run in declaration order and stop at the first one that returns null.
      id = R.id.actionbar_view;
      ActionBarView actionbarView = ViewBindings.findChildViewById(rootView, id);
      if (actionbarView == null) {
        break missingId;
      }

      id = R.id.line;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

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

      id = R.id.smartRefresh;
      SmartRefreshLayout smartRefresh = ViewBindings.findChildViewById(rootView, id);
      if (smartRefresh == null) {
        break missingId;
      }

      // The root has to be a ConstraintLayout for this cast to succeed; otherwise
      // ClassCastException is thrown.
      return new ActSongListForTypeBinding((ConstraintLayout) rootView, actionbarView, line,
          recycler, refreshView, smartRefresh);
    }
    // Converts the missing numeric id into its package:type/entry name and reports it as a
    // NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
