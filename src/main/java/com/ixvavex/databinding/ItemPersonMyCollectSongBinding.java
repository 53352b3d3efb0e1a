/*
 * Binds the item_person_my_collect_song layout, a LinearLayout root with an image button, a cover
 * image and two text views, to final fields. inflate creates the tree and delegates to bind, which
 * finds the four children by ID in order. It either returns the binding or throws naming the first
 * view it could not find.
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

public final class ItemPersonMyCollectSongBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageButton ibMore;

  @NonNull
  public final AppCompatImageView ivSongCover;

  @NonNull
  public final AppCompatTextView tvSinger;

  @NonNull
  public final AppCompatTextView tvSongName;

  private ItemPersonMyCollectSongBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageButton ibMore, @NonNull AppCompatImageView ivSongCover,
      @NonNull AppCompatTextView tvSinger, @NonNull AppCompatTextView tvSongName) {
    this.rootView = rootView;
    this.ibMore = ibMore;
    this.ivSongCover = ivSongCover;
    this.tvSinger = tvSinger;
    this.tvSongName = tvSongName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates detached with no parent, so the root has no container layout params until the caller
   * adds it.
   */
  @NonNull
  public static ItemPersonMyCollectSongBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPersonMyCollectSongBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the inflater returns this layout's root rather than the parent. A
    // true attachToParent then needs a non-null parent for the manual addView.
    View root = inflater.inflate(R.layout.item_person_my_collect_song, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPersonMyCollectSongBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Before each lookup id is set to the view being sought, so a break leaves it pointing at the
    // first missing one. For example, it names iv_song_cover when ib_more is found but the cover
    // is not.
    missingId: {
      id = R.id.ib_more;
      AppCompatImageButton ibMore = ViewBindings.findChildViewById(rootView, id);
      if (ibMore == null) {
        break missingId;
      }

      id = R.id.iv_song_cover;
      AppCompatImageView ivSongCover = ViewBindings.findChildViewById(rootView, id);
      if (ivSongCover == null) {
        break missingId;
      }

      id = R.id.tv_singer;
      AppCompatTextView tvSinger = ViewBindings.findChildViewById(rootView, id);
      if (tvSinger == null) {
        break missingId;
      }

      id = R.id.tv_song_name;
      AppCompatTextView tvSongName = ViewBindings.findChildViewById(rootView, id);
      if (tvSongName == null) {
        break missingId;
      }

      return new ItemPersonMyCollectSongBinding((LinearLayout) rootView, ibMore, ivSongCover,
          tvSinger, tvSongName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
