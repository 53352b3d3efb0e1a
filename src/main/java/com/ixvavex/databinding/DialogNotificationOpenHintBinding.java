/*
 * Gives typed access to the views of the dialog_notification_open_hint layout, whose root is a
 * ConstraintLayout. Callers inflate the layout through either inflate overload, or bind an
 * existing root. bind resolves five child ids in order, and it returns a binding only when all of
 * them are present. The Space view is among the required ids, so a layout without it fails to bind
 * like any other missing view.
 */
package com.ixvavex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvavex.R;
import com.ixvavex.widget.HappyButton;

public final class DialogNotificationOpenHintBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final HappyButton btnOpen;

  public final AppCompatImageButton ibClose;

  public final AppCompatImageView ivHint;

  public final LinearLayout llContent;

  /**
   * Required by bind like the other views, even though a Space draws nothing.
   */
  public final Space space;

  /**
   * Called only from bind, with views already checked for null.
   */
  private DialogNotificationOpenHintBinding(ConstraintLayout rootView, HappyButton btnOpen,
      AppCompatImageButton ibClose, AppCompatImageView ivHint, LinearLayout llContent,
      Space space) {
    this.rootView = rootView;
    this.btnOpen = btnOpen;
    this.ibClose = ibClose;
    this.ivHint = ivHint;
    this.llContent = llContent;
    this.space = space;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogNotificationOpenHintBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent: the root gets no container layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogNotificationOpenHintBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false makes the inflater return the layout root, not the parent; the parent still supplies
    // layout params.
    View root = inflater.inflate(R.layout.dialog_notification_open_hint, parent, false);
    if (attachToParent) {
      // attachToParent true needs a non-null parent, since addView is called on it directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogNotificationOpenHintBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // For example, if btn_open, ib_close and iv_hint resolve but ll_content does not, id holds
    // ll_content's id when the block is left, and space is never looked up.
    missingId: {
      id = R.id.btn_open;
      // The typed assignment throws ClassCastException if the view at btn_open is not a
      // HappyButton.
      HappyButton btnOpen = ViewBindings.findChildViewById(rootView, id);
      if (btnOpen == null) {
        break missingId;
      }

      id = R.id.ib_close;
      AppCompatImageButton ibClose = ViewBindings.findChildViewById(rootView, id);
      if (ibClose == null) {
        break missingId;
      }

      id = R.id.iv_hint;
      AppCompatImageView ivHint = ViewBindings.findChildViewById(rootView, id);
      if (ivHint == null) {
        break missingId;
      }

      id = R.id.ll_content;
      LinearLayout llContent = ViewBindings.findChildViewById(rootView, id);
      if (llContent == null) {
        break missingId;
      }

      id = R.id.space;
      Space space = ViewBindings.findChildViewById(rootView, id);
      if (space == null) {
        break missingId;
      }

      // Throws ClassCastException if rootView is not a ConstraintLayout.
      return new DialogNotificationOpenHintBinding((ConstraintLayout) rootView, btnOpen, ibClose,
          ivHint, llContent, space);
    }
    // The message carries the id's resource name rather than its number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
