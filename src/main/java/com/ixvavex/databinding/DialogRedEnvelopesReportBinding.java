/*
 * Wraps the dialog_red_envelopes_report layout, a ConstraintLayout root, in an object exposing its
 * two buttons, four radio buttons, four images, radio group, text views and two plain views.
 * inflate produces the view tree and passes it to bind. bind looks up every child in a fixed order
 * and builds the object only when none is missing. Otherwise it throws a NullPointerException
 * naming the first id not found.
 */
package com.ixvavex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvavex.R;
import com.ixvavex.widget.HappyButton;

public final class DialogRedEnvelopesReportBinding implements ViewBinding {
  /**
   * Kept private and returned by getRoot as a ConstraintLayout, the type bind casts the root to.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final HappyButton btnNegative;

  @NonNull
  public final HappyButton btnPositive;

  @NonNull
  public final AppCompatRadioButton cb1;

  @NonNull
  public final AppCompatRadioButton cb2;

  @NonNull
  public final AppCompatRadioButton cb3;

  @NonNull
  public final AppCompatRadioButton cb4;

  @NonNull
  public final AppCompatImageView ivImage1;

  @NonNull
  public final AppCompatImageView ivImage2;

  @NonNull
  public final AppCompatImageView ivImage3;

  @NonNull
  public final AppCompatImageView ivImage4;

  /**
   * Held separately from cb1 to cb4. Each is located by its own id lookup, not through this
   * group's children.
   */
  @NonNull
  public final RadioGroup radioGroup;

  @NonNull
  public final AppCompatTextView tvImageTitle;

  @NonNull
  public final AppCompatTextView tvMessage;

  @NonNull
  public final AppCompatTextView tvSubMessage;

  @NonNull
  public final AppCompatTextView tvTitle;

  /**
   * Typed as plain View, so any view class carrying this id satisfies the lookup without a cast
   * failure. The same holds for viewLine.
   */
  @NonNull
  public final View viewButtonSpace;

  @NonNull
  public final View viewLine;

  /**
   * Private, so bind is the only way to build an instance, and it passes a non-null view for every
   * parameter.
   */
  private DialogRedEnvelopesReportBinding(@NonNull ConstraintLayout rootView,
      @NonNull HappyButton btnNegative, @NonNull HappyButton btnPositive,
      @NonNull AppCompatRadioButton cb1, @NonNull AppCompatRadioButton cb2,
      @NonNull AppCompatRadioButton cb3, @NonNull AppCompatRadioButton cb4,
      @NonNull AppCompatImageView ivImage1, @NonNull AppCompatImageView ivImage2,
      @NonNull AppCompatImageView ivImage3, @NonNull AppCompatImageView ivImage4,
      @NonNull RadioGroup radioGroup, @NonNull AppCompatTextView tvImageTitle,
      @NonNull AppCompatTextView tvMessage, @NonNull AppCompatTextView tvSubMessage,
      @NonNull AppCompatTextView tvTitle, @NonNull View viewButtonSpace, @NonNull View viewLine) {
    this.rootView = rootView;
    this.btnNegative = btnNegative;
    this.btnPositive = btnPositive;
    this.cb1 = cb1;
    this.cb2 = cb2;
    this.cb3 = cb3;
    this.cb4 = cb4;
    this.ivImage1 = ivImage1;
    this.ivImage2 = ivImage2;
    this.ivImage3 = ivImage3;
    this.ivImage4 = ivImage4;
    this.radioGroup = radioGroup;
    this.tvImageTitle = tvImageTitle;
    this.tvMessage = tvMessage;
    this.tvSubMessage = tvSubMessage;
    this.tvTitle = tvTitle;
    this.viewButtonSpace = viewButtonSpace;
    this.viewLine = viewLine;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogRedEnvelopesReportBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogRedEnvelopesReportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Giving parent without attaching lets the root take parent's layout params. A true flag then
    // adds it and needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_red_envelopes_report, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogRedEnvelopesReportBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks to the code after this block. id always holds the id of the lookup
    // that stopped the sequence.
    missingId: {
      id = R.id.btn_negative;
      HappyButton btnNegative = ViewBindings.findChildViewById(rootView, id);
      if (btnNegative == null) {
        break missingId;
      }

      id = R.id.btn_positive;
      HappyButton btnPositive = ViewBindings.findChildViewById(rootView, id);
      if (btnPositive == null) {
        break missingId;
      }

      // The ids cb_1 to cb_4 and iv_image_1 to iv_image_4 are checked in numeric order. When
      // several are absent, the lowest-numbered one is reported.
      id = R.id.cb_1;
      AppCompatRadioButton cb1 = ViewBindings.findChildViewById(rootView, id);
      if (cb1 == null) {
        break missingId;
      }

      id = R.id.cb_2;
      AppCompatRadioButton cb2 = ViewBindings.findChildViewById(rootView, id);
      if (cb2 == null) {
        break missingId;
      }

      id = R.id.cb_3;
      AppCompatRadioButton cb3 = ViewBindings.findChildViewById(rootView, id);
      if (cb3 == null) {
        break missingId;
      }

      id = R.id.cb_4;
      AppCompatRadioButton cb4 = ViewBindings.findChildViewById(rootView, id);
      if (cb4 == null) {
        break missingId;
      }

      id = R.id.iv_image_1;
      AppCompatImageView ivImage1 = ViewBindings.findChildViewById(rootView, id);
      if (ivImage1 == null) {
        break missingId;
      }

      id = R.id.iv_image_2;
      AppCompatImageView ivImage2 = ViewBindings.findChildViewById(rootView, id);
      if (ivImage2 == null) {
        break missingId;
      }

      id = R.id.iv_image_3;
      AppCompatImageView ivImage3 = ViewBindings.findChildViewById(rootView, id);
      if (ivImage3 == null) {
        break missingId;
      }

      id = R.id.iv_image_4;
      AppCompatImageView ivImage4 = ViewBindings.findChildViewById(rootView, id);
      if (ivImage4 == null) {
        break missingId;
      }

      id = R.id.radio_group;
      RadioGroup radioGroup = ViewBindings.findChildViewById(rootView, id);
      if (radioGroup == null) {
        break missingId;
      }

      id = R.id.tv_image_title;
      AppCompatTextView tvImageTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvImageTitle == null) {
        break missingId;
      }

      id = R.id.tv_message;
      AppCompatTextView tvMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvMessage == null) {
        break missingId;
      }

      id = R.id.tv_sub_message;
      AppCompatTextView tvSubMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvSubMessage == null) {
        break missingId;
      }

      id = R.id.tv_title;
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.view_button_space;
      // Declared as View, so this lookup fails only when the id is absent, never because the found
      // view has another class.
      View viewButtonSpace = ViewBindings.findChildViewById(rootView, id);
      if (viewButtonSpace == null) {
        break missingId;
      }

      id = R.id.view_line;
      View viewLine = ViewBindings.findChildViewById(rootView, id);
      if (viewLine == null) {
        break missingId;
      }

      // The arguments follow the constructor's parameter order. The four same-typed radio buttons
      // and images would compile even if swapped. The root cast needs a ConstraintLayout.
      return new DialogRedEnvelopesReportBinding((ConstraintLayout) rootView, btnNegative,
          btnPositive, cb1, cb2, cb3, cb4, ivImage1, ivImage2, ivImage3, ivImage4, radioGroup,
          tvImageTitle, tvMessage, tvSubMessage, tvTitle, viewButtonSpace, viewLine);
    }
    // For example, with tv_message absent, id is R.id.tv_message. tv_sub_message and the later
    // lookups are skipped, and the message names tv_message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
