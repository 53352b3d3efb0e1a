/*
 * Wraps the view_red_envelopes layout in an object whose fields are its root ConstraintLayout and
 * the child views inside it: an avatar, two image buttons, two images and four text views. rlBase
 * holds the root itself, not a child. The inflate overloads build the tree and call bind. bind
 * looks up the nine children by id in order, fills rlBase by casting the root, and creates the
 * object only when each lookup succeeds. A missing child is reported by an exception that carries
 * its resource name.
 */
package com.ixvavex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvavex.R;
import com.ixvavex.component.AvatarView;

public final class ViewRedEnvelopesBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AvatarView avatar;

  @NonNull
  public final AppCompatImageButton ibtnClose;

  @NonNull
  public final AppCompatImageButton ibtnReport;

  @NonNull
  public final AppCompatImageView ivBackground;

  @NonNull
  public final AppCompatImageView ivOpen;

  /**
   * This field is the same object as rootView, because bind assigns it from the root rather than
   * from a lookup.
   */
  @NonNull
  public final ConstraintLayout rlBase;

  @NonNull
  public final AppCompatTextView tvContent;

  @NonNull
  public final AppCompatTextView tvLookLucky;

  @NonNull
  public final AppCompatTextView tvName;

  @NonNull
  public final AppCompatTextView tvType;

  private ViewRedEnvelopesBinding(@NonNull ConstraintLayout rootView, @NonNull AvatarView avatar,
      @NonNull AppCompatImageButton ibtnClose, @NonNull AppCompatImageButton ibtnReport,
      @NonNull AppCompatImageView ivBackground, @NonNull AppCompatImageView ivOpen,
      @NonNull ConstraintLayout rlBase, @NonNull AppCompatTextView tvContent,
      @NonNull AppCompatTextView tvLookLucky, @NonNull AppCompatTextView tvName,
      @NonNull AppCompatTextView tvType) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.ibtnClose = ibtnClose;
    this.ibtnReport = ibtnReport;
    this.ivBackground = ivBackground;
    this.ivOpen = ivOpen;
    this.rlBase = rlBase;
    this.tvContent = tvContent;
    this.tvLookLucky = tvLookLucky;
    this.tvName = tvName;
    this.tvType = tvType;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewRedEnvelopesBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, no layout params are made for the root. The caller's container supplies them
    // when the root is added.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewRedEnvelopesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used for layout params only, and false makes inflate return the root. addView
    // then attaches it when asked, and needs a non-null parent in that case.
    View root = inflater.inflate(R.layout.view_red_envelopes, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewRedEnvelopesBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported below.
    int id;
    // Children are searched from avatar to tv_type in this order. For example, if ibtn_report and
    // tv_name are both absent, only ibtn_report is named.
    missingId: {
      id = R.id.avatar;
      AvatarView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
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

      id = R.id.iv_background;
      AppCompatImageView ivBackground = ViewBindings.findChildViewById(rootView, id);
      if (ivBackground == null) {
        break missingId;
      }

      id = R.id.iv_open;
      AppCompatImageView ivOpen = ViewBindings.findChildViewById(rootView, id);
      if (ivOpen == null) {
        break missingId;
      }

      // rlBase comes from the root itself, so this step cannot miss and never breaks the block. It
      // leaves id unchanged. It throws ClassCastException if the root is not a ConstraintLayout.
      ConstraintLayout rlBase = (ConstraintLayout) rootView;

      id = R.id.tv_content;
      AppCompatTextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_look_lucky;
      AppCompatTextView tvLookLucky = ViewBindings.findChildViewById(rootView, id);
      if (tvLookLucky == null) {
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

      // The root is cast here a second time, so rootView and rlBase hold the same object. This
      // line runs only after all nine lookups succeed.
      return new ViewRedEnvelopesBinding((ConstraintLayout) rootView, avatar, ibtnClose, ibtnReport,
          ivBackground, ivOpen, rlBase, tvContent, tvLookLucky, tvName, tvType);
    }
    // For example, "com.ixvavex:id/tv_type" when that view is absent. rlBase can never be the
    // view named here.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception carries the resource name of the first missing child, so a caller that catches
    // it can read which id was absent from getMessage.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
