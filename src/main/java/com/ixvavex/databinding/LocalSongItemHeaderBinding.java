/*
 * Wraps the local_song_item_header layout: a RelativeLayout holding an image, a text and a plain
 * view, exposed as final fields. inflate builds the tree and passes it to bind. bind resolves
 * item_line, item_text and top_line in that order and throws NullPointerException with the
 * resource name of the first one not found.
 */
package com.ixvavex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvavex.R;

public final class LocalSongItemHeaderBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView itemLine;

  @NonNull
  public final TextView itemText;

  @NonNull
  public final View topLine;

  /**
   * Private, so instances come only from bind, which has already checked all three views for null.
   */
  private LocalSongItemHeaderBinding(@NonNull RelativeLayout rootView, @NonNull ImageView itemLine,
      @NonNull TextView itemText, @NonNull View topLine) {
    this.rootView = rootView;
    this.itemLine = itemLine;
    this.itemText = itemText;
    this.topLine = topLine;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LocalSongItemHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LocalSongItemHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; addView does any attaching, and parent must be
    // non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.local_song_item_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LocalSongItemHeaderBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, for the error message if it is missing.
    int id;
    // A failed lookup breaks to the error path after this block, leaving id set to the view that
    // was missing.
    missingId: {
      id = R.id.item_line;
      ImageView itemLine = ViewBindings.findChildViewById(rootView, id);
      if (itemLine == null) {
        break missingId;
      }

      id = R.id.item_text;
      TextView itemText = ViewBindings.findChildViewById(rootView, id);
      if (itemText == null) {
        break missingId;
      }

      id = R.id.top_line;
      View topLine = ViewBindings.findChildViewById(rootView, id);
      if (topLine == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout root is not a RelativeLayout.
      return new LocalSongItemHeaderBinding((RelativeLayout) rootView, itemLine, itemText, topLine);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
