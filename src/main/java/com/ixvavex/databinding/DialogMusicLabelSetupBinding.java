/*
 * Holds typed references to the views of the dialog_music_label_setup layout, so callers can use
 * them without their own lookups. Either inflate overload builds the view tree and hands its root
 * to bind. bind finds the eight required children in a fixed order and passes them to the private
 * constructor, and it can also be called on a tree that was inflated elsewhere. The first child
 * that cannot be found stops the lookup and raises an exception that names its id, so a binding
 * that is returned has every field set. All references are final and stay fixed for the life of
 * the binding.
 */
package com.ixvavex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvavex.R;
import com.ixvavex.widget.HappyButton;

public final class DialogMusicLabelSetupBinding implements ViewBinding {
  /**
   * Root of the inflated tree, reached only through getRoot; bind casts the root to
   * ConstraintLayout, so a layout with a different root type fails there with a
   * ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final HappyButton btnCancel;

  @NonNull
  public final HappyButton btnInto;

  @NonNull
  public final HappyButton btnRefresh;

  @NonNull
  public final AppCompatImageView ivBackground;

  @NonNull
  public final AppCompatImageView ivNewcomerReard;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final AppCompatTextView tvSubTitle;

  @NonNull
  public final AppCompatTextView tvTitle;

  /**
   * Only bind calls this, and only after every lookup has succeeded, so each argument has already
   * been checked to be non-null.
   */
  private DialogMusicLabelSetupBinding(@NonNull ConstraintLayout rootView,
      @NonNull HappyButton btnCancel, @NonNull HappyButton btnInto, @NonNull HappyButton btnRefresh,
      @NonNull AppCompatImageView ivBackground, @NonNull AppCompatImageView ivNewcomerReard,
      @NonNull RecyclerView recyclerView, @NonNull AppCompatTextView tvSubTitle,
      @NonNull AppCompatTextView tvTitle) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnInto = btnInto;
    this.btnRefresh = btnRefresh;
    this.ivBackground = ivBackground;
    this.ivNewcomerReard = ivNewcomerReard;
    this.recyclerView = recyclerView;
    this.tvSubTitle = tvSubTitle;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogMusicLabelSetupBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes are not turned into LayoutParams, and the tree
    // stays detached until the caller places it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogMusicLabelSetupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent false even when attaching, because LayoutInflater would
    // otherwise return the parent instead of the layout root; the root is added by hand below. A
    // true flag with a null parent throws a NullPointerException at addView.
    View root = inflater.inflate(R.layout.dialog_music_label_setup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogMusicLabelSetupBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // A break from this labelled block skips the return and falls through to the throw below, with
    // id still holding the lookup that failed.
    missingId: {
      id = R.id.btn_cancel;
      // findChildViewById searches below rootView, not rootView itself, and its generic result is
      // cast to the declared type, so a view of another class under this id fails with a
      // ClassCastException.
      HappyButton btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btn_into;
      HappyButton btnInto = ViewBindings.findChildViewById(rootView, id);
      if (btnInto == null) {
        break missingId;
      }

      id = R.id.btn_refresh;
      HappyButton btnRefresh = ViewBindings.findChildViewById(rootView, id);
      if (btnRefresh == null) {
        break missingId;
      }

      id = R.id.iv_background;
      AppCompatImageView ivBackground = ViewBindings.findChildViewById(rootView, id);
      if (ivBackground == null) {
        break missingId;
      }

      id = R.id.iv_newcomer_reard;
      AppCompatImageView ivNewcomerReard = ViewBindings.findChildViewById(rootView, id);
      if (ivNewcomerReard == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.tv_sub_title;
      AppCompatTextView tvSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSubTitle == null) {
        break missingId;
      }

      id = R.id.tv_title;
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new DialogMusicLabelSetupBinding((ConstraintLayout) rootView, btnCancel, btnInto,
          btnRefresh, ivBackground, ivNewcomerReard, recyclerView, tvSubTitle, tvTitle);
    }
    // Example: if btn_cancel and btn_into are found but btn_refresh is not, id here is
    // R.id.btn_refresh, and the message ends with its full resource name, which includes the
    // package and id/btn_refresh.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
