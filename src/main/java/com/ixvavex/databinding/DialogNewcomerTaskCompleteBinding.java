/*
 * Gives typed access to the views of the dialog_newcomer_task_complete layout, whose root is a
 * ConstraintLayout. The inflate overloads end in bind, which resolves seven child ids in order.
 * bind returns a binding only when all of them are present, and otherwise throws with the resource
 * name of the first one missing. Two fields, btnOk and tvTaskName, are typed as HappyButton from
 * the app's widget package.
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
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvavex.R;
import com.ixvavex.widget.HappyButton;

public final class DialogNewcomerTaskCompleteBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final HappyButton btnOk;

  public final CardView cvList;

  public final AppCompatImageButton ibClose;

  public final AppCompatImageView ivBackground;

  public final RecyclerView recyclerView;

  public final AppCompatTextView tvRewardContent;

  /**
   * Typed as HappyButton, so the view at tv_task_name must be one for bind to succeed.
   */
  public final HappyButton tvTaskName;

  /**
   * Private; bind is the only caller, and it passes only views it has found.
   */
  private DialogNewcomerTaskCompleteBinding(ConstraintLayout rootView, HappyButton btnOk,
      CardView cvList, AppCompatImageButton ibClose, AppCompatImageView ivBackground,
      RecyclerView recyclerView, AppCompatTextView tvRewardContent, HappyButton tvTaskName) {
    this.rootView = rootView;
    this.btnOk = btnOk;
    this.cvList = cvList;
    this.ibClose = ibClose;
    this.ivBackground = ivBackground;
    this.recyclerView = recyclerView;
    this.tvRewardContent = tvRewardContent;
    this.tvTaskName = tvTaskName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogNewcomerTaskCompleteBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root takes no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogNewcomerTaskCompleteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false makes the inflater return the layout root, not the parent; attaching happens
    // separately below.
    View root = inflater.inflate(R.layout.dialog_newcomer_task_complete, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true fails here, since addView is called on it.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogNewcomerTaskCompleteBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // The checks run in a fixed order, so the exception names only the first missing id. For
    // example, a layout lacking both cv_list and recycler_view reports cv_list.
    missingId: {
      id = R.id.btn_ok;
      HappyButton btnOk = ViewBindings.findChildViewById(rootView, id);
      if (btnOk == null) {
        break missingId;
      }

      id = R.id.cv_list;
      CardView cvList = ViewBindings.findChildViewById(rootView, id);
      if (cvList == null) {
        break missingId;
      }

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

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.tv_reward_content;
      AppCompatTextView tvRewardContent = ViewBindings.findChildViewById(rootView, id);
      if (tvRewardContent == null) {
        break missingId;
      }

      id = R.id.tv_task_name;
      // The typed assignment throws ClassCastException if the view at this id is not a
      // HappyButton.
      HappyButton tvTaskName = ViewBindings.findChildViewById(rootView, id);
      if (tvTaskName == null) {
        break missingId;
      }

      // The cast fails with ClassCastException if rootView is not a ConstraintLayout.
      return new DialogNewcomerTaskCompleteBinding((ConstraintLayout) rootView, btnOk, cvList,
          ibClose, ivBackground, recyclerView, tvRewardContent, tvTaskName);
    }
    // Uses the id's resource name so the message identifies which view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
