/*
 * Binds the add-group-member screen. The inflate overloads inflate activity_add_group_member and
 * pass the root to bind, which resolves seven required children by id, among them an
 * ActionBarView, a HappyButton, a SearchUserView and two RecyclerViews, and hands them to the
 * private constructor. rv_list and rv_selected are separate lookups with separate fields. Binding
 * either returns an object with every field set or throws, so no field is null once a binding
 * exists.
 */
package com.ixvavex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvavex.R;
import com.ixvavex.widget.ActionBarView;
import com.ixvavex.widget.HappyButton;
import com.ixvavex.widget.SearchUserView;

public final class ActivityAddGroupMemberBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ActionBarView actionBarView;

  @NonNull
  public final HappyButton btnOk;

  @NonNull
  public final LinearLayout llSelected;

  @NonNull
  public final RecyclerView rvList;

  @NonNull
  public final RecyclerView rvSelected;

  @NonNull
  public final SearchUserView searchUserView;

  @NonNull
  public final AppCompatTextView tvSearchHint;

  private ActivityAddGroupMemberBinding(@NonNull ConstraintLayout rootView,
      @NonNull ActionBarView actionBarView, @NonNull HappyButton btnOk,
      @NonNull LinearLayout llSelected, @NonNull RecyclerView rvList,
      @NonNull RecyclerView rvSelected, @NonNull SearchUserView searchUserView,
      @NonNull AppCompatTextView tvSearchHint) {
    this.rootView = rootView;
    this.actionBarView = actionBarView;
    this.btnOk = btnOk;
    this.llSelected = llSelected;
    this.rvList = rvList;
    this.rvSelected = rvSelected;
    this.searchUserView = searchUserView;
    this.tvSearchHint = tvSearchHint;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAddGroupMemberBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the inflater has no container to derive layout params from, so the root's
    // layout attributes are dropped until it is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAddGroupMemberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False is passed so inflate returns the layout root itself, which bind needs; when
    // attachToParent is true the root is added afterward, and a null parent then throws.
    View root = inflater.inflate(R.layout.activity_add_group_member, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAddGroupMemberBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view so a missing one can be reported by name.
    int id;
    // Checks run from action_bar_view through tv_search_hint, and any null leaves the block at
    // once, so an earlier missing view hides every later one from the message.
    missingId: {
      id = R.id.action_bar_view;
      ActionBarView actionBarView = ViewBindings.findChildViewById(rootView, id);
      if (actionBarView == null) {
        break missingId;
      }

      id = R.id.btn_ok;
      HappyButton btnOk = ViewBindings.findChildViewById(rootView, id);
      if (btnOk == null) {
        break missingId;
      }

      id = R.id.ll_selected;
      LinearLayout llSelected = ViewBindings.findChildViewById(rootView, id);
      if (llSelected == null) {
        break missingId;
      }

      id = R.id.rv_list;
      RecyclerView rvList = ViewBindings.findChildViewById(rootView, id);
      if (rvList == null) {
        break missingId;
      }

      id = R.id.rv_selected;
      RecyclerView rvSelected = ViewBindings.findChildViewById(rootView, id);
      if (rvSelected == null) {
        break missingId;
      }

      id = R.id.search_user_view;
      SearchUserView searchUserView = ViewBindings.findChildViewById(rootView, id);
      if (searchUserView == null) {
        break missingId;
      }

      id = R.id.tv_search_hint;
      AppCompatTextView tvSearchHint = ViewBindings.findChildViewById(rootView, id);
      if (tvSearchHint == null) {
        break missingId;
      }

      // The root cast happens only here, after all seven children are found; a
      // non-ConstraintLayout root throws ClassCastException instead of the missing-view exception.
      return new ActivityAddGroupMemberBinding((ConstraintLayout) rootView, actionBarView, btnOk,
          llSelected, rvList, rvSelected, searchUserView, tvSearchHint);
    }
    // Reached only through a break. getResourceName turns the id into a name like
    // "com.ixvavex:id/btn_ok" for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
