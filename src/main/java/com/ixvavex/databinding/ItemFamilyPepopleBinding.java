/*
 * Holds the views of the item_family_pepople layout, rooted in a FrameLayout: inflate builds the
 * tree and hands it to bind, which looks up the avatar image and role-name text by ID and stores
 * them so callers need no further lookups.
 */
package com.ixvavex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvavex.R;

public final class ItemFamilyPepopleBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppCompatImageView ivAvatar;

  @NonNull
  public final AppCompatTextView tvRoleName;

  private ItemFamilyPepopleBinding(@NonNull FrameLayout rootView,
      @NonNull AppCompatImageView ivAvatar, @NonNull AppCompatTextView tvRoleName) {
    this.rootView = rootView;
    this.ivAvatar = ivAvatar;
    this.tvRoleName = tvRoleName;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFamilyPepopleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFamilyPepopleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params here; the view is added to it below just when
    // attachToParent is true, so a null parent with true would fail at addView.
    View root = inflater.inflate(R.layout.item_family_pepople, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFamilyPepopleBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order and stop at the first null; id then still holds that view's ID,
    // which is turned into its resource name for the exception message.
    missingId: {
      id = R.id.iv_avatar;
      AppCompatImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.tv_role_name;
      AppCompatTextView tvRoleName = ViewBindings.findChildViewById(rootView, id);
      if (tvRoleName == null) {
        break missingId;
      }

      return new ItemFamilyPepopleBinding((FrameLayout) rootView, ivAvatar, tvRoleName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
