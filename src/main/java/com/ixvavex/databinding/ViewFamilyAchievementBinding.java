/*
 * Gives typed access to the nine child views of view_family_achievement: two numbered avatar,
 * menu, name and content slots, plus a divider. inflate builds the tree from the layout resource,
 * optionally adds it to a parent, and hands it to bind. bind checks each child in a fixed order
 * and only then calls the private constructor, so no field is ever null. A missing child ends the
 * lookup with a NullPointerException naming that ID.
 */
package com.ixvavex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvavex.R;

public final class ViewFamilyAchievementBinding implements ViewBinding {

  /**
   * This is the root of the tree, returned by getRoot. bind casts it to LinearLayout, so a root of
   * another type throws ClassCastException.
   */
  private final LinearLayout rootView;

  public final ImageView avatar1;

  public final ImageView avatar2;

  public final LinearLayout llMenu1;

  public final LinearLayout llMenu2;

  public final TextView tvContent1;

  public final TextView tvContent2;

  public final TextView tvName1;

  public final TextView tvName2;

  public final View vFamilyDivider;

  private ViewFamilyAchievementBinding(LinearLayout rootView, ImageView avatar1, ImageView avatar2,
      LinearLayout llMenu1, LinearLayout llMenu2, TextView tvContent1, TextView tvContent2,
      TextView tvName1, TextView tvName2, View vFamilyDivider) {
    this.rootView = rootView;
    this.avatar1 = avatar1;
    this.avatar2 = avatar2;
    this.llMenu1 = llMenu1;
    this.llMenu2 = llMenu2;
    this.tvContent1 = tvContent1;
    this.tvContent2 = tvContent2;
    this.tvName1 = tvName1;
    this.tvName2 = tvName2;
    this.vFamilyDivider = vFamilyDivider;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static ViewFamilyAchievementBinding inflate(LayoutInflater inflater) {
    // With no parent, the inflater has no container to build layout parameters from, so the root's
    // own layout attributes are not applied until the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  public static ViewFamilyAchievementBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_family_achievement, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ViewFamilyAchievementBinding bind(View rootView) {
    // id always holds the ID of the lookup under way, so when a break leaves the block it names
    // the child that was not found.
    int id;
    missingId: {
      id = R.id.avatar1;
      // findChildViewById searches the views below rootView, not rootView itself, and returns null
      // when nothing matches.
      ImageView avatar1 = ViewBindings.findChildViewById(rootView, id);
      if (avatar1 == null) {
        break missingId;
      }

      id = R.id.avatar2;
      ImageView avatar2 = ViewBindings.findChildViewById(rootView, id);
      if (avatar2 == null) {
        break missingId;
      }

      id = R.id.ll_menu1;
      LinearLayout llMenu1 = ViewBindings.findChildViewById(rootView, id);
      if (llMenu1 == null) {
        break missingId;
      }

      id = R.id.ll_menu2;
      LinearLayout llMenu2 = ViewBindings.findChildViewById(rootView, id);
      if (llMenu2 == null) {
        break missingId;
      }

      id = R.id.tv_content1;
      TextView tvContent1 = ViewBindings.findChildViewById(rootView, id);
      if (tvContent1 == null) {
        break missingId;
      }

      id = R.id.tv_content2;
      TextView tvContent2 = ViewBindings.findChildViewById(rootView, id);
      if (tvContent2 == null) {
        break missingId;
      }

      id = R.id.tv_name1;
      TextView tvName1 = ViewBindings.findChildViewById(rootView, id);
      if (tvName1 == null) {
        break missingId;
      }

      id = R.id.tv_name2;
      TextView tvName2 = ViewBindings.findChildViewById(rootView, id);
      if (tvName2 == null) {
        break missingId;
      }

      id = R.id.v_family_divider;
      View vFamilyDivider = ViewBindings.findChildViewById(rootView, id);
      if (vFamilyDivider == null) {
        break missingId;
      }

      return new ViewFamilyAchievementBinding((LinearLayout) rootView, avatar1, avatar2, llMenu1,
          llMenu2, tvContent1, tvContent2, tvName1, tvName2, vFamilyDivider);
    }
    // For example, if avatar1 and avatar2 are found but ll_menu1 is not, id still holds
    // R.id.ll_menu1. The message then ends with the resource name for ll_menu1, and the lookups
    // after that first miss never run.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
