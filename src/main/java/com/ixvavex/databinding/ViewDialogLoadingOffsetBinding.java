/*
 * Binds the view_dialog_loading_offset layout: a LinearLayout root with a progress bar, a title
 * and a progress text. Inflating goes through the three-argument inflate, which adds the root to a
 * parent only on request and then calls bind. bind resolves the three children in order and throws
 * a NullPointerException naming the first id not present.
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

/**
 * View binding class for view_dialog_loading_offset.xml.
 */
@SuppressWarnings("unchecked")
public final class ViewDialogLoadingOffsetBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * This view is looked up by the id progressBar, written in camel case, unlike the snake-case ids
   * of the other two views.
   */
  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView tvProgress;

  private ViewDialogLoadingOffsetBinding(@NonNull LinearLayout rootView,
      @NonNull ProgressBar progressBar, @NonNull TextView title, @NonNull TextView tvProgress) {
    this.rootView = rootView;
    this.progressBar = progressBar;
    this.title = title;
    this.tvProgress = tvProgress;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewDialogLoadingOffsetBinding inflate(@NonNull LayoutInflater inflater) {
    // Yields an unattached tree; the caller places getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewDialogLoadingOffsetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true requires a non-null parent, because addView is called on it below.
    View root = inflater.inflate(R.layout.view_dialog_loading_offset, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewDialogLoadingOffsetBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // The order is progressBar, title, tv_progress; for example, a layout with only progressBar
      // missing reports progressBar and never checks the other two.
      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.tv_progress;
      TextView tvProgress = ViewBindings.findChildViewById(rootView, id);
      if (tvProgress == null) {
        break missingId;
      }

      // The root cast throws ClassCastException unless rootView is a LinearLayout.
      return new ViewDialogLoadingOffsetBinding((LinearLayout) rootView, progressBar, title,
          tvProgress);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
