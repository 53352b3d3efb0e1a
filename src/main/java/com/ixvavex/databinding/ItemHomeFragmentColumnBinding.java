/*
 * Binds the item_home_fragment_column layout, a LinearLayout root holding a text view and a plain
 * view, to typed fields. The inflate overloads create the tree and delegate to bind, which
 * requires both children and throws, naming the first one that is missing.
 */
package com.ixvavex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvavex.R;

public final class ItemHomeFragmentColumnBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvColumn;

  /**
   * Typed as a plain View, so any view class placed under v_underLine satisfies the lookup.
   */
  @NonNull
  public final View vUnderLine;

  private ItemHomeFragmentColumnBinding(@NonNull LinearLayout rootView, @NonNull TextView tvColumn,
      @NonNull View vUnderLine) {
    this.rootView = rootView;
    this.tvColumn = tvColumn;
    this.vUnderLine = vUnderLine;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHomeFragmentColumnBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHomeFragmentColumnBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attaching is done by addView below, which needs
    // a non-null parent.
    View root = inflater.inflate(R.layout.item_home_fragment_column, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHomeFragmentColumnBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order; if tv_column is absent, the break skips the v_underLine search
    // and the message names tv_column.
    missingId: {
      id = R.id.tv_column;
      TextView tvColumn = ViewBindings.findChildViewById(rootView, id);
      if (tvColumn == null) {
        break missingId;
      }

      id = R.id.v_underLine;
      View vUnderLine = ViewBindings.findChildViewById(rootView, id);
      if (vUnderLine == null) {
        break missingId;
      }

      // The root must itself be a LinearLayout, or this cast throws ClassCastException after both
      // children were found.
      return new ItemHomeFragmentColumnBinding((LinearLayout) rootView, tvColumn, vUnderLine);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
