/*
 * Wraps the dialog_user_info_function layout, exposing its 15 required children as typed final
 * fields. Either inflate overload inflates the layout and passes the root to bind. bind checks
 * each child in field order and throws on the first absent one, naming its resource; only a full
 * set of views produces an instance. The ViewStub field holds a placeholder the caller can inflate
 * later. layoutShareContent is a ConstraintLayout nested inside the root ConstraintLayout.
 */
package com.ixvavex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvavex.R;
import com.ixvavex.widget.HappyButton;

public final class DialogUserInfoFunctionBinding implements ViewBinding {
  /**
   * The same object passed to bind, cast to ConstraintLayout, and the value getRoot returns.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final HappyButton btnReport;

  @NonNull
  public final HappyButton btnSend;

  @NonNull
  public final HappyButton btnSendSongHint;

  @NonNull
  public final HappyButton btnToBlack;

  @NonNull
  public final AppCompatEditText etContent;

  @NonNull
  public final AppCompatImageView ivShareUserAvatar;

  @NonNull
  public final LinearLayout layoutButtons;

  @NonNull
  public final FrameLayout layoutSendSongHint;

  @NonNull
  public final ConstraintLayout layoutShareContent;

  @NonNull
  public final LinearLayout layoutUsers;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SwitchCompat switchSendSongHint;

  @NonNull
  public final SwitchCompat switchToBlack;

  @NonNull
  public final AppCompatTextView tvTitle;

  /**
   * Holds the stub object itself. After ViewStub.inflate() the stub removes itself from the
   * hierarchy and this field still points at the detached stub. The inflated view must therefore
   * be taken from inflate's return value, and a second inflate call throws.
   */
  @NonNull
  public final ViewStub vsSelf;

  /**
   * Private; bind calls it only after every view has been found non-null.
   */
  private DialogUserInfoFunctionBinding(@NonNull ConstraintLayout rootView,
      @NonNull HappyButton btnReport, @NonNull HappyButton btnSend,
      @NonNull HappyButton btnSendSongHint, @NonNull HappyButton btnToBlack,
      @NonNull AppCompatEditText etContent, @NonNull AppCompatImageView ivShareUserAvatar,
      @NonNull LinearLayout layoutButtons, @NonNull FrameLayout layoutSendSongHint,
      @NonNull ConstraintLayout layoutShareContent, @NonNull LinearLayout layoutUsers,
      @NonNull RecyclerView recyclerView, @NonNull SwitchCompat switchSendSongHint,
      @NonNull SwitchCompat switchToBlack, @NonNull AppCompatTextView tvTitle,
      @NonNull ViewStub vsSelf) {
    this.rootView = rootView;
    this.btnReport = btnReport;
    this.btnSend = btnSend;
    this.btnSendSongHint = btnSendSongHint;
    this.btnToBlack = btnToBlack;
    this.etContent = etContent;
    this.ivShareUserAvatar = ivShareUserAvatar;
    this.layoutButtons = layoutButtons;
    this.layoutSendSongHint = layoutSendSongHint;
    this.layoutShareContent = layoutShareContent;
    this.layoutUsers = layoutUsers;
    this.recyclerView = recyclerView;
    this.switchSendSongHint = switchSendSongHint;
    this.switchToBlack = switchToBlack;
    this.tvTitle = tvTitle;
    this.vsSelf = vsSelf;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogUserInfoFunctionBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root's layout_ attributes get no layout params until the caller
    // supplies some.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogUserInfoFunctionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so root is the inflated view; the parent only shapes its layout
    // params.
    View root = inflater.inflate(R.layout.dialog_user_info_function, parent, false);
    // true with a null parent throws NullPointerException on the next line, before bind runs.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The first missing id in field order is the one reported. A root that is not a ViewGroup has no
   * children to search, so it fails at btn_report.
   */
  @NonNull
  public static DialogUserInfoFunctionBinding bind(@NonNull View rootView) {
    // Each missing child view leaves the block with its id for the error message.
    int id;
    missingId: {
      id = R.id.btn_report;
      HappyButton btnReport = ViewBindings.findChildViewById(rootView, id);
      if (btnReport == null) {
        break missingId;
      }

      id = R.id.btn_send;
      HappyButton btnSend = ViewBindings.findChildViewById(rootView, id);
      if (btnSend == null) {
        break missingId;
      }

      id = R.id.btn_send_song_hint;
      HappyButton btnSendSongHint = ViewBindings.findChildViewById(rootView, id);
      if (btnSendSongHint == null) {
        break missingId;
      }

      id = R.id.btn_to_black;
      HappyButton btnToBlack = ViewBindings.findChildViewById(rootView, id);
      if (btnToBlack == null) {
        break missingId;
      }

      id = R.id.et_content;
      AppCompatEditText etContent = ViewBindings.findChildViewById(rootView, id);
      if (etContent == null) {
        break missingId;
      }

      id = R.id.iv_share_user_avatar;
      AppCompatImageView ivShareUserAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivShareUserAvatar == null) {
        break missingId;
      }

      id = R.id.layout_buttons;
      LinearLayout layoutButtons = ViewBindings.findChildViewById(rootView, id);
      if (layoutButtons == null) {
        break missingId;
      }

      id = R.id.layout_send_song_hint;
      FrameLayout layoutSendSongHint = ViewBindings.findChildViewById(rootView, id);
      if (layoutSendSongHint == null) {
        break missingId;
      }

      id = R.id.layout_share_content;
      ConstraintLayout layoutShareContent = ViewBindings.findChildViewById(rootView, id);
      if (layoutShareContent == null) {
        break missingId;
      }

      id = R.id.layout_users;
      LinearLayout layoutUsers = ViewBindings.findChildViewById(rootView, id);
      if (layoutUsers == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.switch_send_song_hint;
      SwitchCompat switchSendSongHint = ViewBindings.findChildViewById(rootView, id);
      if (switchSendSongHint == null) {
        break missingId;
      }

      id = R.id.switch_to_black;
      SwitchCompat switchToBlack = ViewBindings.findChildViewById(rootView, id);
      if (switchToBlack == null) {
        break missingId;
      }

      id = R.id.tv_title;
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.vs_self;
      // A ViewStub is found only while the stub is uninflated. Once inflated it leaves the tree,
      // so a later bind on the same root can no longer find a ViewStub under vs_self and fails.
      ViewStub vsSelf = ViewBindings.findChildViewById(rootView, id);
      if (vsSelf == null) {
        break missingId;
      }

      // The root cast runs last, so a non-ConstraintLayout root passes every lookup and then
      // throws ClassCastException.
      return new DialogUserInfoFunctionBinding((ConstraintLayout) rootView, btnReport, btnSend,
          btnSendSongHint, btnToBlack, etContent, ivShareUserAvatar, layoutButtons,
          layoutSendSongHint, layoutShareContent, layoutUsers, recyclerView, switchSendSongHint,
          switchToBlack, tvTitle, vsSelf);
    }
    // Reached only by a break; the message carries the full resource name of the first absent
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
