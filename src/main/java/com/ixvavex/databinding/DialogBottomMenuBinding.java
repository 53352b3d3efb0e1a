/*
 * Binds the dialog_bottom_menu layout, whose LinearLayout root holds two CardViews and a
 * LinearLayoutCompat. The inflate methods create the view tree and pass it to bind. bind finds the
 * three children in order and then wraps them together with the root. If a child is absent, it
 * throws a NullPointerException naming the first id it could not find.
 */
package com.ixvavex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvavex.R;

public final class DialogBottomMenuBinding implements ViewBinding {
  /**
   * Typed as LinearLayout. The cast in bind makes any other root type fail with
   * ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CardView cvCancelBg;

  @NonNull
  public final CardView cvMenuBg;

  @NonNull
  public final LinearLayoutCompat llMenu;

  private DialogBottomMenuBinding(@NonNull LinearLayout rootView,
      @NonNull CardView cvCancelBg, @NonNull CardView cvMenuBg,
      @NonNull LinearLayoutCompat llMenu) {
    this.rootView = rootView;
    this.cvCancelBg = cvCancelBg;
    this.cvMenuBg = cvMenuBg;
    this.llMenu = llMenu;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogBottomMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBottomMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_bottom_menu, parent, false);
    // Attaching is done here rather than by the inflater so that the returned view stays the
    // layout root. A true flag with a null parent throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBottomMenuBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported below.
    int id;
    // The lookup order is cv_cancel_bg, cv_menu_bg, then ll_menu. A missing cv_menu_bg is reported
    // even if ll_menu is also absent, because the search stops at the first miss.
    missingId: {
      id = R.id.cv_cancel_bg;
      CardView cvCancelBg = ViewBindings.findChildViewById(rootView, id);
      if (cvCancelBg == null) {
        break missingId;
      }

      id = R.id.cv_menu_bg;
      CardView cvMenuBg = ViewBindings.findChildViewById(rootView, id);
      if (cvMenuBg == null) {
        break missingId;
      }

      id = R.id.ll_menu;
      LinearLayoutCompat llMenu = ViewBindings.findChildViewById(rootView, id);
      if (llMenu == null) {
        break missingId;
      }

      return new DialogBottomMenuBinding((LinearLayout) rootView, cvCancelBg, cvMenuBg, llMenu);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
