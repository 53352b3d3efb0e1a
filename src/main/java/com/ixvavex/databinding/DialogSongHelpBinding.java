/*
 * Inflates the song help dialog layout and binds its RelativeLayout root and nine views: two
 * buttons, three images, two LinearLayouts, a nested RelativeLayout and a text view. Both inflate
 * overloads end in bind, which looks up each child by id and stops at the first one missing. The
 * root is exposed twice, through getRoot and through rlBase. The binding is built only after every
 * lookup succeeds; otherwise bind throws a NullPointerException naming the missing view.
 */
package com.ixvavex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvavex.R;

public final class DialogSongHelpBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnOne;

  @NonNull
  public final Button btnTwo;

  @NonNull
  public final ImageView imgClose;

  @NonNull
  public final ImageView imgGif;

  @NonNull
  public final ImageView imgLogo;

  @NonNull
  public final LinearLayout llButtonLayout;

  /**
   * Holds the same object as rootView; bind fills it from the root rather than by a lookup.
   */
  @NonNull
  public final RelativeLayout rlBase;

  @NonNull
  public final RelativeLayout rlContainer;

  @NonNull
  public final LinearLayout songHelpBg;

  @NonNull
  public final TextView tvContent;

  private DialogSongHelpBinding(@NonNull RelativeLayout rootView, @NonNull Button btnOne,
      @NonNull Button btnTwo, @NonNull ImageView imgClose, @NonNull ImageView imgGif,
      @NonNull ImageView imgLogo, @NonNull LinearLayout llButtonLayout,
      @NonNull RelativeLayout rlBase, @NonNull RelativeLayout rlContainer,
      @NonNull LinearLayout songHelpBg, @NonNull TextView tvContent) {
    this.rootView = rootView;
    this.btnOne = btnOne;
    this.btnTwo = btnTwo;
    this.imgClose = imgClose;
    this.imgGif = imgGif;
    this.imgLogo = imgLogo;
    this.llButtonLayout = llButtonLayout;
    this.rlBase = rlBase;
    this.rlContainer = rlContainer;
    this.songHelpBg = songHelpBg;
    this.tvContent = tvContent;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSongHelpBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no container layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSongHelpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflated root as the return value and uses the parent only for
    // layout params; a true attachToParent then needs a non-null parent for the addView call
    // below.
    View root = inflater.inflate(R.layout.dialog_song_help, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSongHelpBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // Child lookups run top to bottom and break on the first null, e.g. if img_gif is missing, id
    // holds R.id.img_gif and img_logo is never checked.
    missingId: {
      id = R.id.btn_one;
      Button btnOne = ViewBindings.findChildViewById(rootView, id);
      if (btnOne == null) {
        break missingId;
      }

      id = R.id.btn_two;
      Button btnTwo = ViewBindings.findChildViewById(rootView, id);
      if (btnTwo == null) {
        break missingId;
      }

      id = R.id.img_close;
      ImageView imgClose = ViewBindings.findChildViewById(rootView, id);
      if (imgClose == null) {
        break missingId;
      }

      id = R.id.img_gif;
      ImageView imgGif = ViewBindings.findChildViewById(rootView, id);
      if (imgGif == null) {
        break missingId;
      }

      id = R.id.img_logo;
      ImageView imgLogo = ViewBindings.findChildViewById(rootView, id);
      if (imgLogo == null) {
        break missingId;
      }

      id = R.id.ll_button_layout;
      LinearLayout llButtonLayout = ViewBindings.findChildViewById(rootView, id);
      if (llButtonLayout == null) {
        break missingId;
      }

      // Taken by casting the root, because the lookup helper searches only the root's descendants
      // and would not match the root itself; a root that is not a RelativeLayout throws
      // ClassCastException here.
      RelativeLayout rlBase = (RelativeLayout) rootView;

      id = R.id.rl_container;
      RelativeLayout rlContainer = ViewBindings.findChildViewById(rootView, id);
      if (rlContainer == null) {
        break missingId;
      }

      id = R.id.song_help_bg;
      LinearLayout songHelpBg = ViewBindings.findChildViewById(rootView, id);
      if (songHelpBg == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      // rootView is passed both as the root and, through rlBase, as a field, so getRoot() and
      // rlBase return the same view.
      return new DialogSongHelpBinding((RelativeLayout) rootView, btnOne, btnTwo, imgClose, imgGif,
          imgLogo, llButtonLayout, rlBase, rlContainer, songHelpBg, tvContent);
    }
    // Reached only through a break, so id is always the first view not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
