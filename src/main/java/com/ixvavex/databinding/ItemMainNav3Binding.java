/*
 * Binds item_main_nav_3, a RelativeLayout root with six required children: an SVGAImageView, an
 * AppCompatImageView with id iv_icon_bg, a FrameLayout content area, a text view and two
 * HappyButton views. inflate builds the view tree and delegates to bind. bind resolves the ids in
 * declaration order, and the constructor runs only after every lookup has returned a view. This
 * binding carries one more view than ItemMainNav2Binding, so code that handles both layouts must
 * account for ivIconBg.
 */
package com.ixvavex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvavex.R;
import com.ixvavex.widget.HappyButton;
import com.opensource.svgaplayer.SVGAImageView;

public final class ItemMainNav3Binding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final SVGAImageView ivIcon;

  /**
   * Of the nav bindings shown, only this one has this view; bind fails if iv_icon_bg is missing or
   * is not an AppCompatImageView.
   */
  @NonNull
  public final AppCompatImageView ivIconBg;

  @NonNull
  public final FrameLayout layoutContent;

  @NonNull
  public final AppCompatTextView tvName;

  @NonNull
  public final HappyButton viewNumTip;

  @NonNull
  public final HappyButton viewSimpleTip;

  /**
   * The constructor is private, so instances come only from bind, which ensures that every
   * argument is non-null.
   */
  private ItemMainNav3Binding(@NonNull RelativeLayout rootView, @NonNull SVGAImageView ivIcon,
      @NonNull AppCompatImageView ivIconBg, @NonNull FrameLayout layoutContent,
      @NonNull AppCompatTextView tvName, @NonNull HappyButton viewNumTip,
      @NonNull HappyButton viewSimpleTip) {
    this.rootView = rootView;
    this.ivIcon = ivIcon;
    this.ivIconBg = ivIconBg;
    this.layoutContent = layoutContent;
    this.tvName = tvName;
    this.viewNumTip = viewNumTip;
    this.viewSimpleTip = viewSimpleTip;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMainNav3Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMainNav3Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater returns the RelativeLayout root, not parent, because it is never asked to
    // attach; the optional addView below does that step.
    View root = inflater.inflate(R.layout.item_main_nav_3, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMainNav3Binding bind(@NonNull View rootView) {
    int id;
    // If iv_icon is found but iv_icon_bg is not, the block breaks with id holding iv_icon_bg, and
    // the views already found are discarded.
    missingId: {
      id = R.id.iv_icon;
      SVGAImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.iv_icon_bg;
      AppCompatImageView ivIconBg = ViewBindings.findChildViewById(rootView, id);
      if (ivIconBg == null) {
        break missingId;
      }

      id = R.id.layout_content;
      FrameLayout layoutContent = ViewBindings.findChildViewById(rootView, id);
      if (layoutContent == null) {
        break missingId;
      }

      id = R.id.tv_name;
      AppCompatTextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.view_num_tip;
      HappyButton viewNumTip = ViewBindings.findChildViewById(rootView, id);
      if (viewNumTip == null) {
        break missingId;
      }

      id = R.id.view_simple_tip;
      HappyButton viewSimpleTip = ViewBindings.findChildViewById(rootView, id);
      if (viewSimpleTip == null) {
        break missingId;
      }

      // The argument order follows the constructor's parameter order, which fixes the field each
      // view lands in.
      return new ItemMainNav3Binding((RelativeLayout) rootView, ivIcon, ivIconBg, layoutContent,
          tvName, viewNumTip, viewSimpleTip);
    }
    // Example: when only tv_name is missing, the four lookups before it succeed, and the message
    // ends with the resource name of tv_name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
