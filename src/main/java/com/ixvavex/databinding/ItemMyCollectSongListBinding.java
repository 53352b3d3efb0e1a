/*
 * Gives typed access to the views of the item_my_collect_song_list layout. Either inflate overload
 * builds the layout and passes its root to bind, and bind can also be called on a view tree
 * inflated elsewhere. bind looks up seven child views by id and hands them, with the root, to the
 * private constructor, which stores each in a final field. A holder therefore always points into
 * the one tree it was bound to. If any child is absent, bind throws a NullPointerException naming
 * that id instead of returning a partly filled holder.
 */
package com.ixvavex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvavex.R;
import com.ixvavex.component.RoundLinearLayout;
import com.ixvavex.widget.SlantedTextView;

public final class ItemMyCollectSongListBinding implements ViewBinding {
  @NonNull
  private final RoundLinearLayout rootView;

  @NonNull
  public final AppCompatImageView imgRedWallet;

  @NonNull
  public final AppCompatImageView singerImg;

  @NonNull
  public final SlantedTextView stvType;

  @NonNull
  public final TextView tvPlayTotal;

  @NonNull
  public final TextView tvRoomId;

  @NonNull
  public final TextView tvSinger;

  @NonNull
  public final TextView tvSongName;

  private ItemMyCollectSongListBinding(@NonNull RoundLinearLayout rootView,
      @NonNull AppCompatImageView imgRedWallet, @NonNull AppCompatImageView singerImg,
      @NonNull SlantedTextView stvType, @NonNull TextView tvPlayTotal, @NonNull TextView tvRoomId,
      @NonNull TextView tvSinger, @NonNull TextView tvSongName) {
    this.rootView = rootView;
    this.imgRedWallet = imgRedWallet;
    this.singerImg = singerImg;
    this.stvType = stvType;
    this.tvPlayTotal = tvPlayTotal;
    this.tvRoomId = tvRoomId;
    this.tvSinger = tvSinger;
    this.tvSongName = tvSongName;
  }

  @Override
  @NonNull
  public RoundLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMyCollectSongListBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has nothing to build layout params from, so the root's own
    // layout attributes from the XML are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMyCollectSongListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can create layout params that fit it, while
    // attaching is forced off. Attaching, when asked for, is done by hand below.
    View root = inflater.inflate(R.layout.item_my_collect_song_list, parent, false);
    // This is the only place parent is dereferenced, so a null parent is only valid together with
    // attachToParent set to false.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMyCollectSongListBinding bind(@NonNull View rootView) {
    // Keeps the id of the view being looked up so a missing one can be named in the error.
    int id;
    // Every lookup sets id before searching and leaves this labeled block on the first null
    // result. The error therefore names the first missing view in lookup order, and the views
    // after it are never searched.
    missingId: {
      id = R.id.img_red_wallet;
      AppCompatImageView imgRedWallet = ViewBindings.findChildViewById(rootView, id);
      if (imgRedWallet == null) {
        break missingId;
      }

      id = R.id.singer_img;
      AppCompatImageView singerImg = ViewBindings.findChildViewById(rootView, id);
      if (singerImg == null) {
        break missingId;
      }

      id = R.id.stv_type;
      SlantedTextView stvType = ViewBindings.findChildViewById(rootView, id);
      if (stvType == null) {
        break missingId;
      }

      id = R.id.tv_playTotal;
      TextView tvPlayTotal = ViewBindings.findChildViewById(rootView, id);
      if (tvPlayTotal == null) {
        break missingId;
      }

      id = R.id.tv_room_id;
      TextView tvRoomId = ViewBindings.findChildViewById(rootView, id);
      if (tvRoomId == null) {
        break missingId;
      }

      id = R.id.tv_singer;
      TextView tvSinger = ViewBindings.findChildViewById(rootView, id);
      if (tvSinger == null) {
        break missingId;
      }

      id = R.id.tv_songName;
      TextView tvSongName = ViewBindings.findChildViewById(rootView, id);
      if (tvSongName == null) {
        break missingId;
      }

      // Reached only when all seven lookups succeed. The root is cast last, so a root of another
      // type fails here with ClassCastException rather than with the missing-view error.
      return new ItemMyCollectSongListBinding((RoundLinearLayout) rootView, imgRedWallet, singerImg,
          stvType, tvPlayTotal, tvRoomId, tvSinger, tvSongName);
    }
    // getResourceName turns the numeric id into its package:type/entry form, so the message shows
    // a readable name such as the full name of singer_img rather than a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
