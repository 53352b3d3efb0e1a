/*
 * Binds the dialog_ktv_colorful_lyric layout to typed fields. The fields include the custom
 * ActionBarView, HappyButton and KTVLyricView widgets as well as a RecyclerView and a CardView.
 * inflate builds the view tree, and bind resolves eight required children by id before
 * constructing the binding. Since both inflate overloads end in bind, a returned binding always
 * has every field set. A layout lacking any of the ids throws instead.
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
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvavex.R;
import com.ixvavex.songlyric.KTVLyricView;
import com.ixvavex.widget.ActionBarView;
import com.ixvavex.widget.HappyButton;

public final class DialogKtvColorfulLyricBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ActionBarView actionbarView;

  @NonNull
  public final HappyButton btnUse;

  @NonNull
  public final CardView cvBtnBg;

  @NonNull
  public final AppCompatImageButton ibClose;

  @NonNull
  public final AppCompatImageView ivBackground;

  @NonNull
  public final KTVLyricView ktvLyricView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final View viewIvBgForeground;

  private DialogKtvColorfulLyricBinding(@NonNull LinearLayout rootView,
      @NonNull ActionBarView actionbarView, @NonNull HappyButton btnUse,
      @NonNull CardView cvBtnBg, @NonNull AppCompatImageButton ibClose,
      @NonNull AppCompatImageView ivBackground, @NonNull KTVLyricView ktvLyricView,
      @NonNull RecyclerView recyclerView, @NonNull View viewIvBgForeground) {
    this.rootView = rootView;
    this.actionbarView = actionbarView;
    this.btnUse = btnUse;
    this.cvBtnBg = cvBtnBg;
    this.ibClose = ibClose;
    this.ivBackground = ivBackground;
    this.ktvLyricView = ktvLyricView;
    this.recyclerView = recyclerView;
    this.viewIvBgForeground = viewIvBgForeground;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogKtvColorfulLyricBinding inflate(@NonNull LayoutInflater inflater) {
    // This passes a null parent and false, so the root comes back unattached and without
    // LayoutParams from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogKtvColorfulLyricBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never passed to the inflater. The parent is used only to build the root's
    // LayoutParams, and a true flag adds the root afterwards, which needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_ktv_colorful_lyric, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogKtvColorfulLyricBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      // Lookups run in this fixed order and stop at the first null. If both btn_use and
      // recycler_view are absent, only btn_use is reported.
      id = R.id.actionbar_view;
      ActionBarView actionbarView = ViewBindings.findChildViewById(rootView, id);
      if (actionbarView == null) {
        break missingId;
      }

      id = R.id.btn_use;
      HappyButton btnUse = ViewBindings.findChildViewById(rootView, id);
      if (btnUse == null) {
        break missingId;
      }

      id = R.id.cv_btn_bg;
      CardView cvBtnBg = ViewBindings.findChildViewById(rootView, id);
      if (cvBtnBg == null) {
        break missingId;
      }

      id = R.id.ib_close;
      AppCompatImageButton ibClose = ViewBindings.findChildViewById(rootView, id);
      if (ibClose == null) {
        break missingId;
      }

      id = R.id.iv_background;
      AppCompatImageView ivBackground = ViewBindings.findChildViewById(rootView, id);
      if (ivBackground == null) {
        break missingId;
      }

      id = R.id.ktv_lyric_view;
      KTVLyricView ktvLyricView = ViewBindings.findChildViewById(rootView, id);
      if (ktvLyricView == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.view_iv_bg_foreground;
      // This field is typed as a plain View, so a view of any class with this id passes the check.
      View viewIvBgForeground = ViewBindings.findChildViewById(rootView, id);
      if (viewIvBgForeground == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after every child is found. A root of another type
      // therefore throws ClassCastException here, after all lookups, rather than the missing-view
      // error.
      return new DialogKtvColorfulLyricBinding((LinearLayout) rootView, actionbarView, btnUse,
          cvBtnBg, ibClose, ivBackground, ktvLyricView, recyclerView, viewIvBgForeground);
    }
    // getResourceName turns the int id kept at the break into a readable resource name, so the
    // exception names the view rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
