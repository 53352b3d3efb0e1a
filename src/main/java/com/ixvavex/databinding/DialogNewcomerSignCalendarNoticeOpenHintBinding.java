/*
 * Exposes the five required views of the dialog_newcomer_sign_calendar_notice_open_hint layout as
 * final, non-null fields: an open-notice button, a close image button, a background image, and
 * content and title texts. The inflate overloads create the tree and call bind. bind resolves each
 * id under the root, then builds the binding through the private constructor. If any id cannot be
 * found, bind throws an exception naming the first missing one instead of returning. The binding
 * holds no other state.
 */
package com.ixvavex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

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

public final class DialogNewcomerSignCalendarNoticeOpenHintBinding implements ViewBinding {
  /**
   * Kept private behind getRoot; bind casts the root to ConstraintLayout, so a layout with any
   * other root class cannot be bound here.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final HappyButton btnOpenNotice;

  @NonNull
  public final AppCompatImageButton ibClose;

  @NonNull
  public final AppCompatImageView ivBackground;

  @NonNull
  public final AppCompatTextView tvContent;

  @NonNull
  public final AppCompatTextView tvTitle;

  private DialogNewcomerSignCalendarNoticeOpenHintBinding(@NonNull ConstraintLayout rootView,
      @NonNull HappyButton btnOpenNotice, @NonNull AppCompatImageButton ibClose,
      @NonNull AppCompatImageView ivBackground, @NonNull AppCompatTextView tvContent,
      @NonNull AppCompatTextView tvTitle) {
    this.rootView = rootView;
    this.btnOpenNotice = btnOpenNotice;
    this.ibClose = ibClose;
    this.ivBackground = ivBackground;
    this.tvContent = tvContent;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogNewcomerSignCalendarNoticeOpenHintBinding inflate(
      @NonNull LayoutInflater inflater) {
    // With a null parent and no attaching, the root gets no LayoutParams from its layout_
    // attributes, and the caller decides where the view goes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogNewcomerSignCalendarNoticeOpenHintBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is passed as false so that the inflater returns the layout root, not the
    // parent; a non-null parent still lets the root's layout_ attributes become LayoutParams.
    View root = inflater.inflate(R.layout.dialog_newcomer_sign_calendar_notice_open_hint, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogNewcomerSignCalendarNoticeOpenHintBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // A break anywhere in this block jumps straight to the throw after it, leaving id set to the
    // lookup that returned null.
    missingId: {
      id = R.id.btn_open_notice;
      HappyButton btnOpenNotice = ViewBindings.findChildViewById(rootView, id);
      if (btnOpenNotice == null) {
        break missingId;
      }

      id = R.id.ib_close;
      AppCompatImageButton ibClose = ViewBindings.findChildViewById(rootView, id);
      if (ibClose == null) {
        break missingId;
      }

      id = R.id.iv_background;
      AppCompatImageView ivBackground = ViewBindings.findChildViewById(rootView, id);
      if (ivBackground == null) {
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

      // Runs only when all five lookups succeeded; a root that is not a ConstraintLayout throws a
      // ClassCastException here instead of the named-id exception.
      return new DialogNewcomerSignCalendarNoticeOpenHintBinding((ConstraintLayout) rootView,
          btnOpenNotice, ibClose, ivBackground, tvContent, tvTitle);
    }
    // Example: if btn_open_notice and ib_close are found but iv_background is not, the throw names
    // iv_background, and tv_content and tv_title are never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
