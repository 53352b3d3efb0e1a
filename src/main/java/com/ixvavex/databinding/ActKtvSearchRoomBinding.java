/*
 * Binds the act_ktv_search_room layout, whose root must be a LinearLayout, to six typed fields: an
 * input field with a clear icon and a hint container, a RecyclerView inside a SmartRefreshLayout,
 * and a text view. inflate creates the tree without attaching it through the inflater and then
 * passes the root to bind. bind resolves the children in a fixed order and builds the holder only
 * if all six are present; otherwise it throws for the first missing ID.
 */
package com.ixvavex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvavex.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class ActKtvSearchRoomBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView inputClear;

  @NonNull
  public final AppCompatEditText inputEt;

  /**
   * A LinearLayout container, not a text view, so text set on the hint has to go to its own
   * children.
   */
  @NonNull
  public final LinearLayout inputHint;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final AppCompatTextView tvLastVisit;

  /**
   * Private: every instance comes from bind, which passes each child view only after its null
   * check has passed.
   */
  private ActKtvSearchRoomBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView inputClear, @NonNull AppCompatEditText inputEt,
      @NonNull LinearLayout inputHint, @NonNull RecyclerView recyclerView,
      @NonNull SmartRefreshLayout refreshLayout, @NonNull AppCompatTextView tvLastVisit) {
    this.rootView = rootView;
    this.inputClear = inputClear;
    this.inputEt = inputEt;
    this.inputHint = inputHint;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
    this.tvLastVisit = tvLastVisit;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActKtvSearchRoomBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActKtvSearchRoomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false so the returned view is the layout root itself; the parent
    // only supplies layout params.
    View root = inflater.inflate(R.layout.act_ktv_search_room, parent, false);
    // Attaching is done by hand after inflation. A null parent with attachToParent true fails here
    // with NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActKtvSearchRoomBinding bind(@NonNull View rootView) {
    // Breaks out of the block at the first required view that is missing.
    int id;
    missingId: {
      id = R.id.input_clear;
      // The element type is inferred from this declaration, so a view with this ID but of another
      // class throws ClassCastException here, before the null check.
      AppCompatImageView inputClear = ViewBindings.findChildViewById(rootView, id);
      if (inputClear == null) {
        break missingId;
      }

      id = R.id.input_et;
      AppCompatEditText inputEt = ViewBindings.findChildViewById(rootView, id);
      if (inputEt == null) {
        break missingId;
      }

      id = R.id.input_hint;
      LinearLayout inputHint = ViewBindings.findChildViewById(rootView, id);
      if (inputHint == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.refresh_layout;
      SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.tv_last_visit;
      AppCompatTextView tvLastVisit = ViewBindings.findChildViewById(rootView, id);
      if (tvLastVisit == null) {
        break missingId;
      }

      // Reached only when all six lookups succeed; the cast fails with ClassCastException if the
      // layout root is not a LinearLayout.
      return new ActKtvSearchRoomBinding((LinearLayout) rootView, inputClear, inputEt, inputHint,
          recyclerView, refreshLayout, tvLastVisit);
    }
    // Turns the numeric ID into a readable name such as "com.ixvavex:id/refresh_layout" for the
    // exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
