/*
 * Gives typed access to the views of the act_apply_member_list layout: a LinearLayout root holding
 * a pull-to-refresh frame, a RecyclerView, an included loading layout and an empty-state TextView.
 * Both inflate overloads lead into bind. bind looks up each required child by id in a fixed order,
 * then either builds the binding or throws a NullPointerException that names the first id it could
 * not find. An instance keeps only these final references and has no other state.
 */
package com.ixvavex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvavex.R;
import com.ixvavex.component.ultraptr.PtrClassicFrameLayout;

public final class ActApplyMemberListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final PtrClassicFrameLayout pflPtrLayout;

  @NonNull
  public final RecyclerView recycler;

  /**
   * The included layout is exposed through its own LoadingSimpleBinding, not as a bare View, so
   * callers reach its children through that object.
   */
  @NonNull
  public final LoadingSimpleBinding simpleLoading;

  @NonNull
  public final TextView tvEmpty;

  private ActApplyMemberListBinding(@NonNull LinearLayout rootView,
      @NonNull PtrClassicFrameLayout pflPtrLayout, @NonNull RecyclerView recycler,
      @NonNull LoadingSimpleBinding simpleLoading, @NonNull TextView tvEmpty) {
    this.rootView = rootView;
    this.pflPtrLayout = pflPtrLayout;
    this.recycler = recycler;
    this.simpleLoading = simpleLoading;
    this.tvEmpty = tvEmpty;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActApplyMemberListBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so nothing is attached; the caller must place getRoot() into a view
    // tree itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActApplyMemberListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false flag makes the inflater return the layout's own root rather than parent, which
    // bind needs; a given parent still supplies layout params.
    View root = inflater.inflate(R.layout.act_apply_member_list, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null; otherwise this call throws before
      // bind runs.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActApplyMemberListBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the id that was not found.
    int id;
    missingId: {
      id = R.id.pfl_ptrLayout;
      PtrClassicFrameLayout pflPtrLayout = ViewBindings.findChildViewById(rootView, id);
      if (pflPtrLayout == null) {
        break missingId;
      }

      id = R.id.recycler;
      RecyclerView recycler = ViewBindings.findChildViewById(rootView, id);
      if (recycler == null) {
        break missingId;
      }

      id = R.id.simple_loading;
      View simpleLoading = ViewBindings.findChildViewById(rootView, id);
      if (simpleLoading == null) {
        break missingId;
      }
      LoadingSimpleBinding binding_simpleLoading = LoadingSimpleBinding.bind(simpleLoading);

      id = R.id.tv_empty;
      TextView tvEmpty = ViewBindings.findChildViewById(rootView, id);
      if (tvEmpty == null) {
        break missingId;
      }

      // The cast assumes the inflated root is a LinearLayout; a root of another type throws
      // ClassCastException once all ids are found.
      return new ActApplyMemberListBinding((LinearLayout) rootView, pflPtrLayout, recycler,
          binding_simpleLoading, tvEmpty);
    }
    // This gives a full name such as "com.ixvavex:id/recycler" for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
