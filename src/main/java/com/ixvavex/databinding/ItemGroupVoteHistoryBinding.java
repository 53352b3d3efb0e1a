/*
 * Maps layout item_group_vote_history, a LinearLayout root with four text views, onto typed
 * fields. Callers either inflate the layout or pass an already inflated root to bind. bind finds
 * each text view by id in a fixed sequence, then constructs the binding. It throws a
 * NullPointerException naming the first missing view, so every field of a returned binding is set.
 */
package com.ixvavex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvavex.R;

public final class ItemGroupVoteHistoryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatTextView tvState;

  @NonNull
  public final AppCompatTextView tvStatistics;

  @NonNull
  public final AppCompatTextView tvTime;

  @NonNull
  public final AppCompatTextView tvTitle;

  private ItemGroupVoteHistoryBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatTextView tvState, @NonNull AppCompatTextView tvStatistics,
      @NonNull AppCompatTextView tvTime, @NonNull AppCompatTextView tvTitle) {
    // The constructor only stores references; lookup and null checks happen in bind before this
    // runs.
    this.rootView = rootView;
    this.tvState = tvState;
    this.tvStatistics = tvStatistics;
    this.tvTime = tvTime;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemGroupVoteHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for a detached row with no parent; the caller decides where the root goes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemGroupVoteHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only informs the root's layout params here. Attaching is deferred to the addView
    // below so bind gets the root, not the parent.
    View root = inflater.inflate(R.layout.item_group_vote_history, parent, false);
    if (attachToParent) {
      // Needs a non-null parent when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemGroupVoteHistoryBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that is not found.
    int id;
    missingId: {
      id = R.id.tv_state;
      // findChildViewById returns null if rootView has no child views to search, so a bare
      // non-group view fails at tv_state.
      AppCompatTextView tvState = ViewBindings.findChildViewById(rootView, id);
      if (tvState == null) {
        break missingId;
      }

      id = R.id.tv_statistics;
      // Reached only if tv_state was found. The ids are checked in alphabetical order, so a layout
      // missing both tv_statistics and tv_title reports tv_statistics.
      AppCompatTextView tvStatistics = ViewBindings.findChildViewById(rootView, id);
      if (tvStatistics == null) {
        break missingId;
      }

      id = R.id.tv_time;
      AppCompatTextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.tv_title;
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Every lookup succeeded by this point. A root that is not a LinearLayout throws
      // ClassCastException here.
      return new ItemGroupVoteHistoryBinding((LinearLayout) rootView, tvState, tvStatistics, tvTime,
          tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The thrown message joins the fixed prefix with the full resource name from getResourceName,
    // not the numeric id.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
