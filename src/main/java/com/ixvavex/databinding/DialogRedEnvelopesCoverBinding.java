/*
 * Wraps the dialog_red_envelopes_cover layout, a LinearLayout root, in an object exposing its
 * close button and RecyclerView. inflate builds the view tree and hands it to bind. bind looks up
 * both children in order and returns a new object only when both exist; otherwise it throws a
 * NullPointerException.
 */
package com.ixvavex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvavex.R;

public final class DialogRedEnvelopesCoverBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageButton ibClose;

  @NonNull
  public final RecyclerView recyclerView;

  private DialogRedEnvelopesCoverBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageButton ibClose, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.ibClose = ibClose;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogRedEnvelopesCoverBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogRedEnvelopesCoverBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while attach is false gives the root layout params from parent without adding
    // it. A true flag then calls parent.addView, so it needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_red_envelopes_cover, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogRedEnvelopesCoverBinding bind(@NonNull View rootView) {
    int id;
    // A null lookup breaks to the code after this block. ib_close is checked before recycler_view,
    // so when both are absent the error names ib_close.
    missingId: {
      id = R.id.ib_close;
      AppCompatImageButton ibClose = ViewBindings.findChildViewById(rootView, id);
      if (ibClose == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // Each child is cast to its declared type as it is assigned. The root must be a
      // LinearLayout, or this cast throws ClassCastException.
      return new DialogRedEnvelopesCoverBinding((LinearLayout) rootView, ibClose, recyclerView);
    }
    // id still holds the lookup that failed. Its resource name, such as
    // com.ixvavex:id/recycler_view, goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
