/*
 * Exposes the four child views of the item_vip_group_member layout, whose root is a FrameLayout,
 * as final fields of one object. Creation runs inflate, then bind, then the private constructor,
 * and bind refuses to build the object unless every view is found.
 */
package com.ixvavex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvavex.R;

public final class ItemVipGroupMemberBinding implements ViewBinding {
  /**
   * Root as given to bind; the cast there requires the layout's top element to be a FrameLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final CardView cvGroupLord;

  @NonNull
  public final AppCompatImageButton ibAddMember;

  @NonNull
  public final AppCompatImageView ivAvatar;

  @NonNull
  public final AppCompatTextView tvName;

  private ItemVipGroupMemberBinding(@NonNull FrameLayout rootView,
      @NonNull CardView cvGroupLord, @NonNull AppCompatImageButton ibAddMember,
      @NonNull AppCompatImageView ivAvatar, @NonNull AppCompatTextView tvName) {
    this.rootView = rootView;
    this.cvGroupLord = cvGroupLord;
    this.ibAddMember = ibAddMember;
    this.ivAvatar = ivAvatar;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemVipGroupMemberBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with a null parent and no attaching, giving a root that
    // belongs to no container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemVipGroupMemberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment follows inflation and depends only on the caller's flag, so bind receives the
    // item root even when attaching; a true flag with a null parent fails in addView.
    View root = inflater.inflate(R.layout.item_vip_group_member, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemVipGroupMemberBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block so its ID can be reported.
    int id;
    missingId: {
      id = R.id.cv_group_lord;
      CardView cvGroupLord = ViewBindings.findChildViewById(rootView, id);
      if (cvGroupLord == null) {
        break missingId;
      }

      id = R.id.ib_add_member;
      AppCompatImageButton ibAddMember = ViewBindings.findChildViewById(rootView, id);
      if (ibAddMember == null) {
        break missingId;
      }

      id = R.id.iv_avatar;
      AppCompatImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.tv_name;
      AppCompatTextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      return new ItemVipGroupMemberBinding((FrameLayout) rootView, cvGroupLord, ibAddMember,
          ivAvatar, tvName);
    }
    // Runs only after a break, with id set to the lookup that failed; getResourceName turns that
    // integer into a readable package:type/entry name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
