/*
 * Binds the item_family_search_list layout, a ConstraintLayout root with an AngleRoundedImageView
 * cover and four TextViews. inflate builds the tree and delegates to bind, which must find all
 * five children by ID before the binding is made; a missing child ends in an exception that names
 * it.
 */
package com.ixvavex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvavex.R;
import com.ixvavex.wigets.AngleRoundedImageView;

public final class ItemFamilySearchListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AngleRoundedImageView ivCover;

  @NonNull
  public final TextView tvDec;

  @NonNull
  public final TextView tvFamilyId;

  @NonNull
  public final TextView tvFamilyPeople;

  @NonNull
  public final TextView tvName;

  /**
   * Private so that only bind creates instances, after checking each child.
   */
  private ItemFamilySearchListBinding(@NonNull ConstraintLayout rootView,
      @NonNull AngleRoundedImageView ivCover, @NonNull TextView tvDec,
      @NonNull TextView tvFamilyId, @NonNull TextView tvFamilyPeople, @NonNull TextView tvName) {
    this.rootView = rootView;
    this.ivCover = ivCover;
    this.tvDec = tvDec;
    this.tvFamilyId = tvFamilyId;
    this.tvFamilyPeople = tvFamilyPeople;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFamilySearchListBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and leaves the root unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFamilySearchListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is given only for layout params; attaching waits for the check below, which needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_family_search_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFamilySearchListBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run iv_cover, tv_dec, tv_family_id, tv_family_people, tv_name; on the first null the
    // block breaks with id naming that view, so a layout lacking tv_dec reports tv_dec and does
    // not search the remaining three.
    missingId: {
      id = R.id.iv_cover;
      AngleRoundedImageView ivCover = ViewBindings.findChildViewById(rootView, id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.tv_dec;
      TextView tvDec = ViewBindings.findChildViewById(rootView, id);
      if (tvDec == null) {
        break missingId;
      }

      id = R.id.tv_family_id;
      TextView tvFamilyId = ViewBindings.findChildViewById(rootView, id);
      if (tvFamilyId == null) {
        break missingId;
      }

      id = R.id.tv_family_people;
      TextView tvFamilyPeople = ViewBindings.findChildViewById(rootView, id);
      if (tvFamilyPeople == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout fails this cast.
      return new ItemFamilySearchListBinding((ConstraintLayout) rootView, ivCover, tvDec,
          tvFamilyId, tvFamilyPeople, tvName);
    }
    // Converts the missing ID to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
