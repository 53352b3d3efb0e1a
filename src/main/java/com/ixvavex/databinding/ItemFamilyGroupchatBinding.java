/*
 * Wraps the item_family_groupchat layout, a ConstraintLayout holding an image button, an avatar
 * image, a HappyButton tag and two text views, in one object with a typed field for each view.
 * inflate builds the layout and passes its root to bind. bind looks up the five children in a
 * fixed order. It either returns a complete instance or throws and names the first view that is
 * absent.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvavex.R;
import com.ixvavex.widget.HappyButton;

public final class ItemFamilyGroupchatBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageButton ibGroupChatRow;

  @NonNull
  public final AppCompatImageView ivGroupChatAvatar;

  /**
   * Despite the tv prefix, this field holds a HappyButton, and the lookup for tv_chat_tag expects
   * that class.
   */
  @NonNull
  public final HappyButton tvChatTag;

  @NonNull
  public final AppCompatTextView tvGroupChatName;

  @NonNull
  public final AppCompatTextView tvGroupChatSubtitle;

  /**
   * The constructor is private, so instances come only from bind once all five views have been
   * found.
   */
  private ItemFamilyGroupchatBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageButton ibGroupChatRow,
      @NonNull AppCompatImageView ivGroupChatAvatar, @NonNull HappyButton tvChatTag,
      @NonNull AppCompatTextView tvGroupChatName, @NonNull AppCompatTextView tvGroupChatSubtitle) {
    this.rootView = rootView;
    this.ibGroupChatRow = ibGroupChatRow;
    this.ivGroupChatAvatar = ivGroupChatAvatar;
    this.tvChatTag = tvChatTag;
    this.tvGroupChatName = tvGroupChatName;
    this.tvGroupChatSubtitle = tvGroupChatSubtitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFamilyGroupchatBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the view is returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFamilyGroupchatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches; the root is added to the parent on the next lines, and
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.item_family_groupchat, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFamilyGroupchatBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id for the error message.
    int id;
    missingId: {
      // The first failed lookup ends the checks. If both ib_group_chat_row and tv_group_chat_name
      // are absent, the message names ib_group_chat_row.
      id = R.id.ib_group_chat_row;
      AppCompatImageButton ibGroupChatRow = ViewBindings.findChildViewById(rootView, id);
      if (ibGroupChatRow == null) {
        break missingId;
      }

      id = R.id.iv_group_chat_avatar;
      AppCompatImageView ivGroupChatAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivGroupChatAvatar == null) {
        break missingId;
      }

      id = R.id.tv_chat_tag;
      // The generic lookup is cast to HappyButton here, so a view of another class under
      // tv_chat_tag throws ClassCastException.
      HappyButton tvChatTag = ViewBindings.findChildViewById(rootView, id);
      if (tvChatTag == null) {
        break missingId;
      }

      id = R.id.tv_group_chat_name;
      AppCompatTextView tvGroupChatName = ViewBindings.findChildViewById(rootView, id);
      if (tvGroupChatName == null) {
        break missingId;
      }

      id = R.id.tv_group_chat_subtitle;
      AppCompatTextView tvGroupChatSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvGroupChatSubtitle == null) {
        break missingId;
      }

      // Requires the root to be a ConstraintLayout; a root of any other type throws
      // ClassCastException.
      return new ItemFamilyGroupchatBinding((ConstraintLayout) rootView, ibGroupChatRow,
          ivGroupChatAvatar, tvChatTag, tvGroupChatName, tvGroupChatSubtitle);
    }
    // e.g. "com.ixvavex:id/tv_group_chat_subtitle" when only the subtitle view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
