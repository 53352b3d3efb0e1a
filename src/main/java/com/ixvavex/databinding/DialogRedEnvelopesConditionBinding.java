/*
 * Wraps the dialog_red_envelopes_condition layout in an object whose fields hold its confirm
 * button, close button and condition container. Both inflate overloads end in bind. bind finds
 * each child by id in a fixed order and builds the object only when all three are found. If any is
 * missing it throws, naming the first id that failed. The root must be a LinearLayout.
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
import com.ixvavex.widget.HappyButton;

public final class DialogRedEnvelopesConditionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final HappyButton btnConfirm;

  @NonNull
  public final AppCompatImageButton ibClose;

  @NonNull
  public final LinearLayout layoutCondition;

  private DialogRedEnvelopesConditionBinding(@NonNull LinearLayout rootView,
      @NonNull HappyButton btnConfirm, @NonNull AppCompatImageButton ibClose,
      @NonNull LinearLayout layoutCondition) {
    this.rootView = rootView;
    this.btnConfirm = btnConfirm;
    this.ibClose = ibClose;
    this.layoutCondition = layoutCondition;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Narrows ViewBinding's View return type to LinearLayout, so callers get the concrete root
    // without casting.
    return rootView;
  }

  @NonNull
  public static DialogRedEnvelopesConditionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogRedEnvelopesConditionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Giving parent with attach false lets the inflater size the root with parent's layout params
    // without adding it. Attaching happens next, so a true flag needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_red_envelopes_condition, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogRedEnvelopesConditionBinding bind(@NonNull View rootView) {
    int id;
    // Any failed lookup breaks out of this block. That skips the constructor and reaches the
    // throw, with id still holding the id that was not found.
    missingId: {
      id = R.id.btn_confirm;
      HappyButton btnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.id.ib_close;
      AppCompatImageButton ibClose = ViewBindings.findChildViewById(rootView, id);
      if (ibClose == null) {
        break missingId;
      }

      id = R.id.layout_condition;
      LinearLayout layoutCondition = ViewBindings.findChildViewById(rootView, id);
      if (layoutCondition == null) {
        break missingId;
      }

      // The cast needs the inflated root to be a LinearLayout. Any other root class throws
      // ClassCastException here.
      return new DialogRedEnvelopesConditionBinding((LinearLayout) rootView, btnConfirm, ibClose,
          layoutCondition);
    }
    // For example, with btn_confirm present and ib_close absent, id is R.id.ib_close, the message
    // names ib_close, and layout_condition is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
