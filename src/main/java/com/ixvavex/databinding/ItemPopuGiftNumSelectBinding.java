/*
 * Binds a gift-number selection item whose LinearLayout root also serves as its llItem field, plus
 * one TextView found below it. bind needs only one lookup. When the text view is missing, it
 * throws a NullPointerException naming that id, as the other bindings do.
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

public final class ItemPopuGiftNumSelectBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llItem;

  @NonNull
  public final TextView tvNum;

  private ItemPopuGiftNumSelectBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llItem, @NonNull TextView tvNum) {
    this.rootView = rootView;
    this.llItem = llItem;
    this.tvNum = tvNum;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPopuGiftNumSelectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPopuGiftNumSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, only provides layout parameters; the attach happens through addView so
    // that bind gets the LinearLayout root.
    View root = inflater.inflate(R.layout.item_popu_gift_num_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPopuGiftNumSelectBinding bind(@NonNull View rootView) {
    // On the first missing view, id holds its resource id for the error below.
    int id;
    missingId: {
      // llItem is rootView itself, taken by a direct cast with no lookup or null check, because
      // findChildViewById does not match the root. llItem and getRoot() therefore return the same
      // object.
      LinearLayout llItem = (LinearLayout) rootView;

      id = R.id.tv_num;
      TextView tvNum = ViewBindings.findChildViewById(rootView, id);
      if (tvNum == null) {
        break missingId;
      }

      // The root argument and llItem come from the same object; a root that is not a LinearLayout
      // has already failed at the cast above with ClassCastException.
      return new ItemPopuGiftNumSelectBinding((LinearLayout) rootView, llItem, tvNum);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
