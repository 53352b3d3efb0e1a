/*
 * Binds the group chat notice layout to its done button, input field and number text view. bind
 * resolves btn_done, et_input and tv_number in that order, throwing on the first one missing. Both
 * inflate overloads end in bind with the freshly inflated root.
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

public final class ActivityGroupChatNoticeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final HappyButton btnDone;

  @NonNull
  public final AppCompatEditText etInput;

  @NonNull
  public final AppCompatTextView tvNumber;

  /**
   * Only bind calls this, and only once all three views are non-null.
   */
  private ActivityGroupChatNoticeBinding(@NonNull LinearLayout rootView,
      @NonNull HappyButton btnDone, @NonNull AppCompatEditText etInput,
      @NonNull AppCompatTextView tvNumber) {
    this.rootView = rootView;
    this.btnDone = btnDone;
    this.etInput = etInput;
    this.tvNumber = tvNumber;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGroupChatNoticeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGroupChatNoticeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is applied by addView rather than by the inflater, so the method returns the
    // layout root, not the parent. A null parent with attachToParent true throws at addView.
    View root = inflater.inflate(R.layout.activity_group_chat_notice, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGroupChatNoticeBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.btn_done;
      HappyButton btnDone = ViewBindings.findChildViewById(rootView, id);
      if (btnDone == null) {
        break missingId;
      }

      id = R.id.et_input;
      AppCompatEditText etInput = ViewBindings.findChildViewById(rootView, id);
      if (etInput == null) {
        break missingId;
      }

      id = R.id.tv_number;
      AppCompatTextView tvNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvNumber == null) {
        break missingId;
      }

      // The cast assumes the layout root is a LinearLayout; binding a view of another type throws
      // ClassCastException once all three ids have been found.
      return new ActivityGroupChatNoticeBinding((LinearLayout) rootView, btnDone, etInput,
          tvNumber);
    }
    // A missing tv_number, for example, leaves id at R.id.tv_number after the first two lookups
    // pass, so that name is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
