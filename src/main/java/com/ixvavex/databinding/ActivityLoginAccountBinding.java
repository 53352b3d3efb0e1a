/*
 * Binds the activity_login_account layout to typed fields: twelve required child views under a
 * LinearLayout root. The inflate overloads inflate the layout and delegate to bind. bind looks up
 * the children one by one in a fixed order and either builds the holder or throws for the first
 * child it cannot find. The holder keeps no state beyond these final view references, so a new
 * binding is needed for each inflated tree.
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

/**
 * Class using ViewBinding.
 */
public final class ActivityLoginAccountBinding implements ViewBinding {
  /**
   * The root that bind received, returned unchanged by getRoot; every public field is a view found
   * under it.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ActionBarView actionbarView;

  @NonNull
  public final HappyButton btnFb;

  @NonNull
  public final HappyButton btnForgotPassword;

  @NonNull
  public final HappyButton btnLine;

  @NonNull
  public final HappyButton btnLogin;

  @NonNull
  public final HappyButton btnRegister;

  @NonNull
  public final HappyEditText etAccount;

  @NonNull
  public final HappyEditText etPassword;

  @NonNull
  public final AppCompatImageButton ibCancel;

  @NonNull
  public final AppCompatImageButton ibClearAccount;

  @NonNull
  public final AppCompatImageButton ibPwdClear;

  @NonNull
  public final AppCompatImageButton ibSeePwd;

  /**
   * Reached only from bind, after each of the twelve lookups returned non-null, so every field
   * here is set and stays set.
   */
  private ActivityLoginAccountBinding(@NonNull LinearLayout rootView,
      @NonNull ActionBarView actionbarView, @NonNull HappyButton btnFb,
      @NonNull HappyButton btnForgotPassword, @NonNull HappyButton btnLine,
      @NonNull HappyButton btnLogin, @NonNull HappyButton btnRegister,
      @NonNull HappyEditText etAccount, @NonNull HappyEditText etPassword,
      @NonNull AppCompatImageButton ibCancel, @NonNull AppCompatImageButton ibClearAccount,
      @NonNull AppCompatImageButton ibPwdClear, @NonNull AppCompatImageButton ibSeePwd) {
    this.rootView = rootView;
    this.actionbarView = actionbarView;
    this.btnFb = btnFb;
    this.btnForgotPassword = btnForgotPassword;
    this.btnLine = btnLine;
    this.btnLogin = btnLogin;
    this.btnRegister = btnRegister;
    this.etAccount = etAccount;
    this.etPassword = etPassword;
    this.ibCancel = ibCancel;
    this.ibClearAccount = ibClearAccount;
    this.ibPwdClear = ibPwdClear;
    this.ibSeePwd = ibSeePwd;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLoginAccountBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for inflating with no parent and no attachment; the root then carries no layout
    // params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build fitting layout params; attachToRoot is
    // false so the returned view is the layout root, and the explicit addView below requires a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_login_account, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoginAccountBinding bind(@NonNull View rootView) {
    int id;
    // Every lookup assigns id first and breaks on null, so the code after this block sees the id
    // that failed. Example: if et_password is absent, the lookups up to et_account succeed, id is
    // R.id.et_password at the break, and the message names et_password; ib_cancel and later ids
    // are never searched.
    missingId: {
      id = R.id.actionbar_view;
      ActionBarView actionbarView = ViewBindings.findChildViewById(rootView, id);
      if (actionbarView == null) {
        break missingId;
      }

      id = R.id.btn_fb;
      HappyButton btnFb = ViewBindings.findChildViewById(rootView, id);
      if (btnFb == null) {
        break missingId;
      }

      id = R.id.btn_forgot_password;
      HappyButton btnForgotPassword = ViewBindings.findChildViewById(rootView, id);
      if (btnForgotPassword == null) {
        break missingId;
      }

      id = R.id.btn_line;
      HappyButton btnLine = ViewBindings.findChildViewById(rootView, id);
      if (btnLine == null) {
        break missingId;
      }

      id = R.id.btn_login;
      HappyButton btnLogin = ViewBindings.findChildViewById(rootView, id);
      if (btnLogin == null) {
        break missingId;
      }

      id = R.id.btn_register;
      HappyButton btnRegister = ViewBindings.findChildViewById(rootView, id);
      if (btnRegister == null) {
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

      id = R.id.ib_cancel;
      AppCompatImageButton ibCancel = ViewBindings.findChildViewById(rootView, id);
      if (ibCancel == null) {
        break missingId;
      }

      id = R.id.ib_clear_account;
      AppCompatImageButton ibClearAccount = ViewBindings.findChildViewById(rootView, id);
      if (ibClearAccount == null) {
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

      // Runs only after all twelve children were found; the cast means a root that is not a
      // LinearLayout throws ClassCastException here rather than the missing-view error.
      return new ActivityLoginAccountBinding((LinearLayout) rootView, actionbarView, btnFb,
          btnForgotPassword, btnLine, btnLogin, btnRegister, etAccount, etPassword, ibCancel,
          ibClearAccount, ibPwdClear, ibSeePwd);
    }
    // getResourceName maps the failing numeric id back to its qualified name, so the exception
    // reads as the layout's own id instead of a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
