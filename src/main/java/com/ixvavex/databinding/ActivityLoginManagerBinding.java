/*
 * Builds a typed handle on the login screen's layout so callers reach its twelve named child views
 * through fields instead of repeated lookups. Both inflate overloads end in bind, and a caller
 * holding an already inflated root can call bind directly. bind looks up every child by id in a
 * fixed order. Only when all are found does it call the private constructor, which stores them in
 * final fields. The first view that is absent ends the search with an exception naming that view's
 * id.
 */
package com.ixvavex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvavex.R;
import com.ixvavex.widget.ActionBarView;
import com.ixvavex.widget.HappyButton;
import com.ixvavex.widget.HappyEditText;

public final class ActivityLoginManagerBinding implements ViewBinding {
  /**
   * Root of the inflated layout, kept private and reached only through getRoot, so its declared
   * type stays LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ActionBarView actionbarView;

  @NonNull
  public final HappyButton btnLogin;

  @NonNull
  public final HappyButton btnSwitchType;

  @NonNull
  public final HappyEditText etAccount;

  @NonNull
  public final HappyEditText etPassword;

  @NonNull
  public final AppCompatImageButton ibClearAccount;

  @NonNull
  public final AppCompatImageButton ibFast;

  @NonNull
  public final AppCompatImageButton ibFb;

  @NonNull
  public final AppCompatImageButton ibGoogle;

  @NonNull
  public final AppCompatImageButton ibLine;

  @NonNull
  public final AppCompatImageButton ibPwdClear;

  @NonNull
  public final AppCompatImageButton ibSeePwd;

  /**
   * Private so that instances come only from bind, after each view has been checked for null.
   * Several parameters share a type, such as the two HappyButtons and the six image buttons, so
   * arguments passed in the wrong order would still compile.
   */
  private ActivityLoginManagerBinding(@NonNull LinearLayout rootView,
      @NonNull ActionBarView actionbarView, @NonNull HappyButton btnLogin,
      @NonNull HappyButton btnSwitchType, @NonNull HappyEditText etAccount,
      @NonNull HappyEditText etPassword, @NonNull AppCompatImageButton ibClearAccount,
      @NonNull AppCompatImageButton ibFast, @NonNull AppCompatImageButton ibFb,
      @NonNull AppCompatImageButton ibGoogle, @NonNull AppCompatImageButton ibLine,
      @NonNull AppCompatImageButton ibPwdClear, @NonNull AppCompatImageButton ibSeePwd) {
    this.rootView = rootView;
    this.actionbarView = actionbarView;
    this.btnLogin = btnLogin;
    this.btnSwitchType = btnSwitchType;
    this.etAccount = etAccount;
    this.etPassword = etPassword;
    this.ibClearAccount = ibClearAccount;
    this.ibFast = ibFast;
    this.ibFb = ibFb;
    this.ibGoogle = ibGoogle;
    this.ibLine = ibLine;
    this.ibPwdClear = ibPwdClear;
    this.ibSeePwd = ibSeePwd;
  }

  /**
   * Narrows the ViewBinding return type to LinearLayout, so callers can use layout methods without
   * a cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLoginManagerBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and stays detached, so the
    // caller must place getRoot() in the hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginManagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent while attachToParent is false lets the inflater derive layout params from
    // that parent but leaves the view detached. Attaching is done by hand below.
    View root = inflater.inflate(R.layout.activity_login_manager, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoginManagerBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so a missing view is reported by its resource name.
    int id;
    // Any break skips the return and falls through to the throw after the block, with id still
    // holding the id that failed. Example: if et_account is absent, id stays R.id.et_account and
    // the seven lookups after it never run.
    missingId: {
      id = R.id.actionbar_view;
      ActionBarView actionbarView = ViewBindings.findChildViewById(rootView, id);
      if (actionbarView == null) {
        break missingId;
      }

      id = R.id.btn_login;
      HappyButton btnLogin = ViewBindings.findChildViewById(rootView, id);
      if (btnLogin == null) {
        break missingId;
      }

      id = R.id.btn_switch_type;
      HappyButton btnSwitchType = ViewBindings.findChildViewById(rootView, id);
      if (btnSwitchType == null) {
        break missingId;
      }

      id = R.id.et_account;
      HappyEditText etAccount = ViewBindings.findChildViewById(rootView, id);
      if (etAccount == null) {
        break missingId;
      }

      id = R.id.et_password;
      HappyEditText etPassword = ViewBindings.findChildViewById(rootView, id);
      if (etPassword == null) {
        break missingId;
      }

      id = R.id.ib_clear_account;
      AppCompatImageButton ibClearAccount = ViewBindings.findChildViewById(rootView, id);
      if (ibClearAccount == null) {
        break missingId;
      }

      id = R.id.ib_fast;
      AppCompatImageButton ibFast = ViewBindings.findChildViewById(rootView, id);
      if (ibFast == null) {
        break missingId;
      }

      id = R.id.ib_fb;
      AppCompatImageButton ibFb = ViewBindings.findChildViewById(rootView, id);
      if (ibFb == null) {
        break missingId;
      }

      id = R.id.ib_google;
      AppCompatImageButton ibGoogle = ViewBindings.findChildViewById(rootView, id);
      if (ibGoogle == null) {
        break missingId;
      }

      id = R.id.ib_line;
      AppCompatImageButton ibLine = ViewBindings.findChildViewById(rootView, id);
      if (ibLine == null) {
        break missingId;
      }

      id = R.id.ib_pwd_clear;
      AppCompatImageButton ibPwdClear = ViewBindings.findChildViewById(rootView, id);
      if (ibPwdClear == null) {
        break missingId;
      }

      id = R.id.ib_see_pwd;
      AppCompatImageButton ibSeePwd = ViewBindings.findChildViewById(rootView, id);
      if (ibSeePwd == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a LinearLayout. Any other root type fails here with
      // a ClassCastException.
      return new ActivityLoginManagerBinding((LinearLayout) rootView, actionbarView, btnLogin,
          btnSwitchType, etAccount, etPassword, ibClearAccount, ibFast, ibFb, ibGoogle, ibLine,
          ibPwdClear, ibSeePwd);
    }
    // Reached only through a break. getResourceName turns the numeric id into its
    // package:type/entry form, ending in id/btn_login for example, so the message names the view
    // from the layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
