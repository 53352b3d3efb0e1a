/*
 * Holds typed references to the two text views of the view_room_rank_tip_1 layout and to its
 * LinearLayout root. The inflate overloads inflate the layout and pass the root to bind. bind
 * finds both children by id and either returns an instance or throws with the name of the first
 * one missing.
 */
package com.ixvavex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvavex.R;

public final class ViewRoomRankTip1Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatTextView tvViewRoomRank;

  @NonNull
  public final AppCompatTextView tvViewRoomScore;

  /**
   * Private, so instances come only from bind, once both text views have been found.
   */
  private ViewRoomRankTip1Binding(@NonNull LinearLayout rootView,
      @NonNull AppCompatTextView tvViewRoomRank, @NonNull AppCompatTextView tvViewRoomScore) {
    this.rootView = rootView;
    this.tvViewRoomRank = tvViewRoomRank;
    this.tvViewRoomScore = tvViewRoomScore;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewRoomRankTip1Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewRoomRankTip1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The attach flag is false, so the inflater only borrows parent's layout params. Attaching is
    // done by addView, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.view_room_rank_tip_1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewRoomRankTip1Binding bind(@NonNull View rootView) {
    // id tracks the view being looked up, so a missing one can be named in the error.
    int id;
    // If tv_view_room_rank is missing, the block is left before tv_view_room_score is looked up,
    // and only the first id is reported.
    missingId: {
      id = R.id.tv_view_room_rank;
      AppCompatTextView tvViewRoomRank = ViewBindings.findChildViewById(rootView, id);
      if (tvViewRoomRank == null) {
        break missingId;
      }

      id = R.id.tv_view_room_score;
      AppCompatTextView tvViewRoomScore = ViewBindings.findChildViewById(rootView, id);
      if (tvViewRoomScore == null) {
        break missingId;
      }

      // The root is cast after both lookups, so a root of the wrong type throws ClassCastException
      // only when both children exist.
      return new ViewRoomRankTip1Binding((LinearLayout) rootView, tvViewRoomRank, tvViewRoomScore);
    }
    // Converts the failing numeric id into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
