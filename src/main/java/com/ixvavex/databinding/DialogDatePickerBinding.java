/*
 * Gives typed access to the views of a dialog layout rooted at a LinearLayout: two HappyButton
 * views, an inner LinearLayout and an AppCompatTextView. Either inflate overload builds the view
 * tree and passes it to bind, and bind can also be called on a tree that already exists. bind
 * finds every child first and only then runs the private constructor, so each public field is set
 * once and is never null afterwards.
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
import com.ixvavex.widget.HappyButton;

public final class DialogDatePickerBinding implements ViewBinding {
  /**
   * Private so the root is reached only through getRoot, which returns it typed as LinearLayout
   * rather than as a plain View.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final HappyButton btnCancel;

  @NonNull
  public final HappyButton btnPositive;

  @NonNull
  public final LinearLayout layoutDateContainer;

  @NonNull
  public final AppCompatTextView tvTitle;

  private DialogDatePickerBinding(@NonNull LinearLayout rootView, @NonNull HappyButton btnCancel,
      @NonNull HappyButton btnPositive, @NonNull LinearLayout layoutDateContainer,
      @NonNull AppCompatTextView tvTitle) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnPositive = btnPositive;
    this.layoutDateContainer = layoutDateContainer;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogDatePickerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogDatePickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so it returns the inflated root rather than the
    // parent. Attaching is done by hand just after, and with attachToParent true a null parent
    // makes addView throw NullPointerException.
    View root = inflater.inflate(R.layout.dialog_date_picker_, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogDatePickerBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id for the error message.
    int id;
    missingId: {
      id = R.id.btn_cancel;
      HappyButton btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btn_positive;
      HappyButton btnPositive = ViewBindings.findChildViewById(rootView, id);
      if (btnPositive == null) {
        break missingId;
      }

      id = R.id.layout_date_container;
      LinearLayout layoutDateContainer = ViewBindings.findChildViewById(rootView, id);
      if (layoutDateContainer == null) {
        break missingId;
      }

      id = R.id.tv_title;
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast needs the view given to bind to be a LinearLayout; any other root type throws
      // ClassCastException even after all four lookups succeed.
      return new DialogDatePickerBinding((LinearLayout) rootView, btnCancel, btnPositive,
          layoutDateContainer, tvTitle);
    }
    // Only a break reaches here, with id left at the first failed lookup. If btn_cancel is found
    // but btn_positive is not, the message names btn_positive and the last two ids are never
    // checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
