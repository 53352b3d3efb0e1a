/*
 * Holds typed references to the item_select_area layout: a FrameLayout root and a single
 * HappyButton child stored as tvAreaTxt. bind finds that child by ID under the given root and
 * throws a NullPointerException naming the ID when it is missing.
 */
package com.ixvavex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvavex.R;
import com.ixvavex.widget.HappyButton;

public final class ItemSelectAreaBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final HappyButton tvAreaTxt;

  private ItemSelectAreaBinding(@NonNull FrameLayout rootView, @NonNull HappyButton tvAreaTxt) {
    this.rootView = rootView;
    this.tvAreaTxt = tvAreaTxt;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSelectAreaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because the root is added to it with
   * addView after inflation.
   */
  @NonNull
  public static ItemSelectAreaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_select_area, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSelectAreaBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tv_area_txt;
      HappyButton tvAreaTxt = ViewBindings.findChildViewById(rootView, id);
      if (tvAreaTxt == null) {
        break missingId;
      }

      // Reached only after the lookup succeeds. The root must itself be a FrameLayout, or the cast
      // throws.
      return new ItemSelectAreaBinding((FrameLayout) rootView, tvAreaTxt);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
