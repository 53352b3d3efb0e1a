/*
 * Binds the dialog_room_hot_rank_time_type_select layout, rooted in a CardView, to its two
 * HappyButton children btnArg1 and btnArg2. inflate builds the layout and forwards its root to
 * bind. bind resolves btn_arg_1 and then btn_arg_2, and throws, naming the first one that is
 * absent.
 */
package com.ixvavex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvavex.R;
import com.ixvavex.widget.HappyButton;

public final class DialogRoomHotRankTimeTypeSelectBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final HappyButton btnArg1;

  @NonNull
  public final HappyButton btnArg2;

  private DialogRoomHotRankTimeTypeSelectBinding(@NonNull CardView rootView,
      @NonNull HappyButton btnArg1, @NonNull HappyButton btnArg2) {
    this.rootView = rootView;
    this.btnArg1 = btnArg1;
    this.btnArg2 = btnArg2;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogRoomHotRankTimeTypeSelectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The layout is inflated with attachToRoot false so that bind gets the CardView root rather than
   * parent. parent only supplies LayoutParams, and it must be non-null if attachToParent is true.
   */
  @NonNull
  public static DialogRoomHotRankTimeTypeSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_room_hot_rank_time_type_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogRoomHotRankTimeTypeSelectBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // A failed lookup breaks out with id set to the missing button's ID. If both buttons are
    // absent, the message names btn_arg_1 because it is checked first.
    missingId: {
      id = R.id.btn_arg_1;
      HappyButton btnArg1 = ViewBindings.findChildViewById(rootView, id);
      if (btnArg1 == null) {
        break missingId;
      }

      id = R.id.btn_arg_2;
      HappyButton btnArg2 = ViewBindings.findChildViewById(rootView, id);
      if (btnArg2 == null) {
        break missingId;
      }

      // Reached only when both buttons were found. The cast assumes the layout's root is a
      // CardView and throws ClassCastException otherwise.
      return new DialogRoomHotRankTimeTypeSelectBinding((CardView) rootView, btnArg1, btnArg2);
    }
    // Turns the failing ID into its resource name, so the NullPointerException below identifies
    // which button is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
