/*
 * Wraps the item_search_result layout: a FrameLayout root with a HappyButton, an icon image and
 * five text views. Callers get an instance from an inflate overload, which builds and optionally
 * attaches the tree, or from bind on a view inflated elsewhere. Both routes end in bind's ID
 * lookups. The resulting fields are final and never null, so holders can set text and images on
 * them without checks.
 */
package com.ixvavex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvavex.R;
import com.ixvavex.widget.HappyButton;

public final class ItemSearchResultBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final HappyButton btnItem;

  @NonNull
  public final AppCompatImageView ivIcon;

  @NonNull
  public final AppCompatTextView tvDesc;

  @NonNull
  public final AppCompatTextView tvRoomId;

  @NonNull
  public final AppCompatTextView tvRoomName;

  @NonNull
  public final AppCompatTextView tvType;

  @NonNull
  public final AppCompatTextView tvUserTotal;

  private ItemSearchResultBinding(@NonNull FrameLayout rootView, @NonNull HappyButton btnItem,
      @NonNull AppCompatImageView ivIcon, @NonNull AppCompatTextView tvDesc,
      @NonNull AppCompatTextView tvRoomId, @NonNull AppCompatTextView tvRoomName,
      @NonNull AppCompatTextView tvType, @NonNull AppCompatTextView tvUserTotal) {
    this.rootView = rootView;
    this.btnItem = btnItem;
    this.ivIcon = ivIcon;
    this.tvDesc = tvDesc;
    this.tvRoomId = tvRoomId;
    this.tvRoomName = tvRoomName;
    this.tvType = tvType;
    this.tvUserTotal = tvUserTotal;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSearchResultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSearchResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching applies parent's layout parameters to the root.
    // The explicit addView below does the attach and needs parent to be non-null.
    View root = inflater.inflate(R.layout.item_search_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSearchResultBinding bind(@NonNull View rootView) {
    // A missing required child breaks out with its ID for the error below.
    int id;
    // Seven children are resolved in the order btn_item, iv_icon, tv_desc, tv_roomId,
    // tv_room_name, tv_type, tv_user_total. The first failure jumps past the return with id still
    // set to that child.
    missingId: {
      id = R.id.btn_item;
      HappyButton btnItem = ViewBindings.findChildViewById(rootView, id);
      if (btnItem == null) {
        break missingId;
      }

      id = R.id.iv_icon;
      AppCompatImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.tv_desc;
      AppCompatTextView tvDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc == null) {
        break missingId;
      }

      // The layout must declare this child as tv_roomId, in that exact spelling, for the lookup to
      // find it.
      id = R.id.tv_roomId;
      AppCompatTextView tvRoomId = ViewBindings.findChildViewById(rootView, id);
      if (tvRoomId == null) {
        break missingId;
      }

      id = R.id.tv_room_name;
      AppCompatTextView tvRoomName = ViewBindings.findChildViewById(rootView, id);
      if (tvRoomName == null) {
        break missingId;
      }

      id = R.id.tv_type;
      AppCompatTextView tvType = ViewBindings.findChildViewById(rootView, id);
      if (tvType == null) {
        break missingId;
      }

      id = R.id.tv_user_total;
      AppCompatTextView tvUserTotal = ViewBindings.findChildViewById(rootView, id);
      if (tvUserTotal == null) {
        break missingId;
      }

      // The root must be a FrameLayout; any other type fails this cast with ClassCastException.
      return new ItemSearchResultBinding((FrameLayout) rootView, btnItem, ivIcon, tvDesc, tvRoomId,
          tvRoomName, tvType, tvUserTotal);
    }
    // Only reachable through a break, so id is always the child that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
