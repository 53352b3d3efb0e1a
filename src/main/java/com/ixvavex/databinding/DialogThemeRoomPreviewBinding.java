/*
 * Binds the dialog_theme_room_preview layout: inflate creates the view tree, and bind looks up a
 * loading container, two image views and two text views by id before passing them to the private
 * constructor. A missing id stops bind with a NullPointerException that carries its resource name,
 * so every returned instance holds all five views. Unlike the theme preview binding, there is no
 * button field; ivDefThemeButton is an image view.
 */
package com.ixvavex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvavex.R;

public final class DialogThemeRoomPreviewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout containerLoading;

  @NonNull
  public final AppCompatImageView ivCover;

  /**
   * Typed as AppCompatImageView, so the lookup fails with ClassCastException if the layout puts a
   * different view class under this id.
   */
  @NonNull
  public final AppCompatImageView ivDefThemeButton;

  @NonNull
  public final AppCompatTextView tvDesc;

  @NonNull
  public final AppCompatTextView tvName;

  private DialogThemeRoomPreviewBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout containerLoading, @NonNull AppCompatImageView ivCover,
      @NonNull AppCompatImageView ivDefThemeButton, @NonNull AppCompatTextView tvDesc,
      @NonNull AppCompatTextView tvName) {
    this.rootView = rootView;
    this.containerLoading = containerLoading;
    this.ivCover = ivCover;
    this.ivDefThemeButton = ivDefThemeButton;
    this.tvDesc = tvDesc;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogThemeRoomPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogThemeRoomPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching; a true attachToParent then calls addView on parent, so parent
    // must be supplied in that case.
    View root = inflater.inflate(R.layout.dialog_theme_room_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogThemeRoomPreviewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.container_loading;
      FrameLayout containerLoading = ViewBindings.findChildViewById(rootView, id);
      if (containerLoading == null) {
        break missingId;
      }

      id = R.id.iv_cover;
      AppCompatImageView ivCover = ViewBindings.findChildViewById(rootView, id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.iv_def_theme_button;
      AppCompatImageView ivDefThemeButton = ViewBindings.findChildViewById(rootView, id);
      if (ivDefThemeButton == null) {
        break missingId;
      }

      id = R.id.tv_desc;
      AppCompatTextView tvDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc == null) {
        break missingId;
      }

      id = R.id.tv_name;
      AppCompatTextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout.
      return new DialogThemeRoomPreviewBinding((LinearLayout) rootView, containerLoading, ivCover,
          ivDefThemeButton, tvDesc, tvName);
    }
    // If iv_def_theme_button is absent, id still holds R.id.iv_def_theme_button and the message
    // ends with id/iv_def_theme_button.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
