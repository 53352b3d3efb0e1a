/*
 * Holds typed references to the item_ktv_select_song_empty layout's LinearLayout root and its
 * tv_hint text view. With only one child to look up, bind checks it directly instead of using a
 * labelled block. It also reuses the root as layoutSongEmpty.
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

public final class ItemKtvSelectSongEmptyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Same view as rootView, because bind fills both from the one root.
   */
  @NonNull
  public final LinearLayout layoutSongEmpty;

  @NonNull
  public final AppCompatTextView tvHint;

  private ItemKtvSelectSongEmptyBinding(@NonNull LinearLayout rootView,
                                        @NonNull LinearLayout layoutSongEmpty,
                                        @NonNull AppCompatTextView tvHint) {
    this.rootView = rootView;
    this.layoutSongEmpty = layoutSongEmpty;
    this.tvHint = tvHint;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemKtvSelectSongEmptyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemKtvSelectSongEmptyBinding inflate(@NonNull LayoutInflater inflater,
                                                      @Nullable ViewGroup parent, boolean attachToParent) {
    // Nothing is attached during inflation; addView below attaches only when asked and then needs
    // a non-null parent.
    View root = inflater.inflate(R.layout.item_ktv_select_song_empty, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemKtvSelectSongEmptyBinding bind(@NonNull View rootView) {
    // This casts the root itself, so a root that is not a LinearLayout throws ClassCastException
    // before tv_hint is checked.
    LinearLayout layoutSongEmpty = (LinearLayout) rootView;

    int id = R.id.tv_hint;
    AppCompatTextView tvHint = ViewBindings.findChildViewById(rootView, id);
    if (tvHint == null) {
      // This is the only missing-view case, so the id is known without tracking it.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    return new ItemKtvSelectSongEmptyBinding((LinearLayout) rootView, layoutSongEmpty, tvHint);
  }
}
