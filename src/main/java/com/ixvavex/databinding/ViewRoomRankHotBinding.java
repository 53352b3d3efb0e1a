/*
 * Holds typed references to the seven child views that the view_room_rank_hot layout puts directly
 * into a caller's container. inflate requires a parent, inflates the layout into it, and then
 * binds the parent itself. As a result, the root of a binding is always a view that the caller
 * supplied. bind looks up each child by id and throws with the name of the first one it cannot
 * find.
 */
package com.ixvavex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvavex.R;

public final class ViewRoomRankHotBinding implements ViewBinding {
  /**
   * Typed as a plain View because it is the container that was passed in, not a view created by
   * this layout.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final AppCompatImageView ivCover;

  @NonNull
  public final AppCompatImageView ivHot;

  @NonNull
  public final AppCompatImageView ivMedal;

  @NonNull
  public final AppCompatTextView tvHot;

  @NonNull
  public final AppCompatTextView tvName;

  @NonNull
  public final AppCompatTextView tvRankNumber;

  @NonNull
  public final AppCompatTextView tvRoomId;

  private ViewRoomRankHotBinding(@NonNull View rootView, @NonNull AppCompatImageView ivCover,
      @NonNull AppCompatImageView ivHot, @NonNull AppCompatImageView ivMedal,
      @NonNull AppCompatTextView tvHot, @NonNull AppCompatTextView tvName,
      @NonNull AppCompatTextView tvRankNumber, @NonNull AppCompatTextView tvRoomId) {
    this.rootView = rootView;
    this.ivCover = ivCover;
    this.ivHot = ivHot;
    this.ivMedal = ivMedal;
    this.tvHot = tvHot;
    this.tvName = tvName;
    this.tvRankNumber = tvRankNumber;
    this.tvRoomId = tvRoomId;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * There is no overload without a parent. The layout's views are added straight into parent,
   * which then becomes the binding's root.
   */
  @NonNull
  public static ViewRoomRankHotBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The @NonNull annotation is not checked at run time. This explicit check fails at once with a
    // message naming parent, instead of failing later inside the inflater.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the inflated views to parent. bind then searches parent,
    // so getRoot returns parent.
    inflater.inflate(R.layout.view_room_rank_hot, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewRoomRankHotBinding bind(@NonNull View rootView) {
    // id tracks the view being looked up, so a missing one can be named in the error.
    int id;
    // A failed lookup breaks out of this block with id set to that view, for example tv_hot if the
    // first three were found and it was not.
    missingId: {
      id = R.id.iv_cover;
      AppCompatImageView ivCover = ViewBindings.findChildViewById(rootView, id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.iv_hot;
      AppCompatImageView ivHot = ViewBindings.findChildViewById(rootView, id);
      if (ivHot == null) {
        break missingId;
      }

      id = R.id.iv_medal;
      AppCompatImageView ivMedal = ViewBindings.findChildViewById(rootView, id);
      if (ivMedal == null) {
        break missingId;
      }

      id = R.id.tv_hot;
      AppCompatTextView tvHot = ViewBindings.findChildViewById(rootView, id);
      if (tvHot == null) {
        break missingId;
      }

      id = R.id.tv_name;
      AppCompatTextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_rank_number;
      AppCompatTextView tvRankNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvRankNumber == null) {
        break missingId;
      }

      id = R.id.tv_room_id;
      AppCompatTextView tvRoomId = ViewBindings.findChildViewById(rootView, id);
      if (tvRoomId == null) {
        break missingId;
      }

      // No cast is applied to rootView, so any View type is accepted as the root.
      return new ViewRoomRankHotBinding(rootView, ivCover, ivHot, ivMedal, tvHot, tvName,
          tvRankNumber, tvRoomId);
    }
    // getResourceName gives the failing id's readable package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
