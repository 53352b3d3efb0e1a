/*
 * Wraps the tag_textview layout, whose only view is a TextView root, so bind does no child lookups
 * and just checks for null and casts.
 */
package com.ixvavex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ixvavex.R;

public final class TagTextviewBinding implements ViewBinding {
  /**
   * The whole layout is this one TextView, and getRoot returns it.
   */
  @NonNull
  private final TextView rootView;

  private TagTextviewBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static TagTextviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TagTextviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached; any parent only supplies LayoutParams.
    View root = inflater.inflate(R.layout.tag_textview, parent, false);
    // Needs a non-null parent when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TagTextviewBinding bind(@NonNull View rootView) {
    // Without this check a null would pass the cast and give a binding whose getRoot returns null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any class other than TextView fails here with ClassCastException.
    return new TagTextviewBinding((TextView) rootView);
  }
}
