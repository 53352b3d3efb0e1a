/*
 * Wraps the dialog_user_info_card layout so callers reach its 26 named child views through typed
 * final fields instead of repeated lookups. Either inflate overload inflates the layout and hands
 * the new root to bind. bind looks up every required child, stops at the first one that is absent
 * and throws with that view's resource name. An instance exists only when all children were found,
 * so no field is ever null afterwards. The binding keeps no other state; it only holds references
 * into the hierarchy it was given.
 */
package com.ixvavex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvavex.R;
import com.ixvavex.widget.DynamicAvatarView2;
import com.ixvavex.widget.HappyButton;
import com.ixvavex.widget.NickTextView;
import com.opensource.svgaplayer.SVGAImageView;

public final class DialogUserInfoCardBinding implements ViewBinding {
  /**
   * The layout's top-level view and the value getRoot returns; it is the same object passed to
   * bind, cast to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final HappyButton btnAt;

  @NonNull
  public final HappyButton btnAttention;

  @NonNull
  public final HappyButton btnManage;

  @NonNull
  public final HappyButton btnReport;

  @NonNull
  public final HappyButton btnTalk;

  @NonNull
  public final HappyButton btnUserInfo;

  @NonNull
  public final DynamicAvatarView2 davAvatar;

  @NonNull
  public final AppCompatImageButton ibClose;

  @NonNull
  public final AppCompatImageView ivCharmLevel;

  @NonNull
  public final AppCompatImageView ivNobleMedal;

  @NonNull
  public final AppCompatImageView ivRole;

  @NonNull
  public final AppCompatImageView ivSingerLevel;

  @NonNull
  public final AppCompatImageView ivUserLevel;

  @NonNull
  public final AppCompatImageView ivVip;

  @NonNull
  public final AppCompatImageView ivWealthLevel;

  @NonNull
  public final LinearLayout layoutCardBg;

  @NonNull
  public final LinearLayout layoutInfo1;

  @NonNull
  public final LinearLayout layoutInfo2;

  @NonNull
  public final LinearLayout layoutInfo3;

  /**
   * Stored as found; a RecyclerView shows no items until the caller gives it a layout manager and
   * an adapter, and nothing here does that.
   */
  @NonNull
  public final RecyclerView rvPhoto;

  @NonNull
  public final SVGAImageView svgaBg;

  @NonNull
  public final AppCompatTextView tvFans;

  @NonNull
  public final AppCompatTextView tvFocus;

  @NonNull
  public final NickTextView tvName;

  @NonNull
  public final TextView tvNoPhotoHint;

  @NonNull
  public final AppCompatTextView tvUserId;

  /**
   * Private, so bind is the only way to get an instance, and bind passes only arguments it has
   * already checked for null.
   */
  private DialogUserInfoCardBinding(@NonNull ConstraintLayout rootView, @NonNull HappyButton btnAt,
      @NonNull HappyButton btnAttention, @NonNull HappyButton btnManage,
      @NonNull HappyButton btnReport, @NonNull HappyButton btnTalk,
      @NonNull HappyButton btnUserInfo, @NonNull DynamicAvatarView2 davAvatar,
      @NonNull AppCompatImageButton ibClose, @NonNull AppCompatImageView ivCharmLevel,
      @NonNull AppCompatImageView ivNobleMedal, @NonNull AppCompatImageView ivRole,
      @NonNull AppCompatImageView ivSingerLevel, @NonNull AppCompatImageView ivUserLevel,
      @NonNull AppCompatImageView ivVip, @NonNull AppCompatImageView ivWealthLevel,
      @NonNull LinearLayout layoutCardBg, @NonNull LinearLayout layoutInfo1,
      @NonNull LinearLayout layoutInfo2, @NonNull LinearLayout layoutInfo3,
      @NonNull RecyclerView rvPhoto, @NonNull SVGAImageView svgaBg,
      @NonNull AppCompatTextView tvFans, @NonNull AppCompatTextView tvFocus,
      @NonNull NickTextView tvName, @NonNull TextView tvNoPhotoHint,
      @NonNull AppCompatTextView tvUserId) {
    this.rootView = rootView;
    this.btnAt = btnAt;
    this.btnAttention = btnAttention;
    this.btnManage = btnManage;
    this.btnReport = btnReport;
    this.btnTalk = btnTalk;
    this.btnUserInfo = btnUserInfo;
    this.davAvatar = davAvatar;
    this.ibClose = ibClose;
    this.ivCharmLevel = ivCharmLevel;
    this.ivNobleMedal = ivNobleMedal;
    this.ivRole = ivRole;
    this.ivSingerLevel = ivSingerLevel;
    this.ivUserLevel = ivUserLevel;
    this.ivVip = ivVip;
    this.ivWealthLevel = ivWealthLevel;
    this.layoutCardBg = layoutCardBg;
    this.layoutInfo1 = layoutInfo1;
    this.layoutInfo2 = layoutInfo2;
    this.layoutInfo3 = layoutInfo3;
    this.rvPhoto = rvPhoto;
    this.svgaBg = svgaBg;
    this.tvFans = tvFans;
    this.tvFocus = tvFocus;
    this.tvName = tvName;
    this.tvNoPhotoHint = tvNoPhotoHint;
    this.tvUserId = tvUserId;
  }

