/*
 * Gives typed access to the item_account_manager_footer layout, a FrameLayout that holds one
 * HappyButton. inflate builds the layout and passes it to bind. bind finds the button by ID and
 * either returns the binding or throws with that ID's name.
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
import com.ixvavex.widget.HappyButton;

public final class ItemAccountManagerFooterBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final HappyButton button;

  private ItemAccountManagerFooterBinding(@NonNull FrameLayout rootView,
      @NonNull HappyButton button) {
    this.rootView = rootView;
    this.button = button;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAccountManagerFooterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAccountManagerFooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the FrameLayout root comes back; a given parent only shapes its
    // layout params.
    View root = inflater.inflate(R.layout.item_account_manager_footer, parent, false);
    if (attachToParent) {
      // attachToParent true with a null parent throws NullPointerException at this call.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAccountManagerFooterBinding bind(@NonNull View rootView) {
    int id;
    // With a single view there is one check. A null lookup breaks out of the labeled block to the
    // throw below, with id already set to R.id.button.
    missingId: {
      id = R.id.button;
      HappyButton button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      // The cast demands a FrameLayout root; any other type throws ClassCastException.
      return new ItemAccountManagerFooterBinding((FrameLayout) rootView, button);
    }
    // getResourceName turns the ID into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
