/*
 * Binds the act_member_list layout, whose root must be a LinearLayout, to an action bar, an add
 * button, a pull-to-refresh frame holding a RecyclerView, an empty-state TextView and an included
 * loading layout. bind finds each child by ID in a fixed order and wraps the include in a
 * LoadingSimpleBinding as soon as it is found. The holder is created only when all six IDs
 * resolve. The first one missing ends binding with a NullPointerException that names it.
 */
package com.ixvavex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvavex.R;
import com.ixvavex.component.ultraptr.PtrClassicFrameLayout;
import com.ixvavex.widget.ActionBarView;

public final class ActMemberListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ActionBarView actionbarView;

  @NonNull
  public final AppCompatImageButton ivAddBtn;

  @NonNull
  public final PtrClassicFrameLayout pflPtrLayout;

  @NonNull
  public final RecyclerView recycler;

  /**
   * A nested binding, not a View, so the included loading layout's inner views are reached through
   * this object.
   */
  @NonNull
  public final LoadingSimpleBinding simpleLoading;

  @NonNull
  public final TextView tvEmpty;

  private ActMemberListBinding(@NonNull LinearLayout rootView,
      @NonNull ActionBarView actionbarView, @NonNull AppCompatImageButton ivAddBtn,
      @NonNull PtrClassicFrameLayout pflPtrLayout, @NonNull RecyclerView recycler,
      @NonNull LoadingSimpleBinding simpleLoading, @NonNull TextView tvEmpty) {
    this.rootView = rootView;
    this.actionbarView = actionbarView;
    this.ivAddBtn = ivAddBtn;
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
  public static ActMemberListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActMemberListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned value as the layout root; attaching afterwards, if
    // requested, is done by addView below.
    View root = inflater.inflate(R.layout.act_member_list, parent, false);
    // attachToParent true needs a non-null parent; a null one makes addView throw
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActMemberListBinding bind(@NonNull View rootView) {
    // Breaks out of the block at the first required view that is missing.
    int id;
    missingId: {
      id = R.id.actionbar_view;
      ActionBarView actionbarView = ViewBindings.findChildViewById(rootView, id);
      if (actionbarView == null) {
        break missingId;
      }

      id = R.id.iv_add_btn;
      AppCompatImageButton ivAddBtn = ViewBindings.findChildViewById(rootView, id);
      if (ivAddBtn == null) {
        break missingId;
      }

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
      // Only presence is checked here. Checking the include's inner views is left to
      // LoadingSimpleBinding.bind on the next line.
      View simpleLoading = ViewBindings.findChildViewById(rootView, id);
      if (simpleLoading == null) {
        break missingId;
      }
      // Called before tv_empty is looked up, so an exception from the nested bind propagates
      // before tv_empty is checked.
      LoadingSimpleBinding binding_simpleLoading = LoadingSimpleBinding.bind(simpleLoading);

      id = R.id.tv_empty;
      TextView tvEmpty = ViewBindings.findChildViewById(rootView, id);
      if (tvEmpty == null) {
        break missingId;
      }

      // Reached only when all six IDs resolve; the LinearLayout cast throws ClassCastException if
      // the layout root has another type.
      return new ActMemberListBinding((LinearLayout) rootView, actionbarView, ivAddBtn,
          pflPtrLayout, recycler, binding_simpleLoading, tvEmpty);
    }
    // E.g. "com.ixvavex:id/pfl_ptrLayout" if the pull-to-refresh container is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
