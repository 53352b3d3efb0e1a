/*
 * Holds references for the layout_raidio_check_list layout, a LinearLayout root with a
 * FullFillListView and a title TextView. inflate builds the tree and passes it to bind. bind finds
 * both children and throws on the first one absent, so a built holder has no null child fields.
 */
package com.ixvavex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvavex.R;
import com.ixvavex.component.FullFillListView;

public final class LayoutRaidioCheckListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FullFillListView listView;

  @NonNull
  public final TextView title;

  private LayoutRaidioCheckListBinding(@NonNull LinearLayout rootView,
      @NonNull FullFillListView listView, @NonNull TextView title) {
    this.rootView = rootView;
    this.listView = listView;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutRaidioCheckListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutRaidioCheckListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false gives the root the parent's layout params while returning
    // the root itself. addView then attaches it and requires parent to be non-null.
    View root = inflater.inflate(R.layout.layout_raidio_check_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutRaidioCheckListBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run list_view, then title, and id is updated before each, so the exception names
    // whichever child is found missing first.
    missingId: {
      id = R.id.list_view;
      FullFillListView listView = ViewBindings.findChildViewById(rootView, id);
      if (listView == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // A root that is not a LinearLayout causes ClassCastException here.
      return new LayoutRaidioCheckListBinding((LinearLayout) rootView, listView, title);
    }
    // For example, a missing list gives "com.ixvavex:id/list_view".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
