/*
 * Binds item_main_nav_1: a RelativeLayout root holding an SVGAImageView, a LinearLayout content
 * container, a name text view and two HappyButton views. inflate builds the tree and forwards its
 * root to bind. bind fetches the five children by id, in order, and builds the binding only when
 * every one of them is present. The binding has the same shape as ItemMainNav2Binding, except that
 * layoutContent here is a LinearLayout.
 */
package com.ixvavex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvavex.R;
import com.ixvavex.widget.HappyButton;
import com.opensource.svgaplayer.SVGAImageView;

public final class ItemMainNav1Binding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * An SVGAImageView from the svgaplayer library, so the layout must use that class, or a
   * subclass, for iv_icon.
   */
  @NonNull
  public final SVGAImageView ivIcon;

  /**
   * layout_content must be a LinearLayout in this layout, while the same id is a FrameLayout in
   * the nav 2 and nav 3 layouts, so these field types do not carry over between the bindings.
   */
  @NonNull
  public final LinearLayout layoutContent;

  @NonNull
  public final AppCompatTextView tvName;

  @NonNull
  public final HappyButton viewNumTip;

  @NonNull
  public final HappyButton viewSimpleTip;

  private ItemMainNav1Binding(@NonNull RelativeLayout rootView, @NonNull SVGAImageView ivIcon,
      @NonNull LinearLayout layoutContent, @NonNull AppCompatTextView tvName,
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
  public static ItemMainNav1Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMainNav1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Because attachToRoot is false, this returns the layout's own RelativeLayout root; parent,
    // when given, only supplies layout params.
    View root = inflater.inflate(R.layout.item_main_nav_1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMainNav1Binding bind(@NonNull View rootView) {
    // Each id is recorded here before its lookup, so the code after the labeled block can report
    // which lookup failed.
    int id;
    missingId: {
      id = R.id.iv_icon;
      SVGAImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.layout_content;
      LinearLayout layoutContent = ViewBindings.findChildViewById(rootView, id);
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

      // Every local is non-null at this point, which matches the @NonNull fields the constructor
      // fills.
      return new ItemMainNav1Binding((RelativeLayout) rootView, ivIcon, layoutContent, tvName,
          viewNumTip, viewSimpleTip);
    }
    // Example: a layout that lacks view_num_tip passes the iv_icon, layout_content and tv_name
    // lookups, then breaks with id set to view_num_tip, and that is the name the message reports.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
