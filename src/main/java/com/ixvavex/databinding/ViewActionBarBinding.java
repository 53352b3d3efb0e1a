/*
 * Binds the views of the view_action_bar layout, which is inflated directly into a parent the
 * caller supplies, so that parent becomes the binding's root. inflate attaches the layout's views
 * to the parent and then hands the parent to bind. bind looks up the container and the background
 * child, and throws an exception naming the first one it cannot find.
 */
package com.ixvavex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvavex.R;
import com.ixvavex.widget.StatusCompatFrameLayout;
import com.opensource.svgaplayer.SVGAImageView;

/**
 * View binding class for view_action_bar.xml.
 */
@SuppressWarnings("unchecked")
public final class ViewActionBarBinding implements ViewBinding {
  /**
   * This is the parent passed to inflate or bind, not a view created from the layout, and getRoot
   * returns it.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final StatusCompatFrameLayout flActionbarContainer;

  @NonNull
  public final SVGAImageView ivActionbarViewBg;

  private ViewActionBarBinding(@NonNull View rootView,
      @NonNull StatusCompatFrameLayout flActionbarContainer,
      @NonNull SVGAImageView ivActionbarViewBg) {
    this.rootView = rootView;
    this.flActionbarContainer = flActionbarContainer;
    this.ivActionbarViewBg = ivActionbarViewBg;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewActionBarBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup root) {
    // The parent is required because the layout's views are added straight into it and then
    // searched for there.
    if (root == null) {
      throw new NullPointerException("parent");
    }
    // Because root is non-null, this two-argument inflate attaches the inflated views to root.
    inflater.inflate(R.layout.view_action_bar, root);
    return bind(root);
  }

  @NonNull
  public static ViewActionBarBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.fl_actionbar_container;
      StatusCompatFrameLayout flActionbarContainer = ViewBindings.findChildViewById(rootView, id);
      if (flActionbarContainer == null) {
        break missingId;
      }

      id = R.id.iv_actionbar_view_bg;
      SVGAImageView ivActionbarViewBg = ViewBindings.findChildViewById(rootView, id);
      if (ivActionbarViewBg == null) {
        break missingId;
      }

      return new ViewActionBarBinding(rootView, flActionbarContainer, ivActionbarViewBg);
    }
    // The failing id is turned into its resource name for the message, so a missing background
    // view is reported with a name ending in iv_actionbar_view_bg.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
