/*
 * Gives typed access to a dialog layout rooted at a LinearLayout holding a framework Button, a
 * ProgressBar and a TextView. The inflate overloads build the tree and pass it to bind. bind finds
 * the three children in order and only then constructs the instance, so all public fields are
 * non-null once it returns.
 */
package com.ixvavex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvavex.R;

public final class DialogDownloadAppBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnCancel;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final TextView tvProgress;

  private DialogDownloadAppBinding(@NonNull LinearLayout rootView, @NonNull Button btnCancel,
      @NonNull ProgressBar progress, @NonNull TextView tvProgress) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.progress = progress;
    this.tvProgress = tvProgress;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogDownloadAppBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogDownloadAppBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_download_app, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogDownloadAppBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id for the error message.
    int id;
    missingId: {
      id = R.id.btn_cancel;
      // Typed as android.widget.Button, so any subclass found under btn_cancel is accepted, while
      // a view of an unrelated class throws ClassCastException on this assignment.
      Button btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.tv_progress;
      TextView tvProgress = ViewBindings.findChildViewById(rootView, id);
      if (tvProgress == null) {
        break missingId;
      }

      // The root cast requires a LinearLayout; reaching it means btn_cancel, progress and
      // tv_progress were all found.
      return new DialogDownloadAppBinding((LinearLayout) rootView, btnCancel, progress,
          tvProgress);
    }
    // With btn_cancel and progress found but tv_progress absent, id holds tv_progress here and the
    // message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
