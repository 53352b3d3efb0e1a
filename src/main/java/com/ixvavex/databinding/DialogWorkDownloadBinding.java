/*
 * Binds the dialog_work_download layout and exposes its cancel button, progress bar and progress
 * text as typed fields. inflate builds the tree and passes its root to bind. bind looks up the
 * three children in turn and constructs the instance only when all are found; otherwise it throws
 * with the missing id's resource name.
 */
package com.ixvavex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvavex.R;
import com.ixvavex.widget.HappyButton;

public final class DialogWorkDownloadBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final HappyButton btnCancelDownload;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final AppCompatTextView tvProgress;

  private DialogWorkDownloadBinding(@NonNull LinearLayout rootView,
      @NonNull HappyButton btnCancelDownload, @NonNull ProgressBar progressBar,
      @NonNull AppCompatTextView tvProgress) {
    this.rootView = rootView;
    this.btnCancelDownload = btnCancelDownload;
    this.progressBar = progressBar;
    this.tvProgress = tvProgress;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogWorkDownloadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogWorkDownloadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false returns this layout's root itself, which is what bind expects.
    // The parent only supplies layout params, and attaching happens on the next line.
    View root = inflater.inflate(R.layout.dialog_work_download, parent, false);
    // When true, parent must be non-null, or addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogWorkDownloadBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id so it can be reported below.
    int id;
    // If btn_cancel_download is present but progress_bar is missing, id still holds progress_bar
    // at the break, so that name is reported and tv_progress is never searched.
    missingId: {
      id = R.id.btn_cancel_download;
      HappyButton btnCancelDownload = ViewBindings.findChildViewById(rootView, id);
      if (btnCancelDownload == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.tv_progress;
      AppCompatTextView tvProgress = ViewBindings.findChildViewById(rootView, id);
      if (tvProgress == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout; another root type raises
      // ClassCastException instead of the missing-view error.
      return new DialogWorkDownloadBinding((LinearLayout) rootView, btnCancelDownload, progressBar,
          tvProgress);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
