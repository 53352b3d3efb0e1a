/*
 * Gives typed, non-null access to the six named child views of the item_red_envelopes_cover
 * layout, whose root must be a ConstraintLayout. The inflate overloads create the tree and hand
 * its root to bind, and bind can also wrap a tree inflated elsewhere. A binding is built only
 * after every child is found; otherwise bind throws, naming the first view it could not find.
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
import com.ixvavex.widget.HappyButton;

public final class ItemRedEnvelopesCoverBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView cvCover;

  @NonNull
  public final AppCompatImageView ivCorner;

  @NonNull
  public final AppCompatImageView ivCover;

  @NonNull
  public final AppCompatImageView ivOpen;

  @NonNull
  public final AppCompatTextView tvName;

  @NonNull
  public final HappyButton viewSelected;

  private ItemRedEnvelopesCoverBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardView cvCover, @NonNull AppCompatImageView ivCorner,
      @NonNull AppCompatImageView ivCover, @NonNull AppCompatImageView ivOpen,
      @NonNull AppCompatTextView tvName, @NonNull HappyButton viewSelected) {
    this.rootView = rootView;
    this.cvCover = cvCover;
    this.ivCorner = ivCorner;
    this.ivCover = ivCover;
    this.ivOpen = ivOpen;
    this.tvName = tvName;
    this.viewSelected = viewSelected;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRedEnvelopesCoverBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root gets no layout params from the inflater, and nothing is
    // attached; the caller adds getRoot() to a container later.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRedEnvelopesCoverBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view as the layout root, because with true the inflater
    // would return the parent and bind would search the wrong tree; a true attachToParent then
    // needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.item_red_envelopes_cover, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRedEnvelopesCoverBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets any failed lookup jump straight to the error path with id already
    // holding that view's ID; lookups go cv_cover, iv_corner, iv_cover, iv_open, tv_name,
    // view_selected.
    missingId: {
      id = R.id.cv_cover;
      CardView cvCover = ViewBindings.findChildViewById(rootView, id);
      if (cvCover == null) {
        break missingId;
      }

      id = R.id.iv_corner;
      AppCompatImageView ivCorner = ViewBindings.findChildViewById(rootView, id);
      if (ivCorner == null) {
        break missingId;
      }

      id = R.id.iv_cover;
      AppCompatImageView ivCover = ViewBindings.findChildViewById(rootView, id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.iv_open;
      AppCompatImageView ivOpen = ViewBindings.findChildViewById(rootView, id);
      if (ivOpen == null) {
        break missingId;
      }

      id = R.id.tv_name;
      AppCompatTextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.view_selected;
      HappyButton viewSelected = ViewBindings.findChildViewById(rootView, id);
      if (viewSelected == null) {
        break missingId;
      }

      // The root cast requires a ConstraintLayout, so a layout whose root is of another class can
      // pass every child lookup and still fail here with ClassCastException.
      return new ItemRedEnvelopesCoverBinding((ConstraintLayout) rootView, cvCover, ivCorner,
          ivCover, ivOpen, tvName, viewSelected);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
