/*
 * Gives typed access to a dialog layout rooted at a ConstraintLayout holding a HappyButton, an
 * AppCompatEditText, an AppCompatImageButton and two AppCompatTextView views. Either inflate
 * overload creates the tree and passes it to bind, and bind may also be called on an existing
 * tree. It finds all five children before calling the private constructor, so every public field
 * is non-null on a returned instance.
 */
package com.ixvavex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvavex.R;
import com.ixvavex.widget.HappyButton;

public final class DialogEditSongListDesBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final HappyButton btnOk;

  @NonNull
  public final AppCompatEditText etDes;

  @NonNull
  public final AppCompatImageButton ibClose;

  @NonNull
  public final AppCompatTextView tvLength;

  @NonNull
  public final AppCompatTextView tvTitle;

  /**
   * tvLength and tvTitle share a type, so bind must pass them in this order; swapping them still
   * compiles and would put the tv_title view in tvLength.
   */
  private DialogEditSongListDesBinding(@NonNull ConstraintLayout rootView,
      @NonNull HappyButton btnOk, @NonNull AppCompatEditText etDes,
      @NonNull AppCompatImageButton ibClose, @NonNull AppCompatTextView tvLength,
      @NonNull AppCompatTextView tvTitle) {
    this.rootView = rootView;
    this.btnOk = btnOk;
    this.etDes = etDes;
    this.ibClose = ibClose;
    this.tvLength = tvLength;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogEditSongListDesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogEditSongListDesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by the following addView, not by the inflater, so root is the inflated
    // layout itself. attachToParent true with a null parent throws NullPointerException.
    View root = inflater.inflate(R.layout.dialog_edit_song_list_des, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogEditSongListDesBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id for the error message.
    int id;
    missingId: {
      id = R.id.btn_ok;
      HappyButton btnOk = ViewBindings.findChildViewById(rootView, id);
      if (btnOk == null) {
        break missingId;
      }

      id = R.id.et_des;
      AppCompatEditText etDes = ViewBindings.findChildViewById(rootView, id);
      if (etDes == null) {
        break missingId;
      }

      id = R.id.ib_close;
      AppCompatImageButton ibClose = ViewBindings.findChildViewById(rootView, id);
      if (ibClose == null) {
        break missingId;
      }

      id = R.id.tv_length;
      // tv_length is looked up before tv_title, so when both are missing the message names
      // tv_length.
      AppCompatTextView tvLength = ViewBindings.findChildViewById(rootView, id);
      if (tvLength == null) {
        break missingId;
      }

      id = R.id.tv_title;
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Casting the root requires a ConstraintLayout; another type throws ClassCastException after
      // all five lookups succeed.
      return new DialogEditSongListDesBinding((ConstraintLayout) rootView, btnOk, etDes, ibClose,
          tvLength, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
