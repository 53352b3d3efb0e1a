/*
 * Binds the create-room screen layout, rooted at a ConstraintLayout, to typed references for its
 * action bar, five HappyButtons, three edit texts, an image button, a cover image and a limit
 * label. inflate builds the view tree and passes its root to bind. bind resolves the twelve child
 * ids in a fixed order and constructs the binding only when every one is found; otherwise it
 * throws, naming the first missing id. The root is exposed twice, through getRoot and through the
 * public rootView field, and bind fills both with the same object.
 */
package com.ixvavex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvavex.R;
import com.ixvavex.widget.ActionBarView;
import com.ixvavex.widget.HappyButton;

public final class ActivityCreateRoomBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView_;

  @NonNull
  public final ActionBarView actionbarView;

  @NonNull
  public final HappyButton btnRoomLimit;

  @NonNull
  public final HappyButton btnRoomName;

  @NonNull
  public final HappyButton btnRoomNotice;

  @NonNull
  public final HappyButton btnSelectImage;

  @NonNull
  public final HappyButton btnSubmit;

  @NonNull
  public final AppCompatEditText etRoomNameEdit;

  @NonNull
  public final AppCompatEditText etRoomNoticeEdit;

  @NonNull
  public final AppCompatEditText etRoomPwd;

  @NonNull
  public final AppCompatImageButton ibSelectImage;

  @NonNull
  public final AppCompatImageView ivRoomCover;

  /**
   * Public alias of the root view. It is filled from rootView1 in bind, which is the same object
   * as rootView_.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView tvRoomLimit;

  private ActivityCreateRoomBinding(@NonNull ConstraintLayout rootView_,
      @NonNull ActionBarView actionbarView, @NonNull HappyButton btnRoomLimit,
      @NonNull HappyButton btnRoomName, @NonNull HappyButton btnRoomNotice,
      @NonNull HappyButton btnSelectImage, @NonNull HappyButton btnSubmit,
      @NonNull AppCompatEditText etRoomNameEdit, @NonNull AppCompatEditText etRoomNoticeEdit,
      @NonNull AppCompatEditText etRoomPwd, @NonNull AppCompatImageButton ibSelectImage,
      @NonNull AppCompatImageView ivRoomCover, @NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView tvRoomLimit) {
    this.rootView_ = rootView_;
    this.actionbarView = actionbarView;
    this.btnRoomLimit = btnRoomLimit;
    this.btnRoomName = btnRoomName;
    this.btnRoomNotice = btnRoomNotice;
    this.btnSelectImage = btnSelectImage;
    this.btnSubmit = btnSubmit;
    this.etRoomNameEdit = etRoomNameEdit;
    this.etRoomNoticeEdit = etRoomNoticeEdit;
    this.etRoomPwd = etRoomPwd;
    this.ibSelectImage = ibSelectImage;
    this.ivRoomCover = ivRoomCover;
    this.rootView = rootView;
    this.tvRoomLimit = tvRoomLimit;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView_;
  }

  @NonNull
  public static ActivityCreateRoomBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflating with a null parent and no attaching, so the root has no layout
    // params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCreateRoomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false flag keeps the inflater from returning parent instead of the layout root;
    // attaching is done by hand below.
    View root = inflater.inflate(R.layout.activity_create_room, parent, false);
    // attachToParent true requires a non-null parent, since addView is called on it with no check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCreateRoomBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id for the error message.
    int id;
    missingId: {
      id = R.id.actionbar_view;
      // Each lookup overwrites id before searching, so at a break id still holds the id that was
      // not found. For example, if btn_submit is absent, the five earlier lookups succeed and the
      // message names btn_submit.
      ActionBarView actionbarView = ViewBindings.findChildViewById(rootView, id);
      if (actionbarView == null) {
        break missingId;
      }

      id = R.id.btn_room_limit;
      HappyButton btnRoomLimit = ViewBindings.findChildViewById(rootView, id);
      if (btnRoomLimit == null) {
        break missingId;
      }

      id = R.id.btn_room_name;
      HappyButton btnRoomName = ViewBindings.findChildViewById(rootView, id);
      if (btnRoomName == null) {
        break missingId;
      }

      id = R.id.btn_room_notice;
      HappyButton btnRoomNotice = ViewBindings.findChildViewById(rootView, id);
      if (btnRoomNotice == null) {
        break missingId;
      }

      id = R.id.btn_select_image;
      HappyButton btnSelectImage = ViewBindings.findChildViewById(rootView, id);
      if (btnSelectImage == null) {
        break missingId;
      }

      id = R.id.btn_submit;
      HappyButton btnSubmit = ViewBindings.findChildViewById(rootView, id);
      if (btnSubmit == null) {
        break missingId;
      }

      id = R.id.et_room_name_edit;
      // Lookups return whatever type the variable declares. A view under this id that is not an
      // AppCompatEditText fails at this assignment with ClassCastException rather than with the
      // missing-view message.
      AppCompatEditText etRoomNameEdit = ViewBindings.findChildViewById(rootView, id);
      if (etRoomNameEdit == null) {
        break missingId;
      }

      id = R.id.et_room_notice_edit;
      AppCompatEditText etRoomNoticeEdit = ViewBindings.findChildViewById(rootView, id);
      if (etRoomNoticeEdit == null) {
        break missingId;
      }

      id = R.id.et_room_pwd;
      AppCompatEditText etRoomPwd = ViewBindings.findChildViewById(rootView, id);
      if (etRoomPwd == null) {
        break missingId;
      }

      id = R.id.ib_select_image;
      AppCompatImageButton ibSelectImage = ViewBindings.findChildViewById(rootView, id);
      if (ibSelectImage == null) {
        break missingId;
      }

      id = R.id.iv_room_cover;
      AppCompatImageView ivRoomCover = ViewBindings.findChildViewById(rootView, id);
      if (ivRoomCover == null) {
        break missingId;
      }

      // The root is cast here, before the last lookup, and reused as the rootView field. A root
      // that is not a ConstraintLayout therefore fails at this cast even if tv_room_limit is also
      // missing.
      ConstraintLayout rootView1 = (ConstraintLayout) rootView;

      id = R.id.tv_room_limit;
      AppCompatTextView tvRoomLimit = ViewBindings.findChildViewById(rootView, id);
      if (tvRoomLimit == null) {
        break missingId;
      }

      // Arguments must follow the constructor's parameter order, where rootView1 sits before
      // tvRoomLimit. Swapping two arguments of the same type, such as two HappyButtons, would
      // still compile but wire the wrong views.
      return new ActivityCreateRoomBinding((ConstraintLayout) rootView, actionbarView,
          btnRoomLimit, btnRoomName, btnRoomNotice, btnSelectImage, btnSubmit, etRoomNameEdit,
          etRoomNoticeEdit, etRoomPwd, ibSelectImage, ivRoomCover, rootView1, tvRoomLimit);
    }
    // getResourceName turns the numeric id into its full package:id/name form, so the exception
    // text names the view, for example btn_submit.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
