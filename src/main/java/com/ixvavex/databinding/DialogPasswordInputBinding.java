/*
 * Binds the views of the dialog_password_input layout to typed fields so callers reach them
 * without lookups. Either inflate overload creates the layout and hands its root to bind, which
 * finds six required children by id and wraps them in an immutable instance. bind can also be
 * called directly on a root inflated elsewhere. If any child is absent, construction stops and an
 * exception names the first missing id.
 */
package com.ixvavex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvavex.R;
import com.ixvavex.ktv.views.PasswordInputView;

public final class DialogPasswordInputBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final PasswordInputView PasswordInputView;

  @NonNull
  public final TextView bottomText;

  @NonNull
  public final Button btnCancel;

  @NonNull
  public final TextView btnConfirm;

  @NonNull
  public final View divideLine;

  @NonNull
  public final TextView title;

  /**
   * Private so every instance comes from bind, which has already checked that each view is
   * non-null.
   */
  private DialogPasswordInputBinding(@NonNull LinearLayout rootView,
      @NonNull PasswordInputView PasswordInputView, @NonNull TextView bottomText,
      @NonNull Button btnCancel, @NonNull TextView btnConfirm, @NonNull View divideLine,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.PasswordInputView = PasswordInputView;
    this.bottomText = bottomText;
    this.btnCancel = btnCancel;
    this.btnConfirm = btnConfirm;
    this.divideLine = divideLine;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPasswordInputBinding inflate(@NonNull LayoutInflater inflater) {
    // Creates the layout with no parent, so the root gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPasswordInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attach false so the returned view is the layout root rather than the parent,
    // while parent still supplies layout params. Precondition: parent must be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_password_input, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPasswordInputBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id before searching, so a break leaves id on the first view not
    // found. Lookups run in this order, e.g. if both bottom_text and title are missing,
    // bottom_text is reported.
    missingId: {
      id = R.id.PasswordInputView;
      PasswordInputView PasswordInputView = ViewBindings.findChildViewById(rootView, id);
      if (PasswordInputView == null) {
        break missingId;
      }

      id = R.id.bottom_text;
      TextView bottomText = ViewBindings.findChildViewById(rootView, id);
      if (bottomText == null) {
        break missingId;
      }

      id = R.id.btn_cancel;
      Button btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btn_confirm;
      TextView btnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.id.divide_line;
      View divideLine = ViewBindings.findChildViewById(rootView, id);
      if (divideLine == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The cast requires the root to be a LinearLayout; any other root type throws
      // ClassCastException here.
      return new DialogPasswordInputBinding((LinearLayout) rootView, PasswordInputView, bottomText,
          btnCancel, btnConfirm, divideLine, title);
    }
    // getResourceName gives the package-qualified name, making the message readable instead of a
    // bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
