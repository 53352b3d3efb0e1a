/*
 * Binds the dialog_fun_tl layout, whose root is a CardView, to a LinearLayout layoutMenu and a
 * text view tvFun1. inflate builds the tree and passes it to bind, which looks up layoutMenu first
 * and then tvFun1, and builds the binding only if both exist. When one is absent, bind throws a
 * NullPointerException naming it.
 */
package com.ixvavex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvavex.R;

public final class DialogFunTlBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final LinearLayout layoutMenu;

  @NonNull
  public final AppCompatTextView tvFun1;

  private DialogFunTlBinding(@NonNull CardView rootView, @NonNull LinearLayout layoutMenu,
      @NonNull AppCompatTextView tvFun1) {
    this.rootView = rootView;
    this.layoutMenu = layoutMenu;
    this.tvFun1 = tvFun1;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFunTlBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFunTlBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only informs the root's layout params here; when attachToParent is true the root
    // is added by addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_fun_tl, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFunTlBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // On a break, id holds the id that was not found; if both views are absent, layout_menu is
    // reported because it is checked first.
    missingId: {
      id = R.id.layout_menu;
      LinearLayout layoutMenu = ViewBindings.findChildViewById(rootView, id);
      if (layoutMenu == null) {
        break missingId;
      }

      id = R.id.tv_fun_1;
      AppCompatTextView tvFun1 = ViewBindings.findChildViewById(rootView, id);
      if (tvFun1 == null) {
        break missingId;
      }

      // The cast throws ClassCastException when the root is not a CardView.
      return new DialogFunTlBinding((CardView) rootView, layoutMenu, tvFun1);
    }
    // getResourceName turns the id into a readable resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
