/*
 * Gives typed access to a dialog layout rooted at a LinearLayout that holds a FrameLayout and an
 * AppCompatImageButton. The inflate overloads create the tree and pass it to bind, which finds
 * both children and only then builds the instance, so neither public field is null on a returned
 * instance.
 */
package com.ixvavex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvavex.R;

public final class DialogDiamondPayBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Public and final, so callers read the FrameLayout directly; it is the view found under id
   * fragment_container when bind ran.
   */
  @NonNull
  public final FrameLayout fragmentContainer;

  @NonNull
  public final AppCompatImageButton ibClose;

  private DialogDiamondPayBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout fragmentContainer, @NonNull AppCompatImageButton ibClose) {
    this.rootView = rootView;
    this.fragmentContainer = fragmentContainer;
    this.ibClose = ibClose;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogDiamondPayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogDiamondPayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to the following addView rather than to the inflater, so root is the
    // inflated layout itself. attachToParent true with a null parent throws NullPointerException.
    View root = inflater.inflate(R.layout.dialog_diamond_pay, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogDiamondPayBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id for the error message.
    int id;
    missingId: {
      id = R.id.fragment_container;
      FrameLayout fragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainer == null) {
        break missingId;
      }

      // Checked second: if fragment_container is missing, ib_close is never looked up and the
      // message names fragment_container.
      id = R.id.ib_close;
      AppCompatImageButton ibClose = ViewBindings.findChildViewById(rootView, id);
      if (ibClose == null) {
        break missingId;
      }

      // The cast requires bind's argument to be a LinearLayout; otherwise it throws
      // ClassCastException after both lookups.
      return new DialogDiamondPayBinding((LinearLayout) rootView, fragmentContainer, ibClose);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
