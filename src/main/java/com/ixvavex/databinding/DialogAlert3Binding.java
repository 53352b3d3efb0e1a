/*
 * Turns an inflated dialog_alert3 tree into one object whose public final fields point at its
 * buttons, texts and spacer. inflate creates the tree and hands it to bind, which checks eight ids
 * in turn. bind stops at the first absent one with a NullPointerException naming it, so a returned
 * instance never holds a null view.
 */
package com.ixvavex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvavex.R;
import com.ixvavex.widget.HappyButton;

public final class DialogAlert3Binding implements ViewBinding {
  /**
   * getRoot returns this as a LinearLayout, although the ViewBinding interface only requires a
   * View.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final HappyButton btnNegative;

  @NonNull
  public final HappyButton btnPositive;

  @NonNull
  public final AppCompatImageButton ibClose;

  @NonNull
  public final LinearLayout layoutButtonParent;

  @NonNull
  public final AppCompatTextView tvMessage;

  @NonNull
  public final AppCompatTextView tvSubMessage;

  @NonNull
  public final AppCompatTextView tvTitle;

  @NonNull
  public final View viewButtonSpace;

  /**
   * Argument order must match the order bind passes them. Several parameters share a type, so
   * swapping tvMessage and tvTitle would still compile.
   */
  private DialogAlert3Binding(@NonNull LinearLayout rootView, @NonNull HappyButton btnNegative,
      @NonNull HappyButton btnPositive, @NonNull AppCompatImageButton ibClose,
      @NonNull LinearLayout layoutButtonParent, @NonNull AppCompatTextView tvMessage,
      @NonNull AppCompatTextView tvSubMessage, @NonNull AppCompatTextView tvTitle,
      @NonNull View viewButtonSpace) {
    this.rootView = rootView;
    this.btnNegative = btnNegative;
    this.btnPositive = btnPositive;
    this.ibClose = ibClose;
    this.layoutButtonParent = layoutButtonParent;
    this.tvMessage = tvMessage;
    this.tvSubMessage = tvSubMessage;
    this.tvTitle = tvTitle;
    this.viewButtonSpace = viewButtonSpace;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAlert3Binding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): the root is neither attached nor given a parent's
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAlert3Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_alert3, parent, false);
    if (attachToParent) {
      // The caller's parent must be non-null here; when attachToParent is false it may be null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAlert3Binding bind(@NonNull View rootView) {
    // On a missing view, breaks out with its id so the error can name it.
    int id;
    missingId: {
      id = R.id.btn_negative;
      // findChildViewById returns null when the id is absent, which is what lets each check take
      // the break. If a view with this id exists but is not a HappyButton, the assignment throws
      // ClassCastException instead.
      HappyButton btnNegative = ViewBindings.findChildViewById(rootView, id);
      if (btnNegative == null) {
        break missingId;
      }

      id = R.id.btn_positive;
      HappyButton btnPositive = ViewBindings.findChildViewById(rootView, id);
      if (btnPositive == null) {
        break missingId;
      }

      id = R.id.ib_close;
      AppCompatImageButton ibClose = ViewBindings.findChildViewById(rootView, id);
      if (ibClose == null) {
        break missingId;
      }

      id = R.id.layout_button_parent;
      LinearLayout layoutButtonParent = ViewBindings.findChildViewById(rootView, id);
      if (layoutButtonParent == null) {
        break missingId;
      }

      id = R.id.tv_message;
      AppCompatTextView tvMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvMessage == null) {
        break missingId;
      }

      id = R.id.tv_sub_message;
      AppCompatTextView tvSubMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvSubMessage == null) {
        break missingId;
      }

      id = R.id.tv_title;
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.view_button_space;
      View viewButtonSpace = ViewBindings.findChildViewById(rootView, id);
      if (viewButtonSpace == null) {
        break missingId;
      }

      // Reached only once all eight lookups have succeeded.
      return new DialogAlert3Binding((LinearLayout) rootView, btnNegative, btnPositive, ibClose,
          layoutButtonParent, tvMessage, tvSubMessage, tvTitle, viewButtonSpace);
    }
    // For example, if every view but tv_sub_message is present, id ends as that id and the message
    // ends with ":id/tv_sub_message".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
