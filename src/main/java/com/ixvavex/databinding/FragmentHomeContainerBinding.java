/*
 * Wraps the home container layout so callers reach each child through a typed, non-null field
 * instead of repeated lookups. Both inflate overloads end in bind. bind finds every required child
 * under the root and throws at the first one absent. Otherwise it hands all views to the private
 * constructor. A binding exists only when every field holds a view, and it keeps no state beyond
 * these final references.
 */
package com.ixvavex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvavex.R;
import com.ixvavex.widget.ExtWebView;
import com.ixvavex.widget.HappyButton;
import com.ixvavex.widget.HappyViewPager;
import com.ixvavex.widget.HomeTabLayout;
import com.ixvavex.widget.StatusCompatFrameLayout;
import com.opensource.svgaplayer.SVGAImageView;

/**
 * Holds the root plus eleven child references, each assigned once, so a binding stays tied to the
 * view tree it was built from.
 */
public final class FragmentHomeContainerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final HappyButton btnGiftRank;

  @NonNull
  public final HappyButton btnNewcomerSign;

  @NonNull
  public final HappyButton btnSign;

  @NonNull
  public final FrameLayout containerContent;

  @NonNull
  public final ExtWebView extWebView;

  @NonNull
  public final ConstraintLayout fragmentHomeContainer;

  @NonNull
  public final SVGAImageView ivActionbarBg;

  @NonNull
  public final AppCompatImageButton musicPlaying;

  @NonNull
  public final StatusCompatFrameLayout statusCompatLayout;

  @NonNull
  public final HomeTabLayout tabLayout;

  @NonNull
  public final HappyViewPager viewPager;

  /**
   * Private, so bind is the only way in, and bind has already checked that no argument is null.
   */
  private FragmentHomeContainerBinding(@NonNull ConstraintLayout rootView,
      @NonNull HappyButton btnGiftRank, @NonNull HappyButton btnNewcomerSign,
      @NonNull HappyButton btnSign, @NonNull FrameLayout containerContent,
      @NonNull ExtWebView extWebView, @NonNull ConstraintLayout fragmentHomeContainer,
      @NonNull SVGAImageView ivActionbarBg, @NonNull AppCompatImageButton musicPlaying,
      @NonNull StatusCompatFrameLayout statusCompatLayout, @NonNull HomeTabLayout tabLayout,
      @NonNull HappyViewPager viewPager) {
    this.rootView = rootView;
    this.btnGiftRank = btnGiftRank;
    this.btnNewcomerSign = btnNewcomerSign;
    this.btnSign = btnSign;
    this.containerContent = containerContent;
    this.extWebView = extWebView;
    this.fragmentHomeContainer = fragmentHomeContainer;
    this.ivActionbarBg = ivActionbarBg;
    this.musicPlaying = musicPlaying;
    this.statusCompatLayout = statusCompatLayout;
    this.tabLayout = tabLayout;
    this.viewPager = viewPager;
  }

  /**
   * Returns the same ConstraintLayout that fragmentHomeContainer holds, since both come from the
   * view passed to bind.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root's layout parameters are not resolved against any
   * container; use the three-argument form when the eventual parent is known.
   */
  @NonNull
  public static FragmentHomeContainerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the inflater can build layout parameters for the root, but attaching
    // is left to the next step, so bind always receives the inflated root rather than the parent.
    View root = inflater.inflate(R.layout.fragment_home_container, parent, false);
    if (attachToParent) {
      // When attachToParent is true the parent must be non-null, or this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Takes a view already inflated from this layout and fails fast instead of returning a binding
   * with empty fields.
   */
  @NonNull
  public static FragmentHomeContainerBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each step writes id before its lookup, so a break leaves id holding exactly the view that
    // was missing. For example, if the gift-rank and newcomer buttons exist but btn_sign does not,
    // the block exits at the third check, the message names btn_sign, and later ids are never
    // searched.
    missingId: {
      id = R.id.btn_gift_rank;
      // The lookup result is cast to the declared type, so a view of another class under this id
      // fails with ClassCastException rather than the missing-view error.
      HappyButton btnGiftRank = ViewBindings.findChildViewById(rootView, id);
      if (btnGiftRank == null) {
        break missingId;
      }

      id = R.id.btn_newcomer_sign;
      HappyButton btnNewcomerSign = ViewBindings.findChildViewById(rootView, id);
      if (btnNewcomerSign == null) {
        break missingId;
      }

      id = R.id.btn_sign;
      HappyButton btnSign = ViewBindings.findChildViewById(rootView, id);
      if (btnSign == null) {
        break missingId;
      }

      id = R.id.container_content;
      FrameLayout containerContent = ViewBindings.findChildViewById(rootView, id);
      if (containerContent == null) {
        break missingId;
      }

      id = R.id.ext_webView;
      ExtWebView extWebView = ViewBindings.findChildViewById(rootView, id);
      if (extWebView == null) {
        break missingId;
      }

      // Taken from the root directly rather than searched for, so it needs no null check; the cast
      // throws ClassCastException if the view passed in is not a ConstraintLayout.
      ConstraintLayout fragmentHomeContainer = (ConstraintLayout) rootView;

      id = R.id.iv_actionbar_bg;
      SVGAImageView ivActionbarBg = ViewBindings.findChildViewById(rootView, id);
      if (ivActionbarBg == null) {
        break missingId;
      }

      id = R.id.music_playing;
      AppCompatImageButton musicPlaying = ViewBindings.findChildViewById(rootView, id);
      if (musicPlaying == null) {
        break missingId;
      }

      id = R.id.status_compat_layout;
      StatusCompatFrameLayout statusCompatLayout = ViewBindings.findChildViewById(rootView, id);
      if (statusCompatLayout == null) {
        break missingId;
      }

      id = R.id.tab_layout;
      HomeTabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.view_pager;
      HappyViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      return new FragmentHomeContainerBinding((ConstraintLayout) rootView, btnGiftRank,
          btnNewcomerSign, btnSign, containerContent, extWebView, fragmentHomeContainer,
          ivActionbarBg, musicPlaying, statusCompatLayout, tabLayout, viewPager);
    }
    // Converts the numeric id into its resource name so the error message says which view is
    // absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
