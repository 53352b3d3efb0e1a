/*
 * Holds typed references to the views of the view_home_room_rank_item_page layout, so callers can
 * reach them without repeated lookups. Both inflate overloads lead into bind. bind resolves eleven
 * child views by ID in a fixed order and passes them, with the root cast to ConstraintLayout, to
 * the private constructor. Every view field is final and set once, so a binding never changes
 * after it is built. If any ID is absent from the inflated tree, bind throws a
 * NullPointerException naming that ID instead of returning a partial binding.
 */
package com.ixvavex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvavex.R;

public final class ViewHomeRoomRankItemPageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView cvRank1;

  @NonNull
  public final CardView cvRank2;

  @NonNull
  public final CardView cvRank3;

  @NonNull
  public final AppCompatImageView ivBackground;

  @NonNull
  public final AppCompatImageView ivRank1;

  @NonNull
  public final AppCompatImageView ivRank2;

  @NonNull
  public final AppCompatImageView ivRank3;

  @NonNull
  public final Space spaceStart;

  @NonNull
  public final AppCompatTextView tvRank1;

  @NonNull
  public final AppCompatTextView tvRank2;

  @NonNull
  public final AppCompatTextView tvRank3;

  /**
   * Private so that instances come only from bind, which has already checked that every argument
   * was found; the constructor itself does no checks.
   */
  private ViewHomeRoomRankItemPageBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardView cvRank1, @NonNull CardView cvRank2, @NonNull CardView cvRank3,
      @NonNull AppCompatImageView ivBackground, @NonNull AppCompatImageView ivRank1,
      @NonNull AppCompatImageView ivRank2, @NonNull AppCompatImageView ivRank3,
      @NonNull Space spaceStart, @NonNull AppCompatTextView tvRank1,
      @NonNull AppCompatTextView tvRank2, @NonNull AppCompatTextView tvRank3) {
    this.rootView = rootView;
    this.cvRank1 = cvRank1;
    this.cvRank2 = cvRank2;
    this.cvRank3 = cvRank3;
    this.ivBackground = ivBackground;
    this.ivRank1 = ivRank1;
    this.ivRank2 = ivRank2;
    this.ivRank3 = ivRank3;
    this.spaceStart = spaceStart;
    this.tvRank1 = tvRank1;
    this.tvRank2 = tvRank2;
    this.tvRank3 = tvRank3;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewHomeRoomRankItemPageBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the root is inflated detached and its XML layout parameters are not
    // resolved against any container; the caller must attach getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewHomeRoomRankItemPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false, so the returned View is the layout root and not
    // parent; a non-null parent still supplies LayoutParams for the root.
    View root = inflater.inflate(R.layout.view_home_room_rank_item_page, parent, false);
    if (attachToParent) {
      // Attached by hand after inflation; parent must be non-null whenever attachToParent is true,
      // or this call throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewHomeRoomRankItemPageBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    // The labeled block lets each failed lookup jump straight to the error code after it; reaching
    // the return at its end means all eleven views were found.
    missingId: {
      id = R.id.cv_rank_1;
      // findChildViewById searches below rootView; a missing or mistyped ID yields null and ends
      // the lookup chain here.
      CardView cvRank1 = ViewBindings.findChildViewById(rootView, id);
      if (cvRank1 == null) {
        break missingId;
      }

      id = R.id.cv_rank_2;
      CardView cvRank2 = ViewBindings.findChildViewById(rootView, id);
      if (cvRank2 == null) {
        break missingId;
      }

      id = R.id.cv_rank_3;
      CardView cvRank3 = ViewBindings.findChildViewById(rootView, id);
      if (cvRank3 == null) {
        break missingId;
      }

      id = R.id.iv_background;
      AppCompatImageView ivBackground = ViewBindings.findChildViewById(rootView, id);
      if (ivBackground == null) {
        break missingId;
      }

      id = R.id.iv_rank_1;
      AppCompatImageView ivRank1 = ViewBindings.findChildViewById(rootView, id);
      if (ivRank1 == null) {
        break missingId;
      }

      id = R.id.iv_rank_2;
      AppCompatImageView ivRank2 = ViewBindings.findChildViewById(rootView, id);
      if (ivRank2 == null) {
        break missingId;
      }

      id = R.id.iv_rank_3;
      AppCompatImageView ivRank3 = ViewBindings.findChildViewById(rootView, id);
      if (ivRank3 == null) {
        break missingId;
      }

      id = R.id.space_start;
      Space spaceStart = ViewBindings.findChildViewById(rootView, id);
      if (spaceStart == null) {
        break missingId;
      }

      id = R.id.tv_rank_1;
      AppCompatTextView tvRank1 = ViewBindings.findChildViewById(rootView, id);
      if (tvRank1 == null) {
        break missingId;
      }

      id = R.id.tv_rank_2;
      AppCompatTextView tvRank2 = ViewBindings.findChildViewById(rootView, id);
      if (tvRank2 == null) {
        break missingId;
      }

      id = R.id.tv_rank_3;
      AppCompatTextView tvRank3 = ViewBindings.findChildViewById(rootView, id);
      if (tvRank3 == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a ConstraintLayout; any other root type throws
      // ClassCastException here, after all lookups have succeeded.
      return new ViewHomeRoomRankItemPageBinding((ConstraintLayout) rootView, cvRank1, cvRank2,
          cvRank3, ivBackground, ivRank1, ivRank2, ivRank3, spaceStart, tvRank1, tvRank2, tvRank3);
    }
    // Only reached through break, so id is the first missing view: if the three cards resolve but
    // iv_background does not, id is R.id.iv_background and the message ends with that resource's
    // full name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
