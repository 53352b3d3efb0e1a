/*
 * Wraps the view_family_info layout, exposing its avatar and five text views as public final
 * fields. inflate creates the tree and optionally attaches it before calling bind. bind looks the
 * views up in the order avatar, family rank, honor rank, level, members, name, and builds an
 * instance only if all six exist.
 */
package com.ixvavex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvavex.R;
import com.ixvavex.component.SelectableRoundedImageView;

public final class ViewFamilyInfoBinding implements ViewBinding {

  private final LinearLayout rootView;

  /**
   * This is typed as the project's SelectableRoundedImageView. If the view with this ID is of
   * another class, the assignment in bind fails with ClassCastException.
   */
  public final SelectableRoundedImageView avatar;

  public final TextView tvFamilyRank;

  public final TextView tvHonorRank;

  public final TextView tvLevel;

  public final TextView tvMembers;

  public final TextView tvName;

  private ViewFamilyInfoBinding(LinearLayout rootView, SelectableRoundedImageView avatar,
      TextView tvFamilyRank, TextView tvHonorRank, TextView tvLevel, TextView tvMembers,
      TextView tvName) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.tvFamilyRank = tvFamilyRank;
    this.tvHonorRank = tvHonorRank;
    this.tvLevel = tvLevel;
    this.tvMembers = tvMembers;
    this.tvName = tvName;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static ViewFamilyInfoBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ViewFamilyInfoBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // attachToParent is applied by the explicit addView below, not by the inflater, so bind always
    // receives the inflated root rather than parent.
    View root = inflater.inflate(R.layout.view_family_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ViewFamilyInfoBinding bind(View rootView) {
    int id;
    // Any break jumps past the return to the throw. Because the block ends in a return, control
    // never falls out of it without a break.
    missingId: {
      id = R.id.avatar;
      SelectableRoundedImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.tv_family_rank;
      TextView tvFamilyRank = ViewBindings.findChildViewById(rootView, id);
      if (tvFamilyRank == null) {
        break missingId;
      }

      id = R.id.tv_honor_rank;
      TextView tvHonorRank = ViewBindings.findChildViewById(rootView, id);
      if (tvHonorRank == null) {
        break missingId;
      }

      id = R.id.tv_level;
      TextView tvLevel = ViewBindings.findChildViewById(rootView, id);
      if (tvLevel == null) {
        break missingId;
      }

      id = R.id.tv_members;
      TextView tvMembers = ViewBindings.findChildViewById(rootView, id);
      if (tvMembers == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      return new ViewFamilyInfoBinding((LinearLayout) rootView, avatar, tvFamilyRank, tvHonorRank,
          tvLevel, tvMembers, tvName);
    }
    // getResourceName turns the numeric ID into its readable resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
