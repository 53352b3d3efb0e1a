/*
 * Binds the item_chat_background_owned layout, a ConstraintLayout root with a HappyAnimView and
 * image views, five HappyButtons, a CardView, LinearLayout and FrameLayout containers, and two
 * text views. inflate turns the resource into a view tree and passes its root to bind. bind checks
 * thirteen child IDs in a fixed order and treats the root itself as itemLayout, so there are
 * fourteen bound fields plus the private root. It returns the holder only when every child is
 * found; otherwise it throws at the first one that is absent, and later children are never
 * searched.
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
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvavex.R;
import com.ixvavex.widget.HappyAnimView;
import com.ixvavex.widget.HappyButton;

public final class ItemChatBackgroundOwnedBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final HappyAnimView avBackground;

  @NonNull
  public final HappyButton btnRenewal;

  @NonNull
  public final HappyButton btnSelectGallery1;

  @NonNull
  public final HappyButton btnSelectGallery2;

  @NonNull
  public final HappyButton btnUse;

  @NonNull
  public final HappyButton btnUsing;

  @NonNull
  public final CardView cvAvBackground;

  /**
   * Same object as rootView: bind takes it from the root rather than by ID lookup, so changes made
   * through either reference affect one view.
   */
  @NonNull
  public final ConstraintLayout itemLayout;

  @NonNull
  public final AppCompatImageView ivBackground;

  @NonNull
  public final AppCompatImageView ivState;

  @NonNull
  public final LinearLayout layoutBgInfo;

  @NonNull
  public final FrameLayout layoutButtons;

  @NonNull
  public final AppCompatTextView tvExpirationTime;

  @NonNull
  public final AppCompatTextView tvName;

  private ItemChatBackgroundOwnedBinding(@NonNull ConstraintLayout rootView,
      @NonNull HappyAnimView avBackground, @NonNull HappyButton btnRenewal,
      @NonNull HappyButton btnSelectGallery1, @NonNull HappyButton btnSelectGallery2,
      @NonNull HappyButton btnUse, @NonNull HappyButton btnUsing, @NonNull CardView cvAvBackground,
      @NonNull ConstraintLayout itemLayout, @NonNull AppCompatImageView ivBackground,
      @NonNull AppCompatImageView ivState, @NonNull LinearLayout layoutBgInfo,
      @NonNull FrameLayout layoutButtons, @NonNull AppCompatTextView tvExpirationTime,
      @NonNull AppCompatTextView tvName) {
    this.rootView = rootView;
    this.avBackground = avBackground;
    this.btnRenewal = btnRenewal;
    this.btnSelectGallery1 = btnSelectGallery1;
    this.btnSelectGallery2 = btnSelectGallery2;
    this.btnUse = btnUse;
    this.btnUsing = btnUsing;
    this.cvAvBackground = cvAvBackground;
    this.itemLayout = itemLayout;
    this.ivBackground = ivBackground;
    this.ivState = ivState;
    this.layoutBgInfo = layoutBgInfo;
    this.layoutButtons = layoutButtons;
    this.tvExpirationTime = tvExpirationTime;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemChatBackgroundOwnedBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns a detached root with no layout params from a container; the caller is responsible
    // for adding it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChatBackgroundOwnedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params, because attachToRoot is false and the item root is
    // what bind needs; attaching happens through addView. attachToParent true with a null parent
    // throws there.
    View root = inflater.inflate(R.layout.item_chat_background_owned, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChatBackgroundOwnedBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.av_background;
      // The generic lookup casts its result to HappyAnimView here. A view of another class under
      // av_background throws ClassCastException instead of taking the missing-ID path.
      HappyAnimView avBackground = ViewBindings.findChildViewById(rootView, id);
      if (avBackground == null) {
        break missingId;
      }

      id = R.id.btn_renewal;
      HappyButton btnRenewal = ViewBindings.findChildViewById(rootView, id);
      if (btnRenewal == null) {
        break missingId;
      }

      id = R.id.btn_select_gallery_1;
      HappyButton btnSelectGallery1 = ViewBindings.findChildViewById(rootView, id);
      if (btnSelectGallery1 == null) {
        break missingId;
      }

      id = R.id.btn_select_gallery_2;
      HappyButton btnSelectGallery2 = ViewBindings.findChildViewById(rootView, id);
      if (btnSelectGallery2 == null) {
        break missingId;
      }

      id = R.id.btn_use;
      HappyButton btnUse = ViewBindings.findChildViewById(rootView, id);
      if (btnUse == null) {
        break missingId;
      }

      id = R.id.btn_using;
      HappyButton btnUsing = ViewBindings.findChildViewById(rootView, id);
      if (btnUsing == null) {
        break missingId;
      }

      id = R.id.cv_av_background;
      CardView cvAvBackground = ViewBindings.findChildViewById(rootView, id);
      if (cvAvBackground == null) {
        break missingId;
      }

      // No ID lookup happens for itemLayout, so id keeps R.id.cv_av_background from the previous
      // step. A non-ConstraintLayout root throws ClassCastException here, before iv_background is
      // checked.
      ConstraintLayout itemLayout = (ConstraintLayout) rootView;

      id = R.id.iv_background;
      AppCompatImageView ivBackground = ViewBindings.findChildViewById(rootView, id);
      if (ivBackground == null) {
        break missingId;
      }

      id = R.id.iv_state;
      AppCompatImageView ivState = ViewBindings.findChildViewById(rootView, id);
      if (ivState == null) {
        break missingId;
      }

      id = R.id.layout_bg_info;
      LinearLayout layoutBgInfo = ViewBindings.findChildViewById(rootView, id);
      if (layoutBgInfo == null) {
        break missingId;
      }

      id = R.id.layout_buttons;
      FrameLayout layoutButtons = ViewBindings.findChildViewById(rootView, id);
      if (layoutButtons == null) {
        break missingId;
      }

      id = R.id.tv_expiration_time;
      AppCompatTextView tvExpirationTime = ViewBindings.findChildViewById(rootView, id);
      if (tvExpirationTime == null) {
        break missingId;
      }

      id = R.id.tv_name;
      AppCompatTextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      // rootView and itemLayout receive the same view, cast twice from the same reference.
      return new ItemChatBackgroundOwnedBinding((ConstraintLayout) rootView, avBackground,
          btnRenewal, btnSelectGallery1, btnSelectGallery2, btnUse, btnUsing, cvAvBackground,
          itemLayout, ivBackground, ivState, layoutBgInfo, layoutButtons, tvExpirationTime, tvName);
    }
    // Example: if only btn_using is absent, the five earlier lookups succeed, id is left as
    // R.id.btn_using, and the message ends with id/btn_using; iv_background and the rest are never
    // searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
