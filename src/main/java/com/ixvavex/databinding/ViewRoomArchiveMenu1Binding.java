/*
 * Holds typed references to the views of the view_room_archive_menu_1 layout, whose root is a
 * ConstraintLayout. Both inflate overloads end in bind, and bind can also be called on a root that
 * is already inflated. bind looks up each required child by id in a fixed order. It either returns
 * an instance whose public fields are all set, or throws with the resource name of the first id it
 * could not find. Instances hold only these final references and never change them.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvavex.R;

public final class ViewRoomArchiveMenu1Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView ivRoomArchiveMenuViewInto;

  @NonNull
  public final FrameLayout layoutRoomArchiveMenuViewInto;

  /**
   * This is the same object as rootView, because bind assigns the root itself here instead of
   * looking it up by id.
   */
  @NonNull
  public final ConstraintLayout roomArchiveMenuView;

  @NonNull
  public final LinearLayout roomArchiveMenuViewContainer;

  @NonNull
  public final AppCompatTextView tvRoomArchiveMenuViewSub;

  @NonNull
  public final AppCompatTextView tvRoomArchiveMenuViewTitle;

  /**
   * Private, so the only way to get an instance is through bind, after every lookup has succeeded.
   */
  private ViewRoomArchiveMenu1Binding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView ivRoomArchiveMenuViewInto,
      @NonNull FrameLayout layoutRoomArchiveMenuViewInto,
      @NonNull ConstraintLayout roomArchiveMenuView,
      @NonNull LinearLayout roomArchiveMenuViewContainer,
      @NonNull AppCompatTextView tvRoomArchiveMenuViewSub,
      @NonNull AppCompatTextView tvRoomArchiveMenuViewTitle) {
    this.rootView = rootView;
    this.ivRoomArchiveMenuViewInto = ivRoomArchiveMenuViewInto;
    this.layoutRoomArchiveMenuViewInto = layoutRoomArchiveMenuViewInto;
    this.roomArchiveMenuView = roomArchiveMenuView;
    this.roomArchiveMenuViewContainer = roomArchiveMenuViewContainer;
    this.tvRoomArchiveMenuViewSub = tvRoomArchiveMenuViewSub;
    this.tvRoomArchiveMenuViewTitle = tvRoomArchiveMenuViewTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewRoomArchiveMenu1Binding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container until some
    // caller adds it to one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewRoomArchiveMenu1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false stops the inflater from attaching the view, so parent only supplies layout
    // params. The addView below does the attaching, which means attachToParent set to true needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.view_room_archive_menu_1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewRoomArchiveMenu1Binding bind(@NonNull View rootView) {
    // id tracks the view being looked up, so a missing one can be named in the error.
    int id;
    // Any failed lookup breaks out of this block with id still holding the view that was missing.
    // Reaching the return inside means every lookup succeeded. For example, if
    // tv_room_archive_menu_view_sub is absent, the first three lookups succeed, id ends at that
    // sub id, and the error names it.
    missingId: {
      id = R.id.iv_room_archive_menu_view_into;
      AppCompatImageView ivRoomArchiveMenuViewInto = ViewBindings.findChildViewById(rootView, id);
      if (ivRoomArchiveMenuViewInto == null) {
        break missingId;
      }

      id = R.id.layout_room_archive_menu_view_into;
      FrameLayout layoutRoomArchiveMenuViewInto = ViewBindings.findChildViewById(rootView, id);
      if (layoutRoomArchiveMenuViewInto == null) {
        break missingId;
      }

      // If the bound root is not a ConstraintLayout, this cast throws ClassCastException before
      // the remaining lookups run.
      ConstraintLayout roomArchiveMenuView = (ConstraintLayout) rootView;

      id = R.id.room_archive_menu_view_container;
      LinearLayout roomArchiveMenuViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (roomArchiveMenuViewContainer == null) {
        break missingId;
      }

      id = R.id.tv_room_archive_menu_view_sub;
      AppCompatTextView tvRoomArchiveMenuViewSub = ViewBindings.findChildViewById(rootView, id);
      if (tvRoomArchiveMenuViewSub == null) {
        break missingId;
      }

      id = R.id.tv_room_archive_menu_view_title;
      AppCompatTextView tvRoomArchiveMenuViewTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvRoomArchiveMenuViewTitle == null) {
        break missingId;
      }

      return new ViewRoomArchiveMenu1Binding((ConstraintLayout) rootView,
          ivRoomArchiveMenuViewInto, layoutRoomArchiveMenuViewInto, roomArchiveMenuView,
          roomArchiveMenuViewContainer, tvRoomArchiveMenuViewSub, tvRoomArchiveMenuViewTitle);
    }
    // getResourceName turns the numeric id into its package:type/entry name, so the exception
    // message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
