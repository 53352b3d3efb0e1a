/*
 * Gives typed access to the views of the act_regist2 layout, whose root is a LinearLayout. Both
 * inflate overloads end in bind, which can also be called directly on a view tree that is already
 * inflated. bind looks up seventeen views by id, one after another, and builds an instance only if
 * none is missing. A missing view makes it throw, naming that view's resource. Every public field
 * is final and non-null once an instance exists.
 */
package com.ixvavex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvavex.R;

/**
 * The private constructor leaves bind as the single way in, so the non-null guarantee on the
 * fields cannot be bypassed.
 */
public final class ActRegist2Binding implements ViewBinding {
  /**
   * Returned by getRoot. It is the same view object bind received, cast to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnRegister;

  @NonNull
  public final EditText edtInviterId;

  @NonNull
  public final EditText edtPass;

  @NonNull
  public final EditText edtPhone;

  @NonNull
  public final EditText edtValidaCode;

  @NonNull
  public final ImageView ivDownRow;

  @NonNull
  public final ImageView ivPassClear;

  @NonNull
  public final ImageView ivPhoneClear;

  @NonNull
  public final LinearLayout llAreaLayout;

  @NonNull
  public final LinearLayout llInviterIdLayout;

  @NonNull
  public final LinearLayout llPassLayout;

  @NonNull
  public final LinearLayout llPhoneLayout;

  @NonNull
  public final LinearLayout llValideCodeLayout;

  @NonNull
  public final TextView tvArea;

  @NonNull
  public final TextView tvCode;

  @NonNull
  public final TextView tvGetCode;

  @NonNull
  public final TextView tvToLogin;

  /**
   * The arguments come straight from bind's successful lookups, so none is null and each has the
   * type its field declares.
   */
  private ActRegist2Binding(@NonNull LinearLayout rootView, @NonNull Button btnRegister,
      @NonNull EditText edtInviterId, @NonNull EditText edtPass, @NonNull EditText edtPhone,
      @NonNull EditText edtValidaCode, @NonNull ImageView ivDownRow, @NonNull ImageView ivPassClear,
      @NonNull ImageView ivPhoneClear, @NonNull LinearLayout llAreaLayout,
      @NonNull LinearLayout llInviterIdLayout, @NonNull LinearLayout llPassLayout,
      @NonNull LinearLayout llPhoneLayout, @NonNull LinearLayout llValideCodeLayout,
      @NonNull TextView tvArea, @NonNull TextView tvCode, @NonNull TextView tvGetCode,
      @NonNull TextView tvToLogin) {
    this.rootView = rootView;
    this.btnRegister = btnRegister;
    this.edtInviterId = edtInviterId;
    this.edtPass = edtPass;
    this.edtPhone = edtPhone;
    this.edtValidaCode = edtValidaCode;
    this.ivDownRow = ivDownRow;
    this.ivPassClear = ivPassClear;
    this.ivPhoneClear = ivPhoneClear;
    this.llAreaLayout = llAreaLayout;
    this.llInviterIdLayout = llInviterIdLayout;
    this.llPassLayout = llPassLayout;
    this.llPhoneLayout = llPhoneLayout;
    this.llValideCodeLayout = llValideCodeLayout;
    this.tvArea = tvArea;
    this.tvCode = tvCode;
    this.tvGetCode = tvGetCode;
    this.tvToLogin = tvToLogin;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Delegates with a null parent and no attaching. The caller must place the root in a hierarchy
   * itself.
   */
  @NonNull
  public static ActRegist2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActRegist2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, even when attachToParent is true. Attaching through
    // addView below keeps the inflated root as the view bind receives, instead of the parent that
    // LayoutInflater would return.
    View root = inflater.inflate(R.layout.act_regist2, parent, false);
    // addView runs on parent without a null check, so attachToParent must be false whenever parent
    // is null.
    if (attachToParent) {
      parent.addView(root);
    }
    // Delegating to bind means both inflate overloads share its lookups and its failure path.
    return bind(root);
  }

