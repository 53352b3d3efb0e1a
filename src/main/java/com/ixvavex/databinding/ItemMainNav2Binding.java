/*
 * Holds the views of item_main_nav_2, whose RelativeLayout root contains an SVGAImageView, a
 * FrameLayout content area, a name text view and two HappyButton views. Both inflate overloads end
 * in bind, which resolves each child id in order and stops at the first one that is absent. A
 * returned binding therefore always refers to a complete set of views under one root.
 */
package com.ixvavex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvavex.R;
import com.ixvavex.widget.HappyButton;
import com.opensource.svgaplayer.SVGAImageView;

public final class ItemMainNav2Binding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final SVGAImageView ivIcon;

  /**
   * The field is declared as FrameLayout, so if the layout gives layout_content another type, bind
   * throws ClassCastException at this lookup.
   */
  @NonNull
  public final FrameLayout layoutContent;

  @NonNull
  public final AppCompatTextView tvName;

  @NonNull
  public final HappyButton viewNumTip;

  @NonNull
  public final HappyButton viewSimpleTip;

  private ItemMainNav2Binding(@NonNull RelativeLayout rootView, @NonNull SVGAImageView ivIcon,
      @NonNull FrameLayout layoutContent, @NonNull AppCompatTextView tvName,
      @NonNull HappyButton viewNumTip, @NonNull HappyButton viewSimpleTip) {
    this.rootView = rootView;
    this.ivIcon = ivIcon;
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
  public static ItemMainNav2Binding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the layout_ attributes on the root element have no container to resolve
    // against and are dropped by the inflater.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMainNav2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_main_nav_2, parent, false);
    // Attaching after inflation, rather than through the inflater, keeps root pointing at the item
    // instead of at parent; parent must be non-null here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMainNav2Binding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // findChildViewById searches the descendants of rootView, not rootView itself, and returns
      // null when nothing matches, which triggers the break.
      id = R.id.iv_icon;
      SVGAImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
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

      // rootView is cast only after all the lookups, so a wrong root type shows up as
      // ClassCastException rather than as the missing-view message.
      return new ItemMainNav2Binding((RelativeLayout) rootView, ivIcon, layoutContent, tvName,
          viewNumTip, viewSimpleTip);
    }
    // The resource name of the failed id, of the form package:id/name, is appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
