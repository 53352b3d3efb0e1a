/*
 * Binds the dialog_upload_progress layout: inflate creates the tree, and bind finds a cancel
 * button, a ProgressWheel and two text views by id under a ConstraintLayout root. bind stops at
 * the first id not found and throws with its resource name, so a returned binding always holds all
 * four views; getRoot gives back the cast root.
 */
package com.ixvavex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvavex.R;
import com.ixvavex.component.ProgressWheel;

public final class DialogUploadProgressBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton btnCancel;

  @NonNull
  public final ProgressWheel progressWheel;

  @NonNull
  public final TextView tvMessage;

  @NonNull
  public final TextView tvProgress;

  private DialogUploadProgressBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton btnCancel, @NonNull ProgressWheel progressWheel,
      @NonNull TextView tvMessage, @NonNull TextView tvProgress) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.progressWheel = progressWheel;
    this.tvMessage = tvMessage;
    this.tvProgress = tvProgress;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogUploadProgressBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogUploadProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; addView runs only when attachToParent is true and then requires
    // parent to be non-null.
    View root = inflater.inflate(R.layout.dialog_upload_progress, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogUploadProgressBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btn_cancel;
      AppCompatButton btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.progress_wheel;
      // The found view must be a ProgressWheel or a subclass, since the lookup result is assigned
      // to that type.
      ProgressWheel progressWheel = ViewBindings.findChildViewById(rootView, id);
      if (progressWheel == null) {
        break missingId;
      }

      id = R.id.tv_message;
      TextView tvMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvMessage == null) {
        break missingId;
      }

      id = R.id.tv_progress;
      TextView tvProgress = ViewBindings.findChildViewById(rootView, id);
      if (tvProgress == null) {
        break missingId;
      }

      return new DialogUploadProgressBinding((ConstraintLayout) rootView, btnCancel, progressWheel,
          tvMessage, tvProgress);
    }
    // With tv_progress absent, id holds R.id.tv_progress and the message ends with id/tv_progress.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
