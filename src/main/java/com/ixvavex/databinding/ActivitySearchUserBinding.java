/*
 * Binds the views of the activity_search_user layout to typed fields, so callers read them
 * directly instead of looking each one up by id. Callers either inflate the layout through one of
 * the two inflate methods or pass an already inflated tree to bind, and both paths end in bind.
 * bind looks up all eighteen child views under the root in a fixed order, stops at the first one
 * that is absent and throws a NullPointerException naming it. Only when every lookup succeeds does
 * bind cast the root to ConstraintLayout and hand all views to the private constructor, so a
 * returned binding never holds a null field.
 */
package com.ixvavex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvavex.R;
import com.ixvavex.widget.ActionBarView;
import com.ixvavex.widget.HappyButton;
import com.ixvavex.widget.HappyEditText;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class ActivitySearchUserBinding implements ViewBinding {
  /**
   * Top view of the inflated tree: the same object bind received, narrowed by its cast. It stays
   * private, so callers reach it only through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Each public field holds the view bind found under the root for the matching id. None can be
   * null, because the constructor runs only after all eighteen lookups have succeeded.
   */
  @NonNull
  public final ActionBarView actionBarView;

  @NonNull
  public final HappyButton btnEditDelAll;

  @NonNull
  public final HappyButton btnEditDone;

  @NonNull
  public final HappyButton btnNearUsers;

  @NonNull
  public final HappyButton btnRemoveHistory;

  @NonNull
  public final HappyButton btnSearch;

  @NonNull
  public final CardView cvSearchLayout;

  @NonNull
  public final HappyEditText etInput;

  @NonNull
  public final FrameLayout fragmentContainer;

  @NonNull
  public final AppCompatImageButton ibClearInput;

  @NonNull
  public final LinearLayout layoutSearch;

  /**
   * A second ConstraintLayout, separate from rootView and found by its own id under it.
   */
  @NonNull
  public final ConstraintLayout layoutSearchHistory;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final RecyclerView rvRecommendUser;

  @NonNull
  public final RecyclerView rvSearchHistory;

  @NonNull
  public final AppCompatTextView tvRecommendUserTitle;

  @NonNull
  public final AppCompatTextView tvSearchedTitle;

  /**
   * Private, so bind is the only way to obtain an instance. Its arguments are positional and
   * several share a type, for example the five HappyButton parameters and the two RecyclerView
   * parameters. A swap in the call inside bind would still compile but would wire views to the
   * wrong fields.
   */
  private ActivitySearchUserBinding(@NonNull ConstraintLayout rootView,
      @NonNull ActionBarView actionBarView, @NonNull HappyButton btnEditDelAll,
      @NonNull HappyButton btnEditDone, @NonNull HappyButton btnNearUsers,
      @NonNull HappyButton btnRemoveHistory, @NonNull HappyButton btnSearch,
      @NonNull CardView cvSearchLayout, @NonNull HappyEditText etInput,
      @NonNull FrameLayout fragmentContainer, @NonNull AppCompatImageButton ibClearInput,
      @NonNull LinearLayout layoutSearch, @NonNull ConstraintLayout layoutSearchHistory,
      @NonNull ProgressBar progressBar, @NonNull SmartRefreshLayout refreshLayout,
      @NonNull RecyclerView rvRecommendUser, @NonNull RecyclerView rvSearchHistory,
      @NonNull AppCompatTextView tvRecommendUserTitle,
      @NonNull AppCompatTextView tvSearchedTitle) {
    this.rootView = rootView;
    this.actionBarView = actionBarView;
    this.btnEditDelAll = btnEditDelAll;
    this.btnEditDone = btnEditDone;
    this.btnNearUsers = btnNearUsers;
    this.btnRemoveHistory = btnRemoveHistory;
    this.btnSearch = btnSearch;
    this.cvSearchLayout = cvSearchLayout;
    this.etInput = etInput;
    this.fragmentContainer = fragmentContainer;
    this.ibClearInput = ibClearInput;
    this.layoutSearch = layoutSearch;
    this.layoutSearchHistory = layoutSearchHistory;
    this.progressBar = progressBar;
    this.refreshLayout = refreshLayout;
    this.rvRecommendUser = rvRecommendUser;
    this.rvSearchHistory = rvSearchHistory;
    this.tvRecommendUserTitle = tvRecommendUserTitle;
    this.tvSearchedTitle = tvSearchedTitle;
  }

  /**
   * Returns the view passed to bind, already typed as ConstraintLayout, so callers need no cast of
   * their own.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Uses no parent and no attachment, so the inflated root gets no layout parameters from a
   * container.
   */
  @NonNull
  public static ActivitySearchUserBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySearchUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here makes inflate return the layout's own root rather than the parent. A
    // non-null parent still supplies layout parameters to that root.
    View root = inflater.inflate(R.layout.activity_search_user, parent, false);
    // When attachToParent is true, parent must be non-null: calling addView on a null parent
    // throws NullPointerException before bind ever runs.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any tree whose root is a ConstraintLayout containing all eighteen ids. A root of
   * another type passes every lookup and then fails at the cast with ClassCastException.
   */
  @NonNull
  public static ActivitySearchUserBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    // The labelled block ends in a return, so control reaches the code after it only through a
    // break, that is, only when a view is missing.
    missingId: {
      // The id is stored before each lookup so that, after a break, it still holds the id that
      // failed. The order of lookups decides which id gets reported: if both et_input and
      // progress_bar are absent, the message names et_input, because it is checked first.
      id = R.id.action_bar_view;
      ActionBarView actionBarView = ViewBindings.findChildViewById(rootView, id);
      if (actionBarView == null) {
        break missingId;
      }

      id = R.id.btn_edit_del_all;
      HappyButton btnEditDelAll = ViewBindings.findChildViewById(rootView, id);
      if (btnEditDelAll == null) {
        break missingId;
      }

      id = R.id.btn_edit_done;
      HappyButton btnEditDone = ViewBindings.findChildViewById(rootView, id);
      if (btnEditDone == null) {
        break missingId;
      }

      id = R.id.btn_near_users;
      HappyButton btnNearUsers = ViewBindings.findChildViewById(rootView, id);
      if (btnNearUsers == null) {
        break missingId;
      }

      id = R.id.btn_remove_history;
      HappyButton btnRemoveHistory = ViewBindings.findChildViewById(rootView, id);
      if (btnRemoveHistory == null) {
        break missingId;
      }

      id = R.id.btn_search;
      HappyButton btnSearch = ViewBindings.findChildViewById(rootView, id);
      if (btnSearch == null) {
        break missingId;
      }

      id = R.id.cv_search_layout;
      CardView cvSearchLayout = ViewBindings.findChildViewById(rootView, id);
      if (cvSearchLayout == null) {
        break missingId;
      }

      id = R.id.et_input;
      HappyEditText etInput = ViewBindings.findChildViewById(rootView, id);
      if (etInput == null) {
        break missingId;
      }

      id = R.id.fragment_container;
      FrameLayout fragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainer == null) {
        break missingId;
      }

      id = R.id.ib_clear_input;
      AppCompatImageButton ibClearInput = ViewBindings.findChildViewById(rootView, id);
      if (ibClearInput == null) {
        break missingId;
      }

      id = R.id.layout_search;
      LinearLayout layoutSearch = ViewBindings.findChildViewById(rootView, id);
      if (layoutSearch == null) {
        break missingId;
      }

      id = R.id.layout_search_history;
      ConstraintLayout layoutSearchHistory = ViewBindings.findChildViewById(rootView, id);
      if (layoutSearchHistory == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.refresh_layout;
      SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.rv_recommend_user;
      RecyclerView rvRecommendUser = ViewBindings.findChildViewById(rootView, id);
      if (rvRecommendUser == null) {
        break missingId;
      }

      id = R.id.rv_search_history;
      RecyclerView rvSearchHistory = ViewBindings.findChildViewById(rootView, id);
      if (rvSearchHistory == null) {
        break missingId;
      }

      id = R.id.tv_recommend_user_title;
      AppCompatTextView tvRecommendUserTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvRecommendUserTitle == null) {
        break missingId;
      }

      id = R.id.tv_searched_title;
      AppCompatTextView tvSearchedTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSearchedTitle == null) {
        break missingId;
      }

      // This cast is the only type check on the root, and it happens after all children have been
      // found.
      return new ActivitySearchUserBinding((ConstraintLayout) rootView, actionBarView,
          btnEditDelAll, btnEditDone, btnNearUsers, btnRemoveHistory, btnSearch, cvSearchLayout,
          etInput, fragmentContainer, ibClearInput, layoutSearch, layoutSearchHistory, progressBar,
          refreshLayout, rvRecommendUser, rvSearchHistory, tvRecommendUserTitle, tvSearchedTitle);
    }
    // getResourceName turns the int id into its full package:type/entry name, so the message names
    // the missing view instead of printing a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here means a partial binding is never returned. The caller gets an exception naming
    // the first id missing from the layout.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
