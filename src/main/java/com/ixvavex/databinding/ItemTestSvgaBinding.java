/*
 * Binds item_test_svga, a FrameLayout row with a delete button and four text views for title,
 * path, size and date. inflate turns the layout into a view tree and delegates to bind. bind
 * resolves the five children one by one and stops at the first missing one. A successful bind
 * returns a holder whose fields are all final and non-null.
 */
package com.ixvavex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvavex.R;

public final class ItemTestSvgaBinding implements ViewBinding {
  /**
   * Private and typed as FrameLayout; callers reach it through getRoot, which narrows the
   * ViewBinding return type.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppCompatButton btnDelete;

  @NonNull
  public final AppCompatTextView tvDate;

  @NonNull
  public final AppCompatTextView tvPath;

  @NonNull
  public final AppCompatTextView tvSize;

  @NonNull
  public final AppCompatTextView tvTitle;

  private ItemTestSvgaBinding(@NonNull FrameLayout rootView, @NonNull AppCompatButton btnDelete,
      @NonNull AppCompatTextView tvDate, @NonNull AppCompatTextView tvPath,
      @NonNull AppCompatTextView tvSize, @NonNull AppCompatTextView tvTitle) {
    this.rootView = rootView;
    this.btnDelete = btnDelete;
    this.tvDate = tvDate;
    this.tvPath = tvPath;
    this.tvSize = tvSize;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTestSvgaBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): with no parent, the root's layout params are not
    // resolved against any container and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTestSvgaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_test_svga, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTestSvgaBinding bind(@NonNull View rootView) {
    // Lookup order is btn_delete, tv_date, tv_path, tv_size, tv_title; with tv_path and tv_title
    // both absent, id stops at R.id.tv_path and only that name is reported.
    int id;
    missingId: {
      id = R.id.btn_delete;
      AppCompatButton btnDelete = ViewBindings.findChildViewById(rootView, id);
      if (btnDelete == null) {
        break missingId;
      }

      id = R.id.tv_date;
      AppCompatTextView tvDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tv_path;
      AppCompatTextView tvPath = ViewBindings.findChildViewById(rootView, id);
      if (tvPath == null) {
        break missingId;
      }

      id = R.id.tv_size;
      AppCompatTextView tvSize = ViewBindings.findChildViewById(rootView, id);
      if (tvSize == null) {
        break missingId;
      }

      id = R.id.tv_title;
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The FrameLayout cast runs after all lookups, so a wrong root type surfaces as a
      // ClassCastException only once every child exists.
      return new ItemTestSvgaBinding((FrameLayout) rootView, btnDelete, tvDate, tvPath, tvSize,
          tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
