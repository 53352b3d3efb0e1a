/*
 * Binds item_subscribed_songs_empty, a LinearLayout root holding a hint text view. layoutSongEmpty
 * is not looked up, because it is the root itself. As a result, getRoot and that field return the
 * same object, and bind needs only one id lookup.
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

public final class ItemSubscribedSongsEmptyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout layoutSongEmpty;

  @NonNull
  public final AppCompatTextView tvHint;

  private ItemSubscribedSongsEmptyBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout layoutSongEmpty, @NonNull AppCompatTextView tvHint) {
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
  public static ItemSubscribedSongsEmptyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSubscribedSongsEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_subscribed_songs_empty, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSubscribedSongsEmptyBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The field is the root itself, so no lookup or null check applies; the cast throws a
      // ClassCastException if the root is not a LinearLayout.
      LinearLayout layoutSongEmpty = (LinearLayout) rootView;

      // This is the only lookup, so on failure id always names tv_hint, and every break follows
      // its assignment.
      id = R.id.tv_hint;
      AppCompatTextView tvHint = ViewBindings.findChildViewById(rootView, id);
      if (tvHint == null) {
        break missingId;
      }

      return new ItemSubscribedSongsEmptyBinding((LinearLayout) rootView, layoutSongEmpty, tvHint);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
