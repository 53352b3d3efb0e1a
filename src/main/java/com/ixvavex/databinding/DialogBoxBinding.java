/*
 * Binds the dialog_box layout: a ConstraintLayout root holding two buttons, three image views and
 * a RecyclerView. inflate creates the view tree, optionally adds it to a parent and passes it to
 * bind. bind resolves the six ids in a fixed order and returns a binding only when every one is
 * present, so callers can use the fields without null checks. Otherwise it throws, naming the id
 * that failed.
 */
package com.ixvavex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvavex.R;

public final class DialogBoxBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton btnAutoOpenDes;

  @NonNull
  public final AppCompatButton btnGetAll;

  @NonNull
  public final AppCompatImageView ivBg1;

  @NonNull
  public final AppCompatImageView ivClose;

  @NonNull
  public final AppCompatImageView ivTitle;

  @NonNull
  public final RecyclerView rlvRecycler;

  /**
   * Only bind calls this, and only after each argument has been checked against null.
   */
  private DialogBoxBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton btnAutoOpenDes, @NonNull AppCompatButton btnGetAll,
      @NonNull AppCompatImageView ivBg1, @NonNull AppCompatImageView ivClose,
      @NonNull AppCompatImageView ivTitle, @NonNull RecyclerView rlvRecycler) {
    this.rootView = rootView;
    this.btnAutoOpenDes = btnAutoOpenDes;
    this.btnGetAll = btnGetAll;
    this.ivBg1 = ivBg1;
    this.ivClose = ivClose;
    this.ivTitle = ivTitle;
    this.rlvRecycler = rlvRecycler;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Shortcut that inflates with no parent and no attach, so the root gets no layout params from a
   * parent.
   */
  @NonNull
  public static DialogBoxBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBoxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false even when attaching is requested, so the inflater returns the
    // layout root that bind expects.
    View root = inflater.inflate(R.layout.dialog_box, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBoxBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported below.
    int id;
    // For example, a layout that lacks both iv_close and rlv_recycler fails at iv_close, the
    // fourth check, and rlv_recycler is never searched.
    missingId: {
      id = R.id.btn_auto_open_des;
      AppCompatButton btnAutoOpenDes = ViewBindings.findChildViewById(rootView, id);
      if (btnAutoOpenDes == null) {
        break missingId;
      }

      id = R.id.btn_get_all;
      AppCompatButton btnGetAll = ViewBindings.findChildViewById(rootView, id);
      if (btnGetAll == null) {
        break missingId;
      }

      id = R.id.iv_bg_1;
      AppCompatImageView ivBg1 = ViewBindings.findChildViewById(rootView, id);
      if (ivBg1 == null) {
        break missingId;
      }

      id = R.id.iv_close;
      AppCompatImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.iv_title;
      AppCompatImageView ivTitle = ViewBindings.findChildViewById(rootView, id);
      if (ivTitle == null) {
        break missingId;
      }

      id = R.id.rlv_recycler;
      RecyclerView rlvRecycler = ViewBindings.findChildViewById(rootView, id);
      if (rlvRecycler == null) {
        break missingId;
      }

      // The root cast comes last, after all six children are found, and throws ClassCastException
      // for a root that is not a ConstraintLayout.
      return new DialogBoxBinding((ConstraintLayout) rootView, btnAutoOpenDes, btnGetAll, ivBg1,
          ivClose, ivTitle, rlvRecycler);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
