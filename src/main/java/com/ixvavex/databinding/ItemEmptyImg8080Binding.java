/*
 * Wraps the item_empty_img80_80 layout, a LinearLayout holding an icon image and a text view, in
 * one object with a typed field for each view. inflate builds the layout and passes its root to
 * bind. bind looks up iv_icon and then tv_text, and either returns an instance with both views set
 * or throws and names the first one missing.
 */
package com.ixvavex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvavex.R;

public final class ItemEmptyImg8080Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView ivIcon;

  @NonNull
  public final AppCompatTextView tvText;

  private ItemEmptyImg8080Binding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView ivIcon, @NonNull AppCompatTextView tvText) {
    this.rootView = rootView;
    this.ivIcon = ivIcon;
    this.tvText = tvText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemEmptyImg8080Binding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the view is returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemEmptyImg8080Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done after inflation, so bind receives the new root. attachToParent true needs
    // a non-null parent.
    View root = inflater.inflate(R.layout.item_empty_img80_80, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemEmptyImg8080Binding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id for the error message.
    int id;
    missingId: {
      id = R.id.iv_icon;
      AppCompatImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.tv_text;
      AppCompatTextView tvText = ViewBindings.findChildViewById(rootView, id);
      if (tvText == null) {
        break missingId;
      }

      // Requires the root to be a LinearLayout.
      return new ItemEmptyImg8080Binding((LinearLayout) rootView, ivIcon, tvText);
    }
    // For example, "com.ixvavex:id/tv_text" when only the text view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
