/*
 * Holds typed references to the five required child views of the item_ktv_room_mic layout,
 * resolved once at creation. Both inflate overloads end in bind, which looks the children up in a
 * fixed order and builds the instance only if all are found. Otherwise it throws with the first
 * missing id's name.
 */
package com.ixvavex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvavex.R;
import com.ixvavex.component.AvatarView;

public final class ItemKtvRoomMicBinding implements ViewBinding {
  /**
   * Top view of the layout, returned by getRoot; bind casts it to RelativeLayout, so a layout with
   * a different root type fails there.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView extraText;

  @NonNull
  public final AvatarView headImage;

  @NonNull
  public final TextView index;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView text;

  private ItemKtvRoomMicBinding(@NonNull RelativeLayout rootView, @NonNull TextView extraText,
                                @NonNull AvatarView headImage, @NonNull TextView index,
                                @NonNull TextView name, @NonNull TextView text) {
    this.rootView = rootView;
    this.extraText = extraText;
    this.headImage = headImage;
    this.index = index;
    this.name = name;
    this.text = text;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemKtvRoomMicBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemKtvRoomMicBinding inflate(@NonNull LayoutInflater inflater,
                                              @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so the parent only supplies layout params. Attaching is done
    // by addView, which means the inflated view, not the parent, reaches bind; parent must be
    // non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.item_ktv_room_mic, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemKtvRoomMicBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so a break leaves it holding the absent id; e.g. with index
    // missing, the block exits holding R.id.index even if the later views exist.
    missingId: {
      id = R.id.extra_text;
      TextView extraText = ViewBindings.findChildViewById(rootView, id);
      if (extraText == null) {
        break missingId;
      }

      id = R.id.headImage;
      AvatarView headImage = ViewBindings.findChildViewById(rootView, id);
      if (headImage == null) {
        break missingId;
      }

      id = R.id.index;
      TextView index = ViewBindings.findChildViewById(rootView, id);
      if (index == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.text;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      return new ItemKtvRoomMicBinding((RelativeLayout) rootView, extraText, headImage, index,
          name, text);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
