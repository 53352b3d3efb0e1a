/*
 * Binds the dialog_quit_song_reward_hint layout, a ConstraintLayout holding cancel and continue
 * HappyButtons, a background and a reward image, and description and title text views. Either
 * inflate overload inflates the layout and passes its root to bind, which looks up all six
 * children in order and returns a holder only when each is present. When one is missing, binding
 * throws with that view's resource name, so no partially bound instance exists.
 */
package com.ixvavex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvavex.R;
import com.ixvavex.widget.HappyButton;

public final class DialogQuitSongRewardHintBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final HappyButton btnCancel;

  @NonNull
  public final HappyButton btnContinue;

  @NonNull
  public final AppCompatImageView ivBackground;

  @NonNull
  public final AppCompatImageView ivReward;

  @NonNull
  public final AppCompatTextView tvDescr;

  @NonNull
  public final AppCompatTextView tvTitle;

  /**
   * Only bind calls this, after confirming every view is non-null.
   */
  private DialogQuitSongRewardHintBinding(@NonNull ConstraintLayout rootView,
      @NonNull HappyButton btnCancel, @NonNull HappyButton btnContinue,
      @NonNull AppCompatImageView ivBackground, @NonNull AppCompatImageView ivReward,
      @NonNull AppCompatTextView tvDescr, @NonNull AppCompatTextView tvTitle) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnContinue = btnContinue;
    this.ivBackground = ivBackground;
    this.ivReward = ivReward;
    this.tvDescr = tvDescr;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogQuitSongRewardHintBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for a detached root: null parent and no attach.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogQuitSongRewardHintBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to addView so inflate returns the new root instead of the parent; with
    // attachToParent true, parent must be non-null.
    View root = inflater.inflate(R.layout.dialog_quit_song_reward_hint, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogQuitSongRewardHintBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id before its lookup. A null result breaks to the throw with id still naming
    // that view, e.g. a missing iv_reward is reported even if tv_descr and tv_title are missing
    // too.
    missingId: {
      id = R.id.btn_cancel;
      HappyButton btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btn_continue;
      HappyButton btnContinue = ViewBindings.findChildViewById(rootView, id);
      if (btnContinue == null) {
        break missingId;
      }

      id = R.id.iv_background;
      AppCompatImageView ivBackground = ViewBindings.findChildViewById(rootView, id);
      if (ivBackground == null) {
        break missingId;
      }

      id = R.id.iv_reward;
      AppCompatImageView ivReward = ViewBindings.findChildViewById(rootView, id);
      if (ivReward == null) {
        break missingId;
      }

      id = R.id.tv_descr;
      AppCompatTextView tvDescr = ViewBindings.findChildViewById(rootView, id);
      if (tvDescr == null) {
        break missingId;
      }

      id = R.id.tv_title;
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a ConstraintLayout.
      return new DialogQuitSongRewardHintBinding((ConstraintLayout) rootView, btnCancel,
          btnContinue, ivBackground, ivReward, tvDescr, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
