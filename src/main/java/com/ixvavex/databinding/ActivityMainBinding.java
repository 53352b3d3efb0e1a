/*
 * Gives typed access to the main screen's layout: the root FrameLayout plus seven children, namely
 * two containers, a banner view, an animated navigation background image, a RecyclerView and two
 * plain views. The inflate overloads inflate the layout and hand the root to bind. bind resolves
 * each child by id in declaration order and builds the binding only when none is missing. The
 * first absent view is turned into an exception that carries its resource name.
 */
package com.ixvavex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvavex.R;
import com.ixvavex.widget.DiscountGiftPacketMiniBannerView;
import com.opensource.svgaplayer.SVGAImageView;

public final class ActivityMainBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot with the narrower FrameLayout type.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout containerPlayer;

  @NonNull
  public final DiscountGiftPacketMiniBannerView discountGiftPacketMiniBannerView;

  @NonNull
  public final FrameLayout fragmentContainer;

  @NonNull
  public final SVGAImageView ivNavBackground;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final View viewNavBgDef;

  @NonNull
  public final View viewNormalThemeBottomNavLine;

  /**
   * Reachable only from bind, so every field is non-null. The two FrameLayouts and the two Views
   * share types, so their argument order is not checked by the compiler.
   */
  private ActivityMainBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout containerPlayer,
      @NonNull DiscountGiftPacketMiniBannerView discountGiftPacketMiniBannerView,
      @NonNull FrameLayout fragmentContainer, @NonNull SVGAImageView ivNavBackground,
      @NonNull RecyclerView recyclerView, @NonNull View viewNavBgDef,
      @NonNull View viewNormalThemeBottomNavLine) {
    this.rootView = rootView;
    this.containerPlayer = containerPlayer;
    this.discountGiftPacketMiniBannerView = discountGiftPacketMiniBannerView;
    this.fragmentContainer = fragmentContainer;
    this.ivNavBackground = ivNavBackground;
    this.recyclerView = recyclerView;
    this.viewNavBgDef = viewNavBgDef;
    this.viewNormalThemeBottomNavLine = viewNormalThemeBottomNavLine;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means no inherited layout params and no attachment; the caller places getRoot()
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to build layout params here. Attachment is decided separately below.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    // A true attachToParent with a null parent makes addView throw a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so a missing view is reported by its resource name.
    int id;
    // A break leaves id at the failing lookup and jumps to the throw. Example: without
    // discount_gift_packet_mini_banner_view, container_player has already been found, id stays at
    // the banner's id, and the remaining five lookups are skipped.
    missingId: {
      id = R.id.container_player;
      FrameLayout containerPlayer = ViewBindings.findChildViewById(rootView, id);
      if (containerPlayer == null) {
        break missingId;
      }

      id = R.id.discount_gift_packet_mini_banner_view;
      DiscountGiftPacketMiniBannerView discountGiftPacketMiniBannerView = ViewBindings.findChildViewById(rootView, id);
      if (discountGiftPacketMiniBannerView == null) {
        break missingId;
      }

      id = R.id.fragment_container;
      FrameLayout fragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainer == null) {
        break missingId;
      }

      id = R.id.iv_nav_background;
      SVGAImageView ivNavBackground = ViewBindings.findChildViewById(rootView, id);
      if (ivNavBackground == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.view_nav_bg_def;
      View viewNavBgDef = ViewBindings.findChildViewById(rootView, id);
      if (viewNavBgDef == null) {
        break missingId;
      }

      id = R.id.view_normal_theme_bottom_nav_line;
      View viewNormalThemeBottomNavLine = ViewBindings.findChildViewById(rootView, id);
      if (viewNormalThemeBottomNavLine == null) {
        break missingId;
      }

      // Requires the layout root to be a FrameLayout, otherwise the cast throws a
      // ClassCastException.
      return new ActivityMainBinding((FrameLayout) rootView, containerPlayer,
          discountGiftPacketMiniBannerView, fragmentContainer, ivNavBackground, recyclerView,
          viewNavBgDef, viewNormalThemeBottomNavLine);
    }
    // Only reached via break. The numeric id becomes its package:type/entry resource name for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
