/*
 * Binds the dialog_input_comm layout to typed fields. inflate builds the view tree, and bind finds
 * six required child views by id and keeps them with the root. Both inflate overloads end in bind.
 * So a layout that lacks any of those ids fails right away with a NullPointerException naming the
 * first missing id, and no field is ever left null.
 */
package com.ixvavex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvavex.R;

public final class DialogInputCommBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * This holds the same object as rootView. bind casts the root itself into it instead of looking
   * up a child, so the layout's root must be a LinearLayout.
   */
  @NonNull
  public final LinearLayout container;

  @NonNull
  public final AppCompatEditText etInput;

  @NonNull
  public final AppCompatImageButton ibClose;

  @NonNull
  public final AppCompatTextView tvNegative;

  @NonNull
  public final AppCompatTextView tvNeutral;

  @NonNull
  public final AppCompatTextView tvPositive;

  @NonNull
  public final AppCompatTextView tvTitle;

  private DialogInputCommBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout container,
      @NonNull AppCompatEditText etInput, @NonNull AppCompatImageButton ibClose,
      @NonNull AppCompatTextView tvNegative, @NonNull AppCompatTextView tvNeutral,
      @NonNull AppCompatTextView tvPositive, @NonNull AppCompatTextView tvTitle) {
    this.rootView = rootView;
    this.container = container;
    this.etInput = etInput;
    this.ibClose = ibClose;
    this.tvNegative = tvNegative;
    this.tvNeutral = tvNeutral;
    this.tvPositive = tvPositive;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogInputCommBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater builds no LayoutParams for the root, and the returned root
    // is not attached to anything.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogInputCommBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so parent only supplies LayoutParams and the add
    // happens below. When attachToParent is true, parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.dialog_input_comm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogInputCommBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      // container is not looked up. The root is cast directly, which throws ClassCastException
      // before any id is checked if the root is not a LinearLayout.
      LinearLayout container = (LinearLayout) rootView;

      id = R.id.et_input;
      AppCompatEditText etInput = ViewBindings.findChildViewById(rootView, id);
      if (etInput == null) {
        break missingId;
      }

      id = R.id.ib_close;
      AppCompatImageButton ibClose = ViewBindings.findChildViewById(rootView, id);
      if (ibClose == null) {
        break missingId;
      }

      id = R.id.tv_negative;
      AppCompatTextView tvNegative = ViewBindings.findChildViewById(rootView, id);
      if (tvNegative == null) {
        break missingId;
      }

      id = R.id.tv_neutral;
      AppCompatTextView tvNeutral = ViewBindings.findChildViewById(rootView, id);
      if (tvNeutral == null) {
        break missingId;
      }

      id = R.id.tv_positive;
      AppCompatTextView tvPositive = ViewBindings.findChildViewById(rootView, id);
      if (tvPositive == null) {
        break missingId;
      }

      id = R.id.tv_title;
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new DialogInputCommBinding((LinearLayout) rootView, container, etInput, ibClose,
          tvNegative, tvNeutral, tvPositive, tvTitle);
    }
    // id still holds the lookup that failed. For example, if et_input is found but ib_close is
    // not, the message names ib_close and the later ids are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
