/*
 * Holds typed references to the views of the view_room_archive_menu_2 layout, whose root is a
 * LinearLayout. The inflate overloads inflate the layout, attach it to a parent if asked, and pass
 * the root to bind. bind resolves each child by id in a fixed order. It returns an instance only
 * when all of them exist, and otherwise throws with the name of the first missing id. Once built,
 * the references never change.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvavex.R;

public final class ViewRoomArchiveMenu2Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView ivRoomArchiveMenuViewInto;

  @NonNull
  public final FrameLayout layoutRoomArchiveMenuViewInto;

  /**
   * Not a separate child: bind stores the root itself here, so this field and getRoot return the
   * same LinearLayout.
   */
  @NonNull
  public final LinearLayout roomArchiveMenuView;

  @NonNull
  public final LinearLayout roomArchiveMenuViewContainer;

  @NonNull
  public final AppCompatTextView tvRoomArchiveMenuViewSub;

  @NonNull
  public final AppCompatTextView tvRoomArchiveMenuViewTitle;

  /**
   * Private, so instances come only from bind, which passes a non-null value for every view.
   */
  private ViewRoomArchiveMenu2Binding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView ivRoomArchiveMenuViewInto,
      @NonNull FrameLayout layoutRoomArchiveMenuViewInto,
      @NonNull LinearLayout roomArchiveMenuView,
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
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewRoomArchiveMenu2Binding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with no parent and no attaching, so the root gets no container layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewRoomArchiveMenu2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so a non-null parent is used only for layout params.
    // Attaching happens through addView, which needs parent to be non-null whenever attachToParent
    // is true.
    View root = inflater.inflate(R.layout.view_room_archive_menu_2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewRoomArchiveMenu2Binding bind(@NonNull View rootView) {
    // id tracks the view being looked up, so a missing one can be named in the error.
    int id;
    // Any null lookup leaves the labelled block early with id set to the view that failed. The
    // code after the block turns that id into an error. For example, a layout with no
    // room_archive_menu_view_container passes the first two lookups and fails on that one.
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

      // This cast runs in the middle of the lookups. A root that is not a LinearLayout therefore
      // throws ClassCastException only if both earlier lookups succeeded.
      LinearLayout roomArchiveMenuView = (LinearLayout) rootView;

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

      return new ViewRoomArchiveMenu2Binding((LinearLayout) rootView, ivRoomArchiveMenuViewInto,
          layoutRoomArchiveMenuViewInto, roomArchiveMenuView, roomArchiveMenuViewContainer,
          tvRoomArchiveMenuViewSub, tvRoomArchiveMenuViewTitle);
    }
    // getResourceName gives the readable package:type/entry form of the failing id for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
