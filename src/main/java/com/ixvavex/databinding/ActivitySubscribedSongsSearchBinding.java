/*
 * Binds the activity_subscribed_songs_search layout: a LinearLayout root with a text field, search
 * and clear buttons, and a RecyclerView. inflate creates the tree and hands it to bind. bind finds
 * each child by id, returns a binding when all four exist, and throws with the first missing id
 * otherwise. The binding adds no listeners or adapters of its own.
 */
package com.ixvavex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvavex.R;

/**
 * The constructor is private, so bind is the only factory, and a returned binding always carries
 * all four views.
 */
public final class ActivitySubscribedSongsSearchBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatEditText etSearch;

  @NonNull
  public final AppCompatImageButton ibSearch;

  @NonNull
  public final AppCompatImageButton ibSearchClear;

  @NonNull
  public final RecyclerView recyclerView;

  private ActivitySubscribedSongsSearchBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatEditText etSearch, @NonNull AppCompatImageButton ibSearch,
      @NonNull AppCompatImageButton ibSearchClear, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.etSearch = etSearch;
    this.ibSearch = ibSearch;
    this.ibSearchClear = ibSearchClear;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySubscribedSongsSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySubscribedSongsSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_subscribed_songs_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySubscribedSongsSearchBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.et_search;
      AppCompatEditText etSearch = ViewBindings.findChildViewById(rootView, id);
      if (etSearch == null) {
        break missingId;
      }

      id = R.id.ib_search;
      AppCompatImageButton ibSearch = ViewBindings.findChildViewById(rootView, id);
      if (ibSearch == null) {
        break missingId;
      }

      id = R.id.ib_search_clear;
      AppCompatImageButton ibSearchClear = ViewBindings.findChildViewById(rootView, id);
      if (ibSearchClear == null) {
        break missingId;
      }

      // Other layouts also use the recycler_view id. The lookup searches only this root's subtree,
      // so views with the same id elsewhere do not interfere.
      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast to succeed.
      return new ActivitySubscribedSongsSearchBinding((LinearLayout) rootView, etSearch, ibSearch,
          ibSearchClear, recyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
