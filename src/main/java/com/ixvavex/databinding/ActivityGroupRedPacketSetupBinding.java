/*
 * Binds the group red-packet setup layout: two buttons, two switches and two text views, each
 * found by its own id beneath a LinearLayout root. The inflate overloads inflate the layout
 * resource and delegate to bind. bind looks up the six ids in field order and constructs the
 * binding only after all are found, throwing with the first missing id's resource name otherwise.
 * All fields are final, and getRoot returns the view passed to bind.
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
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvavex.R;

public final class ActivityGroupRedPacketSetupBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatButton btnLimit;

  @NonNull
  public final AppCompatButton btnPerPersonLimit;

  @NonNull
  public final SwitchCompat switchEnableRemark;

  @NonNull
  public final SwitchCompat switchEnableSend;

  @NonNull
  public final AppCompatTextView tvLimit;

  @NonNull
  public final AppCompatTextView tvPerPersonLimit;

  /**
   * Called only from bind after the six lookups, so each field is assigned a non-null view exactly
   * once.
   */
  private ActivityGroupRedPacketSetupBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatButton btnLimit, @NonNull AppCompatButton btnPerPersonLimit,
      @NonNull SwitchCompat switchEnableRemark, @NonNull SwitchCompat switchEnableSend,
      @NonNull AppCompatTextView tvLimit, @NonNull AppCompatTextView tvPerPersonLimit) {
    this.rootView = rootView;
    this.btnLimit = btnLimit;
    this.btnPerPersonLimit = btnPerPersonLimit;
    this.switchEnableRemark = switchEnableRemark;
    this.switchEnableSend = switchEnableSend;
    this.tvLimit = tvLimit;
    this.tvPerPersonLimit = tvPerPersonLimit;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGroupRedPacketSetupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGroupRedPacketSetupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so the inflated root, not the parent, reaches bind.
    // addView then attaches it when asked, and throws a NullPointerException if attachToParent is
    // true but parent is null.
    View root = inflater.inflate(R.layout.activity_group_red_packet_setup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGroupRedPacketSetupBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.btn_limit;
      AppCompatButton btnLimit = ViewBindings.findChildViewById(rootView, id);
      if (btnLimit == null) {
        break missingId;
      }

      // Paired views of the same type are told apart only by id. Swapping btn_limit and
      // btn_per_person_limit in the layout would swap the fields without any error here.
      id = R.id.btn_per_person_limit;
      AppCompatButton btnPerPersonLimit = ViewBindings.findChildViewById(rootView, id);
      if (btnPerPersonLimit == null) {
        break missingId;
      }

      id = R.id.switch_enable_remark;
      SwitchCompat switchEnableRemark = ViewBindings.findChildViewById(rootView, id);
      if (switchEnableRemark == null) {
        break missingId;
      }

      id = R.id.switch_enable_send;
      SwitchCompat switchEnableSend = ViewBindings.findChildViewById(rootView, id);
      if (switchEnableSend == null) {
        break missingId;
      }

      id = R.id.tv_limit;
      AppCompatTextView tvLimit = ViewBindings.findChildViewById(rootView, id);
      if (tvLimit == null) {
        break missingId;
      }

      id = R.id.tv_per_person_limit;
      AppCompatTextView tvPerPersonLimit = ViewBindings.findChildViewById(rootView, id);
      if (tvPerPersonLimit == null) {
        break missingId;
      }

      return new ActivityGroupRedPacketSetupBinding((LinearLayout) rootView, btnLimit,
          btnPerPersonLimit, switchEnableRemark, switchEnableSend, tvLimit, tvPerPersonLimit);
    }
    // If switch_enable_send is missing, the two buttons and switch_enable_remark resolve first, id
    // stays at R.id.switch_enable_send, and the exception names it. tv_limit and
    // tv_per_person_limit are never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
