/*
 * Wraps the dialog_red_envelopes_limit layout, whose root is a CardView, in an object holding its
 * save button, limit container and title text. Callers either inflate a new tree or pass an
 * existing one to bind. bind finds the three children in a fixed order and fails with a
 * NullPointerException on the first one absent.
 */
package com.ixvavex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvavex.R;
import com.ixvavex.widget.HappyButton;

public final class DialogRedEnvelopesLimitBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final HappyButton btnSave;

  @NonNull
  public final LinearLayout layoutLimit;

  @NonNull
  public final AppCompatTextView tvDialogTitle;

  private DialogRedEnvelopesLimitBinding(@NonNull CardView rootView, @NonNull HappyButton btnSave,
      @NonNull LinearLayout layoutLimit, @NonNull AppCompatTextView tvDialogTitle) {
    this.rootView = rootView;
    this.btnSave = btnSave;
    this.layoutLimit = layoutLimit;
    this.tvDialogTitle = tvDialogTitle;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    // Returns the root as a CardView rather than a plain View, matching the cast made in bind.
    return rootView;
  }

  @NonNull
  public static DialogRedEnvelopesLimitBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogRedEnvelopesLimitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching resolves the root's layout attributes. Adding it
    // only when asked means a true flag needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_red_envelopes_limit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogRedEnvelopesLimitBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup jumps past the return to the throw. id is set before each lookup, so it
    // always names the view being sought.
    missingId: {
      id = R.id.btn_save;
      HappyButton btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.layout_limit;
      LinearLayout layoutLimit = ViewBindings.findChildViewById(rootView, id);
      if (layoutLimit == null) {
        break missingId;
      }

      id = R.id.tv_dialog_title;
      AppCompatTextView tvDialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvDialogTitle == null) {
        break missingId;
      }

      // The cast needs the root to be a CardView. Any other root class throws ClassCastException
      // rather than the missing-id error.
      return new DialogRedEnvelopesLimitBinding((CardView) rootView, btnSave, layoutLimit,
          tvDialogTitle);
    }
    // For example, when only tv_dialog_title is absent, btn_save and layout_limit are found first,
    // id ends as R.id.tv_dialog_title, and that name is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
