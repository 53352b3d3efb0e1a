/*
 * Binds the dialog_group_red_packet_hint layout's ten child views, including an AvatarView, to
 * typed fields. inflate builds the tree and passes its root to bind. bind looks up each id in
 * order and throws at the first one not found; otherwise it builds the instance with the root cast
 * to ConstraintLayout.
 */
package com.ixvavex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvavex.R;
import com.ixvavex.component.AvatarView;
import com.ixvavex.widget.HappyButton;

public final class DialogGroupRedPacketHintBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AvatarView avatar;

  @NonNull
  public final AppCompatButton btnSubmit;

  @NonNull
  public final AppCompatImageButton ibOpen;

  @NonNull
  public final AppCompatImageButton ibtnClose;

  @NonNull
  public final AppCompatImageButton ibtnReport;

  @NonNull
  public final AppCompatImageView ivBg;

  @NonNull
  public final AppCompatTextView tvContent;

  /**
   * Typed as HappyButton, so the element under tv_im_content in the layout must be one for bind to
   * succeed.
   */
  @NonNull
  public final HappyButton tvImContent;

  @NonNull
  public final AppCompatTextView tvName;

  @NonNull
  public final AppCompatTextView tvType;

  /**
   * Private; bind is the only caller, after all ten views have been found.
   */
  private DialogGroupRedPacketHintBinding(@NonNull ConstraintLayout rootView,
      @NonNull AvatarView avatar, @NonNull AppCompatButton btnSubmit,
      @NonNull AppCompatImageButton ibOpen, @NonNull AppCompatImageButton ibtnClose,
      @NonNull AppCompatImageButton ibtnReport, @NonNull AppCompatImageView ivBg,
      @NonNull AppCompatTextView tvContent, @NonNull HappyButton tvImContent,
      @NonNull AppCompatTextView tvName, @NonNull AppCompatTextView tvType) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.btnSubmit = btnSubmit;
    this.ibOpen = ibOpen;
    this.ibtnClose = ibtnClose;
    this.ibtnReport = ibtnReport;
    this.ivBg = ivBg;
    this.tvContent = tvContent;
    this.tvImContent = tvImContent;
    this.tvName = tvName;
    this.tvType = tvType;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogGroupRedPacketHintBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is returned unattached and without parent-specific layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogGroupRedPacketHintBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here. Attaching, when asked for, is done by addView below, which then
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_group_red_packet_hint, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogGroupRedPacketHintBinding bind(@NonNull View rootView) {
    // Updated before each lookup so that, after a break, it holds the id that came back null.
    int id;
    // Lookups run from avatar down to tv_type. If both ibtn_report and tv_name are missing, the
    // break happens at ibtn_report, and only that id is reported.
    missingId: {
      id = R.id.avatar;
      AvatarView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.btn_submit;
      AppCompatButton btnSubmit = ViewBindings.findChildViewById(rootView, id);
      if (btnSubmit == null) {
        break missingId;
      }

      id = R.id.ib_open;
      AppCompatImageButton ibOpen = ViewBindings.findChildViewById(rootView, id);
      if (ibOpen == null) {
        break missingId;
      }

      id = R.id.ibtn_close;
      AppCompatImageButton ibtnClose = ViewBindings.findChildViewById(rootView, id);
      if (ibtnClose == null) {
        break missingId;
      }

      id = R.id.ibtn_report;
      AppCompatImageButton ibtnReport = ViewBindings.findChildViewById(rootView, id);
      if (ibtnReport == null) {
        break missingId;
      }

      id = R.id.iv_bg;
      AppCompatImageView ivBg = ViewBindings.findChildViewById(rootView, id);
      if (ivBg == null) {
        break missingId;
      }

      id = R.id.tv_content;
      AppCompatTextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_im_content;
      HappyButton tvImContent = ViewBindings.findChildViewById(rootView, id);
      if (tvImContent == null) {
        break missingId;
      }

      id = R.id.tv_name;
      AppCompatTextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_type;
      AppCompatTextView tvType = ViewBindings.findChildViewById(rootView, id);
      if (tvType == null) {
        break missingId;
      }

      // Reached only when all ten lookups returned views. The cast throws ClassCastException if
      // the layout's root is not a ConstraintLayout.
      return new DialogGroupRedPacketHintBinding((ConstraintLayout) rootView, avatar, btnSubmit,
          ibOpen, ibtnClose, ibtnReport, ivBg, tvContent, tvImContent, tvName, tvType);
    }
    // The message uses the full resource name of the failing id rather than its number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
