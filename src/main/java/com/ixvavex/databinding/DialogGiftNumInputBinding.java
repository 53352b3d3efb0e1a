/*
 * Binds the dialog_gift_num_input layout, whose LinearLayout root also fills the llInput field.
 * bind looks up only et_num and tv_submit, and throws naming the first of them that is absent.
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

public final class DialogGiftNumInputBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatEditText etNum;

  /**
   * Holds the same object as rootView, so llInput and getRoot are two names for one view.
   */
  @NonNull
  public final LinearLayout llInput;

  @NonNull
  public final AppCompatTextView tvSubmit;

  private DialogGiftNumInputBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatEditText etNum, @NonNull LinearLayout llInput,
      @NonNull AppCompatTextView tvSubmit) {
    this.rootView = rootView;
    this.etNum = etNum;
    this.llInput = llInput;
    this.tvSubmit = tvSubmit;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogGiftNumInputBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogGiftNumInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_gift_num_input, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogGiftNumInputBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported.
    int id;
    missingId: {
      id = R.id.et_num;
      // A view with id et_num that is not an AppCompatEditText raises ClassCastException on this
      // assignment rather than the missing-view error.
      AppCompatEditText etNum = ViewBindings.findChildViewById(rootView, id);
      if (etNum == null) {
        break missingId;
      }

      // Taken from rootView itself with no lookup, because findChildViewById searches only the
      // root's descendants. Since id is not reassigned here, a later miss still reports tv_submit,
      // and no check covers this view's id.
      LinearLayout llInput = (LinearLayout) rootView;

      id = R.id.tv_submit;
      AppCompatTextView tvSubmit = ViewBindings.findChildViewById(rootView, id);
      if (tvSubmit == null) {
        break missingId;
      }

      return new DialogGiftNumInputBinding((LinearLayout) rootView, etNum, llInput, tvSubmit);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
