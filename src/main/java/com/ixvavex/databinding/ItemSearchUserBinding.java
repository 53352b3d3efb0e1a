/*
 * Holds typed references to the item_search_user layout: a LinearLayout root, two
 * AppCompatButtons, two image views and two text views. Either inflate overload builds the view
 * tree and passes it to bind. bind resolves all six children by ID in a fixed order and only then
 * calls the private constructor, so every public field of a returned binding is non-null.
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

public final class ItemSearchUserBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatButton btnFlowState;

  @NonNull
  public final AppCompatButton btnFriendState;

  @NonNull
  public final AppCompatImageView ivAvatar;

  @NonNull
  public final AppCompatImageView ivSex;

  @NonNull
  public final AppCompatTextView tvId;

  @NonNull
  public final AppCompatTextView tvName;

  /**
   * Private, so instances come only from bind, after every lookup has succeeded.
   */
  private ItemSearchUserBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatButton btnFlowState, @NonNull AppCompatButton btnFriendState,
      @NonNull AppCompatImageView ivAvatar, @NonNull AppCompatImageView ivSex,
      @NonNull AppCompatTextView tvId, @NonNull AppCompatTextView tvName) {
    this.rootView = rootView;
    this.btnFlowState = btnFlowState;
    this.btnFriendState = btnFriendState;
    this.ivAvatar = ivAvatar;
    this.ivSex = ivSex;
    this.tvId = tvId;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSearchUserBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing parent lets the inflater build layout params for the root while still inflating it
   * detached. The root is added to parent only when attachToParent is true, and parent must then
   * be non-null.
   */
  @NonNull
  public static ItemSearchUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_search_user, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSearchUserBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its ID in id before searching, so when a check breaks out of the labeled
    // block, id names the first view not found. For example, if btn_flow_state and tv_name are
    // both absent, the message names btn_flow_state only.
    missingId: {
      id = R.id.btn_flow_state;
      AppCompatButton btnFlowState = ViewBindings.findChildViewById(rootView, id);
      if (btnFlowState == null) {
        break missingId;
      }

      id = R.id.btn_friend_state;
      AppCompatButton btnFriendState = ViewBindings.findChildViewById(rootView, id);
      if (btnFriendState == null) {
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

      return new ItemSearchUserBinding((LinearLayout) rootView, btnFlowState, btnFriendState,
          ivAvatar, ivSex, tvId, tvName);
    }
    // getResourceName turns the int ID into its full package:id/name form, which makes the
    // NullPointerException message readable instead of showing a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
