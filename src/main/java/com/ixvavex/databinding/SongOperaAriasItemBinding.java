/*
 * Binds the song_opera_arias_item layout, whose RelativeLayout root also serves as the llItemRoot
 * field, and resolves its play button, singer container, avatar and singer text by id. inflate
 * hands the new tree to bind, which fails with a NullPointerException naming the first missing id.
 */
package com.ixvavex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvavex.R;
import com.ixvavex.component.AvatarView;

public final class SongOperaAriasItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnPlay;

  /**
   * The same object as the root returned by getRoot; bind assigns it by casting rather than by
   * lookup, so it has no missing-id check.
   */
  @NonNull
  public final RelativeLayout llItemRoot;

  @NonNull
  public final LinearLayout llSiner;

  @NonNull
  public final AvatarView singerImg;

  @NonNull
  public final TextView tvSinger;

  private SongOperaAriasItemBinding(@NonNull RelativeLayout rootView, @NonNull Button btnPlay,
      @NonNull RelativeLayout llItemRoot, @NonNull LinearLayout llSiner,
      @NonNull AvatarView singerImg, @NonNull TextView tvSinger) {
    this.rootView = rootView;
    this.btnPlay = btnPlay;
    this.llItemRoot = llItemRoot;
    this.llSiner = llSiner;
    this.singerImg = singerImg;
    this.tvSinger = tvSinger;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SongOperaAriasItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SongOperaAriasItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached keeps root pointing at the item itself, which bind needs as the search
    // root.
    View root = inflater.inflate(R.layout.song_opera_arias_item, parent, false);
    // A null parent with attachToParent true throws NullPointerException here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SongOperaAriasItemBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with its id as soon as a required view is missing.
    int id;
    // If btn_play is missing, id stays R.id.btn_play and the code below the block reports it.
    missingId: {
      id = R.id.btn_play;
      Button btnPlay = ViewBindings.findChildViewById(rootView, id);
      if (btnPlay == null) {
        break missingId;
      }

      // The root is this view, and findChildViewById skips the view it starts from, so a lookup
      // would not find it; a non-RelativeLayout root throws ClassCastException here.
      RelativeLayout llItemRoot = (RelativeLayout) rootView;

      id = R.id.ll_siner;
      LinearLayout llSiner = ViewBindings.findChildViewById(rootView, id);
      if (llSiner == null) {
        break missingId;
      }

      id = R.id.singer_img;
      AvatarView singerImg = ViewBindings.findChildViewById(rootView, id);
      if (singerImg == null) {
        break missingId;
      }

      id = R.id.tv_singer;
      TextView tvSinger = ViewBindings.findChildViewById(rootView, id);
      if (tvSinger == null) {
        break missingId;
      }

      // Passes the root twice, once as the private root and once as llItemRoot.
      return new SongOperaAriasItemBinding((RelativeLayout) rootView, btnPlay, llItemRoot, llSiner,
          singerImg, tvSinger);
    }
    // Only reached by a break; id names the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
