/*
 * Binds the dialog_home_fun_more layout, a LinearLayout root holding a close button, an inner
 * LinearLayout and a ProgressBar, to typed fields. inflate builds the tree, and bind resolves the
 * three children in order, throwing on the first missing id. The root and layoutContainer are both
 * LinearLayouts but come from different sources. The root is the inflated view itself, while
 * layoutContainer is found by id under it.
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

public final class DialogHomeFunMoreBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageButton ibClose;

  @NonNull
  public final LinearLayout layoutContainer;

  @NonNull
  public final ProgressBar progressBar;

  /**
   * Private; bind supplies all three children only after each lookup returned a view.
   */
  private DialogHomeFunMoreBinding(@NonNull LinearLayout rootView,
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
  public static DialogHomeFunMoreBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is returned unattached and without layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogHomeFunMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false even when a parent is given. Attaching is done by addView below, which
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.dialog_home_fun_more, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogHomeFunMoreBinding bind(@NonNull View rootView) {
    // Holds the id of the latest lookup so that the error after the block can name it.
    int id;
    missingId: {
      // ib_close is checked first, so if every id is missing the exception names ib_close.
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

      // The cast requires the layout's root element to be a LinearLayout.
      return new DialogHomeFunMoreBinding((LinearLayout) rootView, ibClose, layoutContainer,
          progressBar);
    }
    // Resolves the failing id to its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
