/*
 * Keeps typed references to the eleven child views of the song guide layout, whose root is a
 * FrameLayout rather than a LinearLayout. inflate builds R.layout.activity_guide_song and passes
 * its root to bind, which fetches each id in declaration order. bind returns only a binding with
 * every field set, and otherwise throws naming the first id it could not find.
 */
package com.ixvavex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvavex.R;
import com.ixvavex.widget.HappyButton;

public final class ActivityGuideSongBinding implements ViewBinding {
  /**
   * This holds the same object bind was given, narrowed to FrameLayout, and getRoot returns it.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final HappyButton btnClickScale;

  @NonNull
  public final HappyButton btnSkip;

  @NonNull
  public final HappyButton btnStartSong;

  /**
   * containerAnim, containerButton and fragmentContainer are all FrameLayouts. Each must be
   * declared with that class in the layout, or bind fails with a ClassCastException when assigning
   * it.
   */
  @NonNull
  public final FrameLayout containerAnim;

  @NonNull
  public final FrameLayout containerButton;

  @NonNull
  public final FrameLayout fragmentContainer;

  @NonNull
  public final AppCompatImageView ivArrow;

  @NonNull
  public final AppCompatImageView ivButtonClick;

  @NonNull
  public final AppCompatImageView ivCover;

  @NonNull
  public final AppCompatImageView ivDesc;

  @NonNull
  public final ConstraintLayout layoutContent;

  private ActivityGuideSongBinding(@NonNull FrameLayout rootView,
      @NonNull HappyButton btnClickScale, @NonNull HappyButton btnSkip,
      @NonNull HappyButton btnStartSong, @NonNull FrameLayout containerAnim,
      @NonNull FrameLayout containerButton, @NonNull FrameLayout fragmentContainer,
      @NonNull AppCompatImageView ivArrow, @NonNull AppCompatImageView ivButtonClick,
      @NonNull AppCompatImageView ivCover, @NonNull AppCompatImageView ivDesc,
      @NonNull ConstraintLayout layoutContent) {
    this.rootView = rootView;
    this.btnClickScale = btnClickScale;
    this.btnSkip = btnSkip;
    this.btnStartSong = btnStartSong;
    this.containerAnim = containerAnim;
    this.containerButton = containerButton;
    this.fragmentContainer = fragmentContainer;
    this.ivArrow = ivArrow;
    this.ivButtonClick = ivButtonClick;
    this.ivCover = ivCover;
    this.ivDesc = ivDesc;
    this.layoutContent = layoutContent;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGuideSongBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGuideSongBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that the returned view is the layout root, which bind requires.
    // Passing parent still lets it supply layout parameters.
    View root = inflater.inflate(R.layout.activity_guide_song, parent, false);
    // This works only with a non-null parent; a null parent here makes addView throw.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGuideSongBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id kept for the error message.
    int id;
    // Lookups stop at the first missing view. If btn_skip is absent, id is left at R.id.btn_skip
    // and the nine lookups after it are skipped.
    missingId: {
      id = R.id.btn_click_scale;
      HappyButton btnClickScale = ViewBindings.findChildViewById(rootView, id);
      if (btnClickScale == null) {
        break missingId;
      }

      id = R.id.btn_skip;
      HappyButton btnSkip = ViewBindings.findChildViewById(rootView, id);
      if (btnSkip == null) {
        break missingId;
      }

      id = R.id.btn_start_song;
      HappyButton btnStartSong = ViewBindings.findChildViewById(rootView, id);
      if (btnStartSong == null) {
        break missingId;
      }

      id = R.id.container_anim;
      FrameLayout containerAnim = ViewBindings.findChildViewById(rootView, id);
      if (containerAnim == null) {
        break missingId;
      }

      id = R.id.container_button;
      FrameLayout containerButton = ViewBindings.findChildViewById(rootView, id);
      if (containerButton == null) {
        break missingId;
      }

      id = R.id.fragment_container;
      FrameLayout fragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainer == null) {
        break missingId;
      }

      id = R.id.iv_arrow;
      AppCompatImageView ivArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivArrow == null) {
        break missingId;
      }

      id = R.id.iv_button_click;
      AppCompatImageView ivButtonClick = ViewBindings.findChildViewById(rootView, id);
      if (ivButtonClick == null) {
        break missingId;
      }

      id = R.id.iv_cover;
      AppCompatImageView ivCover = ViewBindings.findChildViewById(rootView, id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.iv_desc;
      AppCompatImageView ivDesc = ViewBindings.findChildViewById(rootView, id);
      if (ivDesc == null) {
        break missingId;
      }

      id = R.id.layout_content;
      ConstraintLayout layoutContent = ViewBindings.findChildViewById(rootView, id);
      if (layoutContent == null) {
        break missingId;
      }

      // Every lookup has succeeded here. The cast needs a FrameLayout root element in
      // activity_guide_song.
      return new ActivityGuideSongBinding((FrameLayout) rootView, btnClickScale, btnSkip,
          btnStartSong, containerAnim, containerButton, fragmentContainer, ivArrow, ivButtonClick,
          ivCover, ivDesc, layoutContent);
    }
    // This is reached only by a break. getResourceName converts the stored id into its
    // package:type/entry name for the NullPointerException message, and would itself throw
    // Resources.NotFoundException for an id unknown to these resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
