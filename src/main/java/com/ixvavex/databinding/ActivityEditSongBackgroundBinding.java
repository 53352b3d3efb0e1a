/*
 * Binds the song-background editing layout, a ConstraintLayout root with an action bar, an OK
 * HappyButton, a background image, a FrameLayout and a RecyclerView, to typed fields. inflate
 * produces the view tree and passes the root to bind. bind looks up the five ids in order and
 * returns a binding only if each is present; otherwise it throws, naming the first one missing.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvavex.R;
import com.ixvavex.widget.ActionBarView;
import com.ixvavex.widget.HappyButton;

public final class ActivityEditSongBackgroundBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ActionBarView actionbarView;

  @NonNull
  public final HappyButton btnOk;

  @NonNull
  public final AppCompatImageView ivBackground;

  /**
   * Typed as FrameLayout, so the view under layout_select_title must be a FrameLayout or a
   * subclass, or the lookup's assignment throws ClassCastException.
   */
  @NonNull
  public final FrameLayout layoutSelectTitle;

  @NonNull
  public final RecyclerView recyclerView;

  private ActivityEditSongBackgroundBinding(@NonNull ConstraintLayout rootView,
      @NonNull ActionBarView actionbarView, @NonNull HappyButton btnOk,
      @NonNull AppCompatImageView ivBackground, @NonNull FrameLayout layoutSelectTitle,
      @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.actionbarView = actionbarView;
    this.btnOk = btnOk;
    this.ivBackground = ivBackground;
    this.layoutSelectTitle = layoutSelectTitle;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEditSongBackgroundBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, so the root is returned detached and without
    // container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEditSongBackgroundBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params only. Passing false keeps the return value as the layout root,
    // which is what bind checks.
    View root = inflater.inflate(R.layout.activity_edit_song_background, parent, false);
    // A true attachToParent requires a non-null parent, since addView is called on it unchecked.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEditSongBackgroundBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id for the error message.
    int id;
    missingId: {
      id = R.id.actionbar_view;
      ActionBarView actionbarView = ViewBindings.findChildViewById(rootView, id);
      if (actionbarView == null) {
        break missingId;
      }

      // If actionbar_view is found but btn_ok is not, the break leaves id at R.id.btn_ok, so the
      // message names btn_ok rather than a later view.
      id = R.id.btn_ok;
      HappyButton btnOk = ViewBindings.findChildViewById(rootView, id);
      if (btnOk == null) {
        break missingId;
      }

      id = R.id.iv_background;
      AppCompatImageView ivBackground = ViewBindings.findChildViewById(rootView, id);
      if (ivBackground == null) {
        break missingId;
      }

      id = R.id.layout_select_title;
      FrameLayout layoutSelectTitle = ViewBindings.findChildViewById(rootView, id);
      if (layoutSelectTitle == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // The cast to ConstraintLayout runs only once all five children were found, and it throws
      // ClassCastException if the root is another type.
      return new ActivityEditSongBackgroundBinding((ConstraintLayout) rootView, actionbarView,
          btnOk, ivBackground, layoutSelectTitle, recyclerView);
    }
    // Resolves the integer id to its package:id/name string so the exception identifies the
    // missing view by name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
