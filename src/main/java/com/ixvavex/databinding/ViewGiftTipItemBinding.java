/*
 * Binds view_gift_tip_item, whose root and its content_group child are both ConstraintLayouts. It
 * exposes the gift image, an avatar, a content row and three AppCompatTextViews. inflate produces
 * the tree and optionally attaches it. bind checks seven children in field order and builds the
 * binding only if all are present; otherwise it throws a NullPointerException naming the missing
 * ID.
 */
package com.ixvavex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvavex.R;
import com.ixvavex.component.AvatarView;

public final class ViewGiftTipItemBinding implements ViewBinding {

  /**
   * This field is distinct from contentGroup even though both are ConstraintLayouts.
   * findChildViewById searches only below the root, so content_group is always a descendant.
   */
  private final ConstraintLayout rootView;

  public final ConstraintLayout contentGroup;

  public final AppCompatImageView imgGift;

  /**
   * This is the project's AvatarView from its component package; the assignment in bind casts the
   * found view to it.
   */
  public final AvatarView ivAvatar;

  public final LinearLayout llContent;

  public final AppCompatTextView tvContent;

  public final AppCompatTextView tvCount;

  public final AppCompatTextView tvNickname;

  private ViewGiftTipItemBinding(ConstraintLayout rootView, ConstraintLayout contentGroup,
      AppCompatImageView imgGift, AvatarView ivAvatar, LinearLayout llContent,
      AppCompatTextView tvContent, AppCompatTextView tvCount, AppCompatTextView tvNickname) {
    this.rootView = rootView;
    this.contentGroup = contentGroup;
    this.imgGift = imgGift;
    this.ivAvatar = ivAvatar;
    this.llContent = llContent;
    this.tvContent = tvContent;
    this.tvCount = tvCount;
    this.tvNickname = tvNickname;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static ViewGiftTipItemBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ViewGiftTipItemBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The inflater receives parent only for layout parameters. Attaching is done separately, so
    // bind always sees the inflated root, not parent.
    View root = inflater.inflate(R.layout.view_gift_tip_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ViewGiftTipItemBinding bind(View rootView) {
    int id;
    // Each lookup sets id first, so a break always leaves behind the ID of the child that was just
    // found missing.
    missingId: {
      id = R.id.content_group;
      ConstraintLayout contentGroup = ViewBindings.findChildViewById(rootView, id);
      if (contentGroup == null) {
        break missingId;
      }

      id = R.id.img_gift;
      AppCompatImageView imgGift = ViewBindings.findChildViewById(rootView, id);
      if (imgGift == null) {
        break missingId;
      }

      id = R.id.iv_avatar;
      AvatarView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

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

      id = R.id.tv_count;
      AppCompatTextView tvCount = ViewBindings.findChildViewById(rootView, id);
      if (tvCount == null) {
        break missingId;
      }

      id = R.id.tv_nickname;
      AppCompatTextView tvNickname = ViewBindings.findChildViewById(rootView, id);
      if (tvNickname == null) {
        break missingId;
      }

      // All seven lookups have passed at this point. The root cast throws ClassCastException if
      // rootView is not a ConstraintLayout.
      return new ViewGiftTipItemBinding((ConstraintLayout) rootView, contentGroup, imgGift, ivAvatar,
          llContent, tvContent, tvCount, tvNickname);
    }
    // For example, a tree with content_group but no img_gift throws naming img_gift, and iv_avatar
    // and the lookups after it are never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
