/*
 * Inflates the background editing dialog layout and binds its LinearLayout root to an OK button
 * and a RecyclerView. inflate always ends in bind, which checks the two children in order and
 * constructs the binding only when both exist. A missing child ends in a NullPointerException
 * naming its id.
 */
package com.ixvavex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvavex.R;
import com.ixvavex.widget.HappyButton;

public final class DialogSongEditBackgroundBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final HappyButton btnOk;

  @NonNull
  public final RecyclerView recyclerView;

  private DialogSongEditBackgroundBinding(@NonNull LinearLayout rootView,
      @NonNull HappyButton btnOk, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.btnOk = btnOk;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSongEditBackgroundBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSongEditBackgroundBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false returns the layout root itself; the separate addView
    // below needs a non-null parent when attaching.
    View root = inflater.inflate(R.layout.dialog_song_edit_background, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSongEditBackgroundBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // If btn_ok is missing the block exits before recycler_view is looked up, so only the first
    // missing id is ever reported.
    missingId: {
      id = R.id.btn_ok;
      HappyButton btnOk = ViewBindings.findChildViewById(rootView, id);
      if (btnOk == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // Casting to LinearLayout means a layout with another root type throws ClassCastException
      // here.
      return new DialogSongEditBackgroundBinding((LinearLayout) rootView, btnOk, recyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
