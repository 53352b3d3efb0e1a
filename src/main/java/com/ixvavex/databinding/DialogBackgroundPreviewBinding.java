/*
 * Binds the dialog_background_preview layout, exposing a HappyAnimView cover, its CardView parent,
 * two image views and two texts as final fields of one object. inflate builds the tree and passes
 * its root to bind. bind resolves six ids in order and either returns a fully populated binding or
 * throws with the name of the first absent id, so no field is ever null.
 */
package com.ixvavex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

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

public final class DialogBackgroundPreviewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final HappyAnimView avCover;

  @NonNull
  public final CardView cvCoverParent;

  @NonNull
  public final AppCompatImageView ivClose;

  @NonNull
  public final AppCompatImageView ivDef;

  @NonNull
  public final AppCompatTextView tvDesc;

  @NonNull
  public final AppCompatTextView tvName;

  /**
   * The seven views arrive in the same order bind resolves them, root first; changing one side
   * means changing the other.
   */
  private DialogBackgroundPreviewBinding(@NonNull ConstraintLayout rootView,
      @NonNull HappyAnimView avCover, @NonNull CardView cvCoverParent,
      @NonNull AppCompatImageView ivClose, @NonNull AppCompatImageView ivDef,
      @NonNull AppCompatTextView tvDesc, @NonNull AppCompatTextView tvName) {
    this.rootView = rootView;
    this.avCover = avCover;
    this.cvCoverParent = cvCoverParent;
    this.ivClose = ivClose;
    this.ivDef = ivDef;
    this.tvDesc = tvDesc;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogBackgroundPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBackgroundPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_background_preview, parent, false);
    // With attachToParent true, addView appends the root as the parent's last child after
    // inflation has finished.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBackgroundPreviewBinding bind(@NonNull View rootView) {
    // On a missing view, breaks out with its id so the error can name it.
    int id;
    missingId: {
      id = R.id.av_cover;
      HappyAnimView avCover = ViewBindings.findChildViewById(rootView, id);
      if (avCover == null) {
        break missingId;
      }

      // findChildViewById searches below rootView at any depth, so nesting this CardView deeper in
      // the layout does not break the lookup.
      id = R.id.cv_cover_parent;
      CardView cvCoverParent = ViewBindings.findChildViewById(rootView, id);
      if (cvCoverParent == null) {
        break missingId;
      }

      id = R.id.iv_close;
      AppCompatImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.iv_def;
      AppCompatImageView ivDef = ViewBindings.findChildViewById(rootView, id);
      if (ivDef == null) {
        break missingId;
      }

      id = R.id.tv_desc;
      AppCompatTextView tvDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc == null) {
        break missingId;
      }

      id = R.id.tv_name;
      AppCompatTextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      // Both image fields are AppCompatImageView. A plain ImageView with either id would fail at
      // its assignment with ClassCastException rather than take the break.
      return new DialogBackgroundPreviewBinding((ConstraintLayout) rootView, avCover, cvCoverParent,
          ivClose, ivDef, tvDesc, tvName);
    }
    // For example, if iv_def is missing, av_cover, cv_cover_parent and iv_close have already been
    // found. id then holds the iv_def id, and the message ends ":id/iv_def".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
