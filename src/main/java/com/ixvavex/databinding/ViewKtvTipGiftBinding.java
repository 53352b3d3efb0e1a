/*
 * Holds typed references to the view_ktv_tip_gift layout, whose ConstraintLayout root is exposed
 * both by getRoot() and as layoutRoot. bind resolves eight child views in declaration order, from
 * container_gift through tv_nickname. It takes the root by a cast between the iv_gift and
 * ll_content lookups, then passes all the views to the private constructor. Any missing child
 * stops the chain and produces a NullPointerException naming it. A successful bind yields a
 * binding whose fields never change.
 */
package com.ixvavex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvavex.R;
import com.ixvavex.component.AvatarView;

public final class ViewKtvTipGiftBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout containerGift;

  /**
   * Typed as AvatarView, so the view with ID iv_avatar must be that type or a subclass, or the
   * assignment in bind throws ClassCastException.
   */
  @NonNull
  public final AvatarView ivAvatar;

  @NonNull
  public final AppCompatImageView ivBackground;

  @NonNull
  public final AppCompatImageView ivGift;

  /**
   * Same instance as rootView, reachable under its own field name.
   */
  @NonNull
  public final ConstraintLayout layoutRoot;

  @NonNull
  public final LinearLayout llContent;

  @NonNull
  public final AppCompatTextView tvContent;

  @NonNull
  public final AppCompatTextView tvGiftCount;

  @NonNull
  public final AppCompatTextView tvNickname;

  private ViewKtvTipGiftBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout containerGift, @NonNull AvatarView ivAvatar,
      @NonNull AppCompatImageView ivBackground, @NonNull AppCompatImageView ivGift,
      @NonNull ConstraintLayout layoutRoot, @NonNull LinearLayout llContent,
      @NonNull AppCompatTextView tvContent, @NonNull AppCompatTextView tvGiftCount,
      @NonNull AppCompatTextView tvNickname) {
    this.rootView = rootView;
    this.containerGift = containerGift;
    this.ivAvatar = ivAvatar;
    this.ivBackground = ivBackground;
    this.ivGift = ivGift;
    this.layoutRoot = layoutRoot;
    this.llContent = llContent;
    this.tvContent = tvContent;
    this.tvGiftCount = tvGiftCount;
    this.tvNickname = tvNickname;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewKtvTipGiftBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and no attach: the caller must add getRoot() to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewKtvTipGiftBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when attaching, so root is this layout, and parent can only lend
    // it layout parameters.
    View root = inflater.inflate(R.layout.view_ktv_tip_gift, parent, false);
    if (attachToParent) {
      // Needs a non-null parent when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewKtvTipGiftBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    missingId: {
      id = R.id.container_gift;
      FrameLayout containerGift = ViewBindings.findChildViewById(rootView, id);
      if (containerGift == null) {
        break missingId;
      }

      id = R.id.iv_avatar;
      AvatarView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.iv_background;
      AppCompatImageView ivBackground = ViewBindings.findChildViewById(rootView, id);
      if (ivBackground == null) {
        break missingId;
      }

      id = R.id.iv_gift;
      AppCompatImageView ivGift = ViewBindings.findChildViewById(rootView, id);
      if (ivGift == null) {
        break missingId;
      }

      // Not an ID lookup, so id still holds R.id.iv_gift; the cast throws ClassCastException on a
      // root that is not a ConstraintLayout, rather than taking the missing-view path.
      ConstraintLayout layoutRoot = (ConstraintLayout) rootView;

      // id is set again before the search, so a failure from here on names ll_content or a later
      // view, never iv_gift.
      id = R.id.ll_content;
      LinearLayout llContent = ViewBindings.findChildViewById(rootView, id);
      if (llContent == null) {
        break missingId;
      }

      id = R.id.tv_content;
      AppCompatTextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_gift_count;
      AppCompatTextView tvGiftCount = ViewBindings.findChildViewById(rootView, id);
      if (tvGiftCount == null) {
        break missingId;
      }

      id = R.id.tv_nickname;
      AppCompatTextView tvNickname = ViewBindings.findChildViewById(rootView, id);
      if (tvNickname == null) {
        break missingId;
      }

      return new ViewKtvTipGiftBinding((ConstraintLayout) rootView, containerGift, ivAvatar,
          ivBackground, ivGift, layoutRoot, llContent, tvContent, tvGiftCount, tvNickname);
    }
    // For example, if the first four children and ll_content resolve but tv_content does not, id
    // is R.id.tv_content and the message ends with its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
