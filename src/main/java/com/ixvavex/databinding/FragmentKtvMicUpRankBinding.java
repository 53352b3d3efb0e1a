/*
 * Binds seven views of R.layout.fragment_ktv_mic_up_rank, rooted in a ConstraintLayout, to final
 * fields. inflate builds the tree and passes it to bind. bind checks each ID in order and
 * constructs the holder only when every one is found; otherwise it throws with the name of the
 * first missing ID. The binding keeps two separate RecyclerView references, recyclerView and
 * rvCurrent, under different IDs.
 */
package com.ixvavex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvavex.R;
import com.ixvavex.widget.HappyRadioGroup;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class FragmentKtvMicUpRankBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView ivCurrentBg;

  @NonNull
  public final ConstraintLayout layoutCurrent;

  @NonNull
  public final HappyRadioGroup radioGroup;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final RecyclerView rvCurrent;

  @NonNull
  public final Space spaceBottom;

  /**
   * Only bind calls this; recyclerView and rvCurrent share a type, so their positions must match
   * that call.
   */
  private FragmentKtvMicUpRankBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView ivCurrentBg, @NonNull ConstraintLayout layoutCurrent,
      @NonNull HappyRadioGroup radioGroup, @NonNull RecyclerView recyclerView,
      @NonNull SmartRefreshLayout refreshLayout, @NonNull RecyclerView rvCurrent,
      @NonNull Space spaceBottom) {
    this.rootView = rootView;
    this.ivCurrentBg = ivCurrentBg;
    this.layoutCurrent = layoutCurrent;
    this.radioGroup = radioGroup;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
    this.rvCurrent = rvCurrent;
    this.spaceBottom = spaceBottom;
  }

  /**
   * Returns the root passed to bind, already cast to ConstraintLayout.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Creates the tree with no parent, so it is neither attached nor given a parent's layout params.
   */
  @NonNull
  public static FragmentKtvMicUpRankBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentKtvMicUpRankBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that inflation only borrows the parent's layout params; the addView
    // below does the attaching, which requires parent to be non-null.
    View root = inflater.inflate(R.layout.fragment_ktv_mic_up_rank, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentKtvMicUpRankBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = R.id.iv_current_bg;
      AppCompatImageView ivCurrentBg = ViewBindings.findChildViewById(rootView, id);
      if (ivCurrentBg == null) {
        break missingId;
      }

      id = R.id.layout_current;
      ConstraintLayout layoutCurrent = ViewBindings.findChildViewById(rootView, id);
      if (layoutCurrent == null) {
        break missingId;
      }

      id = R.id.radio_group;
      HappyRadioGroup radioGroup = ViewBindings.findChildViewById(rootView, id);
      if (radioGroup == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.refresh_layout;
      SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.rv_current;
      RecyclerView rvCurrent = ViewBindings.findChildViewById(rootView, id);
      if (rvCurrent == null) {
        break missingId;
      }

      // space_bottom is required like the rest; a layout without it fails bind, even though a
      // Space draws nothing.
      id = R.id.space_bottom;
      Space spaceBottom = ViewBindings.findChildViewById(rootView, id);
      if (spaceBottom == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a ConstraintLayout.
      return new FragmentKtvMicUpRankBinding((ConstraintLayout) rootView, ivCurrentBg, layoutCurrent,
          radioGroup, recyclerView, refreshLayout, rvCurrent, spaceBottom);
    }
    // If the first six IDs resolve and space_bottom does not, id is R.id.space_bottom, reported as
    // its package-qualified resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
