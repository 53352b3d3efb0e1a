/*
 * Binds the dialog_work_download_novip layout, whose two HappyButton children, btnOpenVip and
 * btnVipCancel, are the only views exposed besides the root. inflate builds the tree and passes
 * its root to bind. bind requires both buttons and throws a NullPointerException naming the first
 * one it cannot find.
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

public final class DialogWorkDownloadNovipBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final HappyButton btnOpenVip;

  @NonNull
  public final HappyButton btnVipCancel;

  private DialogWorkDownloadNovipBinding(@NonNull LinearLayout rootView,
      @NonNull HappyButton btnOpenVip, @NonNull HappyButton btnVipCancel) {
    this.rootView = rootView;
    this.btnOpenVip = btnOpenVip;
    this.btnVipCancel = btnVipCancel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogWorkDownloadNovipBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout params are not resolved against any container, and the
    // view stays detached until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogWorkDownloadNovipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false, so the returned view is this layout's root and not the parent.
    View root = inflater.inflate(R.layout.dialog_work_download_novip, parent, false);
    // Only a non-null parent can be attached; a null parent with attachToParent true fails at
    // addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogWorkDownloadNovipBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id so it can be reported below.
    int id;
    missingId: {
      id = R.id.btn_open_vip;
      HappyButton btnOpenVip = ViewBindings.findChildViewById(rootView, id);
      if (btnOpenVip == null) {
        break missingId;
      }

      id = R.id.btn_vip_cancel;
      HappyButton btnVipCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnVipCancel == null) {
        break missingId;
      }

      // Reached only after both lookups succeed, so neither button field is null.
      return new DialogWorkDownloadNovipBinding((LinearLayout) rootView, btnOpenVip, btnVipCancel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
