/*
 * Inflates the singing countdown dialog layout and binds its LinearLayout root to three buttons
 * and a title text view. The inflate overloads funnel into bind, which looks up each child by id
 * and builds the binding only when all four are found. Otherwise it throws a NullPointerException
 * that names the first id it could not find.
 */
package com.ixvavex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvavex.R;

public final class DialogSingingCountdownBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatButton btnCancel;

  @NonNull
  public final AppCompatButton btnSing;

  @NonNull
  public final AppCompatButton btnSingRecord;

  @NonNull
  public final AppCompatTextView tvTitle;

  private DialogSingingCountdownBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatButton btnCancel, @NonNull AppCompatButton btnSing,
      @NonNull AppCompatButton btnSingRecord, @NonNull AppCompatTextView tvTitle) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnSing = btnSing;
    this.btnSingRecord = btnSingRecord;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSingingCountdownBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSingingCountdownBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params here; the view is attached separately so the
    // returned root is always the inflated layout.
    View root = inflater.inflate(R.layout.dialog_singing_countdown, parent, false);
    // A true attachToParent needs a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSingingCountdownBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // Lookups run in field order: cancel, sing, sing-record, title. The first one that returns
    // null ends the block, so a layout lacking both btn_sing and tv_title reports btn_sing.
    missingId: {
      id = R.id.btn_cancel;
      AppCompatButton btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btn_sing;
      AppCompatButton btnSing = ViewBindings.findChildViewById(rootView, id);
      if (btnSing == null) {
        break missingId;
      }

      id = R.id.btn_sing_record;
      AppCompatButton btnSingRecord = ViewBindings.findChildViewById(rootView, id);
      if (btnSingRecord == null) {
        break missingId;
      }

      id = R.id.tv_title;
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast requires the layout's root element to be a LinearLayout; any other root type
      // fails here with a ClassCastException.
      return new DialogSingingCountdownBinding((LinearLayout) rootView, btnCancel, btnSing,
          btnSingRecord, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
