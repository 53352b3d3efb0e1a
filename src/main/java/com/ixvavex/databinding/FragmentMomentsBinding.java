/*
 * Maps the fragment_moments layout, whose root is a ConsecutiveScrollerLayout, onto typed fields
 * for a send HappyButton and a RecyclerView. The inflate overloads and direct callers all end in
 * bind, which returns a binding only when both children are found.
 */
package com.ixvavex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.donkingliang.consecutivescroller.ConsecutiveScrollerLayout;
import com.ixvavex.R;
import com.ixvavex.widget.HappyButton;

public final class FragmentMomentsBinding implements ViewBinding {
  private final ConsecutiveScrollerLayout rootView;

  public final HappyButton btnSend;

  public final RecyclerView recyclerView;

  private FragmentMomentsBinding(@NonNull ConsecutiveScrollerLayout rootView,
      @NonNull HappyButton btnSend, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.btnSend = btnSend;
    this.recyclerView = recyclerView;
  }

  /**
   * @return The root view of this binding.
   */
  @Override
  public ConsecutiveScrollerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMomentsBinding inflate(LayoutInflater inflater) {
    // Inflates with no parent, so the root's layout_ attributes are not turned into layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMomentsBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflated detached so the call returns the layout root, then added to parent by hand; parent
    // must be non-null if attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_moments, parent, false);
    if (attachToParent) {
        parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMomentsBinding bind(@NonNull View rootView) {
    int id;
    // The lookups run btn_send then recycler_view, and id tracks the one in progress. A missing
    // btn_send is therefore reported without recycler_view ever being searched.
    missingId: {
        id = R.id.btn_send;
        HappyButton btnSend = ViewBindings.findChildViewById(rootView, id);
        if (btnSend == null) {
            break missingId;
        }
        id = R.id.recycler_view;
        RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
        if (recyclerView == null) {
            break missingId;
        }
        // Throws ClassCastException if the root is not a ConsecutiveScrollerLayout.
        return new FragmentMomentsBinding((ConsecutiveScrollerLayout) rootView, btnSend,
            recyclerView);
    }
    // getResourceName renders the failed ID as a package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
