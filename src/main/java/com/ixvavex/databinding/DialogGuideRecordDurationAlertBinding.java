/*
 * Binds the dialog_guide_record_duration_alert layout, a CardView holding a single HappyButton.
 * Callers reach the button through btnClose and the card through getRoot, and bind throws if the
 * button is absent.
 */
package com.ixvavex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvavex.R;
import com.ixvavex.widget.HappyButton;

public final class DialogGuideRecordDurationAlertBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final HappyButton btnClose;

  /**
   * Private; bind calls it only after btn_close has been found.
   */
  private DialogGuideRecordDurationAlertBinding(@NonNull CardView rootView,
      @NonNull HappyButton btnClose) {
    this.rootView = rootView;
    this.btnClose = btnClose;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogGuideRecordDurationAlertBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogGuideRecordDurationAlertBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only informs layout params; addView below attaches when asked and then needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.dialog_guide_record_duration_alert, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogGuideRecordDurationAlertBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // With only one lookup, id is always R.id.btn_close whenever the exception below is thrown.
      id = R.id.btn_close;
      HappyButton btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      // The root element must be a CardView, or this cast throws ClassCastException.
      return new DialogGuideRecordDurationAlertBinding((CardView) rootView, btnClose);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown before any instance exists, so btnClose is never null on a returned binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
