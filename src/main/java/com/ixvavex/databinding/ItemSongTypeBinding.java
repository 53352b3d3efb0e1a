/*
 * Binds the single AppCompatImageView of the item_song_type layout under a FrameLayout root.
 * inflate inflates the layout and may add it to a parent, and bind finds the image beneath the
 * root or throws NullPointerException naming iv_song_type.
 */
package com.ixvavex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvavex.R;

public final class ItemSongTypeBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppCompatImageView ivSongType;

  private ItemSongTypeBinding(@NonNull FrameLayout rootView,
      @NonNull AppCompatImageView ivSongType) {
    this.rootView = rootView;
    this.ivSongType = ivSongType;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * The root is returned with no parent and no parent-built LayoutParams.
   */
  @NonNull
  public static ItemSongTypeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSongTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached so that bind gets the FrameLayout itself. Attaching
    // happens separately, only when asked.
    View root = inflater.inflate(R.layout.item_song_type, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSongTypeBinding bind(@NonNull View rootView) {
    // The lookup records its id first so a missing view can be named in the exception.
    int id;
    // The labeled block keeps the same shape as multi-view bindings even with one lookup. A null
    // result breaks out with id still set to R.id.iv_song_type.
    missingId: {
      id = R.id.iv_song_type;
      AppCompatImageView ivSongType = ViewBindings.findChildViewById(rootView, id);
      if (ivSongType == null) {
        break missingId;
      }

      // A root that is not a FrameLayout throws ClassCastException here.
      return new ItemSongTypeBinding((FrameLayout) rootView, ivSongType);
    }
    // Only iv_song_type can be missing, so this always names that view's resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
