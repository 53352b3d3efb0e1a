/*
 * Holds typed references to the item_ktv_search_room_info layout's root and six views inside it.
 * bind looks up the five real children in declaration order and assigns llItemRoot directly from
 * the root. If any lookup fails it throws with the first missing id's name. The inflate overloads
 * inflate the layout and pass its root to bind.
 */
package com.ixvavex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvavex.R;
import com.ixvavex.component.RoundRelativeLayout;

public final class ItemKtvSearchRoomInfoBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView btnEnter;

  /**
   * Not a child: bind sets it to the root view, so it is the same object getRoot returns.
   */
  @NonNull
  public final RelativeLayout llItemRoot;

  @NonNull
  public final ImageView roomCover;

  @NonNull
  public final TextView roomId;

  @NonNull
  public final TextView roomName;

  @NonNull
  public final RoundRelativeLayout rrlImgLayout;

  @NonNull
  public final TextView tv;

  private ItemKtvSearchRoomInfoBinding(@NonNull RelativeLayout rootView,
                                       @NonNull TextView btnEnter, @NonNull RelativeLayout llItemRoot,
                                       @NonNull ImageView roomCover, @NonNull TextView roomId,
                                       @NonNull TextView roomName,
                                       @NonNull RoundRelativeLayout rrlImgLayout, @NonNull TextView tv) {
    this.rootView = rootView;
    this.btnEnter = btnEnter;
    this.llItemRoot = llItemRoot;
    this.roomCover = roomCover;
    this.roomId = roomId;
    this.roomName = roomName;
    this.rrlImgLayout = rrlImgLayout;
    this.tv = tv;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemKtvSearchRoomInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemKtvSearchRoomInfoBinding inflate(@NonNull LayoutInflater inflater,
                                                     @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed but never attached here, so it only supplies layout params; attaching,
    // when asked, happens through addView and needs a non-null parent.
    View root = inflater.inflate(R.layout.item_ktv_search_room_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemKtvSearchRoomInfoBinding bind(@NonNull View rootView) {
    int id;
    // Every lookup writes id first, so the break leaves id on the view that was missing; e.g. if
    // roomId is absent, id is R.id.roomId and roomName, rrl_img_layout and tv_ are not searched.
    missingId: {
      id = R.id.btn_enter;
      TextView btnEnter = ViewBindings.findChildViewById(rootView, id);
      if (btnEnter == null) {
        break missingId;
      }

      // Taken from the root by cast, not searched for, so it cannot trigger the missing-view
      // exception; a root of another type throws ClassCastException instead.
      RelativeLayout llItemRoot = (RelativeLayout) rootView;

      id = R.id.roomCover;
      ImageView roomCover = ViewBindings.findChildViewById(rootView, id);
      if (roomCover == null) {
        break missingId;
      }

      id = R.id.roomId;
      TextView roomId = ViewBindings.findChildViewById(rootView, id);
      if (roomId == null) {
        break missingId;
      }

      id = R.id.roomName;
      TextView roomName = ViewBindings.findChildViewById(rootView, id);
      if (roomName == null) {
        break missingId;
      }

      id = R.id.rrl_img_layout;
      RoundRelativeLayout rrlImgLayout = ViewBindings.findChildViewById(rootView, id);
      if (rrlImgLayout == null) {
        break missingId;
      }

      id = R.id.tv_;
      TextView tv = ViewBindings.findChildViewById(rootView, id);
      if (tv == null) {
        break missingId;
      }

      return new ItemKtvSearchRoomInfoBinding((RelativeLayout) rootView, btnEnter, llItemRoot,
          roomCover, roomId, roomName, rrlImgLayout, tv);
    }
    // getResourceName gives the readable id name, which is joined onto the fixed message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
