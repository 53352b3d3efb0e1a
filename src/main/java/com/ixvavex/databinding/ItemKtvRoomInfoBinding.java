/*
 * Inflates the item_ktv_room_info layout and collects its thirteen required child views into one
 * immutable holder, so callers use typed fields instead of repeated lookups. Both inflate
 * overloads end in bind. bind checks every required id before the private constructor runs, so a
 * binding exists only when all views were found. If the root is not a ConstraintLayout, or an id
 * is absent, bind throws instead of returning a partial binding.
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
import com.ixvavex.widget.HappyButton;

public final class ItemKtvRoomInfoBinding implements ViewBinding {
  /**
   * Kept private and reachable only through getRoot. Its ConstraintLayout type is the one the cast
   * in bind enforces.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView cvCover;

  @NonNull
  public final HappyButton emptyImage;

  @NonNull
  public final HappyButton emptyText;

  @NonNull
  public final AppCompatImageView ivActionMore;

  @NonNull
  public final AppCompatImageView ivPeopleCount;

  @NonNull
  public final AppCompatImageView ivRoomCover;

  @NonNull
  public final AppCompatImageView ivRoomLabel;

  @NonNull
  public final LinearLayout layoutIcons;

  @NonNull
  public final FrameLayout layoutPeopleCount;

  @NonNull
  public final HappyButton tvPeopleCount;

  @NonNull
  public final AppCompatTextView tvRoomId;

  @NonNull
  public final AppCompatTextView tvRoomName;

  @NonNull
  public final AppCompatTextView tvRoomType;

  private ItemKtvRoomInfoBinding(@NonNull ConstraintLayout rootView, @NonNull CardView cvCover,
      @NonNull HappyButton emptyImage, @NonNull HappyButton emptyText,
      @NonNull AppCompatImageView ivActionMore, @NonNull AppCompatImageView ivPeopleCount,
      @NonNull AppCompatImageView ivRoomCover, @NonNull AppCompatImageView ivRoomLabel,
      @NonNull LinearLayout layoutIcons, @NonNull FrameLayout layoutPeopleCount,
      @NonNull HappyButton tvPeopleCount, @NonNull AppCompatTextView tvRoomId,
      @NonNull AppCompatTextView tvRoomName, @NonNull AppCompatTextView tvRoomType) {
    this.rootView = rootView;
    this.cvCover = cvCover;
    this.emptyImage = emptyImage;
    this.emptyText = emptyText;
    this.ivActionMore = ivActionMore;
    this.ivPeopleCount = ivPeopleCount;
    this.ivRoomCover = ivRoomCover;
    this.ivRoomLabel = ivRoomLabel;
    this.layoutIcons = layoutIcons;
    this.layoutPeopleCount = layoutPeopleCount;
    this.tvPeopleCount = tvPeopleCount;
    this.tvRoomId = tvRoomId;
    this.tvRoomName = tvRoomName;
    this.tvRoomType = tvRoomType;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent. The root's layout_ attributes therefore have no container to build
   * LayoutParams from, and the returned root is detached.
   */
  @NonNull
  public static ItemKtvRoomInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemKtvRoomInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater always gets false here, so parent only supplies LayoutParams. If it got true,
    // it would return parent rather than the inflated root, and bind would search the wrong view.
    // Attaching is done by hand below, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.item_ktv_room_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up the required ids one after another inside a labeled block.
   * ViewBindings.findChildViewById searches the views below rootView, not rootView itself. The
   * first miss breaks out, and the code after the block turns the remembered id into an error
   * message.
   */
  @NonNull
  public static ItemKtvRoomInfoBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its id.
    int id;
    // id is set before each lookup, so after any break it names the view that was not found.
    // Example: if tv_room_id and tv_room_type are both missing, the walk stops at tv_room_id and
    // only that id is reported.
    missingId: {
      id = R.id.cv_cover;
      CardView cvCover = ViewBindings.findChildViewById(rootView, id);
      if (cvCover == null) {
        break missingId;
      }

      id = R.id.empty_image;
      HappyButton emptyImage = ViewBindings.findChildViewById(rootView, id);
      if (emptyImage == null) {
        break missingId;
      }

      id = R.id.empty_text;
      HappyButton emptyText = ViewBindings.findChildViewById(rootView, id);
      if (emptyText == null) {
        break missingId;
      }

      id = R.id.iv_action_more;
      AppCompatImageView ivActionMore = ViewBindings.findChildViewById(rootView, id);
      if (ivActionMore == null) {
        break missingId;
      }

      id = R.id.iv_people_count;
      AppCompatImageView ivPeopleCount = ViewBindings.findChildViewById(rootView, id);
      if (ivPeopleCount == null) {
        break missingId;
      }

      id = R.id.iv_room_cover;
      AppCompatImageView ivRoomCover = ViewBindings.findChildViewById(rootView, id);
      if (ivRoomCover == null) {
        break missingId;
      }

      id = R.id.iv_room_label;
      AppCompatImageView ivRoomLabel = ViewBindings.findChildViewById(rootView, id);
      if (ivRoomLabel == null) {
        break missingId;
      }

      id = R.id.layout_icons;
      LinearLayout layoutIcons = ViewBindings.findChildViewById(rootView, id);
      if (layoutIcons == null) {
        break missingId;
      }

      id = R.id.layout_people_count;
      FrameLayout layoutPeopleCount = ViewBindings.findChildViewById(rootView, id);
      if (layoutPeopleCount == null) {
        break missingId;
      }

      id = R.id.tv_people_count;
      HappyButton tvPeopleCount = ViewBindings.findChildViewById(rootView, id);
      if (tvPeopleCount == null) {
        break missingId;
      }

      id = R.id.tv_room_id;
      AppCompatTextView tvRoomId = ViewBindings.findChildViewById(rootView, id);
      if (tvRoomId == null) {
        break missingId;
      }

      id = R.id.tv_room_name;
      AppCompatTextView tvRoomName = ViewBindings.findChildViewById(rootView, id);
      if (tvRoomName == null) {
        break missingId;
      }

      id = R.id.tv_room_type;
      AppCompatTextView tvRoomType = ViewBindings.findChildViewById(rootView, id);
      if (tvRoomType == null) {
        break missingId;
      }

      // Reached only when all thirteen lookups succeeded. The cast throws ClassCastException if
      // the root of the bound view is not a ConstraintLayout.
      return new ItemKtvRoomInfoBinding((ConstraintLayout) rootView, cvCover, emptyImage,
          emptyText, ivActionMore, ivPeopleCount, ivRoomCover, ivRoomLabel, layoutIcons,
          layoutPeopleCount, tvPeopleCount, tvRoomId, tvRoomName, tvRoomType);
    }
    // getResourceName gives the package:type/entry form of the id, so the message names the exact
    // view entry rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here means no caller ever holds a binding with an unset view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
