/*
 * Gives typed access to the music category screen's layout: a LinearLayout root whose single named
 * child is a ConsecutiveScrollerLayout. The inflate overloads inflate the layout and hand the root
 * to bind. bind resolves that one child by id and either builds the binding or throws a
 * NullPointerException naming the missing id.
 */
package com.ixvavex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.donkingliang.consecutivescroller.ConsecutiveScrollerLayout;
import com.ixvavex.R;

public final class ActivityMusicCategoryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ConsecutiveScrollerLayout layoutContent;

  private ActivityMusicCategoryBinding(@NonNull LinearLayout rootView,
      @NonNull ConsecutiveScrollerLayout layoutContent) {
    // Assigned only from bind, after layoutContent has been checked for null.
    this.rootView = rootView;
    this.layoutContent = layoutContent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMusicCategoryBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root is neither given container layout params nor attached; the caller
    // places getRoot().
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMusicCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used for layout params only; attaching is decided below.
    View root = inflater.inflate(R.layout.activity_music_category, parent, false);
    // attachToParent true needs a non-null parent, otherwise addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMusicCategoryBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so a missing view is reported by its resource name.
    int id;
    // With a single lookup, any break leaves id at R.id.layout_content, so that is the only name
    // the exception can report.
    missingId: {
      id = R.id.layout_content;
      ConsecutiveScrollerLayout layoutContent = ViewBindings.findChildViewById(rootView, id);
      if (layoutContent == null) {
        break missingId;
      }

      // Casting assumes a LinearLayout root. Another root type throws a ClassCastException.
      return new ActivityMusicCategoryBinding((LinearLayout) rootView, layoutContent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
