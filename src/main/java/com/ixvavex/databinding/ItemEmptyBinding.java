/*
 * Wraps the item_empty layout, a LinearLayout holding a retry button and a hint text view, in one
 * object with a typed field for each view. inflate builds the layout and hands its root to bind.
 * bind looks up the button first and then the hint. It either returns an instance with both views
 * set or throws and names the first one that is absent.
 */
package com.ixvavex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvavex.R;

public final class ItemEmptyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatButton btnRetry;

  @NonNull
  public final AppCompatTextView tvEmptyHint;

  private ItemEmptyBinding(@NonNull LinearLayout rootView, @NonNull AppCompatButton btnRetry,
      @NonNull AppCompatTextView tvEmptyHint) {
    this.rootView = rootView;
    this.btnRetry = btnRetry;
    this.tvEmptyHint = tvEmptyHint;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemEmptyBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is returned detached and without parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Here the parent only supplies layout params. Attaching is done separately so that bind gets
    // the new root, and attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.item_empty, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemEmptyBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id for the error message.
    int id;
    missingId: {
      id = R.id.btn_retry;
      AppCompatButton btnRetry = ViewBindings.findChildViewById(rootView, id);
      if (btnRetry == null) {
        break missingId;
      }

      id = R.id.tv_empty_hint;
      AppCompatTextView tvEmptyHint = ViewBindings.findChildViewById(rootView, id);
      if (tvEmptyHint == null) {
        break missingId;
      }

      // Requires the root to be a LinearLayout; any other type throws ClassCastException.
      return new ItemEmptyBinding((LinearLayout) rootView, btnRetry, tvEmptyHint);
    }
    // The message names the first missing view in check order, e.g. "com.ixvavex:id/btn_retry".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