  @NonNull
  public static ActRegist2Binding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // A break out of this block goes to the code that reports the missing view. id keeps the value
    // of the lookup that failed because each lookup assigns it just before searching.
    missingId: {
      // Views are resolved in this order and the first one missing ends the search. For example,
      // if edt_pass were absent, id would be R.id.edt_pass and no later lookups would run.
      id = R.id.btn_register;
      Button btnRegister = ViewBindings.findChildViewById(rootView, id);
      if (btnRegister == null) {
        break missingId;
      }

      id = R.id.edt_inviter_id;
      EditText edtInviterId = ViewBindings.findChildViewById(rootView, id);
      if (edtInviterId == null) {
        break missingId;
      }

      id = R.id.edt_pass;
      EditText edtPass = ViewBindings.findChildViewById(rootView, id);
      if (edtPass == null) {
        break missingId;
      }

      id = R.id.edt_phone;
      EditText edtPhone = ViewBindings.findChildViewById(rootView, id);
      if (edtPhone == null) {
        break missingId;
      }

      // Every lookup follows the same pattern: set id, search under rootView, and break on null.
      id = R.id.edt_valida_code;
      EditText edtValidaCode = ViewBindings.findChildViewById(rootView, id);
      if (edtValidaCode == null) {
        break missingId;
      }

      id = R.id.iv_down_row;
      ImageView ivDownRow = ViewBindings.findChildViewById(rootView, id);
      if (ivDownRow == null) {
        break missingId;
      }

      id = R.id.iv_pass_clear;
      ImageView ivPassClear = ViewBindings.findChildViewById(rootView, id);
      if (ivPassClear == null) {
        break missingId;
      }

      id = R.id.iv_phone_clear;
      ImageView ivPhoneClear = ViewBindings.findChildViewById(rootView, id);
      if (ivPhoneClear == null) {
        break missingId;
      }

      id = R.id.ll_area_layout;
      LinearLayout llAreaLayout = ViewBindings.findChildViewById(rootView, id);
      if (llAreaLayout == null) {
        break missingId;
      }

      id = R.id.ll_inviter_id_layout;
      LinearLayout llInviterIdLayout = ViewBindings.findChildViewById(rootView, id);
      if (llInviterIdLayout == null) {
        break missingId;
      }

      id = R.id.ll_pass_layout;
      LinearLayout llPassLayout = ViewBindings.findChildViewById(rootView, id);
      if (llPassLayout == null) {
        break missingId;
      }

      id = R.id.ll_phone_layout;
      LinearLayout llPhoneLayout = ViewBindings.findChildViewById(rootView, id);
      if (llPhoneLayout == null) {
        break missingId;
      }

      id = R.id.ll_valide_code_layout;
      LinearLayout llValideCodeLayout = ViewBindings.findChildViewById(rootView, id);
      if (llValideCodeLayout == null) {
        break missingId;
      }

      id = R.id.tv_area;
      TextView tvArea = ViewBindings.findChildViewById(rootView, id);
      if (tvArea == null) {
        break missingId;
      }

      id = R.id.tv_code;
      TextView tvCode = ViewBindings.findChildViewById(rootView, id);
      if (tvCode == null) {
        break missingId;
      }

      id = R.id.tv_get_code;
      TextView tvGetCode = ViewBindings.findChildViewById(rootView, id);
      if (tvGetCode == null) {
        break missingId;
      }

      id = R.id.tv_toLogin;
      TextView tvToLogin = ViewBindings.findChildViewById(rootView, id);
      if (tvToLogin == null) {
        break missingId;
      }

      // This line runs only when all seventeen views were found. The root must be a LinearLayout
      // for this cast to succeed, otherwise a ClassCastException is thrown.
      return new ActRegist2Binding((LinearLayout) rootView, btnRegister, edtInviterId, edtPass,
          edtPhone, edtValidaCode, ivDownRow, ivPassClear, ivPhoneClear, llAreaLayout,
          llInviterIdLayout, llPassLayout, llPhoneLayout, llValideCodeLayout, tvArea, tvCode,
          tvGetCode, tvToLogin);
    }
    // Turns the failing numeric id into its resource name, package:type/entry, for a readable
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException reports the layout mismatch at binding time, not later when a missing
    // field would be used.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
