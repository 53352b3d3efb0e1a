/*
 * Binds dialog_web_action_input, a LinearLayout root holding a HappyButton under btn_send and an
 * AppCompatEditText under et_content. Both inflate overloads delegate to bind, which looks up the
 * two children, builds the instance only when both exist, and otherwise throws, naming the missing
 * id.
 */
package com.ixvavex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvavex.R;
import com.ixvavex.widget.HappyButton;

public final class DialogWebActionInputBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final HappyButton btnSend;

  @NonNull
  public final AppCompatEditText etContent;

  private DialogWebActionInputBinding(@NonNull LinearLayout rootView,
      @NonNull HappyButton btnSend, @NonNull AppCompatEditText etContent) {
    this.rootView = rootView;
    this.btnSend = btnSend;
    this.etContent = etContent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogWebActionInputBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogWebActionInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is never attached by the inflater; when attachToParent is true, parent must be
    // non-null for the addView call below.
    View root = inflater.inflate(R.layout.dialog_web_action_input, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogWebActionInputBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // btn_send is checked before et_content, so when both are absent the error names btn_send.
      id = R.id.btn_send;
      HappyButton btnSend = ViewBindings.findChildViewById(rootView, id);
      if (btnSend == null) {
        break missingId;
      }

      id = R.id.et_content;
      AppCompatEditText etContent = ViewBindings.findChildViewById(rootView, id);
      if (etContent == null) {
        break missingId;
      }

      // The cast comes last, so a root that is not a LinearLayout fails only after both children
      // were found.
      return new DialogWebActionInputBinding((LinearLayout) rootView, btnSend, etContent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message carries the resource name, so a renamed or removed id shows up at bind time with
    // that name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
