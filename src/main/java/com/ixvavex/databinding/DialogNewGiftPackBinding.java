/*
 * Gives typed access to the views of the dialog_new_gift_pack layout: a close button, an image
 * container, a recharge image button, an image and a progress bar. inflate builds the tree and
 * passes its root to bind. bind resolves the five ids in declaration order and hands them to the
 * private constructor. A missing id ends the lookups at once and raises an exception naming it, so
 * a returned binding always has all five views.
 */
package com.ixvavex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvavex.R;

public final class DialogNewGiftPackBinding implements ViewBinding {
  /**
   * Root view kept private and exposed through getRoot; bind casts it to ConstraintLayout, so the
   * layout root must be of that class.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton btnClose;

  @NonNull
  public final FrameLayout containerImage;

  @NonNull
  public final AppCompatImageButton ibRecharge;

  @NonNull
  public final AppCompatImageView ivImage;

  @NonNull
  public final ProgressBar progressBar;

  /**
   * Stores the references unchanged; bind has already rejected null for each one before calling
   * here.
   */
  private DialogNewGiftPackBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton btnClose, @NonNull FrameLayout containerImage,
      @NonNull AppCompatImageButton ibRecharge, @NonNull AppCompatImageView ivImage,
      @NonNull ProgressBar progressBar) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.containerImage = containerImage;
    this.ibRecharge = ibRecharge;
    this.ivImage = ivImage;
    this.progressBar = progressBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogNewGiftPackBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogNewGiftPackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is forced to false so that inflate returns the layout root; attaching, when
    // requested, happens below through addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_new_gift_pack, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogNewGiftPackBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Control leaves this labelled block either through the return or through a break, and a break
    // always carries the id of the lookup that failed.
    missingId: {
      id = R.id.btn_close;
      AppCompatButton btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.container_image;
      FrameLayout containerImage = ViewBindings.findChildViewById(rootView, id);
      if (containerImage == null) {
        break missingId;
      }

      id = R.id.ib_recharge;
      AppCompatImageButton ibRecharge = ViewBindings.findChildViewById(rootView, id);
      if (ibRecharge == null) {
        break missingId;
      }

      id = R.id.iv_image;
      AppCompatImageView ivImage = ViewBindings.findChildViewById(rootView, id);
      if (ivImage == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      // If this last lookup fails, the four views already found are discarded and id names
      // progress_bar in the thrown message.
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // A missing ConstraintLayout root shows up here as a ClassCastException rather than the
      // named-id exception below.
      return new DialogNewGiftPackBinding((ConstraintLayout) rootView, btnClose, containerImage,
          ibRecharge, ivImage, progressBar);
    }
    // getResourceName turns the numeric id into its package:id/name form, so the message reads,
    // for example, with container_image when that lookup was the first to fail.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
