/*
 * Binds the dialog_person_fun_more layout. inflate creates it, and bind looks up the close button
 * and the menu container among the root's descendants, returning a holder whose getRoot is the
 * LinearLayout root. A missing child stops binding with an exception naming its id.
 */
package com.ixvavex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvavex.R;

public final class DialogPersonFunMoreBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageButton ibClose;

  @NonNull
  public final LinearLayout layoutMenuContainer;

  private DialogPersonFunMoreBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageButton ibClose, @NonNull LinearLayout layoutMenuContainer) {
    this.rootView = rootView;
    this.ibClose = ibClose;
    this.layoutMenuContainer = layoutMenuContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPersonFunMoreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPersonFunMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is deferred to addView so that inflate returns the layout root, which bind needs;
    // parent must not be null when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_person_fun_more, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPersonFunMoreBinding bind(@NonNull View rootView) {
    int id;
    // Checked in order, ib_close then layout_menu_container; id keeps the value of the lookup that
    // failed, for the message below.
    missingId: {
      id = R.id.ib_close;
      AppCompatImageButton ibClose = ViewBindings.findChildViewById(rootView, id);
      if (ibClose == null) {
        break missingId;
      }

      id = R.id.layout_menu_container;
      LinearLayout layoutMenuContainer = ViewBindings.findChildViewById(rootView, id);
      if (layoutMenuContainer == null) {
        break missingId;
      }

      // The root must be a LinearLayout or this cast throws.
      return new DialogPersonFunMoreBinding((LinearLayout) rootView, ibClose, layoutMenuContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
