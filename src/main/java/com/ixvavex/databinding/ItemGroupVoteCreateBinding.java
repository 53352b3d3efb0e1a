/*
 * Wraps layout item_group_vote_create: a LinearLayout root with an edit text, an image button and
 * a text view. bind is the single constructor path, and the two inflate methods feed it a fresh
 * root. It looks up all three children before creating the binding. If any is missing, it throws a
 * NullPointerException with that child's resource name.
 */
package com.ixvavex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvavex.R;

public final class ItemGroupVoteCreateBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatEditText etInput;

  @NonNull
  public final AppCompatImageButton ibDelete;

  @NonNull
  public final AppCompatTextView tvInputNum;

  /**
   * Private; instances come only from bind, after all three views have been found.
   */
  private ItemGroupVoteCreateBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatEditText etInput, @NonNull AppCompatImageButton ibDelete,
      @NonNull AppCompatTextView tvInputNum) {
    this.rootView = rootView;
    this.etInput = etInput;
    this.ibDelete = ibDelete;
    this.tvInputNum = tvInputNum;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemGroupVoteCreateBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemGroupVoteCreateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflater returns this layout's root rather than parent; the
    // caller's flag is applied on the next lines.
    View root = inflater.inflate(R.layout.item_group_vote_create, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemGroupVoteCreateBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that is not found.
    int id;
    missingId: {
      id = R.id.et_input;
      // Null means no descendant of rootView has id et_input; that check sends control to the
      // error path.
      AppCompatEditText etInput = ViewBindings.findChildViewById(rootView, id);
      if (etInput == null) {
        break missingId;
      }

      id = R.id.ib_delete;
      AppCompatImageButton ibDelete = ViewBindings.findChildViewById(rootView, id);
      if (ibDelete == null) {
        break missingId;
      }

      id = R.id.tv_input_num;
      AppCompatTextView tvInputNum = ViewBindings.findChildViewById(rootView, id);
      if (tvInputNum == null) {
        break missingId;
      }

      // Only reached once etInput, ibDelete and tvInputNum are all non-null. The LinearLayout cast
      // can still throw ClassCastException for a different root type.
      return new ItemGroupVoteCreateBinding((LinearLayout) rootView, etInput, ibDelete, tvInputNum);
    }
    // id holds the first failed id in lookup order, et_input then ib_delete then tv_input_num. If
    // all three are absent, the message names et_input.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