  /**
   * Returns the view created by inflate or supplied to bind; it is never replaced, so it is the
   * view to hand to a dialog or parent.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With a null parent LayoutInflater builds no layout params for the root, so the root's layout_
   * attributes from the XML are dropped unless the caller sets params later.
   */
  @NonNull
  public static DialogUserInfoCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogUserInfoCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false, even when attachToParent is true. The parent is used only to build
    // matching layout params, and the view is added explicitly below. This keeps root pointing at
    // the inflated view, not at the parent that LayoutInflater.inflate would return if it
    // attached.
    View root = inflater.inflate(R.layout.dialog_user_info_card, parent, false);
    // Attaching needs a non-null parent; true with a null parent makes the next line throw
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the attach, so a missing child throws after the root is already in parent.
    return bind(root);
  }

  /**
   * Accepts any view whose descendants carry these ids. Lookups run in field order and the first
   * missing one decides the message: if both btn_manage and tv_name are absent, only btn_manage is
   * reported.
   */
  @NonNull
  public static DialogUserInfoCardBinding bind(@NonNull View rootView) {
    // Each missing child view leaves the block with its id for the error message.
    int id;
    // A break skips the return and falls through to the throw, with id still holding the last id
    // tried.
    missingId: {
      id = R.id.btn_at;
      // findChildViewById searches the root's descendants, not the root itself, and returns null
      // for a root that is not a ViewGroup, so such a root is reported as missing btn_at. A view
      // with the right id but the wrong class fails here with ClassCastException instead.
      HappyButton btnAt = ViewBindings.findChildViewById(rootView, id);
      if (btnAt == null) {
        break missingId;
      }

      id = R.id.btn_attention;
      HappyButton btnAttention = ViewBindings.findChildViewById(rootView, id);
      if (btnAttention == null) {
        break missingId;
      }

      id = R.id.btn_manage;
      HappyButton btnManage = ViewBindings.findChildViewById(rootView, id);
      if (btnManage == null) {
        break missingId;
      }

      id = R.id.btn_report;
      HappyButton btnReport = ViewBindings.findChildViewById(rootView, id);
      if (btnReport == null) {
        break missingId;
      }

      id = R.id.btn_talk;
      HappyButton btnTalk = ViewBindings.findChildViewById(rootView, id);
      if (btnTalk == null) {
        break missingId;
      }

      id = R.id.btn_user_info;
      HappyButton btnUserInfo = ViewBindings.findChildViewById(rootView, id);
      if (btnUserInfo == null) {
        break missingId;
      }

      id = R.id.dav_avatar;
      DynamicAvatarView2 davAvatar = ViewBindings.findChildViewById(rootView, id);
      if (davAvatar == null) {
        break missingId;
      }

      id = R.id.ib_close;
      AppCompatImageButton ibClose = ViewBindings.findChildViewById(rootView, id);
      if (ibClose == null) {
        break missingId;
      }

      id = R.id.iv_charm_level;
      AppCompatImageView ivCharmLevel = ViewBindings.findChildViewById(rootView, id);
      if (ivCharmLevel == null) {
        break missingId;
      }

      id = R.id.iv_noble_medal;
      AppCompatImageView ivNobleMedal = ViewBindings.findChildViewById(rootView, id);
      if (ivNobleMedal == null) {
        break missingId;
      }

      id = R.id.iv_role;
      AppCompatImageView ivRole = ViewBindings.findChildViewById(rootView, id);
      if (ivRole == null) {
        break missingId;
      }

      id = R.id.iv_singer_level;
      AppCompatImageView ivSingerLevel = ViewBindings.findChildViewById(rootView, id);
      if (ivSingerLevel == null) {
        break missingId;
      }

      id = R.id.iv_user_level;
      AppCompatImageView ivUserLevel = ViewBindings.findChildViewById(rootView, id);
      if (ivUserLevel == null) {
        break missingId;
      }

      id = R.id.iv_vip;
      AppCompatImageView ivVip = ViewBindings.findChildViewById(rootView, id);
      if (ivVip == null) {
        break missingId;
      }

      id = R.id.iv_wealth_level;
      AppCompatImageView ivWealthLevel = ViewBindings.findChildViewById(rootView, id);
      if (ivWealthLevel == null) {
        break missingId;
      }

      id = R.id.layout_card_bg;
      LinearLayout layoutCardBg = ViewBindings.findChildViewById(rootView, id);
      if (layoutCardBg == null) {
        break missingId;
      }

      id = R.id.layout_info_1;
      LinearLayout layoutInfo1 = ViewBindings.findChildViewById(rootView, id);
      if (layoutInfo1 == null) {
        break missingId;
      }

      id = R.id.layout_info_2;
      LinearLayout layoutInfo2 = ViewBindings.findChildViewById(rootView, id);
      if (layoutInfo2 == null) {
        break missingId;
      }

      id = R.id.layout_info_3;
      LinearLayout layoutInfo3 = ViewBindings.findChildViewById(rootView, id);
      if (layoutInfo3 == null) {
        break missingId;
      }

      id = R.id.rv_photo;
      RecyclerView rvPhoto = ViewBindings.findChildViewById(rootView, id);
      if (rvPhoto == null) {
        break missingId;
      }

      id = R.id.svga_bg;
      SVGAImageView svgaBg = ViewBindings.findChildViewById(rootView, id);
      if (svgaBg == null) {
        break missingId;
      }

      id = R.id.tv_fans;
      AppCompatTextView tvFans = ViewBindings.findChildViewById(rootView, id);
      if (tvFans == null) {
        break missingId;
      }

      id = R.id.tv_focus;
      AppCompatTextView tvFocus = ViewBindings.findChildViewById(rootView, id);
      if (tvFocus == null) {
        break missingId;
      }

      id = R.id.tv_name;
      NickTextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_no_photo_hint;
      TextView tvNoPhotoHint = ViewBindings.findChildViewById(rootView, id);
      if (tvNoPhotoHint == null) {
        break missingId;
      }

      id = R.id.tv_userId;
      AppCompatTextView tvUserId = ViewBindings.findChildViewById(rootView, id);
      if (tvUserId == null) {
        break missingId;
      }

      // The cast runs only after all lookups succeed, so a root that is not a ConstraintLayout
      // passes every check and then fails with ClassCastException.
      return new DialogUserInfoCardBinding((ConstraintLayout) rootView, btnAt, btnAttention,
          btnManage, btnReport, btnTalk, btnUserInfo, davAvatar, ibClose, ivCharmLevel, ivNobleMedal,
          ivRole, ivSingerLevel, ivUserLevel, ivVip, ivWealthLevel, layoutCardBg, layoutInfo1,
          layoutInfo2, layoutInfo3, rvPhoto, svgaBg, tvFans, tvFocus, tvName, tvNoPhotoHint, tvUserId);
    }
    // Reached only through a break; getResourceName gives the full package:id/entry name of the
    // absent view.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as NullPointerException, so callers must catch that type; no partial binding escapes.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
