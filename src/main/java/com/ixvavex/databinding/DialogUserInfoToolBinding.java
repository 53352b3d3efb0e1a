/*
 * Wraps the dialog_user_info_tool layout so callers reach its three text views and its root as
 * typed fields instead of repeated lookups. Callers either inflate the layout through one of the
 * inflate overloads, which both end in bind, or call bind on a view they already hold. bind checks
 * that each required child exists before the private constructor runs, so every public field is
 * non-null once an instance exists.
 */
package com.ixvavex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvavex.R;

public final class DialogUserInfoToolBinding implements ViewBinding {
  /**
   * Exposed only through getRoot; bind passes the same object here and as llButtonLayout, so the
   * two fields always refer to one view.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llButtonLayout;

  @NonNull
  public final TextView tvDialogCancel;

  @NonNull
  public final TextView tvDialogPullBlack;

  @NonNull
  public final TextView tvDialogReport;

  private DialogUserInfoToolBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llButtonLayout, @NonNull TextView tvDialogCancel,
      @NonNull TextView tvDialogPullBlack, @NonNull TextView tvDialogReport) {
    this.rootView = rootView;
    this.llButtonLayout = llButtonLayout;
    this.tvDialogCancel = tvDialogCancel;
    this.tvDialogPullBlack = tvDialogPullBlack;
    this.tvDialogReport = tvDialogReport;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogUserInfoToolBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogUserInfoToolBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, and the view is added by hand below, so parent
    // only supplies layout params here; when attachToParent is true, parent must not be null or
    // addView throws.
    View root = inflater.inflate(R.layout.dialog_user_info_tool, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogUserInfoToolBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // The root itself is cast and used as llButtonLayout, so a root that is not a LinearLayout
      // fails here with ClassCastException before any child lookup.
      LinearLayout llButtonLayout = (LinearLayout) rootView;

      id = R.id.tv_dialog_cancel;
      TextView tvDialogCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvDialogCancel == null) {
        break missingId;
      }

      id = R.id.tv_dialog_pullBlack;
      TextView tvDialogPullBlack = ViewBindings.findChildViewById(rootView, id);
      if (tvDialogPullBlack == null) {
        break missingId;
      }

      id = R.id.tv_dialog_report;
      TextView tvDialogReport = ViewBindings.findChildViewById(rootView, id);
      if (tvDialogReport == null) {
        break missingId;
      }

      return new DialogUserInfoToolBinding((LinearLayout) rootView, llButtonLayout, tvDialogCancel,
          tvDialogPullBlack, tvDialogReport);
    }
    // id still holds the last id tried, so the message names the first missing view in lookup
    // order: cancel, then pullBlack, then report.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
