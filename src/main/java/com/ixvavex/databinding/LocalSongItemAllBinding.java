/*
 * Wraps the row layout local_song_item_all, a LinearLayout holding two nested parts: a content
 * part and a right-side menu part, each with its own binding. inflate builds the view tree and
 * hands it to bind. bind finds both parts by id, binds each through LocalSongItemBinding.bind and
 * LocalSongItemMenuBinding.bind, and returns the combined object. If a part is missing, it throws
 * NullPointerException naming the id.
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

import com.ixvavex.R;

public final class LocalSongItemAllBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LocalSongItemBinding smContentView;

  @NonNull
  public final LocalSongItemMenuBinding smMenuViewRight;

  /**
   * sml is the same LinearLayout object as rootView, since bind fills both from one cast of the
   * root.
   */
  @NonNull
  public final LinearLayout sml;

  private LocalSongItemAllBinding(@NonNull LinearLayout rootView,
      @NonNull LocalSongItemBinding smContentView,
      @NonNull LocalSongItemMenuBinding smMenuViewRight, @NonNull LinearLayout sml) {
    this.rootView = rootView;
    this.smContentView = smContentView;
    this.smMenuViewRight = smMenuViewRight;
    this.sml = sml;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LocalSongItemAllBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LocalSongItemAllBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params; attaching is left to addView below, so the
    // returned view is the inflated root, not the parent. When attachToParent is true, parent must
    // be non-null or addView throws.
    View root = inflater.inflate(R.layout.local_song_item_all, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LocalSongItemAllBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, for the error message if it is missing.
    int id;
    // Each failed lookup breaks out of this labelled block to the shared error path below, so no
    // partial binding is ever built.
    missingId: {
      id = R.id.smContentView;
      View smContentView = ViewBindings.findChildViewById(rootView, id);
      if (smContentView == null) {
        break missingId;
      }
      // The nested bind throws its own NullPointerException if a view inside the content part is
      // missing.
      LocalSongItemBinding binding_smContentView = LocalSongItemBinding.bind(smContentView);

      id = R.id.smMenuViewRight;
      View smMenuViewRight = ViewBindings.findChildViewById(rootView, id);
      if (smMenuViewRight == null) {
        break missingId;
      }
      LocalSongItemMenuBinding binding_smMenuViewRight = LocalSongItemMenuBinding.bind(smMenuViewRight);

      // Throws ClassCastException if the root is not a LinearLayout; this is not reported through
      // the missing-id path.
      LinearLayout sml = (LinearLayout) rootView;

      return new LocalSongItemAllBinding((LinearLayout) rootView, binding_smContentView,
          binding_smMenuViewRight, sml);
    }
    // getResourceName turns the numeric id in id into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
