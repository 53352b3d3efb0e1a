/*
 * Wraps the LinearLayout root of the item_share_user_more layout. No child views are bound, so
 * bind only checks for null and casts.
 */
package com.ixvavex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ixvavex.R;

public final class ItemShareUserMoreBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private ItemShareUserMoreBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemShareUserMoreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemShareUserMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_share_user_more, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemShareUserMoreBinding bind(@NonNull View rootView) {
    // @NonNull is only an annotation and is not enforced at runtime. A null root is rejected here
    // with a NullPointerException whose message is the parameter name.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // There are no child ids to check. A root of any type other than LinearLayout throws
    // ClassCastException.
    return new ItemShareUserMoreBinding((LinearLayout) rootView);
  }
}
