/*
 * Binds dialog_web_view, a ConstraintLayout root holding two LinearLayouts, a close image view, a
 * ProgressBar and a WebView, to typed fields. Either inflate overload inflates the layout
 * detached, optionally adds it to a parent, and passes the root to bind. bind resolves the five
 * ids in order and throws on the first one missing, so the private constructor only ever receives
 * a complete set of non-null views.
 */
package com.ixvavex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvavex.R;

public final class DialogWebViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout boxErr;

  @NonNull
  public final AppCompatImageView close;

  @NonNull
  public final LinearLayout loading;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final WebView webView;

  private DialogWebViewBinding(@NonNull ConstraintLayout rootView, @NonNull LinearLayout boxErr,
      @NonNull AppCompatImageView close, @NonNull LinearLayout loading,
      @NonNull ProgressBar progressBar, @NonNull WebView webView) {
    this.rootView = rootView;
    this.boxErr = boxErr;
    this.close = close;
    this.loading = loading;
    this.progressBar = progressBar;
    this.webView = webView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogWebViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogWebViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always given false; when attachToParent is true the view is added by hand,
    // which requires parent to be non-null.
    View root = inflater.inflate(R.layout.dialog_web_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogWebViewBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Any failed lookup breaks out of this block to the throw below, so a partial binding is never
    // returned.
    missingId: {
      id = R.id.box_err;
      LinearLayout boxErr = ViewBindings.findChildViewById(rootView, id);
      if (boxErr == null) {
        break missingId;
      }

      id = R.id.close;
      AppCompatImageView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.loading;
      LinearLayout loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      // The ids progressBar and webView are camel case, unlike the other ids here, and must be
      // referenced exactly as R.id.progressBar and R.id.webView.
      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.webView;
      WebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      // rootView is cast to ConstraintLayout only after all five lookups succeed, so a root of
      // another type fails with ClassCastException here.
      return new DialogWebViewBinding((ConstraintLayout) rootView, boxErr, close, loading,
          progressBar, webView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Example: if loading is absent, box_err and close resolve first, id holds R.id.loading, and
    // the message names that resource.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
