/*
 * Inflates the item_ktv_room_list_sticky layout and wraps only its LinearLayout root, because the
 * binding reads no child views. inflate passes the root to bind, which checks for null and then
 * casts.
 */
package com.ixvavex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ixvavex.R;

public final class ItemKtvRoomListStickyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private ItemKtvRoomListStickyBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemKtvRoomListStickyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemKtvRoomListStickyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater always gets false, so it returns this layout's root. attachToParent true adds
    // that root to parent afterwards and needs a non-null parent.
    View root = inflater.inflate(R.layout.item_ktv_room_list_sticky, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * There are no child ids to check here, so bind's only failures are a null rootView or a root
   * that is not a LinearLayout, which fails the cast with ClassCastException.
   */
  @NonNull
  public static ItemKtvRoomListStickyBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ItemKtvRoomListStickyBinding((LinearLayout) rootView);
  }
}
