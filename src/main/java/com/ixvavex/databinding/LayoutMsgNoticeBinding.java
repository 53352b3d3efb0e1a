/*
 * Holds references for the layout_msg_notice layout: a MotionLayout root containing a CardView, an
 * image button, an AvatarView and two text views for name and content. The inflate overloads build
 * the tree and hand it to bind. bind resolves five children by id and takes layoutMsgNotice from
 * the root itself. The first child not found stops bind with an exception, so callers get either a
 * complete holder or none.
 */
package com.ixvavex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvavex.R;
import com.ixvavex.component.AvatarView;

public final class LayoutMsgNoticeBinding implements ViewBinding {
  @NonNull
  private final MotionLayout rootView;

  @NonNull
  public final CardView cvMsgContent;

  @NonNull
  public final AppCompatImageButton ibMsgInto;

  @NonNull
  public final AvatarView ivMsgNoticeAvatar;

  /**
   * Refers to the same MotionLayout as rootView, obtained by casting the root rather than by
   * lookup.
   */
  @NonNull
  public final MotionLayout layoutMsgNotice;

  @NonNull
  public final AppCompatTextView tvMsgNoticeContent;

  @NonNull
  public final AppCompatTextView tvMsgNoticeName;

  private LayoutMsgNoticeBinding(@NonNull MotionLayout rootView,
      @NonNull CardView cvMsgContent, @NonNull AppCompatImageButton ibMsgInto,
      @NonNull AvatarView ivMsgNoticeAvatar, @NonNull MotionLayout layoutMsgNotice,
      @NonNull AppCompatTextView tvMsgNoticeContent,
      @NonNull AppCompatTextView tvMsgNoticeName) {
    this.rootView = rootView;
    this.cvMsgContent = cvMsgContent;
    this.ibMsgInto = ibMsgInto;
    this.ivMsgNoticeAvatar = ivMsgNoticeAvatar;
    this.layoutMsgNotice = layoutMsgNotice;
    this.tvMsgNoticeContent = tvMsgNoticeContent;
    this.tvMsgNoticeName = tvMsgNoticeName;
  }

  @Override
  @NonNull
  public MotionLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutMsgNoticeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutMsgNoticeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root gets layout params from parent but is not attached by the inflater. addView below
    // attaches it, so the returned root is still the inflated MotionLayout.
    View root = inflater.inflate(R.layout.layout_msg_notice, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutMsgNoticeBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run cv_msg_content, ib_msg_into, iv_msg_notice_avatar, tv_msg_notice_content, then
    // tv_msg_notice_name. The first null breaks out with id still set to that child.
    missingId: {
      id = R.id.cv_msg_content;
      CardView cvMsgContent = ViewBindings.findChildViewById(rootView, id);
      if (cvMsgContent == null) {
        break missingId;
      }

      id = R.id.ib_msg_into;
      AppCompatImageButton ibMsgInto = ViewBindings.findChildViewById(rootView, id);
      if (ibMsgInto == null) {
        break missingId;
      }

      id = R.id.iv_msg_notice_avatar;
      AvatarView ivMsgNoticeAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivMsgNoticeAvatar == null) {
        break missingId;
      }

      // This cast sits between lookups and has no break. If the root is not a MotionLayout it
      // throws ClassCastException, after the three earlier lookups have already run.
      MotionLayout layoutMsgNotice = (MotionLayout) rootView;

      id = R.id.tv_msg_notice_content;
      AppCompatTextView tvMsgNoticeContent = ViewBindings.findChildViewById(rootView, id);
      if (tvMsgNoticeContent == null) {
        break missingId;
      }

      id = R.id.tv_msg_notice_name;
      AppCompatTextView tvMsgNoticeName = ViewBindings.findChildViewById(rootView, id);
      if (tvMsgNoticeName == null) {
        break missingId;
      }

      return new LayoutMsgNoticeBinding((MotionLayout) rootView, cvMsgContent, ibMsgInto,
          ivMsgNoticeAvatar, layoutMsgNotice, tvMsgNoticeContent, tvMsgNoticeName);
    }
    // For example, a missing avatar gives "com.ixvavex:id/iv_msg_notice_avatar".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
