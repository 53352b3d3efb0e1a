/*
 * Gives typed access to the views of dialog_version_update: a HappyButton, a FrameLayout, a close
 * image button, an image view, and title and content text views under a ConstraintLayout root.
 * Either inflate overload inflates the layout detached, optionally adds it to a parent, and hands
 * it to bind. bind looks up the six children in field order and throws on the first one missing.
 * Only a fully resolved set of views ever reaches the private constructor.
 */
package com.ixvavex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvavex.R;
import com.ixvavex.widget.HappyButton;

public final class DialogVersionUpdateBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * If the view under btn_upgrade has another class, the generic lookup in bind fails with
   * ClassCastException at the assignment rather than with the missing-view error.
   */
  @NonNull
  public final HappyButton btnUpgrade;

  @NonNull
  public final FrameLayout containerButton;

  @NonNull
  public final AppCompatImageButton ibClose;

  @NonNull
  public final AppCompatImageView ivUpdateIc;

  @NonNull
  public final AppCompatTextView tvContent;

  @NonNull
  public final AppCompatTextView tvTitle;

  private DialogVersionUpdateBinding(@NonNull ConstraintLayout rootView,
      @NonNull HappyButton btnUpgrade, @NonNull FrameLayout containerButton,
      @NonNull AppCompatImageButton ibClose, @NonNull AppCompatImageView ivUpdateIc,
      @NonNull AppCompatTextView tvContent, @NonNull AppCompatTextView tvTitle) {
    this.rootView = rootView;
    this.btnUpgrade = btnUpgrade;
    this.containerButton = containerButton;
    this.ibClose = ibClose;
    this.ivUpdateIc = ivUpdateIc;
    this.tvContent = tvContent;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogVersionUpdateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogVersionUpdateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view; with attachToParent true a non-null parent is
    // required, because addView is then called on it directly.
    View root = inflater.inflate(R.layout.dialog_version_update, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogVersionUpdateBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Breaking out of this block jumps straight to building the error from whatever id was set
    // last.
    missingId: {
      id = R.id.btn_upgrade;
      HappyButton btnUpgrade = ViewBindings.findChildViewById(rootView, id);
      if (btnUpgrade == null) {
        break missingId;
      }

      id = R.id.container_button;
      FrameLayout containerButton = ViewBindings.findChildViewById(rootView, id);
      if (containerButton == null) {
        break missingId;
      }

      // Lookups search only beneath this root, so the same ib_close id used by other dialog
      // layouts does not interfere.
      id = R.id.ib_close;
      AppCompatImageButton ibClose = ViewBindings.findChildViewById(rootView, id);
      if (ibClose == null) {
        break missingId;
      }

      id = R.id.iv_update_ic;
      AppCompatImageView ivUpdateIc = ViewBindings.findChildViewById(rootView, id);
      if (ivUpdateIc == null) {
        break missingId;
      }

      id = R.id.tv_content;
      AppCompatTextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_title;
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast to ConstraintLayout happens after all six lookups, so a wrongly typed root is
      // reported only once every child was found.
      return new DialogVersionUpdateBinding((ConstraintLayout) rootView, btnUpgrade,
          containerButton, ibClose, ivUpdateIc, tvContent, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // A layout change that drops or renames any of the six ids shows up here at bind time, with
    // the resource name in the message, not later at first use of a field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
