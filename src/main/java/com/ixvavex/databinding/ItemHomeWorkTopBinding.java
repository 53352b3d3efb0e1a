/*
 * Wraps one inflated item layout and hands out five children as typed final fields: three image
 * views, a NickTextView and an AppCompatTextView. Every inflate call ends in bind, which looks up
 * the children by id in a fixed order. The first missing one aborts with a NullPointerException
 * that carries its resource name. Apart from the private root returned by getRoot, no field refers
 * to the root container.
 */
package com.ixvavex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvavex.R;
import com.ixvavex.widget.NickTextView;

public final class ItemHomeWorkTopBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView ivActionMore;

  @NonNull
  public final AppCompatImageView ivBackground;

  @NonNull
  public final AppCompatImageView ivSingerAvatar;

  @NonNull
  public final NickTextView tvSingerName;

  @NonNull
  public final AppCompatTextView tvSongName;

  private ItemHomeWorkTopBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView ivActionMore, @NonNull AppCompatImageView ivBackground,
      @NonNull AppCompatImageView ivSingerAvatar, @NonNull NickTextView tvSingerName,
      @NonNull AppCompatTextView tvSongName) {
    this.rootView = rootView;
    this.ivActionMore = ivActionMore;
    this.ivBackground = ivBackground;
    this.ivSingerAvatar = ivSingerAvatar;
    this.tvSingerName = tvSingerName;
    this.tvSongName = tvSongName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHomeWorkTopBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached with no parent; the caller is responsible for adding getRoot to a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHomeWorkTopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params even though attachToRoot is false. attachToParent true
    // requires a non-null parent, since addView is then called on it.
    View root = inflater.inflate(R.layout.item_home_work_top, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHomeWorkTopBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is set before each search, so a break leaves it naming the first view that was not found.
    // For example, if only tv_song_name is absent, the first four lookups pass and the message
    // names tv_song_name.
    missingId: {
      id = R.id.iv_action_more;
      AppCompatImageView ivActionMore = ViewBindings.findChildViewById(rootView, id);
      if (ivActionMore == null) {
        break missingId;
      }

      id = R.id.iv_background;
      AppCompatImageView ivBackground = ViewBindings.findChildViewById(rootView, id);
      if (ivBackground == null) {
        break missingId;
      }

      id = R.id.iv_singer_avatar;
      AppCompatImageView ivSingerAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivSingerAvatar == null) {
        break missingId;
      }

      id = R.id.tv_singer_name;
      NickTextView tvSingerName = ViewBindings.findChildViewById(rootView, id);
      if (tvSingerName == null) {
        break missingId;
      }

      id = R.id.tv_song_name;
      AppCompatTextView tvSongName = ViewBindings.findChildViewById(rootView, id);
      if (tvSongName == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only after all five lookups succeed. A root of
      // another type therefore fails here with ClassCastException, not with the missing-view
      // exception.
      return new ItemHomeWorkTopBinding((ConstraintLayout) rootView, ivActionMore, ivBackground,
          ivSingerAvatar, tvSingerName, tvSongName);
    }
    // Converts the failed id to its resource entry name for a readable message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
