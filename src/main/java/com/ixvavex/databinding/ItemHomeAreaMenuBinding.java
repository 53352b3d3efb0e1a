/*
 * Binds the item_home_area_menu layout: a ConstraintLayout root with a menu text and a CardView
 * held as viewIndicator, both required. inflate creates the tree and hands it to bind, which finds
 * the two children and then calls the private constructor. If either child is absent, bind throws
 * a NullPointerException with that child's resource name.
 */
package com.ixvavex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvavex.R;

public final class ItemHomeAreaMenuBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView tvMenu;

  @NonNull
  public final CardView viewIndicator;

  private ItemHomeAreaMenuBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView tvMenu, @NonNull CardView viewIndicator) {
    this.rootView = rootView;
    this.tvMenu = tvMenu;
    this.viewIndicator = viewIndicator;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHomeAreaMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHomeAreaMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attach false, the inflater returns the item root and uses parent only for its layout
    // params. The manual addView then attaches it, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.item_home_area_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHomeAreaMenuBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups run tv_menu then view_indicator, each storing its ID in id first, so the exception
      // reports whichever one is absent first.
      id = R.id.tv_menu;
      AppCompatTextView tvMenu = ViewBindings.findChildViewById(rootView, id);
      if (tvMenu == null) {
        break missingId;
      }

      id = R.id.view_indicator;
      CardView viewIndicator = ViewBindings.findChildViewById(rootView, id);
      if (viewIndicator == null) {
        break missingId;
      }

      // The root cast to ConstraintLayout throws ClassCastException for a layout with another root
      // type.
      return new ItemHomeAreaMenuBinding((ConstraintLayout) rootView, tvMenu, viewIndicator);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
