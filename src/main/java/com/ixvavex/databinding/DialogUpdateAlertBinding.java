/*
 * Binds the dialog_update_alert layout: inflate creates the tree, and bind resolves two buttons, a
 * divider, a title and a version text by id, then builds the binding. Each id is required, the
 * first one not found is reported by resource name, and the root must be a LinearLayout.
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

public final class DialogUpdateAlertBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnCancel;

  @NonNull
  public final Button btnConfirm;

  /**
   * A plain View, so any view class under divide_line satisfies the lookup.
   */
  @NonNull
  public final View divideLine;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView tvVersion;

  private DialogUpdateAlertBinding(@NonNull LinearLayout rootView, @NonNull Button btnCancel,
      @NonNull Button btnConfirm, @NonNull View divideLine, @NonNull TextView title,
      @NonNull TextView tvVersion) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnConfirm = btnConfirm;
    this.divideLine = divideLine;
    this.title = title;
    this.tvVersion = tvVersion;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogUpdateAlertBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogUpdateAlertBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated unattached; with attachToParent true the root is added through
    // parent.addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_update_alert, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogUpdateAlertBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btn_cancel;
      // The view found must be a Button or a subclass; otherwise the assignment throws
      // ClassCastException.
      Button btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btn_confirm;
      Button btnConfirm = ViewBindings.findChildViewById(rootView, id);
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

      id = R.id.tv_version;
      TextView tvVersion = ViewBindings.findChildViewById(rootView, id);
      if (tvVersion == null) {
        break missingId;
      }

      // Reached only after all five lookups return non-null views.
      return new DialogUpdateAlertBinding((LinearLayout) rootView, btnCancel, btnConfirm,
          divideLine, title, tvVersion);
    }
    // For a layout without tv_version, the thrown message ends with id/tv_version.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
