/*
 * Binds the item_family_rooms layout, a LinearLayout root holding an image button, an
 * AngleRoundedImageView cover, two TextViews and three HappyTextViews. inflate builds the view
 * tree and passes it to bind, which finds all seven children by ID before creating the binding,
 * and throws naming the first one it cannot find. Callers then reach the row through the public
 * fields and getRoot.
 */
package com.ixvavex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvavex.R;
import com.ixvavex.widget.HappyTextView;
import com.ixvavex.wigets.AngleRoundedImageView;

public final class ItemFamilyRoomsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageButton ibRoomRightRow;

  @NonNull
  public final AngleRoundedImageView ivRoundFamilyCover;

  @NonNull
  public final TextView tvRoomFamilyDec;

  @NonNull
  public final HappyTextView tvRoomFamilyId;

  @NonNull
  public final TextView tvRoomFamilyName;

  @NonNull
  public final HappyTextView tvRoomFamilyPeople;

  @NonNull
  public final HappyTextView tvRoomFamilyScore;

  /**
   * Called only from bind once every lookup has succeeded, so no field is null.
   */
  private ItemFamilyRoomsBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageButton ibRoomRightRow,
      @NonNull AngleRoundedImageView ivRoundFamilyCover, @NonNull TextView tvRoomFamilyDec,
      @NonNull HappyTextView tvRoomFamilyId, @NonNull TextView tvRoomFamilyName,
      @NonNull HappyTextView tvRoomFamilyPeople, @NonNull HappyTextView tvRoomFamilyScore) {
    this.rootView = rootView;
    this.ibRoomRightRow = ibRoomRightRow;
    this.ivRoundFamilyCover = ivRoundFamilyCover;
    this.tvRoomFamilyDec = tvRoomFamilyDec;
    this.tvRoomFamilyId = tvRoomFamilyId;
    this.tvRoomFamilyName = tvRoomFamilyName;
    this.tvRoomFamilyPeople = tvRoomFamilyPeople;
    this.tvRoomFamilyScore = tvRoomFamilyScore;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFamilyRoomsBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and no attaching, so the root has no parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFamilyRoomsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with parent but false gives layout params for parent without adding the view; the
    // addView below adds it only on request and needs parent to be non-null then.
    View root = inflater.inflate(R.layout.item_family_rooms, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFamilyRoomsBinding bind(@NonNull View rootView) {
    int id;
    // Lookups follow field order; a failed one breaks out of the block with id still set, so if
    // tv_room_family_id is missing, the three views after it are never searched and the message
    // names tv_room_family_id.
    missingId: {
      id = R.id.ib_room_right_row;
      AppCompatImageButton ibRoomRightRow = ViewBindings.findChildViewById(rootView, id);
      if (ibRoomRightRow == null) {
        break missingId;
      }

      id = R.id.iv_round_family_cover;
      AngleRoundedImageView ivRoundFamilyCover = ViewBindings.findChildViewById(rootView, id);
      if (ivRoundFamilyCover == null) {
        break missingId;
      }

      id = R.id.tv_room_family_dec;
      TextView tvRoomFamilyDec = ViewBindings.findChildViewById(rootView, id);
      if (tvRoomFamilyDec == null) {
        break missingId;
      }

      id = R.id.tv_room_family_id;
      HappyTextView tvRoomFamilyId = ViewBindings.findChildViewById(rootView, id);
      if (tvRoomFamilyId == null) {
        break missingId;
      }

      id = R.id.tv_room_family_name;
      TextView tvRoomFamilyName = ViewBindings.findChildViewById(rootView, id);
      if (tvRoomFamilyName == null) {
        break missingId;
      }

      id = R.id.tv_room_family_people;
      HappyTextView tvRoomFamilyPeople = ViewBindings.findChildViewById(rootView, id);
      if (tvRoomFamilyPeople == null) {
        break missingId;
      }

      id = R.id.tv_room_family_Score;
      HappyTextView tvRoomFamilyScore = ViewBindings.findChildViewById(rootView, id);
      if (tvRoomFamilyScore == null) {
        break missingId;
      }

      // The cast expects the inflated root to be a LinearLayout; any other root type throws
      // ClassCastException here.
      return new ItemFamilyRoomsBinding((LinearLayout) rootView, ibRoomRightRow,
          ivRoundFamilyCover, tvRoomFamilyDec, tvRoomFamilyId, tvRoomFamilyName, tvRoomFamilyPeople,
          tvRoomFamilyScore);
    }
    // The last ID tried is the missing one, and its resource name is what the exception message
    // reports.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
