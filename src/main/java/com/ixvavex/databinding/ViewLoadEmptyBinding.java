/*
 * Holds typed references to the views of the view_load_empty layout: a FrameLayout root, a
 * ProgressBar, three text views and a LinearLayout. Inflating goes through either inflate
 * overload, which hands the new root to bind. bind finds each of the five children by id in a
 * fixed order, stops at the first absent one with a NullPointerException, and otherwise builds the
 * binding around views that are all non-null.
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

public final class ViewLoadEmptyBinding implements ViewBinding {
  /**
   * The same view the caller passed to bind, cast to FrameLayout; a root of any other type throws
   * ClassCastException once every child has been found.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final AppCompatTextView tvEmpty;

  @NonNull
  public final AppCompatTextView tvError;

  @NonNull
  public final AppCompatTextView tvLoadingTitle;

  @NonNull
  public final LinearLayout viewLoading;

  private ViewLoadEmptyBinding(@NonNull FrameLayout rootView, @NonNull ProgressBar progressBar,
      @NonNull AppCompatTextView tvEmpty, @NonNull AppCompatTextView tvError,
      @NonNull AppCompatTextView tvLoadingTitle, @NonNull LinearLayout viewLoading) {
    this.rootView = rootView;
    this.progressBar = progressBar;
    this.tvEmpty = tvEmpty;
    this.tvError = tvError;
    this.tvLoadingTitle = tvLoadingTitle;
    this.viewLoading = viewLoading;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewLoadEmptyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewLoadEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A non-null parent contributes only layout params; adding the root is done by the check
    // below, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.view_load_empty, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewLoadEmptyBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Checks run progressBar, tv_empty, tv_error, tv_loading_title, view_loading. Because id is
    // overwritten before each search, a layout missing tv_empty and view_loading reports tv_empty.
    missingId: {
      id = R.id.progressBar;
      // findChildViewById is generic, so a view with this id but of another class throws
      // ClassCastException at this assignment rather than returning null.
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.tv_empty;
      AppCompatTextView tvEmpty = ViewBindings.findChildViewById(rootView, id);
      if (tvEmpty == null) {
        break missingId;
      }

      id = R.id.tv_error;
      AppCompatTextView tvError = ViewBindings.findChildViewById(rootView, id);
      if (tvError == null) {
        break missingId;
      }

      id = R.id.tv_loading_title;
      AppCompatTextView tvLoadingTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvLoadingTitle == null) {
        break missingId;
      }

      id = R.id.view_loading;
      LinearLayout viewLoading = ViewBindings.findChildViewById(rootView, id);
      if (viewLoading == null) {
        break missingId;
      }

      return new ViewLoadEmptyBinding((FrameLayout) rootView, progressBar, tvEmpty, tvError,
          tvLoadingTitle, viewLoading);
    }
    // Reached only through a break; id still holds the id that was being looked up when the search
    // failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
