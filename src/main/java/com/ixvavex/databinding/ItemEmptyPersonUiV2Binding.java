/*
 * Wraps the item_empty_person_ui_v2 layout, a LinearLayout holding a HappyButton and a text view,
 * in one object with a typed field for each view. inflate builds the layout and passes its root to
 * bind. bind looks up btn_empty and then tv_empty. It either returns an instance with both views
 * set or throws and names the first view it did not find.
 */
package com.ixvavex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvavex.R;
import com.ixvavex.widget.HappyButton;

public final class ItemEmptyPersonUiV2Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final HappyButton btnEmpty;

  @NonNull
  public final AppCompatTextView tvEmpty;

  private ItemEmptyPersonUiV2Binding(@NonNull LinearLayout rootView,
      @NonNull HappyButton btnEmpty, @NonNull AppCompatTextView tvEmpty) {
    this.rootView = rootView;
    this.btnEmpty = btnEmpty;
    this.tvEmpty = tvEmpty;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemEmptyPersonUiV2Binding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the view is returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemEmptyPersonUiV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent gives only layout params here. Attaching happens next and needs a non-null parent
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.item_empty_person_ui_v2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemEmptyPersonUiV2Binding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id for the error message.
    int id;
    missingId: {
      id = R.id.btn_empty;
      // The lookup is generic, so the type of the local variable decides the check: a view under
      // btn_empty that is not a HappyButton throws ClassCastException here.
      HappyButton btnEmpty = ViewBindings.findChildViewById(rootView, id);
      if (btnEmpty == null) {
        break missingId;
      }

      id = R.id.tv_empty;
      AppCompatTextView tvEmpty = ViewBindings.findChildViewById(rootView, id);
      if (tvEmpty == null) {
        break missingId;
      }

      // Requires the root to be a LinearLayout.
      return new ItemEmptyPersonUiV2Binding((LinearLayout) rootView, btnEmpty, tvEmpty);
    }
    // e.g. "com.ixvavex:id/btn_empty" when the button is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
