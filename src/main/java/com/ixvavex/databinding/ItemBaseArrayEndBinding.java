/*
 * Gives typed access to the item_base_array_end layout: a FrameLayout root holding one required
 * text view, tv_end_txt. Both inflate overloads end in bind, which finds that view or throws, so
 * every binding that is returned has it.
 */
package com.ixvavex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvavex.R;

public final class ItemBaseArrayEndBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppCompatTextView tvEndTxt;

  private ItemBaseArrayEndBinding(@NonNull FrameLayout rootView,
      @NonNull AppCompatTextView tvEndTxt) {
    this.rootView = rootView;
    this.tvEndTxt = tvEndTxt;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBaseArrayEndBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBaseArrayEndBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent without attaching keeps the parent's layout params and still
    // returns the layout's own root for bind.
    View root = inflater.inflate(R.layout.item_base_array_end, parent, false);
    // A true attachToParent with a null parent fails at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBaseArrayEndBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view for the error message.
    int id;
    missingId: {
      id = R.id.tv_end_txt;
      AppCompatTextView tvEndTxt = ViewBindings.findChildViewById(rootView, id);
      if (tvEndTxt == null) {
        break missingId;
      }

      // If rootView is not a FrameLayout, the cast throws ClassCastException even though the
      // lookup succeeded.
      return new ItemBaseArrayEndBinding((FrameLayout) rootView, tvEndTxt);
    }
    // Only one id is looked up, so a failure here always names tv_end_txt.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
