/*
 * Inflates or wraps the svga_gift_view_item layout and resolves five child views, among them an
 * image whose id is rootView, while the real top-level ConstraintLayout is held in the private
 * rootView_ field. Both inflate overloads pass the tree to bind, which stops at the first missing
 * id and reports its resource name in a NullPointerException.
 */
package com.ixvavex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvavex.R;
import com.ixvavex.component.AvatarView;

public final class SvgaGiftViewItemBinding implements ViewBinding {
  /**
   * The layout's top-level view; the trailing underscore separates it from the public rootView
   * field, which is a child image.
   */
  @NonNull
  private final ConstraintLayout rootView_;

  @NonNull
  public final ConstraintLayout clContent;

  @NonNull
  public final AvatarView davAvatar;

  @NonNull
  public final ImageView ivGift;

  /**
   * A child image found by R.id.rootView, not the layout root; getRoot returns rootView_ instead.
   */
  @NonNull
  public final AppCompatImageView rootView;

  @NonNull
  public final TextView tvText;

  private SvgaGiftViewItemBinding(@NonNull ConstraintLayout rootView_,
      @NonNull ConstraintLayout clContent, @NonNull AvatarView davAvatar,
      @NonNull ImageView ivGift, @NonNull AppCompatImageView rootView,
      @NonNull TextView tvText) {
    this.rootView_ = rootView_;
    this.clContent = clContent;
    this.davAvatar = davAvatar;
    this.ivGift = ivGift;
    this.rootView = rootView;
    this.tvText = tvText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView_;
  }

  @NonNull
  public static SvgaGiftViewItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SvgaGiftViewItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Left unattached so bind gets the item root rather than the parent.
    View root = inflater.inflate(R.layout.svga_gift_view_item, parent, false);
    // True with a null parent makes addView throw NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SvgaGiftViewItemBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with its id as soon as a required view is missing.
    int id;
    // The lookups run in declaration order; a missing dav_avatar, for example, leaves id at
    // R.id.dav_avatar and skips iv_gift, rootView and tv_text.
    missingId: {
      id = R.id.cl_content;
      ConstraintLayout clContent = ViewBindings.findChildViewById(rootView, id);
      if (clContent == null) {
        break missingId;
      }

      id = R.id.dav_avatar;
      AvatarView davAvatar = ViewBindings.findChildViewById(rootView, id);
      if (davAvatar == null) {
        break missingId;
      }

      id = R.id.iv_gift;
      ImageView ivGift = ViewBindings.findChildViewById(rootView, id);
      if (ivGift == null) {
        break missingId;
      }

      id = R.id.rootView;
      // Named rootView4 because the parameter rootView is still needed for the last lookup and for
      // the root cast below.
      AppCompatImageView rootView4 = ViewBindings.findChildViewById(rootView, id);
      if (rootView4 == null) {
        break missingId;
      }

      id = R.id.tv_text;
      TextView tvText = ViewBindings.findChildViewById(rootView, id);
      if (tvText == null) {
        break missingId;
      }

      // The parameter becomes rootView_ and the child image becomes the public rootView field.
      return new SvgaGiftViewItemBinding((ConstraintLayout) rootView, clContent, davAvatar, ivGift,
          rootView4, tvText);
    }
    // Builds the message from the resource name of the id that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
