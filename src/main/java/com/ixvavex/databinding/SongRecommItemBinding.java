/*
 * Inflates or wraps the song_recomm_item layout and resolves eleven child views by id into public
 * final fields under a ConstraintLayout root. inflate always routes through bind, which looks the
 * children up in declaration order and throws a NullPointerException naming the first missing id,
 * so a binding exists only when all eleven are present. Each field's declared class must match the
 * view actually placed under that id in the layout, or bind fails with ClassCastException.
 */
package com.ixvavex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvavex.R;
import com.ixvavex.widget.NickTextView;
import com.ixvavex.widget.SlantedTextView;

public final class SongRecommItemBinding implements ViewBinding {
  /**
   * The view bind was called with; getRoot returns it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView imgRedWallet;

  @NonNull
  public final ImageView ivActionMore;

  @NonNull
  public final AppCompatImageView ivBg;

  @NonNull
  public final AppCompatImageView ivNoble;

  @NonNull
  public final LinearLayout layoutIcons;

  @NonNull
  public final AppCompatImageView singerImg;

  @NonNull
  public final SlantedTextView stvType;

  @NonNull
  public final TextView tvPlayTotal;

  @NonNull
  public final NickTextView tvSinger;

  @NonNull
  public final TextView tvSongName;

  @NonNull
  public final AppCompatTextView tvWorkScore;

  /**
   * Private so that instances come only from bind, after every view passed here has been found.
   */
  private SongRecommItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView imgRedWallet, @NonNull ImageView ivActionMore,
      @NonNull AppCompatImageView ivBg, @NonNull AppCompatImageView ivNoble,
      @NonNull LinearLayout layoutIcons, @NonNull AppCompatImageView singerImg,
      @NonNull SlantedTextView stvType, @NonNull TextView tvPlayTotal, @NonNull NickTextView tvSinger,
      @NonNull TextView tvSongName, @NonNull AppCompatTextView tvWorkScore) {
    this.rootView = rootView;
    this.imgRedWallet = imgRedWallet;
    this.ivActionMore = ivActionMore;
    this.ivBg = ivBg;
    this.ivNoble = ivNoble;
    this.layoutIcons = layoutIcons;
    this.singerImg = singerImg;
    this.stvType = stvType;
    this.tvPlayTotal = tvPlayTotal;
    this.tvSinger = tvSinger;
    this.tvSongName = tvSongName;
    this.tvWorkScore = tvWorkScore;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SongRecommItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, leaving the item unattached and without parent-derived
    // LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SongRecommItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, supplies LayoutParams only; attachment is done below so bind sees the
    // item root.
    View root = inflater.inflate(R.layout.song_recomm_item, parent, false);
    // Requires a non-null parent when true, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SongRecommItemBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with its id as soon as a required view is missing.
    int id;
    // Each null result breaks out here with id left on the failed lookup; for example a missing
    // iv_bg leaves id at R.id.iv_bg after img_red_wallet and iv_action_more were found.
    missingId: {
      id = R.id.img_red_wallet;
      AppCompatImageView imgRedWallet = ViewBindings.findChildViewById(rootView, id);
      if (imgRedWallet == null) {
        break missingId;
      }

      id = R.id.iv_action_more;
      ImageView ivActionMore = ViewBindings.findChildViewById(rootView, id);
      if (ivActionMore == null) {
        break missingId;
      }

      id = R.id.iv_bg;
      AppCompatImageView ivBg = ViewBindings.findChildViewById(rootView, id);
      if (ivBg == null) {
        break missingId;
      }

      id = R.id.iv_noble;
      AppCompatImageView ivNoble = ViewBindings.findChildViewById(rootView, id);
      if (ivNoble == null) {
        break missingId;
      }

      id = R.id.layout_icons;
      LinearLayout layoutIcons = ViewBindings.findChildViewById(rootView, id);
      if (layoutIcons == null) {
        break missingId;
      }

      id = R.id.singer_img;
      // findChildViewById is generic and infers the target type from this variable, so a view of
      // another class under singer_img causes a ClassCastException on this line instead of a null.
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

      id = R.id.tv_singer;
      NickTextView tvSinger = ViewBindings.findChildViewById(rootView, id);
      if (tvSinger == null) {
        break missingId;
      }

      id = R.id.tv_songName;
      TextView tvSongName = ViewBindings.findChildViewById(rootView, id);
      if (tvSongName == null) {
        break missingId;
      }

      id = R.id.tv_work_score;
      // The last check; past it all eleven views are non-null.
      AppCompatTextView tvWorkScore = ViewBindings.findChildViewById(rootView, id);
      if (tvWorkScore == null) {
        break missingId;
      }

      // A root of a class other than ConstraintLayout fails this cast, but only after all lookups
      // pass.
      return new SongRecommItemBinding((ConstraintLayout) rootView, imgRedWallet, ivActionMore,
          ivBg, ivNoble, layoutIcons, singerImg, stvType, tvPlayTotal, tvSinger, tvSongName,
          tvWorkScore);
    }
    // Resolves the stored id to its package:type/entry name for the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
