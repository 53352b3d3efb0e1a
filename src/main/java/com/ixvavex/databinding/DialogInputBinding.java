/*
 * Binds the dialog_input layout to typed fields for an EditText and a submit TextView. Its
 * LinearLayout root is exposed both through getRoot and through llInput. inflate builds the tree,
 * and bind looks up the two children, throwing if either is absent.
 */
package com.ixvavex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvavex.R;

public final class DialogInputBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText editInput;

  @NonNull
  public final LinearLayout llInput;

  @NonNull
  public final TextView tvSubmit;

  /**
   * bind passes the same object as rootView and llInput, so both fields refer to one LinearLayout.
   */
  private DialogInputBinding(@NonNull LinearLayout rootView, @NonNull EditText editInput,
      @NonNull LinearLayout llInput, @NonNull TextView tvSubmit) {
    this.rootView = rootView;
    this.editInput = editInput;
    this.llInput = llInput;
    this.tvSubmit = tvSubmit;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogInputBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; addView below attaches the view when asked and needs
    // a non-null parent.
    View root = inflater.inflate(R.layout.dialog_input, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogInputBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.edit_input;
      EditText editInput = ViewBindings.findChildViewById(rootView, id);
      if (editInput == null) {
        break missingId;
      }

      // llInput is not looked up. It is the root cast to LinearLayout, so it has no null check and
      // no missing-id case, and a different root type throws ClassCastException here.
      LinearLayout llInput = (LinearLayout) rootView;

      // If tv_submit is missing, id holds R.id.tv_submit at the break, and that is the name
      // reported.
      id = R.id.tv_submit;
      TextView tvSubmit = ViewBindings.findChildViewById(rootView, id);
      if (tvSubmit == null) {
        break missingId;
      }

      // Reached only when both lookups succeeded.
      return new DialogInputBinding((LinearLayout) rootView, editInput, llInput, tvSubmit);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
