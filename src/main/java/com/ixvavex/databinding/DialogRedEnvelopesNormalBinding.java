/*
 * Wraps the dialog_red_envelopes_normal layout, a ConstraintLayout root, in an object with one
 * public field per child: buttons, text inputs, image views, containers and text views. Callers
 * inflate the layout or pass an existing tree to bind. bind resolves the children one by one in a
 * fixed order and stops at the first missing one. It then throws with that id's resource name, so
 * a returned object has every field set.
 */
package com.ixvavex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvavex.R;
import com.ixvavex.widget.HappyButton;

/**
 * Instances come only from bind, because the constructor is private. That is why the non-null
 * fields can be relied on.
 */
public final class DialogRedEnvelopesNormalBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final HappyButton btnChangeCover;

  @NonNull
  public final AppCompatButton btnCondition;

  @NonNull
  public final HappyButton btnSubmit;

  @NonNull
  public final AppCompatEditText etCoinNum;

  @NonNull
  public final AppCompatEditText etCount;

  @NonNull
  public final AppCompatEditText etTalk;

  @NonNull
  public final AppCompatImageButton ibRedWalletCover;

  @NonNull
  public final AppCompatImageButton ivClose;

  @NonNull
  public final AppCompatImageView ivCoverBg;

  @NonNull
  public final AppCompatImageView ivDefBg;

  @NonNull
  public final AppCompatImageButton ivHint;

  @NonNull
  public final LinearLayout layoutContent;

  @NonNull
  public final LinearLayout layoutRedWalletCover;

  @NonNull
  public final AppCompatTextView tvCurrentCoinBalance;

  @NonNull
  public final AppCompatTextView tvFees;

  @NonNull
  public final AppCompatTextView tvRedWalletCover;

  @NonNull
  public final AppCompatTextView tvTalk;

  @NonNull
  public final AppCompatTextView tvTitle;

  @NonNull
  public final AppCompatTextView tvWhatIsFees;

  /**
   * The parameter order here must match the argument list in bind. Several neighbours share a
   * type, such as the three AppCompatEditText inputs, so a swapped pair would still compile.
   */
  private DialogRedEnvelopesNormalBinding(@NonNull ConstraintLayout rootView,
      @NonNull HappyButton btnChangeCover, @NonNull AppCompatButton btnCondition,
      @NonNull HappyButton btnSubmit, @NonNull AppCompatEditText etCoinNum,
      @NonNull AppCompatEditText etCount, @NonNull AppCompatEditText etTalk,
      @NonNull AppCompatImageButton ibRedWalletCover, @NonNull AppCompatImageButton ivClose,
      @NonNull AppCompatImageView ivCoverBg, @NonNull AppCompatImageView ivDefBg,
      @NonNull AppCompatImageButton ivHint, @NonNull LinearLayout layoutContent,
      @NonNull LinearLayout layoutRedWalletCover, @NonNull AppCompatTextView tvCurrentCoinBalance,
      @NonNull AppCompatTextView tvFees, @NonNull AppCompatTextView tvRedWalletCover,
      @NonNull AppCompatTextView tvTalk, @NonNull AppCompatTextView tvTitle,
      @NonNull AppCompatTextView tvWhatIsFees) {
    this.rootView = rootView;
    this.btnChangeCover = btnChangeCover;
    this.btnCondition = btnCondition;
    this.btnSubmit = btnSubmit;
    this.etCoinNum = etCoinNum;
    this.etCount = etCount;
    this.etTalk = etTalk;
    this.ibRedWalletCover = ibRedWalletCover;
    this.ivClose = ivClose;
    this.ivCoverBg = ivCoverBg;
    this.ivDefBg = ivDefBg;
    this.ivHint = ivHint;
    this.layoutContent = layoutContent;
    this.layoutRedWalletCover = layoutRedWalletCover;
    this.tvCurrentCoinBalance = tvCurrentCoinBalance;
    this.tvFees = tvFees;
    this.tvRedWalletCover = tvRedWalletCover;
    this.tvTalk = tvTalk;
    this.tvTitle = tvTitle;
    this.tvWhatIsFees = tvWhatIsFees;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogRedEnvelopesNormalBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the inflater cannot resolve the root's layout_ attributes against a
    // container. Callers that need those attributes should use the three-argument form.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogRedEnvelopesNormalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false argument keeps the inflater from attaching. The explicit addView below does it
    // when requested.
    View root = inflater.inflate(R.layout.dialog_red_envelopes_normal, parent, false);
    if (attachToParent) {
      // parent is nullable, but this call needs it, so attachToParent true must come with a real
      // parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogRedEnvelopesNormalBinding bind(@NonNull View rootView) {
    int id;
    // The lookups run in the declared order, from btn_change_cover to tv_what_is_fees. Breaking
    // out at the first null means at most one missing id is ever reported per call.
    missingId: {
      id = R.id.btn_change_cover;
      // findChildViewById searches the descendants of rootView, not rootView itself. If a view
      // with this id has another class, assigning it to HappyButton throws ClassCastException
      // instead of yielding null.
      HappyButton btnChangeCover = ViewBindings.findChildViewById(rootView, id);
      if (btnChangeCover == null) {
        break missingId;
      }

      id = R.id.btn_condition;
      AppCompatButton btnCondition = ViewBindings.findChildViewById(rootView, id);
      if (btnCondition == null) {
        break missingId;
      }

      id = R.id.btn_submit;
      HappyButton btnSubmit = ViewBindings.findChildViewById(rootView, id);
      if (btnSubmit == null) {
        break missingId;
      }

      id = R.id.et_coin_num;
      AppCompatEditText etCoinNum = ViewBindings.findChildViewById(rootView, id);
      if (etCoinNum == null) {
        break missingId;
      }

      id = R.id.et_count;
      AppCompatEditText etCount = ViewBindings.findChildViewById(rootView, id);
      if (etCount == null) {
        break missingId;
      }

      id = R.id.et_talk;
      AppCompatEditText etTalk = ViewBindings.findChildViewById(rootView, id);
      if (etTalk == null) {
        break missingId;
      }

      id = R.id.ib_red_wallet_cover;
      AppCompatImageButton ibRedWalletCover = ViewBindings.findChildViewById(rootView, id);
      if (ibRedWalletCover == null) {
        break missingId;
      }

      id = R.id.iv_close;
      AppCompatImageButton ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.iv_cover_bg;
      AppCompatImageView ivCoverBg = ViewBindings.findChildViewById(rootView, id);
      if (ivCoverBg == null) {
        break missingId;
      }

      id = R.id.iv_def_bg;
      AppCompatImageView ivDefBg = ViewBindings.findChildViewById(rootView, id);
      if (ivDefBg == null) {
        break missingId;
      }

      id = R.id.iv_hint;
      AppCompatImageButton ivHint = ViewBindings.findChildViewById(rootView, id);
      if (ivHint == null) {
        break missingId;
      }

      id = R.id.layout_content;
      LinearLayout layoutContent = ViewBindings.findChildViewById(rootView, id);
      if (layoutContent == null) {
        break missingId;
      }

      id = R.id.layout_red_wallet_cover;
      LinearLayout layoutRedWalletCover = ViewBindings.findChildViewById(rootView, id);
      if (layoutRedWalletCover == null) {
        break missingId;
      }

      id = R.id.tv_current_coin_balance;
      AppCompatTextView tvCurrentCoinBalance = ViewBindings.findChildViewById(rootView, id);
      if (tvCurrentCoinBalance == null) {
        break missingId;
      }

      id = R.id.tv_fees;
      AppCompatTextView tvFees = ViewBindings.findChildViewById(rootView, id);
      if (tvFees == null) {
        break missingId;
      }

      id = R.id.tv_red_wallet_cover;
      AppCompatTextView tvRedWalletCover = ViewBindings.findChildViewById(rootView, id);
      if (tvRedWalletCover == null) {
        break missingId;
      }

      id = R.id.tv_talk;
      AppCompatTextView tvTalk = ViewBindings.findChildViewById(rootView, id);
      if (tvTalk == null) {
        break missingId;
      }

      id = R.id.tv_title;
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_what_is_fees;
      AppCompatTextView tvWhatIsFees = ViewBindings.findChildViewById(rootView, id);
      if (tvWhatIsFees == null) {
        break missingId;
      }

      // Reached only after all nineteen lookups succeed. The root cast requires a
      // ConstraintLayout, and any other root throws ClassCastException here.
      return new DialogRedEnvelopesNormalBinding((ConstraintLayout) rootView, btnChangeCover,
          btnCondition, btnSubmit, etCoinNum, etCount, etTalk, ibRedWalletCover, ivClose,
          ivCoverBg, ivDefBg, ivHint, layoutContent, layoutRedWalletCover, tvCurrentCoinBalance,
          tvFees, tvRedWalletCover, tvTalk, tvTitle, tvWhatIsFees);
    }
    // For example, if et_count is absent, id holds R.id.et_count. et_talk and the lookups after it
    // never run, and the message names et_count.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
