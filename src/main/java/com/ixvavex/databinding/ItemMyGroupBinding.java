/*
 * Holds the five child views of the item_my_group layout behind typed final fields, together with
 * its ConstraintLayout root. inflate creates the tree and optionally adds it to a parent, then
 * calls bind. bind can also wrap an existing tree directly. bind resolves each child by id in a
 * set order and fails on the first absent one with a NullPointerException carrying the id's
 * resource name, so a returned holder always has all five views.
 */
package com.ixvavex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvavex.R;

public final class ItemMyGroupBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView ivGroupAvatar;

  @NonNull
  public final AppCompatImageView ivInto;

  @NonNull
  public final Space space;

  @NonNull
  public final AppCompatTextView tvGroupMember;

  @NonNull
  public final AppCompatTextView tvGroupName;

  private ItemMyGroupBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView ivGroupAvatar, @NonNull AppCompatImageView ivInto,
      @NonNull Space space, @NonNull AppCompatTextView tvGroupMember,
      @NonNull AppCompatTextView tvGroupName) {
    this.rootView = rootView;
    this.ivGroupAvatar = ivGroupAvatar;
    this.ivInto = ivInto;
    this.space = space;
    this.tvGroupMember = tvGroupMember;
    this.tvGroupName = tvGroupName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMyGroupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMyGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Supplying parent lets the root get layout params suited to that parent without being
    // attached during inflation.
    View root = inflater.inflate(R.layout.item_my_group, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMyGroupBinding bind(@NonNull View rootView) {
    // Keeps the id of the view being looked up so a missing one can be named in the error.
    int id;
    // The labeled block gives bind a single exit for any missing view. Each break skips the
    // remaining lookups and the constructor, and goes straight to building the error.
    missingId: {
      id = R.id.iv_group_avatar;
      AppCompatImageView ivGroupAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivGroupAvatar == null) {
        break missingId;
      }

      id = R.id.iv_into;
      AppCompatImageView ivInto = ViewBindings.findChildViewById(rootView, id);
      if (ivInto == null) {
        break missingId;
      }

      // The Space child draws nothing but is still required. A layout without it makes bind throw
      // just like any other missing view.
      id = R.id.space;
      Space space = ViewBindings.findChildViewById(rootView, id);
      if (space == null) {
        break missingId;
      }

      id = R.id.tv_group_member;
      AppCompatTextView tvGroupMember = ViewBindings.findChildViewById(rootView, id);
      if (tvGroupMember == null) {
        break missingId;
      }

      id = R.id.tv_group_name;
      AppCompatTextView tvGroupName = ViewBindings.findChildViewById(rootView, id);
      if (tvGroupName == null) {
        break missingId;
      }

      // Runs only after all five children are found. The root must be a ConstraintLayout or the
      // cast throws.
      return new ItemMyGroupBinding((ConstraintLayout) rootView, ivGroupAvatar, ivInto, space,
          tvGroupMember, tvGroupName);
    }
    // id still holds the value set just before the failed lookup, and getResourceName expands it
    // to its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
