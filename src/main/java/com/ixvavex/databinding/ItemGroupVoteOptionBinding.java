/*
 * Supplies typed references to the five child views of layout item_group_vote_option under a
 * LinearLayout root: a HappyButton, an image view, a ProgressBar and two text views. inflate
 * creates the views and calls bind with the root. bind checks each id in turn and constructs the
 * binding only if all are present. Otherwise it throws a NullPointerException naming the first
 * missing id.
 */
package com.ixvavex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvavex.R;
import com.ixvavex.widget.HappyButton;

public final class ItemGroupVoteOptionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Declared with the HappyButton class; bind assigns the found view to that type, so a btn_vote
   * view of another class throws ClassCastException there.
   */
  @NonNull
  public final HappyButton btnVote;

  @NonNull
  public final AppCompatImageView ivSelect;

  @NonNull
  public final ProgressBar pbOption;

  @NonNull
  public final AppCompatTextView tvOptionNum;

  @NonNull
  public final AppCompatTextView tvOptionTxt;

  /**
   * Private constructor, called only from bind once all five views are known to be non-null.
   */
  private ItemGroupVoteOptionBinding(@NonNull LinearLayout rootView,
      @NonNull HappyButton btnVote, @NonNull AppCompatImageView ivSelect,
      @NonNull ProgressBar pbOption, @NonNull AppCompatTextView tvOptionNum,
      @NonNull AppCompatTextView tvOptionTxt) {
    this.rootView = rootView;
    this.btnVote = btnVote;
    this.ivSelect = ivSelect;
    this.pbOption = pbOption;
    this.tvOptionNum = tvOptionNum;
    this.tvOptionTxt = tvOptionTxt;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemGroupVoteOptionBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with parent null and attach false, so the row is returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemGroupVoteOptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed for layout params only. Because attach is false, root is the option
    // layout itself, which bind needs to search.
    View root = inflater.inflate(R.layout.item_group_vote_option, parent, false);
    if (attachToParent) {
      // With attachToParent true, parent must be non-null or this call throws
      // NullPointerException. The root is added as parent's last child.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemGroupVoteOptionBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that is not found.
    int id;
    missingId: {
      id = R.id.btn_vote;
      // The search starts at rootView's children, so btn_vote must be a descendant of the root,
      // not the root itself.
      HappyButton btnVote = ViewBindings.findChildViewById(rootView, id);
      if (btnVote == null) {
        break missingId;
      }

      id = R.id.iv_select;
      AppCompatImageView ivSelect = ViewBindings.findChildViewById(rootView, id);
      if (ivSelect == null) {
        break missingId;
      }

      id = R.id.pb_option;
      // Lookups short-circuit in order: a row missing both pb_option and tv_option_txt stops here,
      // and the message names pb_option.
      ProgressBar pbOption = ViewBindings.findChildViewById(rootView, id);
      if (pbOption == null) {
        break missingId;
      }

      id = R.id.tv_option_num;
      AppCompatTextView tvOptionNum = ViewBindings.findChildViewById(rootView, id);
      if (tvOptionNum == null) {
        break missingId;
      }

      id = R.id.tv_option_txt;
      AppCompatTextView tvOptionTxt = ViewBindings.findChildViewById(rootView, id);
      if (tvOptionTxt == null) {
        break missingId;
      }

      // Reached only with all five lookups non-null. The arguments follow the constructor's order,
      // and the root cast throws ClassCastException unless rootView is a LinearLayout.
      return new ItemGroupVoteOptionBinding((LinearLayout) rootView, btnVote, ivSelect, pbOption,
          tvOptionNum, tvOptionTxt);
    }
    // Converts the numeric id of the failed lookup into its resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
