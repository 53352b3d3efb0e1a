/*
 * Gives typed access to the act_area layout: a search EditText, a clear ImageView and a
 * RecyclerView under a LinearLayout root. inflate creates the tree and calls bind. bind resolves
 * the three ids in order and throws a NullPointerException naming the first one it cannot find.
 */
package com.ixvavex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvavex.R;

public final class ActAreaBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText edtSearch;

  @NonNull
  public final ImageView ivClear;

  @NonNull
  public final RecyclerView recycler;

  private ActAreaBinding(@NonNull LinearLayout rootView, @NonNull EditText edtSearch,
      @NonNull ImageView ivClear, @NonNull RecyclerView recycler) {
    this.rootView = rootView;
    this.edtSearch = edtSearch;
    this.ivClear = ivClear;
    this.recycler = recycler;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActAreaBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and leaves the root detached for the caller to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActAreaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the return value as the inflated root rather than parent; a non-null
    // parent only contributes layout params here.
    View root = inflater.inflate(R.layout.act_area, parent, false);
    if (attachToParent) {
      // attachToParent true with a null parent throws at this call.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActAreaBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the id that was not found.
    int id;
    // Checks edt_search, iv_clear and recycler in that order; with both iv_clear and recycler
    // missing, the message names iv_clear.
    missingId: {
      id = R.id.edt_search;
      EditText edtSearch = ViewBindings.findChildViewById(rootView, id);
      if (edtSearch == null) {
        break missingId;
      }

      id = R.id.iv_clear;
      ImageView ivClear = ViewBindings.findChildViewById(rootView, id);
      if (ivClear == null) {
        break missingId;
      }

      id = R.id.recycler;
      RecyclerView recycler = ViewBindings.findChildViewById(rootView, id);
      if (recycler == null) {
        break missingId;
      }

      // The cast expects the layout's root to be a LinearLayout.
      return new ActAreaBinding((LinearLayout) rootView, edtSearch, ivClear, recycler);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
