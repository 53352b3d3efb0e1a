/*
 * Wraps the song search screen's layout, a ConstraintLayout root with eleven named children, in
 * one object of typed fields. Both inflate overloads inflate the layout and delegate to bind,
 * which callers can also use on a root they inflated themselves. bind resolves the children by id
 * one after another. It constructs the binding only when all eleven exist, and otherwise throws
 * for the first one it could not find. Once built, the instance keeps the same view references for
 * its lifetime, since every field is final.
 */
package com.ixvavex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvavex.R;
import com.ixvavex.component.ultraptr.mvc.RefreshView;
import com.ixvavex.widget.ActionBarView;
import com.ixvavex.widget.HappyButton;

public final class ActivityMelodySearchBinding implements ViewBinding {
  /**
   * Private root with the narrower ConstraintLayout type, handed out through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ActionBarView actionbarView;

  @NonNull
  public final HappyButton btnMenu;

  @NonNull
  public final FrameLayout fragmentContainer;

  @NonNull
  public final FrameLayout layoutInput;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final RefreshView refreshView;

  @NonNull
  public final RelativeLayout rlHistoryLayout;

  @NonNull
  public final RecyclerView rvMelodySearch;

  @NonNull
  public final AppCompatEditText searchContentEt;

  @NonNull
  public final AppCompatImageButton searchDelAll;

  @NonNull
  public final AppCompatTextView tvRecommendTitle;

  /**
   * Only bind calls this, after null checks on every view. list and rvMelodySearch are both
   * RecyclerViews, and fragmentContainer and layoutInput are both FrameLayouts. Swapping either
   * pair in the call from bind would compile but bind each field to the wrong view.
   */
  private ActivityMelodySearchBinding(@NonNull ConstraintLayout rootView,
      @NonNull ActionBarView actionbarView, @NonNull HappyButton btnMenu,
      @NonNull FrameLayout fragmentContainer, @NonNull FrameLayout layoutInput,
      @NonNull RecyclerView list, @NonNull RefreshView refreshView,
      @NonNull RelativeLayout rlHistoryLayout, @NonNull RecyclerView rvMelodySearch,
      @NonNull AppCompatEditText searchContentEt, @NonNull AppCompatImageButton searchDelAll,
      @NonNull AppCompatTextView tvRecommendTitle) {
    this.rootView = rootView;
    this.actionbarView = actionbarView;
    this.btnMenu = btnMenu;
    this.fragmentContainer = fragmentContainer;
    this.layoutInput = layoutInput;
    this.list = list;
    this.refreshView = refreshView;
    this.rlHistoryLayout = rlHistoryLayout;
    this.rvMelodySearch = rvMelodySearch;
    this.searchContentEt = searchContentEt;
    this.searchDelAll = searchDelAll;
    this.tvRecommendTitle = tvRecommendTitle;
  }

  /**
   * Overrides ViewBinding.getRoot with a covariant ConstraintLayout return, so no cast is needed
   * at call sites.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMelodySearchBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the root gets no container layout params and is not attached. The caller
    // adds getRoot() where needed.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMelodySearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Giving the parent while passing false lets the inflater derive layout params from it without
    // attaching. The attachment decision is made below.
    View root = inflater.inflate(R.layout.activity_melody_search, parent, false);
    // attachToParent true requires a non-null parent; otherwise addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMelodySearchBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so a missing view is reported by its resource name.
    int id;
    // Any break leaves id pointing at the lookup that failed and skips straight to the throw.
    // Example: if rl_history_layout is missing, the six earlier views were found, id stays
    // R.id.rl_history_layout, and the four later lookups never run.
    missingId: {
      id = R.id.actionbar_view;
      ActionBarView actionbarView = ViewBindings.findChildViewById(rootView, id);
      if (actionbarView == null) {
        break missingId;
      }

      id = R.id.btn_menu;
      HappyButton btnMenu = ViewBindings.findChildViewById(rootView, id);
      if (btnMenu == null) {
        break missingId;
      }

      id = R.id.fragment_container;
      FrameLayout fragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainer == null) {
        break missingId;
      }

      id = R.id.layout_input;
      FrameLayout layoutInput = ViewBindings.findChildViewById(rootView, id);
      if (layoutInput == null) {
        break missingId;
      }

      // The id here is just list, distinct from rv_melody_search below even though both resolve to
      // RecyclerViews.
      id = R.id.list;
      RecyclerView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = R.id.refresh_view;
      RefreshView refreshView = ViewBindings.findChildViewById(rootView, id);
      if (refreshView == null) {
        break missingId;
      }

      id = R.id.rl_history_layout;
      RelativeLayout rlHistoryLayout = ViewBindings.findChildViewById(rootView, id);
      if (rlHistoryLayout == null) {
        break missingId;
      }

      id = R.id.rv_melody_search;
      RecyclerView rvMelodySearch = ViewBindings.findChildViewById(rootView, id);
      if (rvMelodySearch == null) {
        break missingId;
      }

      id = R.id.search_content_et;
      AppCompatEditText searchContentEt = ViewBindings.findChildViewById(rootView, id);
      if (searchContentEt == null) {
        break missingId;
      }

      id = R.id.search_del_all;
      AppCompatImageButton searchDelAll = ViewBindings.findChildViewById(rootView, id);
      if (searchDelAll == null) {
        break missingId;
      }

      id = R.id.tv_recommend_title;
      AppCompatTextView tvRecommendTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvRecommendTitle == null) {
        break missingId;
      }

      // Assumes the layout's root is a ConstraintLayout. A different root type throws a
      // ClassCastException here.
      return new ActivityMelodySearchBinding((ConstraintLayout) rootView, actionbarView, btnMenu,
          fragmentContainer, layoutInput, list, refreshView, rlHistoryLayout, rvMelodySearch,
          searchContentEt, searchDelAll, tvRecommendTitle);
    }
    // Reached only by break. getResourceName turns the id into its package:type/entry name, so the
    // message shows the layout's own id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
