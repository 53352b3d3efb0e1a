/*
 * Gives typed access to the file_download_view layout: a LinearLayout root with a title TextView,
 * a description TextView and a ProgressBar. inflate builds the tree and hands it to bind, which
 * finds the three children and passes them to the private constructor. The fields are final, so
 * one instance always points at the same views.
 */
package com.ixvavex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvavex.R;

@SuppressWarnings("unused")
public final class FileDownloadViewBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final TextView fileDownloadDesc;

  public final ProgressBar fileDownloadProgress;

  public final TextView fileDownloadTitle;

  private FileDownloadViewBinding(@NonNull LinearLayout rootView,
      @NonNull TextView fileDownloadDesc, @NonNull ProgressBar fileDownloadProgress,
      @NonNull TextView fileDownloadTitle) {
    this.rootView = rootView;
    this.fileDownloadDesc = fileDownloadDesc;
    this.fileDownloadProgress = fileDownloadProgress;
    this.fileDownloadTitle = fileDownloadTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FileDownloadViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FileDownloadViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.file_download_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FileDownloadViewBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order description, progress, title. The first missing view stops the
    // search and is the only id reported, so if progress and title are both absent, the message
    // names file_download_progress.
    missingId: {
      id = R.id.file_download_desc;
      TextView fileDownloadDesc = ViewBindings.findChildViewById(rootView, id);
      if (fileDownloadDesc == null) {
        break missingId;
      }

      id = R.id.file_download_progress;
      ProgressBar fileDownloadProgress = ViewBindings.findChildViewById(rootView, id);
      if (fileDownloadProgress == null) {
        break missingId;
      }

      id = R.id.file_download_title;
      TextView fileDownloadTitle = ViewBindings.findChildViewById(rootView, id);
      if (fileDownloadTitle == null) {
        break missingId;
      }

      // The cast fails with a ClassCastException if the root is not a LinearLayout.
      return new FileDownloadViewBinding((LinearLayout) rootView, fileDownloadDesc,
          fileDownloadProgress, fileDownloadTitle);
    }
    // getResourceName turns the saved integer id into its package-qualified name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
