/*
 * Binds the item_create_room layout to typed fields: a LinearLayout root, the same root exposed
 * again as llRoomCreate, and two text views. Inflation through either inflate method ends in bind,
 * which callers may also use on an existing root. bind looks up the two text views and then builds
 * the instance, so all fields are non-null on any returned object. A missing text view makes bind
 * throw.
 */
package com.ixvavex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvavex.R;

public final class ItemCreateRoomBinding implements ViewBinding {
  /**
   * Same object as llRoomCreate; getRoot returns it directly.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Refers to the root view itself, not to a separate child.
   */
  @NonNull
  public final LinearLayout llRoomCreate;

  @NonNull
  public final TextView tvDesc;

  @NonNull
  public final TextView tvTitle;

  private ItemCreateRoomBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llRoomCreate, @NonNull TextView tvDesc, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.llRoomCreate = llRoomCreate;
    this.tvDesc = tvDesc;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCreateRoomBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is left detached and gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCreateRoomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps the layout root as the bound view. attachToParent
    // true with a null parent throws at addView.
    View root = inflater.inflate(R.layout.item_create_room, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCreateRoomBinding bind(@NonNull View rootView) {
    // The root view itself is the room-create layout; the rest are looked up by id.
    LinearLayout llRoomCreate = (LinearLayout) rootView;

    // The root is cast before any lookup, so a root that is not a LinearLayout throws
    // ClassCastException before any missing-id check can run.
    int id;
    missingId: {
      id = R.id.tv_desc;
      TextView tvDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new ItemCreateRoomBinding((LinearLayout) rootView, llRoomCreate, tvDesc, tvTitle);
    }
    // Reports the id that was last assigned. For example, if tv_desc is found but tv_title is not,
    // the message names tv_title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
