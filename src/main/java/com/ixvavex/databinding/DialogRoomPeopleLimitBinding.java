/*
 * Binds the dialog_room_people_limit layout, whose root is a CardView, to its save button and its
 * people-limit container. inflate always goes through bind, which checks both children and either
 * builds the binding or throws, naming the first missing id.
 */
package com.ixvavex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvavex.R;
import com.ixvavex.widget.HappyButton;

public final class DialogRoomPeopleLimitBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final HappyButton btnSave;

  @NonNull
  public final LinearLayout layoutPeopleLimit;

  private DialogRoomPeopleLimitBinding(@NonNull CardView rootView, @NonNull HappyButton btnSave,
      @NonNull LinearLayout layoutPeopleLimit) {
    this.rootView = rootView;
    this.btnSave = btnSave;
    this.layoutPeopleLimit = layoutPeopleLimit;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogRoomPeopleLimitBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogRoomPeopleLimitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies LayoutParams; attaching is done by hand so that the binding, not
    // the parent, is returned.
    View root = inflater.inflate(R.layout.dialog_room_people_limit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogRoomPeopleLimitBinding bind(@NonNull View rootView) {
    int id;
    // A missing btn_save breaks out before layout_people_limit is looked up, so the error names
    // only the first absent view.
    missingId: {
      id = R.id.btn_save;
      HappyButton btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.layout_people_limit;
      LinearLayout layoutPeopleLimit = ViewBindings.findChildViewById(rootView, id);
      if (layoutPeopleLimit == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root view is not a CardView.
      return new DialogRoomPeopleLimitBinding((CardView) rootView, btnSave, layoutPeopleLimit);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
