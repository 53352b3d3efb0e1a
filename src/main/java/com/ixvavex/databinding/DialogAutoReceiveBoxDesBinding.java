/*
 * Holds the views of the dialog_auto_receive_box_des layout under a ConstraintLayout root. The
 * three-argument inflate inflates without attaching, optionally adds the root to the parent, then
 * calls bind. bind fetches five ids in order and throws a NullPointerException naming the first
 * missing one. Nothing is cached or shared between instances; each bind call does fresh lookups.
 */
package com.ixvavex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvavex.R;
import com.ixvavex.widget.HappyButton;

public final class DialogAutoReceiveBoxDesBinding implements ViewBinding {
  /**
   * The root stays private while the child views are public; only getRoot exposes it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final HappyButton button;

  @NonNull
  public final AppCompatImageButton ibClose;

  @NonNull
  public final LinearLayout layoutContent;

  @NonNull
  public final AppCompatTextView tvCurrentTime;

  @NonNull
  public final AppCompatTextView tvDes;

  /**
   * bind checks every argument for null before this runs.
   */
  private DialogAutoReceiveBoxDesBinding(@NonNull ConstraintLayout rootView,
      @NonNull HappyButton button, @NonNull AppCompatImageButton ibClose,
      @NonNull LinearLayout layoutContent, @NonNull AppCompatTextView tvCurrentTime,
      @NonNull AppCompatTextView tvDes) {
    this.rootView = rootView;
    this.button = button;
    this.ibClose = ibClose;
    this.layoutContent = layoutContent;
    this.tvCurrentTime = tvCurrentTime;
    this.tvDes = tvDes;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAutoReceiveBoxDesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAutoReceiveBoxDesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_auto_receive_box_des, parent, false);
    if (attachToParent) {
      // Adds the already-inflated root, so the method still returns a binding for it, not for the
      // parent. The parent must be non-null on this path.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAutoReceiveBoxDesBinding bind(@NonNull View rootView) {
    // On a missing view, breaks out with its id so the error can name it.
    int id;
    missingId: {
      id = R.id.button;
      HappyButton button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = R.id.ib_close;
      AppCompatImageButton ibClose = ViewBindings.findChildViewById(rootView, id);
      if (ibClose == null) {
        break missingId;
      }

      // layout_content is fetched as a LinearLayout even though the root is a ConstraintLayout;
      // each field's type comes from its own view, not from the root.
      id = R.id.layout_content;
      LinearLayout layoutContent = ViewBindings.findChildViewById(rootView, id);
      if (layoutContent == null) {
        break missingId;
      }

      id = R.id.tv_current_time;
      AppCompatTextView tvCurrentTime = ViewBindings.findChildViewById(rootView, id);
      if (tvCurrentTime == null) {
        break missingId;
      }

      id = R.id.tv_des;
      AppCompatTextView tvDes = ViewBindings.findChildViewById(rootView, id);
      if (tvDes == null) {
        break missingId;
      }

      return new DialogAutoReceiveBoxDesBinding((ConstraintLayout) rootView, button, ibClose,
          layoutContent, tvCurrentTime, tvDes);
    }
    // For example, a layout that lacks tv_des but has the other four still fails here, with a
    // message ending in ":id/tv_des".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
