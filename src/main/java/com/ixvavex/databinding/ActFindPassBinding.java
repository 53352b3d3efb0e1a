/*
 * Binds the views of the act_find_pass layout, whose root must be a LinearLayout, to typed fields:
 * one Button, four EditText inputs, one ImageView, one TextView and three LinearLayout containers.
 * Either inflate overload builds the view tree and hands its root to bind. bind looks up each
 * required child by ID in a fixed order and builds the holder only when every lookup succeeds. A
 * caller therefore gets either a binding whose fields are all set or an exception naming the first
 * absent ID.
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

public final class ActFindPassBinding implements ViewBinding {
  /**
   * The layout's top view, kept private and returned only by getRoot; bind's cast is what gives it
   * the LinearLayout type.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnFindPwNextStep;

  @NonNull
  public final EditText edtFindPwOneStepEmail;

  @NonNull
  public final EditText edtFindPwThreeStepCommitPw;

  @NonNull
  public final EditText edtFindPwThreeStepNewPw;

  @NonNull
  public final EditText edtFindPwTwoStepVerifiCode;

  @NonNull
  public final ImageView ivFindPwClear;

  @NonNull
  public final LinearLayout llFindPwOneStep;

  @NonNull
  public final LinearLayout llFindPwThreeStep;

  @NonNull
  public final LinearLayout llFindPwTwoStep;

  @NonNull
  public final TextView tvFindPwTwoStepTimer;

  /**
   * Private, so instances come only from bind, which passes a constructor argument only after the
   * null check on that view has passed.
   */
  private ActFindPassBinding(@NonNull LinearLayout rootView, @NonNull Button btnFindPwNextStep,
      @NonNull EditText edtFindPwOneStepEmail, @NonNull EditText edtFindPwThreeStepCommitPw,
      @NonNull EditText edtFindPwThreeStepNewPw, @NonNull EditText edtFindPwTwoStepVerifiCode,
      @NonNull ImageView ivFindPwClear, @NonNull LinearLayout llFindPwOneStep,
      @NonNull LinearLayout llFindPwThreeStep, @NonNull LinearLayout llFindPwTwoStep,
      @NonNull TextView tvFindPwTwoStepTimer) {
    this.rootView = rootView;
    this.btnFindPwNextStep = btnFindPwNextStep;
    this.edtFindPwOneStepEmail = edtFindPwOneStepEmail;
    this.edtFindPwThreeStepCommitPw = edtFindPwThreeStepCommitPw;
    this.edtFindPwThreeStepNewPw = edtFindPwThreeStepNewPw;
    this.edtFindPwTwoStepVerifiCode = edtFindPwTwoStepVerifiCode;
    this.ivFindPwClear = ivFindPwClear;
    this.llFindPwOneStep = llFindPwOneStep;
    this.llFindPwThreeStep = llFindPwThreeStep;
    this.llFindPwTwoStep = llFindPwTwoStep;
    this.tvFindPwTwoStepTimer = tvFindPwTwoStepTimer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActFindPassBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and stays
    // detached until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActFindPassBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false, because LayoutInflater.inflate with attachToRoot true returns the
    // parent instead of the new root, and bind must receive the layout's own root.
    View root = inflater.inflate(R.layout.act_find_pass, parent, false);
    // Precondition: a true attachToParent needs a non-null parent, otherwise this call throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActFindPassBinding bind(@NonNull View rootView) {
    // Breaks out of the block at the first required view that is missing.
    int id;
    missingId: {
      id = R.id.btn_find_pw_next_step;
      // findChildViewById is generic and the target type is inferred from this variable, so a view
      // with this ID but of another class throws ClassCastException here instead of taking the
      // missing-view branch.
      Button btnFindPwNextStep = ViewBindings.findChildViewById(rootView, id);
      if (btnFindPwNextStep == null) {
        break missingId;
      }

      id = R.id.edt_find_pw_one_step_email;
      EditText edtFindPwOneStepEmail = ViewBindings.findChildViewById(rootView, id);
      if (edtFindPwOneStepEmail == null) {
        break missingId;
      }

      id = R.id.edt_find_pw_three_step_commit_pw;
      EditText edtFindPwThreeStepCommitPw = ViewBindings.findChildViewById(rootView, id);
      if (edtFindPwThreeStepCommitPw == null) {
        break missingId;
      }

      id = R.id.edt_find_pw_three_step_new_pw;
      EditText edtFindPwThreeStepNewPw = ViewBindings.findChildViewById(rootView, id);
      if (edtFindPwThreeStepNewPw == null) {
        break missingId;
      }

      id = R.id.edt_find_pw_two_step_verifi_code;
      EditText edtFindPwTwoStepVerifiCode = ViewBindings.findChildViewById(rootView, id);
      if (edtFindPwTwoStepVerifiCode == null) {
        break missingId;
      }

      id = R.id.iv_find_pw_clear;
      ImageView ivFindPwClear = ViewBindings.findChildViewById(rootView, id);
      if (ivFindPwClear == null) {
        break missingId;
      }

      id = R.id.ll_find_pw_one_step;
      LinearLayout llFindPwOneStep = ViewBindings.findChildViewById(rootView, id);
      if (llFindPwOneStep == null) {
        break missingId;
      }

      id = R.id.ll_find_pw_three_step;
      LinearLayout llFindPwThreeStep = ViewBindings.findChildViewById(rootView, id);
      if (llFindPwThreeStep == null) {
        break missingId;
      }

      id = R.id.ll_find_pw_two_step;
      LinearLayout llFindPwTwoStep = ViewBindings.findChildViewById(rootView, id);
      if (llFindPwTwoStep == null) {
        break missingId;
      }

      id = R.id.tv_find_pw_two_step_timer;
      TextView tvFindPwTwoStepTimer = ViewBindings.findChildViewById(rootView, id);
      if (tvFindPwTwoStepTimer == null) {
        break missingId;
      }

      // Reached only when all ten children exist. The cast throws ClassCastException if the
      // inflated root is not a LinearLayout.
      return new ActFindPassBinding((LinearLayout) rootView, btnFindPwNextStep,
          edtFindPwOneStepEmail, edtFindPwThreeStepCommitPw, edtFindPwThreeStepNewPw,
          edtFindPwTwoStepVerifiCode, ivFindPwClear, llFindPwOneStep, llFindPwThreeStep,
          llFindPwTwoStep, tvFindPwTwoStepTimer);
    }
    // getResourceName gives the "package:type/entry" form, e.g.
    // "com.ixvavex:id/tv_find_pw_two_step_timer". It throws Resources.NotFoundException for an
    // ID it does not know.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view surfaces as a NullPointerException carrying the resource name, not as a null
    // field later on.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
