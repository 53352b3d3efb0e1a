/*
 * Binds the item_work_chorus_member_def layout, whose root is a ConstraintLayout, to three typed
 * fields: a background image, a HappyButton held as tvChorus, and a text view. inflate builds the
 * tree and passes the root to bind, which must find all three IDs before the private constructor
 * stores them.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvavex.R;
import com.ixvavex.widget.HappyButton;

public final class ItemWorkChorusMemberDefBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView ivBackground;

  @NonNull
  public final HappyButton tvChorus;

  @NonNull
  public final AppCompatTextView tvChorusNum;

  private ItemWorkChorusMemberDefBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView ivBackground, @NonNull HappyButton tvChorus,
      @NonNull AppCompatTextView tvChorusNum) {
    this.rootView = rootView;
    this.ivBackground = ivBackground;
    this.tvChorus = tvChorus;
    this.tvChorusNum = tvChorusNum;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemWorkChorusMemberDefBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemWorkChorusMemberDefBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching keeps the returned View as the item root that
    // bind expects; attachToParent true then adds it with addView, which fails for a null parent.
    View root = inflater.inflate(R.layout.item_work_chorus_member_def, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemWorkChorusMemberDefBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block so its ID can be reported.
    int id;
    missingId: {
      // Lookups run in field order; if tv_chorus is absent while iv_background is present, id is
      // R.id.tv_chorus at the break and that name appears in the message.
      id = R.id.iv_background;
      AppCompatImageView ivBackground = ViewBindings.findChildViewById(rootView, id);
      if (ivBackground == null) {
        break missingId;
      }

      id = R.id.tv_chorus;
      HappyButton tvChorus = ViewBindings.findChildViewById(rootView, id);
      if (tvChorus == null) {
        break missingId;
      }

      id = R.id.tv_chorus_num;
      AppCompatTextView tvChorusNum = ViewBindings.findChildViewById(rootView, id);
      if (tvChorusNum == null) {
        break missingId;
      }

      // The cast comes after all three lookups, so a missing view is reported ahead of a root of
      // the wrong type.
      return new ItemWorkChorusMemberDefBinding((ConstraintLayout) rootView, ivBackground, tvChorus,
          tvChorusNum);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
