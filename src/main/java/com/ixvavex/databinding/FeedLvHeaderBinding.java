/*
 * Provides a typed handle to the feed_lv_header layout, a LinearLayout root containing a GridView
 * with id grid. Callers either inflate the layout or bind an existing root. Both paths end in
 * bind, which throws rather than build an instance without the grid.
 */
package com.ixvavex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvavex.R;

@SuppressWarnings("unused")
public final class FeedLvHeaderBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final GridView grid;

  private FeedLvHeaderBinding(@NonNull LinearLayout rootView, @NonNull GridView grid) {
    this.rootView = rootView;
    this.grid = grid;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FeedLvHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FeedLvHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true with a null parent fails at addView with a NullPointerException; false
    // leaves the root detached for the caller to add.
    View root = inflater.inflate(R.layout.feed_lv_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FeedLvHeaderBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.grid;
      GridView grid = ViewBindings.findChildViewById(rootView, id);
      if (grid == null) {
        break missingId;
      }

      // Reached only once grid is found; the root must be a LinearLayout for the cast to succeed.
      return new FeedLvHeaderBinding((LinearLayout) rootView, grid);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
