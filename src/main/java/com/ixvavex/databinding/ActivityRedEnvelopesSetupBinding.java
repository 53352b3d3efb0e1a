/*
 * Binds activity_red_envelopes_setup, a LinearLayout root, to two buttons, two SwitchCompat
 * toggles and two text views. The inflate overloads build the view tree and pass it to bind, and
 * bind can also be used on a tree already inflated. bind resolves the six children by id in a
 * fixed order: buttons first, then switches, then text views. It constructs the binding only once
 * all six are found; otherwise it throws with the first missing id.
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

public final class ActivityRedEnvelopesSetupBinding implements ViewBinding {
  /**
   * Returned by getRoot as a LinearLayout. bind casts the root to this type, so the layout's root
   * must be one.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatButton btnLimit;

  @NonNull
  public final AppCompatButton btnPerPersonLimit;

  @NonNull
  public final SwitchCompat switchDisableRemark;

  @NonNull
  public final SwitchCompat switchDisableSend;

  @NonNull
  public final AppCompatTextView tvLimit;

  @NonNull
  public final AppCompatTextView tvPerPersonLimit;

  /**
   * Reachable only from bind, so every argument has already been checked non-null.
   */
  private ActivityRedEnvelopesSetupBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatButton btnLimit, @NonNull AppCompatButton btnPerPersonLimit,
      @NonNull SwitchCompat switchDisableRemark, @NonNull SwitchCompat switchDisableSend,
      @NonNull AppCompatTextView tvLimit, @NonNull AppCompatTextView tvPerPersonLimit) {
    this.rootView = rootView;
    this.btnLimit = btnLimit;
    this.btnPerPersonLimit = btnPerPersonLimit;
    this.switchDisableRemark = switchDisableRemark;
    this.switchDisableSend = switchDisableSend;
    this.tvLimit = tvLimit;
    this.tvPerPersonLimit = tvPerPersonLimit;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRedEnvelopesSetupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRedEnvelopesSetupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent gives the root the parent's layout parameters. Attaching is done afterwards
    // by addView only when asked, which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_red_envelopes_setup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRedEnvelopesSetupBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // Each step stores the id before the lookup so that a break leaves id naming the view that
      // was absent.
      id = R.id.btn_limit;
      AppCompatButton btnLimit = ViewBindings.findChildViewById(rootView, id);
      if (btnLimit == null) {
        break missingId;
      }

      id = R.id.btn_per_person_limit;
      AppCompatButton btnPerPersonLimit = ViewBindings.findChildViewById(rootView, id);
      if (btnPerPersonLimit == null) {
        break missingId;
      }

      id = R.id.switch_disable_remark;
      SwitchCompat switchDisableRemark = ViewBindings.findChildViewById(rootView, id);
      if (switchDisableRemark == null) {
        break missingId;
      }

      id = R.id.switch_disable_send;
      SwitchCompat switchDisableSend = ViewBindings.findChildViewById(rootView, id);
      if (switchDisableSend == null) {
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

      // All six views exist here. The argument order must match the constructor's parameter order:
      // the two buttons, two switches and two text views share types, so a swap would still
      // compile.
      return new ActivityRedEnvelopesSetupBinding((LinearLayout) rootView, btnLimit,
          btnPerPersonLimit, switchDisableRemark, switchDisableSend, tvLimit, tvPerPersonLimit);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
