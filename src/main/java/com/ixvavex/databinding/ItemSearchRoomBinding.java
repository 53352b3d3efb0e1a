/*
 * Wraps the item_search_room layout: a RelativeLayout root holding a HappyButton, a CardView, an
 * icon image, a LinearLayout and five TextViews, all exposed as final fields. The nested CardView
 * and LinearLayout are bound as views in their own right, so callers can change them directly
 * rather than only their contents. Instances come from inflate, which builds the tree and
 * optionally adds it to a parent, or from bind on an existing tree. bind requires all nine
 * children and throws otherwise.
 */
package com.ixvavex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvavex.R;
import com.ixvavex.widget.HappyButton;

public final class ItemSearchRoomBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final HappyButton btnJoinRoom;

  @NonNull
  public final CardView cvCover;

  @NonNull
  public final AppCompatImageView ivIcon;

  @NonNull
  public final LinearLayout llCenter;

  /**
   * A plain TextView here, unlike the AppCompat text views in the other search item bindings. A
   * layout child of any TextView subtype satisfies the lookup.
   */
  @NonNull
  public final TextView tvDesc;

  @NonNull
  public final TextView tvOnlineNum;

  @NonNull
  public final TextView tvRoomId;

  @NonNull
  public final TextView tvRoomName;

  @NonNull
  public final TextView tvType;

  private ItemSearchRoomBinding(@NonNull RelativeLayout rootView, @NonNull HappyButton btnJoinRoom,
      @NonNull CardView cvCover, @NonNull AppCompatImageView ivIcon,
      @NonNull LinearLayout llCenter, @NonNull TextView tvDesc, @NonNull TextView tvOnlineNum,
      @NonNull TextView tvRoomId, @NonNull TextView tvRoomName, @NonNull TextView tvType) {
    this.rootView = rootView;
    this.btnJoinRoom = btnJoinRoom;
    this.cvCover = cvCover;
    this.ivIcon = ivIcon;
    this.llCenter = llCenter;
    this.tvDesc = tvDesc;
    this.tvOnlineNum = tvOnlineNum;
    this.tvRoomId = tvRoomId;
    this.tvRoomName = tvRoomName;
    this.tvType = tvType;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSearchRoomBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout parameters are not built from a parent, and the view stays
    // detached until something adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSearchRoomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only provides layout parameters here. The attach happens through addView below, which
    // fails if parent is null while attachToParent is true.
    View root = inflater.inflate(R.layout.item_search_room, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSearchRoomBinding bind(@NonNull View rootView) {
    // A missing required child breaks out with its ID for the error below.
    int id;
    // Lookups go through nine IDs in field order, and whichever is absent first is the one
    // reported. For example, with ll_center missing the search stops there, and tv_desc and later
    // IDs are never looked up.
    missingId: {
      id = R.id.btn_join_room;
      HappyButton btnJoinRoom = ViewBindings.findChildViewById(rootView, id);
      if (btnJoinRoom == null) {
        break missingId;
      }

      id = R.id.cv_cover;
      CardView cvCover = ViewBindings.findChildViewById(rootView, id);
      if (cvCover == null) {
        break missingId;
      }

      id = R.id.iv_icon;
      AppCompatImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.ll_center;
      LinearLayout llCenter = ViewBindings.findChildViewById(rootView, id);
      if (llCenter == null) {
        break missingId;
      }

      id = R.id.tv_desc;
      TextView tvDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc == null) {
        break missingId;
      }

      id = R.id.tv_online_num;
      TextView tvOnlineNum = ViewBindings.findChildViewById(rootView, id);
      if (tvOnlineNum == null) {
        break missingId;
      }

      id = R.id.tv_room_id;
      TextView tvRoomId = ViewBindings.findChildViewById(rootView, id);
      if (tvRoomId == null) {
        break missingId;
      }

      id = R.id.tv_room_name;
      TextView tvRoomName = ViewBindings.findChildViewById(rootView, id);
      if (tvRoomName == null) {
        break missingId;
      }

      id = R.id.tv_type;
      TextView tvType = ViewBindings.findChildViewById(rootView, id);
      if (tvType == null) {
        break missingId;
      }

      return new ItemSearchRoomBinding((RelativeLayout) rootView, btnJoinRoom, cvCover, ivIcon,
          llCenter, tvDesc, tvOnlineNum, tvRoomId, tvRoomName, tvType);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
