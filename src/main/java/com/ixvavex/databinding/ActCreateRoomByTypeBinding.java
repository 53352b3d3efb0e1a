/*
 * Gives typed access to the act_create_room_by_type layout under a LinearLayout root: an included
 * empty-state layout, a loading view, a RecyclerView and two TextViews. inflate creates the tree
 * and calls bind. bind finds each id in turn, wraps the empty-state include in a ViewEmptyBinding,
 * and throws a NullPointerException naming the first id it cannot find.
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

public final class ActCreateRoomByTypeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ViewEmptyBinding emptyLayout;

  /**
   * Held as a plain View with no binding, so its inner views, if any, are not exposed here the way
   * emptyLayout's are.
   */
  @NonNull
  public final View loading;

  @NonNull
  public final RecyclerView rlvRecyclerView;

  @NonNull
  public final TextView tvMaxCreatNum;

  @NonNull
  public final TextView tvTips;

  private ActCreateRoomByTypeBinding(@NonNull LinearLayout rootView,
      @NonNull ViewEmptyBinding emptyLayout, @NonNull View loading,
      @NonNull RecyclerView rlvRecyclerView, @NonNull TextView tvMaxCreatNum,
      @NonNull TextView tvTips) {
    this.rootView = rootView;
    this.emptyLayout = emptyLayout;
    this.loading = loading;
    this.rlvRecyclerView = rlvRecyclerView;
    this.tvMaxCreatNum = tvMaxCreatNum;
    this.tvTips = tvTips;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActCreateRoomByTypeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActCreateRoomByTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates detached so the LinearLayout root is returned, not parent; attaching is a
    // separate step.
    View root = inflater.inflate(R.layout.act_create_room_by_type, parent, false);
    if (attachToParent) {
      // attachToParent true needs a non-null parent, or this line throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActCreateRoomByTypeBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the id that was not found.
    int id;
    missingId: {
      id = R.id.empty_layout;
      View emptyLayout = ViewBindings.findChildViewById(rootView, id);
      if (emptyLayout == null) {
        break missingId;
      }
      // The empty-state include is wrapped as soon as it is found, before loading and the later
      // ids are checked.
      ViewEmptyBinding binding_emptyLayout = ViewEmptyBinding.bind(emptyLayout);

      id = R.id.loading;
      // Unlike empty_layout, this id is not passed to a nested bind, so only its presence is
      // required.
      View loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      id = R.id.rlv_recyclerView;
      RecyclerView rlvRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (rlvRecyclerView == null) {
        break missingId;
      }

      id = R.id.tv_max_creat_num;
      TextView tvMaxCreatNum = ViewBindings.findChildViewById(rootView, id);
      if (tvMaxCreatNum == null) {
        break missingId;
      }

      id = R.id.tv_tips;
      TextView tvTips = ViewBindings.findChildViewById(rootView, id);
      if (tvTips == null) {
        break missingId;
      }

      // Reached only when all five lookups succeeded. The cast requires the root to be a
      // LinearLayout.
      return new ActCreateRoomByTypeBinding((LinearLayout) rootView, binding_emptyLayout, loading,
          rlvRecyclerView, tvMaxCreatNum, tvTips);
    }
    // With empty_layout and tv_tips both missing, only empty_layout appears in the message, since
    // it is checked first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
