/*
 * Gives typed access to the views of layout item_gift_people_list: a LinearLayout root and one
 * MaxLinearLayout below it. Both inflate methods inflate the layout and pass the root to bind.
 * bind looks up the child and builds the binding only once it is found, so any instance holds a
 * non-null child. If the child is absent, bind throws a NullPointerException naming its id.
 */
package com.ixvavex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvavex.R;
import com.ixvavex.component.MaxLinearLayout;

public final class ItemGiftPeopleListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaxLinearLayout workPlayInfoPraisePeoples;

  private ItemGiftPeopleListBinding(@NonNull LinearLayout rootView,
      @NonNull MaxLinearLayout workPlayInfoPraisePeoples) {
    this.rootView = rootView;
    this.workPlayInfoPraisePeoples = workPlayInfoPraisePeoples;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemGiftPeopleListBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has no parent to build layout params from, so the root's layout
    // attributes in the XML are not applied until some later caller adds the root to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemGiftPeopleListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes parent so the root gets matching layout params, but never attaches here: with attach
    // true the inflater would return parent instead of the inflated root, and bind needs the root.
    View root = inflater.inflate(R.layout.item_gift_people_list, parent, false);
    if (attachToParent) {
      // attachToParent true needs a non-null parent, since a null one throws NullPointerException
      // on this call.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemGiftPeopleListBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that is not found.
    int id;
    missingId: {
      id = R.id.work_play_info_praise_peoples;
      MaxLinearLayout workPlayInfoPraisePeoples = ViewBindings.findChildViewById(rootView, id);
      if (workPlayInfoPraisePeoples == null) {
        break missingId;
      }

      // The cast throws ClassCastException if rootView is not a LinearLayout, and it runs only
      // after the child lookup succeeds.
      return new ItemGiftPeopleListBinding((LinearLayout) rootView, workPlayInfoPraisePeoples);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
