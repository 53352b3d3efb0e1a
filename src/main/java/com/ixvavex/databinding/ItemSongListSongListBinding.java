/*
 * Holds typed references to the four children of the item_song_list_song_list layout, all under a
 * LinearLayout root. Every inflate path ends in bind, which looks the children up in order and
 * stops at the first one that is absent. An instance is built only when all four are present.
 */
package com.ixvavex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvavex.R;

public final class ItemSongListSongListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageButton ibMore;

  @NonNull
  public final AppCompatImageView ivChecked;

  @NonNull
  public final AppCompatTextView tvName;

  @NonNull
  public final AppCompatTextView tvSort;

  private ItemSongListSongListBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageButton ibMore, @NonNull AppCompatImageView ivChecked,
      @NonNull AppCompatTextView tvName, @NonNull AppCompatTextView tvSort) {
    this.rootView = rootView;
    this.ibMore = ibMore;
    this.ivChecked = ivChecked;
    this.tvName = tvName;
    this.tvSort = tvSort;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSongListSongListBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and no attaching. Use it when the caller will add the
    // root to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSongListSongListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_song_list_song_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSongListSongListBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.ib_more;
      // The result type is inferred from this variable. A child with id ib_more that has a
      // different class therefore throws ClassCastException on assignment instead of returning
      // null.
      AppCompatImageButton ibMore = ViewBindings.findChildViewById(rootView, id);
      if (ibMore == null) {
        break missingId;
      }

      id = R.id.iv_checked;
      AppCompatImageView ivChecked = ViewBindings.findChildViewById(rootView, id);
      if (ivChecked == null) {
        break missingId;
      }

      id = R.id.tv_name;
      AppCompatTextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_sort;
      AppCompatTextView tvSort = ViewBindings.findChildViewById(rootView, id);
      if (tvSort == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast fails.
      return new ItemSongListSongListBinding((LinearLayout) rootView, ibMore, ivChecked, tvName,
          tvSort);
    }
    // Only the first missing id is reported. For example, if both iv_checked and tv_sort are
    // absent, the message names iv_checked, because the lookup for tv_sort never runs.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
