/*
 * Binds the item_ktv_radio_btn layout: a RelativeLayout root with an ImageView and a TextView that
 * bind locates by id. Both inflate overloads finish in bind. bind throws if either child is
 * missing or if the root is not a RelativeLayout.
 */
package com.ixvavex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvavex.R;

public final class ItemKtvRadioBtnBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView radioCheckBtn;

  @NonNull
  public final TextView text;

  /**
   * Only bind constructs instances, so both view fields are non-null.
   */
  private ItemKtvRadioBtnBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView radioCheckBtn, @NonNull TextView text) {
    this.rootView = rootView;
    this.radioCheckBtn = radioCheckBtn;
    this.text = text;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemKtvRadioBtnBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemKtvRadioBtnBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets parent for layout params but never attaches; addView does that and
    // requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_ktv_radio_btn, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemKtvRadioBtnBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    // radio_check_btn is looked up first, so if it and text are both missing, only radio_check_btn
    // is named.
    missingId: {
      id = R.id.radio_check_btn;
      ImageView radioCheckBtn = ViewBindings.findChildViewById(rootView, id);
      if (radioCheckBtn == null) {
        break missingId;
      }

      id = R.id.text;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      // The cast throws ClassCastException when the root is not a RelativeLayout.
      return new ItemKtvRadioBtnBinding((RelativeLayout) rootView, radioCheckBtn, text);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
