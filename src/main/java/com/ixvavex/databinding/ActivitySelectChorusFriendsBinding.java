/*
 * Binds the seven child views of the activity_select_chorus_friends layout to public fields under
 * a ConstraintLayout root. Both inflate methods inflate the layout and then delegate to bind. bind
 * looks up each view by id in a fixed order and throws a NullPointerException naming the first one
 * absent. Otherwise it constructs the binding with every field set.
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

public final class ActivitySelectChorusFriendsBinding implements ViewBinding {
  /**
   * Returned by getRoot. It holds the view passed to bind after the cast to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ActionBarView actionbarView;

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

  /**
   * Arguments are positional. rvList and rvSelected share the RecyclerView type, so swapping them
   * in the call from bind would compile but would bind each field to the other list.
   */
  private ActivitySelectChorusFriendsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ActionBarView actionbarView, @NonNull HappyButton btnOk,
      @NonNull LinearLayout llSelected, @NonNull RecyclerView rvList,
      @NonNull RecyclerView rvSelected, @NonNull SearchUserView searchUserView,
      @NonNull AppCompatTextView tvSearchHint) {
    this.rootView = rootView;
    this.actionbarView = actionbarView;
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
  public static ActivitySelectChorusFriendsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The layout is inflated with attachment off, and then added to parent by hand when
   * attachToParent is true. In that case parent must not be null, or addView throws
   * NullPointerException.
   */
  @NonNull
  public static ActivitySelectChorusFriendsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_select_chorus_friends, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySelectChorusFriendsBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    // A break skips the return at the end of the block and falls through to the throw below.
    // Meanwhile id keeps the value of the lookup that failed.
    missingId: {
      id = R.id.actionbar_view;
      ActionBarView actionbarView = ViewBindings.findChildViewById(rootView, id);
      if (actionbarView == null) {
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

      // The cast comes after all seven lookups, so a non-ConstraintLayout root that contains every
      // id fails here with ClassCastException rather than at a lookup.
      return new ActivitySelectChorusFriendsBinding((ConstraintLayout) rootView, actionbarView,
          btnOk, llSelected, rvList, rvSelected, searchUserView, tvSearchHint);
    }
    // Converts the failing id to its resource name for the exception message, for example the name
    // for btn_ok when that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
