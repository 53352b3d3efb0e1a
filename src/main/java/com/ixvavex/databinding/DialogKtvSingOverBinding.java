/*
 * Binds the views of the dialog_ktv_sing_over layout, whose root must be a RelativeLayout. inflate
 * builds the tree and defers to bind. bind looks up five required child views in a fixed order and
 * builds the instance only when all are present; otherwise it throws, naming the missing id.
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

public final class DialogKtvSingOverBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView close;

  @NonNull
  public final ImageView imgClose;

  @NonNull
  public final LinearLayout llCard;

  @NonNull
  public final LinearLayout llMenu;

  @NonNull
  public final TextView replayTv;

  private DialogKtvSingOverBinding(@NonNull RelativeLayout rootView, @NonNull TextView close,
      @NonNull ImageView imgClose, @NonNull LinearLayout llCard, @NonNull LinearLayout llMenu,
      @NonNull TextView replayTv) {
    this.rootView = rootView;
    this.close = close;
    this.imgClose = imgClose;
    this.llCard = llCard;
    this.llMenu = llMenu;
    this.replayTv = replayTv;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogKtvSingOverBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root carries no container layout params and is left
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogKtvSingOverBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Does not let the inflater attach; it adds the root to parent itself only when asked, so
    // parent must be non-null in that case.
    View root = inflater.inflate(R.layout.dialog_ktv_sing_over, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogKtvSingOverBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Setting id before each search is what lets the code after the block report which view was
      // missing.
      id = R.id.close;
      TextView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.img_close;
      ImageView imgClose = ViewBindings.findChildViewById(rootView, id);
      if (imgClose == null) {
        break missingId;
      }

      id = R.id.ll_card;
      LinearLayout llCard = ViewBindings.findChildViewById(rootView, id);
      if (llCard == null) {
        break missingId;
      }

      id = R.id.ll_menu;
      LinearLayout llMenu = ViewBindings.findChildViewById(rootView, id);
      if (llMenu == null) {
        break missingId;
      }

      id = R.id.replay_tv;
      TextView replayTv = ViewBindings.findChildViewById(rootView, id);
      if (replayTv == null) {
        break missingId;
      }

      // A root other than a RelativeLayout fails this cast with ClassCastException even when all
      // five views exist.
      return new DialogKtvSingOverBinding((RelativeLayout) rootView, close, imgClose, llCard,
          llMenu, replayTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
