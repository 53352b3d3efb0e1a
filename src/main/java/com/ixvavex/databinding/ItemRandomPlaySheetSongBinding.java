/*
 * Binds a song row layout: a LinearLayout root with three AppCompatTextView children. The two
 * inflate methods inflate the row and hand its root to bind. bind finds each text view below the
 * root in field order and builds the binding only if all three exist. Otherwise it throws a
 * NullPointerException naming the first absent id.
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

public final class ItemRandomPlaySheetSongBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatTextView tvLisCount;

  @NonNull
  public final AppCompatTextView tvSongName;

  @NonNull
  public final AppCompatTextView tvSort;

  /**
   * Private, so instances come only from bind, once all three views are known to be non-null.
   */
  private ItemRandomPlaySheetSongBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatTextView tvLisCount, @NonNull AppCompatTextView tvSongName,
      @NonNull AppCompatTextView tvSort) {
    this.rootView = rootView;
    this.tvLisCount = tvLisCount;
    this.tvSongName = tvSongName;
    this.tvSort = tvSort;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRandomPlaySheetSongBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRandomPlaySheetSongBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here, so bind always gets the row root; a requested attach is
    // done by addView and needs a non-null parent.
    View root = inflater.inflate(R.layout.item_random_play_sheet_song, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRandomPlaySheetSongBinding bind(@NonNull View rootView) {
    // On the first missing view, id holds its resource id for the error below.
    int id;
    // The labelled block routes all three failures to the shared throw. id always holds the last
    // id tried, which after a break is the missing one.
    missingId: {
      id = R.id.tv_lis_count;
      AppCompatTextView tvLisCount = ViewBindings.findChildViewById(rootView, id);
      if (tvLisCount == null) {
        break missingId;
      }

      id = R.id.tv_song_name;
      AppCompatTextView tvSongName = ViewBindings.findChildViewById(rootView, id);
      if (tvSongName == null) {
        break missingId;
      }

      id = R.id.tv_sort;
      AppCompatTextView tvSort = ViewBindings.findChildViewById(rootView, id);
      if (tvSort == null) {
        break missingId;
      }

      // Throws ClassCastException if the inflated root is not a LinearLayout, after all three
      // lookups have passed.
      return new ItemRandomPlaySheetSongBinding((LinearLayout) rootView, tvLisCount, tvSongName,
          tvSort);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
