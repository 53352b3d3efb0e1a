/*
 * Binds the dialog_work_download_success layout, giving typed access to its two AppCompatButton
 * children and a description text view. Callers either inflate it, which hands the fresh root to
 * bind, or call bind on an existing tree. bind resolves btn_cancel, btn_check and tv_desc in that
 * order and throws on the first one missing.
 */
package com.ixvavex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvavex.R;

public final class DialogWorkDownloadSuccessBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * findChildViewById is generic, so its result is cast to AppCompatButton at the assignment in
   * bind. A view of another type under this id throws ClassCastException rather than taking the
   * missing-view path.
   */
  @NonNull
  public final AppCompatButton btnCancel;

  @NonNull
  public final AppCompatButton btnCheck;

  @NonNull
  public final AppCompatTextView tvDesc;

  private DialogWorkDownloadSuccessBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatButton btnCancel, @NonNull AppCompatButton btnCheck,
      @NonNull AppCompatTextView tvDesc) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnCheck = btnCheck;
    this.tvDesc = tvDesc;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogWorkDownloadSuccessBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout params are not taken from a container, and the view stays
    // detached until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogWorkDownloadSuccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false here, so the returned view is this layout's root, not the parent; addView
    // below performs the optional attach.
    View root = inflater.inflate(R.layout.dialog_work_download_success, parent, false);
    // When true, a null parent makes addView throw a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogWorkDownloadSuccessBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id so it can be reported below.
    int id;
    // The id assignment comes before each lookup, so the shared exception path knows which child
    // failed. For example, a missing btn_check leaves id at btn_check and tv_desc is not searched.
    missingId: {
      id = R.id.btn_cancel;
      AppCompatButton btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btn_check;
      AppCompatButton btnCheck = ViewBindings.findChildViewById(rootView, id);
      if (btnCheck == null) {
        break missingId;
      }

      id = R.id.tv_desc;
      AppCompatTextView tvDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root; any other root type throws ClassCastException after
      // all three lookups pass.
      return new DialogWorkDownloadSuccessBinding((LinearLayout) rootView, btnCancel, btnCheck,
          tvDesc);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
