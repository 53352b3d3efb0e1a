/*
 * Binds the item_song_info_lyric layout, a LinearLayout root with four required children, to typed
 * final fields. Either inflate overload inflates the layout and sends the root to bind. bind
 * resolves each child by ID, stopping at the first one that is missing, and constructs the binding
 * only after all four are found.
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

public final class ItemSongInfoLyricBinding implements ViewBinding {
  /**
   * The inflated top-level view, returned from getRoot as a LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView ivRoleBg;

  @NonNull
  public final FrameLayout layoutRole;

  @NonNull
  public final AppCompatTextView tvLyric;

  @NonNull
  public final AppCompatTextView tvRoleTab;

  private ItemSongInfoLyricBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView ivRoleBg, @NonNull FrameLayout layoutRole,
      @NonNull AppCompatTextView tvLyric, @NonNull AppCompatTextView tvRoleTab) {
    this.rootView = rootView;
    this.ivRoleBg = ivRoleBg;
    this.layoutRole = layoutRole;
    this.tvLyric = tvLyric;
    this.tvRoleTab = tvRoleTab;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSongInfoLyricBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSongInfoLyricBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; parent only shapes layout params, and the attach happens
    // through addView, which fails on a null parent.
    View root = inflater.inflate(R.layout.item_song_info_lyric, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSongInfoLyricBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in a fixed order and id is updated before each one, so after a break it names
    // the first missing view.
    missingId: {
      id = R.id.iv_role_bg;
      AppCompatImageView ivRoleBg = ViewBindings.findChildViewById(rootView, id);
      if (ivRoleBg == null) {
        break missingId;
      }

      id = R.id.layout_role;
      FrameLayout layoutRole = ViewBindings.findChildViewById(rootView, id);
      if (layoutRole == null) {
        break missingId;
      }

      id = R.id.tv_lyric;
      AppCompatTextView tvLyric = ViewBindings.findChildViewById(rootView, id);
      if (tvLyric == null) {
        break missingId;
      }

      id = R.id.tv_role_tab;
      AppCompatTextView tvRoleTab = ViewBindings.findChildViewById(rootView, id);
      if (tvRoleTab == null) {
        break missingId;
      }

      // All four children were found non-null; the root cast requires a LinearLayout, or it throws
      // ClassCastException.
      return new ItemSongInfoLyricBinding((LinearLayout) rootView, ivRoleBg, layoutRole, tvLyric,
          tvRoleTab);
    }
    // A missing child raises a NullPointerException whose message carries the resource name of the
    // failing ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
