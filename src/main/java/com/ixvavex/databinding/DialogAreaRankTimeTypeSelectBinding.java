/*
 * Binds the dialog_area_rank_time_type_select layout: a CardView root holding two HappyButton
 * views that bind finds by the ids btn_arg_1 and btn_arg_2. Apart from the root type and the ids,
 * inflate and bind work as in the other dialog bindings here.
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

public final class DialogAreaRankTimeTypeSelectBinding implements ViewBinding {
  /**
   * Typed as CardView so getRoot can return it without a cast.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final HappyButton btnArg1;

  @NonNull
  public final HappyButton btnArg2;

  private DialogAreaRankTimeTypeSelectBinding(@NonNull CardView rootView,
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
  public static DialogAreaRankTimeTypeSelectBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to the three-argument inflate with no parent and attachToParent false.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAreaRankTimeTypeSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_area_rank_time_type_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAreaRankTimeTypeSelectBinding bind(@NonNull View rootView) {
    // On a missing view, breaks out with its id so the error can name it.
    int id;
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

      // bind must receive the CardView root itself; any other view type fails this cast with
      // ClassCastException.
      return new DialogAreaRankTimeTypeSelectBinding((CardView) rootView, btnArg1, btnArg2);
    }
    // If btn_arg_1 is missing, btn_arg_2 is never looked up and the message names btn_arg_1.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
