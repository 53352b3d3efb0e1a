/*
 * Binds the dialog_equ_helper layout, whose FrameLayout root must contain an ExtWebView under
 * R.id.webView, to a typed webView field. inflate creates the tree and defers to bind, which
 * throws a NullPointerException naming webView if that view is absent.
 */
package com.ixvavex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvavex.R;
import com.ixvavex.widget.ExtWebView;

public final class DialogEquHelperBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ExtWebView webView;

  private DialogEquHelperBinding(@NonNull FrameLayout rootView, @NonNull ExtWebView webView) {
    this.rootView = rootView;
    this.webView = webView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogEquHelperBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogEquHelperBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is added by addView below rather than by the inflater, so with attachToParent true
    // the parent must be non-null.
    View root = inflater.inflate(R.layout.dialog_equ_helper, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogEquHelperBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      // With only one required view, the labelled block either returns a binding or breaks with
      // this id.
      id = R.id.webView;
      ExtWebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      return new DialogEquHelperBinding((FrameLayout) rootView, webView);
    }
    // Only reached through the break, when the lookup for webView returned null; the cast above
    // throws ClassCastException for a root that is not a FrameLayout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
