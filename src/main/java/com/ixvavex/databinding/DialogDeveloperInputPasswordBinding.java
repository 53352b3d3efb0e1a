/*
 * Gives typed access to the views of a layout rooted at a ConstraintLayout: an ActionBarView, a
 * LinearLayout, an androidx GridLayout, an AppCompatTextView and twelve HappyButton views, ten
 * named btnNum0 to btnNum9 plus btnNumDel and btnNumOk. Both inflate overloads build the tree and
 * hand it to bind. bind resolves the sixteen children in a fixed order and calls the private
 * constructor only when all are found, so every public field is non-null from then on. A missing
 * view ends in an exception naming the first id that failed.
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
import androidx.gridlayout.widget.GridLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvavex.R;
import com.ixvavex.widget.ActionBarView;
import com.ixvavex.widget.HappyButton;

public final class DialogDeveloperInputPasswordBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The fields are final and filled once by bind, so if a caller later removes or replaces one of
   * these views in the tree, the field still refers to the old object.
   */
  @NonNull
  public final ActionBarView actionbarView;

  @NonNull
  public final HappyButton btnNum0;

  @NonNull
  public final HappyButton btnNum1;

  @NonNull
  public final HappyButton btnNum2;

  @NonNull
  public final HappyButton btnNum3;

  @NonNull
  public final HappyButton btnNum4;

  @NonNull
  public final HappyButton btnNum5;

  @NonNull
  public final HappyButton btnNum6;

  @NonNull
  public final HappyButton btnNum7;

  @NonNull
  public final HappyButton btnNum8;

  @NonNull
  public final HappyButton btnNum9;

  @NonNull
  public final HappyButton btnNumDel;

  @NonNull
  public final HappyButton btnNumOk;

  @NonNull
  public final LinearLayout layoutHeader;

  @NonNull
  public final GridLayout layoutNum;

  @NonNull
  public final AppCompatTextView tvInputHint;

  private DialogDeveloperInputPasswordBinding(@NonNull ConstraintLayout rootView,
      @NonNull ActionBarView actionbarView, @NonNull HappyButton btnNum0,
      @NonNull HappyButton btnNum1, @NonNull HappyButton btnNum2, @NonNull HappyButton btnNum3,
      @NonNull HappyButton btnNum4, @NonNull HappyButton btnNum5, @NonNull HappyButton btnNum6,
      @NonNull HappyButton btnNum7, @NonNull HappyButton btnNum8, @NonNull HappyButton btnNum9,
      @NonNull HappyButton btnNumDel, @NonNull HappyButton btnNumOk,
      @NonNull LinearLayout layoutHeader, @NonNull GridLayout layoutNum,
      @NonNull AppCompatTextView tvInputHint) {
    // Only bind calls this, and only after every lookup succeeded, so no argument is null. Twelve
    // parameters share the HappyButton type, so a swap in bind's argument list would still compile
    // and could wire, say, btnNum1 to the view of btn_num_2.
    this.rootView = rootView;
    this.actionbarView = actionbarView;
    this.btnNum0 = btnNum0;
    this.btnNum1 = btnNum1;
    this.btnNum2 = btnNum2;
    this.btnNum3 = btnNum3;
    this.btnNum4 = btnNum4;
    this.btnNum5 = btnNum5;
    this.btnNum6 = btnNum6;
    this.btnNum7 = btnNum7;
    this.btnNum8 = btnNum8;
    this.btnNum9 = btnNum9;
    this.btnNumDel = btnNumDel;
    this.btnNumOk = btnNumOk;
    this.layoutHeader = layoutHeader;
    this.layoutNum = layoutNum;
    this.tvInputHint = tvInputHint;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogDeveloperInputPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the inflated root has no container to take its layout params from.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogDeveloperInputPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so the call returns the inflated root itself. Attaching is
    // then done by addView, which throws NullPointerException when attachToParent is true and
    // parent is null.
    View root = inflater.inflate(R.layout.dialog_developer_input_password, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogDeveloperInputPasswordBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id for the error message.
    int id;
    missingId: {
      // Lookups run in declaration order, so when several views are missing only the earliest is
      // reported. With actionbar_view and btn_num_5 both absent, the message names actionbar_view.
      id = R.id.actionbar_view;
      ActionBarView actionbarView = ViewBindings.findChildViewById(rootView, id);
      if (actionbarView == null) {
        break missingId;
      }

      id = R.id.btn_num_0;
      HappyButton btnNum0 = ViewBindings.findChildViewById(rootView, id);
      if (btnNum0 == null) {
        break missingId;
      }

      id = R.id.btn_num_1;
      HappyButton btnNum1 = ViewBindings.findChildViewById(rootView, id);
      if (btnNum1 == null) {
        break missingId;
      }

      id = R.id.btn_num_2;
      HappyButton btnNum2 = ViewBindings.findChildViewById(rootView, id);
      if (btnNum2 == null) {
        break missingId;
      }

      id = R.id.btn_num_3;
      HappyButton btnNum3 = ViewBindings.findChildViewById(rootView, id);
      if (btnNum3 == null) {
        break missingId;
      }

      id = R.id.btn_num_4;
      HappyButton btnNum4 = ViewBindings.findChildViewById(rootView, id);
      if (btnNum4 == null) {
        break missingId;
      }

      id = R.id.btn_num_5;
      HappyButton btnNum5 = ViewBindings.findChildViewById(rootView, id);
      if (btnNum5 == null) {
        break missingId;
      }

      id = R.id.btn_num_6;
      HappyButton btnNum6 = ViewBindings.findChildViewById(rootView, id);
      if (btnNum6 == null) {
        break missingId;
      }

      id = R.id.btn_num_7;
      HappyButton btnNum7 = ViewBindings.findChildViewById(rootView, id);
      if (btnNum7 == null) {
        break missingId;
      }

      id = R.id.btn_num_8;
      HappyButton btnNum8 = ViewBindings.findChildViewById(rootView, id);
      if (btnNum8 == null) {
        break missingId;
      }

      id = R.id.btn_num_9;
      HappyButton btnNum9 = ViewBindings.findChildViewById(rootView, id);
      if (btnNum9 == null) {
        break missingId;
      }

      id = R.id.btn_num_del;
      HappyButton btnNumDel = ViewBindings.findChildViewById(rootView, id);
      if (btnNumDel == null) {
        break missingId;
      }

      id = R.id.btn_num_ok;
      HappyButton btnNumOk = ViewBindings.findChildViewById(rootView, id);
      if (btnNumOk == null) {
        break missingId;
      }

      id = R.id.layout_header;
      LinearLayout layoutHeader = ViewBindings.findChildViewById(rootView, id);
      if (layoutHeader == null) {
        break missingId;
      }

      id = R.id.layout_num;
      // The lookup result is cast to GridLayout on assignment, so a view with id layout_num of
      // another class, such as the framework GridLayout, throws ClassCastException instead of
      // reaching the missing-view message.
      GridLayout layoutNum = ViewBindings.findChildViewById(rootView, id);
      if (layoutNum == null) {
        break missingId;
      }

      id = R.id.tv_input_hint;
      AppCompatTextView tvInputHint = ViewBindings.findChildViewById(rootView, id);
      if (tvInputHint == null) {
        break missingId;
      }

      // Casting the root needs the view passed to bind to be a ConstraintLayout; any other root
      // type throws ClassCastException, and only after all sixteen lookups have passed.
      return new DialogDeveloperInputPasswordBinding((ConstraintLayout) rootView, actionbarView,
          btnNum0, btnNum1, btnNum2, btnNum3, btnNum4, btnNum5, btnNum6, btnNum7, btnNum8, btnNum9,
          btnNumDel, btnNumOk, layoutHeader, layoutNum, tvInputHint);
    }
    // getResourceName turns the saved numeric id back into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
