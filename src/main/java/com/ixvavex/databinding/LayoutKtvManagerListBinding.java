/*
 * Holds direct references to the views of the layout_ktv_manager_list layout, a LinearLayout with
 * a NoScrollGridView and a title TextView. Both inflate overloads build the tree and pass it to
 * bind, which finds each child once. bind also accepts a view inflated elsewhere. A missing child
 * makes bind throw, so a built holder has no null child fields.
 */
package com.ixvavex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvavex.R;
import com.ixvavex.component.NoScrollGridView;

public final class LayoutKtvManagerListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final NoScrollGridView adminGridview;

  @NonNull
  public final TextView title;

  private LayoutKtvManagerListBinding(@NonNull LinearLayout rootView,
      @NonNull NoScrollGridView adminGridview, @NonNull TextView title) {
    this.rootView = rootView;
    this.adminGridview = adminGridview;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutKtvManagerListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutKtvManagerListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Giving the inflater the parent lets it make fitting layout params for the root, while attach
    // false keeps root as the returned view. addView then attaches it, which requires a non-null
    // parent.
    View root = inflater.inflate(R.layout.layout_ktv_manager_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutKtvManagerListBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so a break leaves it on the first missing child; the grid is
    // checked before the title.
    missingId: {
      id = R.id.admin_gridview;
      NoScrollGridView adminGridview = ViewBindings.findChildViewById(rootView, id);
      if (adminGridview == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new LayoutKtvManagerListBinding((LinearLayout) rootView, adminGridview, title);
    }
    // The name has the form package:type/entry, for example "com.ixvavex:id/admin_gridview".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
