/*
 * Gives typed access to the views of the dialog_newcomer_task layout, whose root is a
 * ConstraintLayout. The inflate overloads inflate the layout and hand the root to bind. bind
 * resolves five child ids in order and either returns a binding whose view fields are all non-null
 * or throws on the first id it cannot find.
 */
package com.ixvavex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvavex.R;

public final class DialogNewcomerTaskBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final AppCompatImageButton ibClose;

  public final AppCompatImageView ivBackground;

  /**
   * One of two RecyclerViews in this layout; it and rvReward are looked up under separate ids.
   */
  public final RecyclerView rvList;

  public final RecyclerView rvReward;

  public final AppCompatTextView tvTitleReward;

  /**
   * Called only from bind, once all five views have been found.
   */
  private DialogNewcomerTaskBinding(ConstraintLayout rootView, AppCompatImageButton ibClose,
      AppCompatImageView ivBackground, RecyclerView rvList, RecyclerView rvReward,
      AppCompatTextView tvTitleReward) {
    this.rootView = rootView;
    this.ibClose = ibClose;
    this.ivBackground = ivBackground;
    this.rvList = rvList;
    this.rvReward = rvReward;
    this.tvTitleReward = tvTitleReward;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogNewcomerTaskBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means no container layout params and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogNewcomerTaskBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the returned view as the layout root; the parent is attached to below, and only
    // when asked.
    View root = inflater.inflate(R.layout.dialog_newcomer_task, parent, false);
    if (attachToParent) {
      // attachToParent true with a null parent throws here, since addView is called on it.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogNewcomerTaskBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // For example, if ib_close, iv_background and rv_list resolve but rv_reward does not, id still
    // holds rv_reward's id when the break leaves the block.
    missingId: {
      id = R.id.ib_close;
      AppCompatImageButton ibClose = ViewBindings.findChildViewById(rootView, id);
      if (ibClose == null) {
        break missingId;
      }

      id = R.id.iv_background;
      AppCompatImageView ivBackground = ViewBindings.findChildViewById(rootView, id);
      if (ivBackground == null) {
        break missingId;
      }

      id = R.id.rv_list;
      RecyclerView rvList = ViewBindings.findChildViewById(rootView, id);
      if (rvList == null) {
        break missingId;
      }

      id = R.id.rv_reward;
      RecyclerView rvReward = ViewBindings.findChildViewById(rootView, id);
      if (rvReward == null) {
        break missingId;
      }

      id = R.id.tv_title_reward;
      AppCompatTextView tvTitleReward = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleReward == null) {
        break missingId;
      }

      // Throws ClassCastException if rootView is not a ConstraintLayout.
      return new DialogNewcomerTaskBinding((ConstraintLayout) rootView, ibClose, ivBackground,
          rvList, rvReward, tvTitleReward);
    }
    // Builds the message from the id's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
