/*
 * Binds the dialog_modify_friend_remarks layout, whose root must be a LinearLayout, to three typed
 * fields: two HappyButton views and an AppCompatEditText. inflate builds the tree and calls bind.
 * bind finds the views in the order btn_cancel, btn_ok, et_input_remarks and throws, naming the
 * first one that is missing.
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

public final class DialogModifyFriendRemarksBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final HappyButton btnCancel;

  @NonNull
  public final HappyButton btnOk;

  @NonNull
  public final AppCompatEditText etInputRemarks;

  private DialogModifyFriendRemarksBinding(@NonNull LinearLayout rootView,
      @NonNull HappyButton btnCancel, @NonNull HappyButton btnOk,
      @NonNull AppCompatEditText etInputRemarks) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnOk = btnOk;
    this.etInputRemarks = etInputRemarks;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogModifyFriendRemarksBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so no container layout params are applied and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogModifyFriendRemarksBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; the root is added to parent by hand below, so parent must then
    // be non-null.
    View root = inflater.inflate(R.layout.dialog_modify_friend_remarks, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogModifyFriendRemarksBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btn_cancel;
      HappyButton btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btn_ok;
      HappyButton btnOk = ViewBindings.findChildViewById(rootView, id);
      if (btnOk == null) {
        break missingId;
      }

      id = R.id.et_input_remarks;
      AppCompatEditText etInputRemarks = ViewBindings.findChildViewById(rootView, id);
      if (etInputRemarks == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a LinearLayout, after all three lookups have
      // passed.
      return new DialogModifyFriendRemarksBinding((LinearLayout) rootView, btnCancel, btnOk,
          etInputRemarks);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
