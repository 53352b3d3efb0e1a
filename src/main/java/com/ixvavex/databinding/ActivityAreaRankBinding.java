/*
 * Binds the area rank screen: a ConstraintLayout root holding an ActionBarView, a FrameLayout
 * container and a background image. The inflate overloads inflate activity_area_rank and call
 * bind, which resolves the three children by id and throws a NullPointerException naming the first
 * one that is missing.
 */
package com.ixvavex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvavex.R;
import com.ixvavex.widget.ActionBarView;

public final class ActivityAreaRankBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ActionBarView actionbarView;

  @NonNull
  public final FrameLayout fragmentContainer;

  @NonNull
  public final AppCompatImageView ivBgHomeAreaRank;

  private ActivityAreaRankBinding(@NonNull ConstraintLayout rootView,
      @NonNull ActionBarView actionbarView, @NonNull FrameLayout fragmentContainer,
      @NonNull AppCompatImageView ivBgHomeAreaRank) {
    this.rootView = rootView;
    this.actionbarView = actionbarView;
    this.fragmentContainer = fragmentContainer;
    this.ivBgHomeAreaRank = ivBgHomeAreaRank;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAreaRankBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAreaRankBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view as the layout root; attaching, when asked for, is the
    // separate addView call, which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_area_rank, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAreaRankBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view so a missing one can be reported by name.
    int id;
    // The order is actionbar_view, fragment_container, iv_bg_home_area_rank; if fragment_container
    // is missing, the third id is never looked up and the message names fragment_container.
    missingId: {
      id = R.id.actionbar_view;
      ActionBarView actionbarView = ViewBindings.findChildViewById(rootView, id);
      if (actionbarView == null) {
        break missingId;
      }

      id = R.id.fragment_container;
      FrameLayout fragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainer == null) {
        break missingId;
      }

      id = R.id.iv_bg_home_area_rank;
      AppCompatImageView ivBgHomeAreaRank = ViewBindings.findChildViewById(rootView, id);
      if (ivBgHomeAreaRank == null) {
        break missingId;
      }

      // rootView is cast only after all three lookups succeed; a root of another type throws
      // ClassCastException.
      return new ActivityAreaRankBinding((ConstraintLayout) rootView, actionbarView,
          fragmentContainer, ivBgHomeAreaRank);
    }
    // id still holds the value set just before the lookup that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
