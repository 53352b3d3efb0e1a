/*
 * Binds the dialog_person_games_more layout to typed fields for its close button, content
 * container and progress bar. The inflate overloads create the view tree and pass its root to
 * bind, which resolves the three children in turn. The holder is built only when all are present;
 * otherwise bind throws, naming the first absent id.
 */
package com.ixvavex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvavex.R;

public final class DialogPersonGamesMoreBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageButton ibClose;

  @NonNull
  public final LinearLayout layoutContainer;

  @NonNull
  public final ProgressBar progressBar;

  private DialogPersonGamesMoreBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageButton ibClose, @NonNull LinearLayout layoutContainer,
      @NonNull ProgressBar progressBar) {
    this.rootView = rootView;
    this.ibClose = ibClose;
    this.layoutContainer = layoutContainer;
    this.progressBar = progressBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPersonGamesMoreBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with a null parent, so nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPersonGamesMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here and calling addView below keeps the returned view the layout root; a true
    // attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_person_games_more, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPersonGamesMoreBinding bind(@NonNull View rootView) {
    int id;
    // A break from this labeled block skips the constructor and leaves id at the failed lookup,
    // e.g. a missing progress_bar reports progress_bar.
    missingId: {
      id = R.id.ib_close;
      AppCompatImageButton ibClose = ViewBindings.findChildViewById(rootView, id);
      if (ibClose == null) {
        break missingId;
      }

      id = R.id.layout_container;
      LinearLayout layoutContainer = ViewBindings.findChildViewById(rootView, id);
      if (layoutContainer == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      return new DialogPersonGamesMoreBinding((LinearLayout) rootView, ibClose, layoutContainer,
          progressBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
