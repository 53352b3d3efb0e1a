/*
 * Binds the fragment_person_container layout the same way FragmentPersonBinding binds its layout,
 * with one extra step. The view under the fragment_person ID is itself bound with
 * FragmentPersonBinding.bind, and the resulting nested binding is stored instead of the raw view.
 * Callers reach the inner layout's views through the fragmentPerson field. Construction succeeds
 * only when every outer view and every inner view is present.
 */
package com.ixvavex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvavex.R;
import com.ixvavex.widget.ActionBarView;
import com.ixvavex.widget.ExtWebView;
import com.ixvavex.widget.HappyButton;
import com.opensource.svgaplayer.SVGAImageView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class FragmentPersonContainerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ActionBarView actionbarView;

  @NonNull
  public final AppCompatImageButton btnEdit;

  @NonNull
  public final AppCompatImageButton btnSetup;

  @NonNull
  public final AppCompatImageButton btnSwitchTheme;

  @NonNull
  public final ExtWebView extWebView;

  /**
   * A nested binding rather than a view; its getRoot is the CoordinatorLayout found under the
   * fragment_person ID.
   */
  @NonNull
  public final FragmentPersonBinding fragmentPerson;

  @NonNull
  public final SVGAImageView ivActionbarBg;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final HappyButton viewDefaultBg;

  private FragmentPersonContainerBinding(@NonNull ConstraintLayout rootView,
      @NonNull ActionBarView actionbarView, @NonNull AppCompatImageButton btnEdit,
      @NonNull AppCompatImageButton btnSetup, @NonNull AppCompatImageButton btnSwitchTheme,
      @NonNull ExtWebView extWebView, @NonNull FragmentPersonBinding fragmentPerson,
      @NonNull SVGAImageView ivActionbarBg, @NonNull SmartRefreshLayout refreshLayout,
      @NonNull HappyButton viewDefaultBg) {
    this.rootView = rootView;
    this.actionbarView = actionbarView;
    this.btnEdit = btnEdit;
    this.btnSetup = btnSetup;
    this.btnSwitchTheme = btnSwitchTheme;
    this.extWebView = extWebView;
    this.fragmentPerson = fragmentPerson;
    this.ivActionbarBg = ivActionbarBg;
    this.refreshLayout = refreshLayout;
    this.viewDefaultBg = viewDefaultBg;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPersonContainerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Same path as in FragmentPersonBinding: the inflater never attaches, addView attaches when
   * asked, and attachToParent true requires a non-null parent.
   */
  @NonNull
  public static FragmentPersonContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_person_container, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPersonContainerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.actionbar_view;
      ActionBarView actionbarView = ViewBindings.findChildViewById(rootView, id);
      if (actionbarView == null) {
        break missingId;
      }

      id = R.id.btn_edit;
      AppCompatImageButton btnEdit = ViewBindings.findChildViewById(rootView, id);
      if (btnEdit == null) {
        break missingId;
      }

      id = R.id.btn_setup;
      AppCompatImageButton btnSetup = ViewBindings.findChildViewById(rootView, id);
      if (btnSetup == null) {
        break missingId;
      }

      id = R.id.btn_switch_theme;
      AppCompatImageButton btnSwitchTheme = ViewBindings.findChildViewById(rootView, id);
      if (btnSwitchTheme == null) {
        break missingId;
      }

      id = R.id.ext_web_view;
      ExtWebView extWebView = ViewBindings.findChildViewById(rootView, id);
      if (extWebView == null) {
        break missingId;
      }

      // Fetched as a plain View, because its typed children are resolved by the nested bind rather
      // than here.
      id = R.id.fragment_person;
      View fragmentPerson = ViewBindings.findChildViewById(rootView, id);
      if (fragmentPerson == null) {
        break missingId;
      }
      // The nested bind runs before the remaining outer lookups. If the inner layout lacks a view,
      // its own NullPointerException propagates from here, and iv_actionbar_bg, refresh_layout and
      // view_default_bg are never checked. The view under fragment_person must also be a
      // CoordinatorLayout, or the nested cast fails.
      FragmentPersonBinding binding_fragmentPerson = FragmentPersonBinding.bind(fragmentPerson);

      id = R.id.iv_actionbar_bg;
      SVGAImageView ivActionbarBg = ViewBindings.findChildViewById(rootView, id);
      if (ivActionbarBg == null) {
        break missingId;
      }

      id = R.id.refresh_layout;
      SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.view_default_bg;
      HappyButton viewDefaultBg = ViewBindings.findChildViewById(rootView, id);
      if (viewDefaultBg == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only after all outer lookups and the nested bind have
      // succeeded.
      return new FragmentPersonContainerBinding((ConstraintLayout) rootView, actionbarView, btnEdit,
          btnSetup, btnSwitchTheme, extWebView, binding_fragmentPerson, ivActionbarBg,
          refreshLayout, viewDefaultBg);
    }
    // id holds the first outer ID that failed. Failures inside the nested layout never reach here,
    // because they throw from the nested bind call.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
