/*
 * Binds the views of the item_song_chorus_lyric layout, a LinearLayout root with six required
 * children, to final fields. Inflating goes through inflate, which always hands the new root to
 * bind. bind resolves each child by ID in a fixed order and constructs the binding only when none
 * is missing; otherwise it throws with the name of the first missing ID.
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

public final class ItemSongChorusLyricBinding implements ViewBinding {
  /**
   * Held privately and exposed through getRoot with its LinearLayout type, so callers need no
   * cast.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView ivCheck1;

  @NonNull
  public final AppCompatImageView ivCheck2;

  @NonNull
  public final AppCompatImageView ivRoleBg;

  @NonNull
  public final FrameLayout layoutRole;

  @NonNull
  public final AppCompatTextView text;

  @NonNull
  public final AppCompatTextView tvRoleTab;

  /**
   * Only bind calls this, after every lookup has succeeded, so no field is ever null.
   */
  private ItemSongChorusLyricBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView ivCheck1, @NonNull AppCompatImageView ivCheck2,
      @NonNull AppCompatImageView ivRoleBg, @NonNull FrameLayout layoutRole,
      @NonNull AppCompatTextView text, @NonNull AppCompatTextView tvRoleTab) {
    this.rootView = rootView;
    this.ivCheck1 = ivCheck1;
    this.ivCheck2 = ivCheck2;
    this.ivRoleBg = ivRoleBg;
    this.layoutRole = layoutRole;
    this.text = text;
    this.tvRoleTab = tvRoleTab;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSongChorusLyricBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSongChorusLyricBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches by itself; the parent, if any, only supplies layout params, and an
    // attach with a null parent throws at addView.
    View root = inflater.inflate(R.layout.item_song_chorus_lyric, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSongChorusLyricBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores the ID before searching, so after a break id still identifies the child
    // that was not found.
    missingId: {
      id = R.id.iv_check_1;
      AppCompatImageView ivCheck1 = ViewBindings.findChildViewById(rootView, id);
      if (ivCheck1 == null) {
        break missingId;
      }

      id = R.id.iv_check_2;
      AppCompatImageView ivCheck2 = ViewBindings.findChildViewById(rootView, id);
      if (ivCheck2 == null) {
        break missingId;
      }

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

      // The layout ID for this view is simply text, and the field keeps that name.
      id = R.id.text;
      AppCompatTextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      id = R.id.tv_role_tab;
      AppCompatTextView tvRoleTab = ViewBindings.findChildViewById(rootView, id);
      if (tvRoleTab == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a LinearLayout; any other root type throws
      // ClassCastException here.
      return new ItemSongChorusLyricBinding((LinearLayout) rootView, ivCheck1, ivCheck2, ivRoleBg,
          layoutRole, text, tvRoleTab);
    }
    // getResourceName gives the readable package:type/entry name used in the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
