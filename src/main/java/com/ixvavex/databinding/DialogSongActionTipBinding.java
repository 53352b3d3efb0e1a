/*
 * Inflates the song action tip dialog layout and exposes its LinearLayout root with three text
 * views and one untyped touch view. inflate delegates to bind, which finds each child by id in a
 * fixed order. It returns a binding only when all four are present and throws otherwise.
 */
package com.ixvavex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvavex.R;

public final class DialogSongActionTipBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView action;

  @NonNull
  public final TextView cancel;

  @NonNull
  public final TextView tips;

  @NonNull
  public final View touch;

  private DialogSongActionTipBinding(@NonNull LinearLayout rootView, @NonNull TextView action,
      @NonNull TextView cancel, @NonNull TextView tips, @NonNull View touch) {
    this.rootView = rootView;
    this.action = action;
    this.cancel = cancel;
    this.tips = tips;
    this.touch = touch;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSongActionTipBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is neither attached nor given parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSongActionTipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach so it returns the layout root; attaching, if requested,
    // is done by addView on the non-null parent below.
    View root = inflater.inflate(R.layout.dialog_song_action_tip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSongActionTipBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // Order of checks is action, cancel, tips, touch; the id left in id at a break is the first of
    // these missing from the tree.
    missingId: {
      id = R.id.action;
      TextView action = ViewBindings.findChildViewById(rootView, id);
      if (action == null) {
        break missingId;
      }

      id = R.id.cancel;
      TextView cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.tips;
      TextView tips = ViewBindings.findChildViewById(rootView, id);
      if (tips == null) {
        break missingId;
      }

      // Typed as plain View, so any widget carrying this id satisfies the lookup.
      id = R.id.touch;
      View touch = ViewBindings.findChildViewById(rootView, id);
      if (touch == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so the layout must use that root type.
      return new DialogSongActionTipBinding((LinearLayout) rootView, action, cancel, tips, touch);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
