/*
 * Gives typed access to the activity_my_im_room layout: its root LinearLayout plus a HappyButton,
 * a SmartRefreshLayout, two RecyclerViews and two text views. The inflate overloads build the tree
 * and pass the root to bind; bind may also be used on a view that is already inflated. bind
 * resolves each id in turn inside a labeled block, and the first miss jumps past the constructor
 * to an exception naming that id, so a returned binding always has all six children.
 */
package com.ixvavex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvavex.R;
import com.ixvavex.widget.HappyButton;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class ActivityMyImRoomBinding implements ViewBinding {
  /**
   * Returned by getRoot with its concrete LinearLayout type, narrower than the View the
   * ViewBinding interface declares.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final HappyButton btnCreateRoom;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final RecyclerView rvLastVisitRoom;

  @NonNull
  public final RecyclerView rvMyRoom;

  @NonNull
  public final AppCompatTextView tvTitleCreated;

  @NonNull
  public final AppCompatTextView tvTitleLast;

  private ActivityMyImRoomBinding(@NonNull LinearLayout rootView,
      @NonNull HappyButton btnCreateRoom, @NonNull SmartRefreshLayout refreshLayout,
      @NonNull RecyclerView rvLastVisitRoom, @NonNull RecyclerView rvMyRoom,
      @NonNull AppCompatTextView tvTitleCreated, @NonNull AppCompatTextView tvTitleLast) {
    this.rootView = rootView;
    this.btnCreateRoom = btnCreateRoom;
    this.refreshLayout = refreshLayout;
    this.rvLastVisitRoom = rvLastVisitRoom;
    this.rvMyRoom = rvMyRoom;
    this.tvTitleCreated = tvTitleCreated;
    this.tvTitleLast = tvTitleLast;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMyImRoomBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root's layout parameters come only from its own attributes
    // and it is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMyImRoomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets it supply layout parameters while keeping the
    // returned view as this layout's root; attaching is left to the addView that follows.
    View root = inflater.inflate(R.layout.activity_my_im_room, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMyImRoomBinding bind(@NonNull View rootView) {
    // Each id is recorded before its lookup so a missing view can be reported by name.
    int id;
    missingId: {
      // The order of these lookups, not the layout order, decides which id is reported: if both
      // rv_my_room and tv_title_last are missing, only rv_my_room is named, because the search
      // stops there.
      id = R.id.btn_create_room;
      HappyButton btnCreateRoom = ViewBindings.findChildViewById(rootView, id);
      if (btnCreateRoom == null) {
        break missingId;
      }

      id = R.id.refresh_layout;
      SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.rv_last_visit_room;
      RecyclerView rvLastVisitRoom = ViewBindings.findChildViewById(rootView, id);
      if (rvLastVisitRoom == null) {
        break missingId;
      }

      id = R.id.rv_my_room;
      RecyclerView rvMyRoom = ViewBindings.findChildViewById(rootView, id);
      if (rvMyRoom == null) {
        break missingId;
      }

      id = R.id.tv_title_created;
      AppCompatTextView tvTitleCreated = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleCreated == null) {
        break missingId;
      }

      id = R.id.tv_title_last;
      AppCompatTextView tvTitleLast = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleLast == null) {
        break missingId;
      }

      // The cast requires the root to be a LinearLayout; otherwise ClassCastException is thrown
      // here rather than the missing-view exception below.
      return new ActivityMyImRoomBinding((LinearLayout) rootView, btnCreateRoom, refreshLayout,
          rvLastVisitRoom, rvMyRoom, tvTitleCreated, tvTitleLast);
    }
    // Only reachable by a break, so id is the first failed lookup, converted to its full
    // package:id/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
