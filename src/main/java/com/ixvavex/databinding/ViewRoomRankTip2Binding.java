/*
 * Holds typed references to the three avatar image views of the view_room_rank_tip_2 layout and to
 * its LinearLayout root. The inflate overloads inflate the layout, optionally add it to a parent,
 * and pass the root to bind. bind finds the three image views by id in the order 1, 2, 3. It
 * returns an instance only when all three exist, and otherwise throws with the name of the first
 * missing one.
 */
package com.ixvavex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvavex.R;

public final class ViewRoomRankTip2Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView ivViewRoomRank1Avatar;

  @NonNull
  public final AppCompatImageView ivViewRoomRank2Avatar;

  @NonNull
  public final AppCompatImageView ivViewRoomRank3Avatar;

  /**
   * Private, so instances are built only by bind, with all three image views present.
   */
  private ViewRoomRankTip2Binding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView ivViewRoomRank1Avatar,
      @NonNull AppCompatImageView ivViewRoomRank2Avatar,
      @NonNull AppCompatImageView ivViewRoomRank3Avatar) {
    this.rootView = rootView;
    this.ivViewRoomRank1Avatar = ivViewRoomRank1Avatar;
    this.ivViewRoomRank2Avatar = ivViewRoomRank2Avatar;
    this.ivViewRoomRank3Avatar = ivViewRoomRank3Avatar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewRoomRankTip2Binding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflating with no parent and no attaching, so the root has no container layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewRoomRankTip2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach the view here, and parent only supplies layout params. addView
    // attaches it afterwards, so attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.view_room_rank_tip_2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewRoomRankTip2Binding bind(@NonNull View rootView) {
    // id tracks the view being looked up, so a missing one can be named in the error.
    int id;
    // The three lookups run in the order 1, 2, 3. For example, if the second and third avatars are
    // both missing, id is left at iv_view_room_rank_2_avatar and that is the id reported.
    missingId: {
      id = R.id.iv_view_room_rank_1_avatar;
      AppCompatImageView ivViewRoomRank1Avatar = ViewBindings.findChildViewById(rootView, id);
      if (ivViewRoomRank1Avatar == null) {
        break missingId;
      }

      id = R.id.iv_view_room_rank_2_avatar;
      AppCompatImageView ivViewRoomRank2Avatar = ViewBindings.findChildViewById(rootView, id);
      if (ivViewRoomRank2Avatar == null) {
        break missingId;
      }

      id = R.id.iv_view_room_rank_3_avatar;
      AppCompatImageView ivViewRoomRank3Avatar = ViewBindings.findChildViewById(rootView, id);
      if (ivViewRoomRank3Avatar == null) {
        break missingId;
      }

      // The cast to LinearLayout runs only after all three lookups have succeeded.
      return new ViewRoomRankTip2Binding((LinearLayout) rootView, ivViewRoomRank1Avatar,
          ivViewRoomRank2Avatar, ivViewRoomRank3Avatar);
    }
    // getResourceName turns the failing id into package:type/entry form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
