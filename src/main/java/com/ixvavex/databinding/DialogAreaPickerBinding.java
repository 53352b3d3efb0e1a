/*
 * Binds the dialog_area_picker layout, whose WheelView fields country and city sit beside the
 * cancel and ok buttons. inflate and bind both yield an immutable holder. bind verifies all four
 * ids before building it and throws, naming the first one it cannot find.
 */
package com.ixvavex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvavex.R;
import com.ixvavex.component.wheel.widget.WheelView;
import com.ixvavex.widget.HappyButton;

public final class DialogAreaPickerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final HappyButton btnCancel;

  @NonNull
  public final HappyButton btnOk;

  @NonNull
  public final WheelView city;

  @NonNull
  public final WheelView country;

  private DialogAreaPickerBinding(@NonNull LinearLayout rootView, @NonNull HappyButton btnCancel,
      @NonNull HappyButton btnOk, @NonNull WheelView city, @NonNull WheelView country) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnOk = btnOk;
    this.city = city;
    this.country = country;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the same object on every call; the binding keeps no other state.
    return rootView;
  }

  @NonNull
  public static DialogAreaPickerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAreaPickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build matching layout params for the root.
    // Attaching is done below by addView, so the returned view is the layout root.
    View root = inflater.inflate(R.layout.dialog_area_picker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAreaPickerBinding bind(@NonNull View rootView) {
    // On a missing view, breaks out with its id so the error can name it.
    int id;
    missingId: {
      id = R.id.btn_cancel;
      HappyButton btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btn_ok;
      HappyButton btnOk = ViewBindings.findChildViewById(rootView, id);
      if (btnOk == null) {
        break missingId;
      }

      // Lookups run in the order btn_cancel, btn_ok, city, country, which decides which id the
      // error names when more than one is absent.
      id = R.id.city;
      WheelView city = ViewBindings.findChildViewById(rootView, id);
      if (city == null) {
        break missingId;
      }

      id = R.id.country;
      WheelView country = ViewBindings.findChildViewById(rootView, id);
      if (country == null) {
        break missingId;
      }

      // Throws ClassCastException if the view passed is not a LinearLayout, such as the parent
      // used in inflate.
      return new DialogAreaPickerBinding((LinearLayout) rootView, btnCancel, btnOk, city, country);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
