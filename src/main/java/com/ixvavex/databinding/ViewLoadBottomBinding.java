/*
 * Holds typed references to the views of the view_load_bottom layout: a FrameLayout root plus a
 * LinearLayout, a ProgressBar and three text views. Either inflate overload inflates that layout
 * and passes the root to bind. bind resolves the five child ids one after another and throws on
 * the first one not found, so a returned binding never holds a null view.
 */
package com.ixvavex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvavex.R;

public final class ViewLoadBottomBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind casts the supplied root to FrameLayout only after all five lookups
   * succeed, so a missing id is reported before a wrong root type, which fails with
   * ClassCastException.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout llLoading;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final AppCompatTextView tvError;

  @NonNull
  public final AppCompatTextView tvLoading;

  @NonNull
  public final AppCompatTextView tvOver;

  private ViewLoadBottomBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout llLoading,
      @NonNull ProgressBar progressBar, @NonNull AppCompatTextView tvError,
      @NonNull AppCompatTextView tvLoading, @NonNull AppCompatTextView tvOver) {
    this.rootView = rootView;
    this.llLoading = llLoading;
    this.progressBar = progressBar;
    this.tvError = tvError;
    this.tvLoading = tvLoading;
    this.tvOver = tvOver;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewLoadBottomBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no parent to build layout params from, so the root's
    // layout attributes are not applied until something adds it to a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewLoadBottomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attachToParent decides whether the root is
    // added, and true with a null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.view_load_bottom, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewLoadBottomBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run in the order ll_loading, progressBar, tv_error, tv_loading, tv_over, and only
    // the first miss is reported: a layout lacking both tv_error and tv_over fails naming
    // tv_error.
    missingId: {
      id = R.id.ll_loading;
      LinearLayout llLoading = ViewBindings.findChildViewById(rootView, id);
      if (llLoading == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.tv_error;
      AppCompatTextView tvError = ViewBindings.findChildViewById(rootView, id);
      if (tvError == null) {
        break missingId;
      }

      id = R.id.tv_loading;
      AppCompatTextView tvLoading = ViewBindings.findChildViewById(rootView, id);
      if (tvLoading == null) {
        break missingId;
      }

      id = R.id.tv_over;
      AppCompatTextView tvOver = ViewBindings.findChildViewById(rootView, id);
      if (tvOver == null) {
        break missingId;
      }

      return new ViewLoadBottomBinding((FrameLayout) rootView, llLoading, progressBar, tvError,
          tvLoading, tvOver);
    }
    // getResourceName turns the int id back into its full package:type/entry name for the
    // exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
