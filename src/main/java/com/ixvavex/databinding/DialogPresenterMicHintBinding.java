/*
 * Binds the dialog_presenter_mic_hint layout to its two HappyButton children, apply and cancel,
 * under a LinearLayout root. inflate builds the tree and passes its root to bind, which checks
 * both ids and throws naming the first absent one.
 */
package com.ixvavex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvavex.R;
import com.ixvavex.widget.HappyButton;

public final class DialogPresenterMicHintBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final HappyButton btnApply;

  @NonNull
  public final HappyButton btnCancel;

  private DialogPresenterMicHintBinding(@NonNull LinearLayout rootView,
      @NonNull HappyButton btnApply, @NonNull HappyButton btnCancel) {
    this.rootView = rootView;
    this.btnApply = btnApply;
    this.btnCancel = btnCancel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPresenterMicHintBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPresenterMicHintBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so the call returns this layout's root; addView then attaches it,
    // which requires a non-null parent.
    View root = inflater.inflate(R.layout.dialog_presenter_mic_hint, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPresenterMicHintBinding bind(@NonNull View rootView) {
    int id;
    // btn_apply is looked up before btn_cancel, so if both are missing the message names
    // btn_apply.
    missingId: {
      id = R.id.btn_apply;
      HappyButton btnApply = ViewBindings.findChildViewById(rootView, id);
      if (btnApply == null) {
        break missingId;
      }

      id = R.id.btn_cancel;
      HappyButton btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      return new DialogPresenterMicHintBinding((LinearLayout) rootView, btnApply, btnCancel);
    }
    // Reached only through a break; getResourceName turns the numeric id into its
    // package-qualified name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
