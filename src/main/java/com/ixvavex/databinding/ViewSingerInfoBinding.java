/*
 * Binds the view_singer_info layout to typed fields for its follow and background images, avatar,
 * name and status text. The inflate overloads create the views and pass the root to bind, which
 * looks up all five children under the root in a fixed order. It returns a binding only when every
 * child is found and throws on the first one that is missing. Unlike some sibling bindings, no
 * field here aliases the root; each is a separate descendant.
 */
package com.ixvavex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvavex.R;
import com.ixvavex.widget.DynamicAvatarView2;
import com.ixvavex.widget.HappyImageView;
import com.ixvavex.widget.NickTextView;

public final class ViewSingerInfoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final HappyImageView ivFollow;

  @NonNull
  public final HappyImageView ivSignerBg;

  @NonNull
  public final DynamicAvatarView2 singerAvatar;

  @NonNull
  public final NickTextView singerNameTv;

  @NonNull
  public final AppCompatTextView singerStatusTv;

  private ViewSingerInfoBinding(@NonNull ConstraintLayout rootView,
      @NonNull HappyImageView ivFollow, @NonNull HappyImageView ivSignerBg,
      @NonNull DynamicAvatarView2 singerAvatar, @NonNull NickTextView singerNameTv,
      @NonNull AppCompatTextView singerStatusTv) {
    this.rootView = rootView;
    this.ivFollow = ivFollow;
    this.ivSignerBg = ivSignerBg;
    this.singerAvatar = singerAvatar;
    this.singerNameTv = singerNameTv;
    this.singerStatusTv = singerStatusTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewSingerInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and leaves the root detached, so getRoot() must be added to a
    // container by the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewSingerInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches directly; addView below does it when asked, which requires a
    // non-null parent in that case.
    View root = inflater.inflate(R.layout.view_singer_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewSingerInfoBinding bind(@NonNull View rootView) {
    // On a missing child view, id holds its resource id for the error below.
    int id;
    // Lookups run in field order: iv_follow, iv_signer_bg, singer_avatar, singer_name_tv,
    // singer_status_tv. If both iv_follow and singer_avatar are missing, only iv_follow is
    // reported.
    missingId: {
      id = R.id.iv_follow;
      HappyImageView ivFollow = ViewBindings.findChildViewById(rootView, id);
      if (ivFollow == null) {
        break missingId;
      }

      id = R.id.iv_signer_bg;
      HappyImageView ivSignerBg = ViewBindings.findChildViewById(rootView, id);
      if (ivSignerBg == null) {
        break missingId;
      }

      id = R.id.singer_avatar;
      // The declared type must match the widget in the layout; a different view with this id would
      // fail with ClassCastException at this assignment.
      DynamicAvatarView2 singerAvatar = ViewBindings.findChildViewById(rootView, id);
      if (singerAvatar == null) {
        break missingId;
      }

      id = R.id.singer_name_tv;
      NickTextView singerNameTv = ViewBindings.findChildViewById(rootView, id);
      if (singerNameTv == null) {
        break missingId;
      }

      id = R.id.singer_status_tv;
      AppCompatTextView singerStatusTv = ViewBindings.findChildViewById(rootView, id);
      if (singerStatusTv == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only after all children are found, so a wrongly typed
      // root passes every lookup and then fails here.
      return new ViewSingerInfoBinding((ConstraintLayout) rootView, ivFollow, ivSignerBg,
          singerAvatar, singerNameTv, singerStatusTv);
    }
    // The resource id is turned into its full name, such as package:id/entry, so the error names
    // the view rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
