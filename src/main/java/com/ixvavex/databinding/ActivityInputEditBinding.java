/*
 * Holds typed references to the views of the activity_input_edit layout: an action bar, an OK
 * button, an edit field and a text view, all under a LinearLayout root. Callers either inflate the
 * layout with one of the inflate methods or pass an already inflated root to bind. Both paths end
 * in bind, which looks up each child by id and builds the holder only when all four are found. The
 * fields are final, so an instance stays tied to the one view tree it was built from.
 */
package com.ixvavex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvavex.R;
import com.ixvavex.widget.ActionBarView;
import com.ixvavex.widget.HappyButton;

public final class ActivityInputEditBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ActionBarView actionbarView;

  @NonNull
  public final HappyButton btnOk;

  @NonNull
  public final AppCompatEditText etInput;

  @NonNull
  public final AppCompatTextView tvContent;

  /**
   * Private, so instances come only from bind, which has already checked each argument for null.
   */
  private ActivityInputEditBinding(@NonNull LinearLayout rootView,
      @NonNull ActionBarView actionbarView, @NonNull HappyButton btnOk,
      @NonNull AppCompatEditText etInput, @NonNull AppCompatTextView tvContent) {
    this.rootView = rootView;
    this.actionbarView = actionbarView;
    this.btnOk = btnOk;
    this.etInput = etInput;
    this.tvContent = tvContent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityInputEditBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is not attached to anything.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityInputEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to build layout params for the root, with attach set to false.
    // Attaching is done by hand below so that bind still gets the inflated root and not the
    // parent. A true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_input_edit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityInputEditBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error message.
    int id;
    // Lookups run in field order, and the first one to fail decides which id is reported. A root
    // that is not a LinearLayout passes these lookups but fails the cast below with a
    // ClassCastException.
    missingId: {
      id = R.id.actionbar_view;
      ActionBarView actionbarView = ViewBindings.findChildViewById(rootView, id);
      if (actionbarView == null) {
        break missingId;
      }

      id = R.id.btn_ok;
      HappyButton btnOk = ViewBindings.findChildViewById(rootView, id);
      if (btnOk == null) {
        break missingId;
      }

      id = R.id.et_input;
      AppCompatEditText etInput = ViewBindings.findChildViewById(rootView, id);
      if (etInput == null) {
        break missingId;
      }

      id = R.id.tv_content;
      AppCompatTextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      return new ActivityInputEditBinding((LinearLayout) rootView, actionbarView, btnOk, etInput,
          tvContent);
    }
    // The numeric id is turned into its resource name so the message names the missing view rather
    // than a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
