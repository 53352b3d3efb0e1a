/*
 * Binds the dialog_center_input layout: a LinearLayout root holding negative and positive buttons,
 * a text input, message and title texts, and a spacer view. inflate creates the view tree and
 * passes it to bind. bind resolves the six ids in order and builds the binding only when all of
 * them are found, so its fields are never null. Otherwise it throws, naming the first missing id.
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
import com.ixvavex.widget.HappyButton;

public final class DialogCenterInputBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final HappyButton btnNegative;

  @NonNull
  public final HappyButton btnPositive;

  @NonNull
  public final AppCompatEditText etInput;

  @NonNull
  public final AppCompatTextView tvMessage;

  @NonNull
  public final AppCompatTextView tvTitle;

  /**
   * Held as a plain View, so a view of any type with the id view_button_space matches.
   */
  @NonNull
  public final View viewButtonSpace;

  /**
   * Private; instances come only from bind, after every view has been checked against null.
   */
  private DialogCenterInputBinding(@NonNull LinearLayout rootView,
      @NonNull HappyButton btnNegative, @NonNull HappyButton btnPositive,
      @NonNull AppCompatEditText etInput, @NonNull AppCompatTextView tvMessage,
      @NonNull AppCompatTextView tvTitle, @NonNull View viewButtonSpace) {
    this.rootView = rootView;
    this.btnNegative = btnNegative;
    this.btnPositive = btnPositive;
    this.etInput = etInput;
    this.tvMessage = tvMessage;
    this.tvTitle = tvTitle;
    this.viewButtonSpace = viewButtonSpace;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCenterInputBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and no attach, so the root has no layout params from a parent until it is
    // added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCenterInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here even when attaching is requested, so the inflater returns the
    // root itself, which bind needs. The parent still shapes the root's layout params.
    View root = inflater.inflate(R.layout.dialog_center_input, parent, false);
    // A true attachToParent requires a non-null parent, or addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCenterInputBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported below.
    int id;
    // For example, if et_input is absent, the two button lookups succeed and the third sets id to
    // et_input and breaks. tv_message, tv_title and view_button_space are then never searched.
    missingId: {
      id = R.id.btn_negative;
      HappyButton btnNegative = ViewBindings.findChildViewById(rootView, id);
      if (btnNegative == null) {
        break missingId;
      }

      id = R.id.btn_positive;
      HappyButton btnPositive = ViewBindings.findChildViewById(rootView, id);
      if (btnPositive == null) {
        break missingId;
      }

      id = R.id.et_input;
      AppCompatEditText etInput = ViewBindings.findChildViewById(rootView, id);
      if (etInput == null) {
        break missingId;
      }

      id = R.id.tv_message;
      AppCompatTextView tvMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvMessage == null) {
        break missingId;
      }

      id = R.id.tv_title;
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.view_button_space;
      View viewButtonSpace = ViewBindings.findChildViewById(rootView, id);
      if (viewButtonSpace == null) {
        break missingId;
      }

      // The cast to LinearLayout runs only after all six children are found, and it throws
      // ClassCastException for any other root type.
      return new DialogCenterInputBinding((LinearLayout) rootView, btnNegative, btnPositive,
          etInput, tvMessage, tvTitle, viewButtonSpace);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
