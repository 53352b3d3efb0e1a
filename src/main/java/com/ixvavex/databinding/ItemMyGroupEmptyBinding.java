/*
 * Binds the item_my_group_empty layout, which exposes one required text view, tv_empty_hint, under
 * a LinearLayout root. inflate creates the tree and passes it to bind, and bind fails with a
 * NullPointerException naming the id if that view is not found below the root.
 */
package com.ixvavex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvavex.R;

public final class ItemMyGroupEmptyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatTextView tvEmptyHint;

  private ItemMyGroupEmptyBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatTextView tvEmptyHint) {
    this.rootView = rootView;
    this.tvEmptyHint = tvEmptyHint;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMyGroupEmptyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMyGroupEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given for layout params only. The root is added to it by hand just below when
    // attachToParent is true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.item_my_group_empty, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMyGroupEmptyBinding bind(@NonNull View rootView) {
    // Keeps the id of the view being looked up so a missing one can be named in the error.
    int id;
    // With a single lookup, any break here always means tv_empty_hint was not found.
    missingId: {
      id = R.id.tv_empty_hint;
      AppCompatTextView tvEmptyHint = ViewBindings.findChildViewById(rootView, id);
      if (tvEmptyHint == null) {
        break missingId;
      }

      // The root is cast only after the child lookup succeeds, so a wrong root type surfaces as
      // ClassCastException.
      return new ItemMyGroupEmptyBinding((LinearLayout) rootView, tvEmptyHint);
    }
    // The resource name is resolved only on this failure path, so a successful bind never looks up
    // any names.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
