/*
 * Binds the dialog_ktv_online_user layout to its root LinearLayout, a RecyclerView and a
 * ViewPager. Both inflate overloads pass the inflated root to bind, which finds the two children
 * by id. bind throws a NullPointerException naming the id if either is missing.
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
import androidx.viewpager.widget.ViewPager;

import com.ixvavex.R;

public final class DialogKtvOnlineUserBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final ViewPager viewPager;

  private DialogKtvOnlineUserBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView recyclerView, @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogKtvOnlineUserBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogKtvOnlineUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only provides LayoutParams here. When attachToParent is true, the root is added
    // explicitly and parent must be non-null.
    View root = inflater.inflate(R.layout.dialog_ktv_online_user, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogKtvOnlineUserBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.view_pager;
      // The typed lookup expects androidx.viewpager ViewPager, not ViewPager2. A view of the other
      // class under this id would throw ClassCastException at this assignment.
      ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // This is reached only when both lookups succeed. If recycler_view is missing, view_pager is
      // never checked and the message names recycler_view.
      return new DialogKtvOnlineUserBinding((LinearLayout) rootView, recyclerView, viewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
