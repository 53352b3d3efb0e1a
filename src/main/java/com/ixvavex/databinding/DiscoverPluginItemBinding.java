/*
 * Binds the discover_plugin_item layout, a RelativeLayout holding a divider, image views, a detail
 * group and two text views, and exposes each as a typed field. inflate builds the item and passes
 * its root to bind. bind resolves all seven children by id in declaration order and constructs the
 * instance only when every one is present; otherwise it throws with the missing child's resource
 * name.
 */
package com.ixvavex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvavex.R;

public final class DiscoverPluginItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Typed as plain View, so any view class under the divider id binds without a type mismatch.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final ImageView ivDetail;

  @NonNull
  public final LinearLayout llDetail;

  @NonNull
  public final ImageView meAlbumIv;

  @NonNull
  public final ImageView rightArrow;

  @NonNull
  public final TextView tvDetail;

  @NonNull
  public final TextView tvText;

  private DiscoverPluginItemBinding(@NonNull RelativeLayout rootView, @NonNull View divider,
      @NonNull ImageView ivDetail, @NonNull LinearLayout llDetail, @NonNull ImageView meAlbumIv,
      @NonNull ImageView rightArrow, @NonNull TextView tvDetail, @NonNull TextView tvText) {
    this.rootView = rootView;
    this.divider = divider;
    this.ivDetail = ivDetail;
    this.llDetail = llDetail;
    this.meAlbumIv = meAlbumIv;
    this.rightArrow = rightArrow;
    this.tvDetail = tvDetail;
    this.tvText = tvText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DiscoverPluginItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the item root's layout params are not resolved against a container, and it
    // stays detached until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DiscoverPluginItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params. Attach stays false, so the item root, not the
    // parent, reaches bind.
    View root = inflater.inflate(R.layout.discover_plugin_item, parent, false);
    // When true, a non-null parent is required, or addView fails with a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DiscoverPluginItemBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id so it can be reported below.
    int id;
    // If tv_detail were missing, id would hold tv_detail at the break: the five earlier lookups
    // would already have succeeded, and tv_text would not be searched.
    missingId: {
      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.iv_detail;
      ImageView ivDetail = ViewBindings.findChildViewById(rootView, id);
      if (ivDetail == null) {
        break missingId;
      }

      id = R.id.ll_detail;
      LinearLayout llDetail = ViewBindings.findChildViewById(rootView, id);
      if (llDetail == null) {
        break missingId;
      }

      id = R.id.me_album_iv;
      ImageView meAlbumIv = ViewBindings.findChildViewById(rootView, id);
      if (meAlbumIv == null) {
        break missingId;
      }

      id = R.id.right_arrow;
      ImageView rightArrow = ViewBindings.findChildViewById(rootView, id);
      if (rightArrow == null) {
        break missingId;
      }

      id = R.id.tv_detail;
      TextView tvDetail = ViewBindings.findChildViewById(rootView, id);
      if (tvDetail == null) {
        break missingId;
      }

      id = R.id.tv_text;
      TextView tvText = ViewBindings.findChildViewById(rootView, id);
      if (tvText == null) {
        break missingId;
      }

      // The cast requires a RelativeLayout root; another root type throws ClassCastException here
      // after all lookups pass.
      return new DiscoverPluginItemBinding((RelativeLayout) rootView, divider, ivDetail, llDetail,
          meAlbumIv, rightArrow, tvDetail, tvText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
