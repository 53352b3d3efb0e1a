/*
 * Binds the item_search_friend_user layout, whose LinearLayout root holds two buttons, two images
 * and three text views. The inflate overloads build the view tree and hand its root to bind. bind
 * collects all seven children by id before calling the private constructor, so an instance exists
 * only when every field is non-null.
 */
package com.ixvavex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvavex.R;

public final class ItemSearchFriendUserBinding implements ViewBinding {
  /**
   * Typed as LinearLayout, so getRoot returns the concrete class instead of a plain View.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatButton btnChat;

  @NonNull
  public final AppCompatButton btnFlowState;

  @NonNull
  public final AppCompatImageView ivAvatar;

  @NonNull
  public final AppCompatImageView ivSex;

  @NonNull
  public final AppCompatTextView tvFriendTag;

  @NonNull
  public final AppCompatTextView tvId;

  @NonNull
  public final AppCompatTextView tvName;

  private ItemSearchFriendUserBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatButton btnChat, @NonNull AppCompatButton btnFlowState,
      @NonNull AppCompatImageView ivAvatar, @NonNull AppCompatImageView ivSex,
      @NonNull AppCompatTextView tvFriendTag, @NonNull AppCompatTextView tvId,
      @NonNull AppCompatTextView tvName) {
    this.rootView = rootView;
    this.btnChat = btnChat;
    this.btnFlowState = btnFlowState;
    this.ivAvatar = ivAvatar;
    this.ivSex = ivSex;
    this.tvFriendTag = tvFriendTag;
    this.tvId = tvId;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSearchFriendUserBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSearchFriendUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach, so root stays the item's own root, which bind needs.
    View root = inflater.inflate(R.layout.item_search_friend_user, parent, false);
    if (attachToParent) {
      // Needs a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSearchFriendUserBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be reported by name.
    int id;
    // The seven lookups run in field order; any null breaks out with id set to that view's id.
    missingId: {
      id = R.id.btn_chat;
      AppCompatButton btnChat = ViewBindings.findChildViewById(rootView, id);
      if (btnChat == null) {
        break missingId;
      }

      id = R.id.btn_flow_state;
      // Both buttons have the type AppCompatButton; each one is matched by its own id, not by its
      // class.
      AppCompatButton btnFlowState = ViewBindings.findChildViewById(rootView, id);
      if (btnFlowState == null) {
        break missingId;
      }

      id = R.id.iv_avatar;
      AppCompatImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.iv_sex;
      AppCompatImageView ivSex = ViewBindings.findChildViewById(rootView, id);
      if (ivSex == null) {
        break missingId;
      }

      id = R.id.tv_friend_tag;
      AppCompatTextView tvFriendTag = ViewBindings.findChildViewById(rootView, id);
      if (tvFriendTag == null) {
        break missingId;
      }

      id = R.id.tv_id;
      AppCompatTextView tvId = ViewBindings.findChildViewById(rootView, id);
      if (tvId == null) {
        break missingId;
      }

      id = R.id.tv_name;
      AppCompatTextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      // Reached only when all seven views were found; the cast fails unless the root is a
      // LinearLayout.
      return new ItemSearchFriendUserBinding((LinearLayout) rootView, btnChat, btnFlowState,
          ivAvatar, ivSex, tvFriendTag, tvId, tvName);
    }
    // For example, if btn_flow_state is missing, only btn_chat is found before it, id holds
    // R.id.btn_flow_state, and that name is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
