/*
 * Creates and holds typed references to the four child views of item_work_chorus_member: a
 * HappyButton, a background image, an AvatarView and a NickTextView under a ConstraintLayout root.
 * Calls flow from inflate to bind to the private constructor, and bind only reaches the
 * constructor when every lookup returns a view. The fields are final, so nothing changes after
 * construction.
 */
package com.ixvavex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvavex.R;
import com.ixvavex.component.AvatarView;
import com.ixvavex.widget.HappyButton;
import com.ixvavex.widget.NickTextView;

public final class ItemWorkChorusMemberBinding implements ViewBinding {
  /**
   * Private, so callers reach it only through getRoot, typed as ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final HappyButton btnFocuses;

  @NonNull
  public final AppCompatImageView ivBackground;

  @NonNull
  public final AvatarView ivUserAvatar;

  @NonNull
  public final NickTextView tvUserNickname;

  private ItemWorkChorusMemberBinding(@NonNull ConstraintLayout rootView,
      @NonNull HappyButton btnFocuses, @NonNull AppCompatImageView ivBackground,
      @NonNull AvatarView ivUserAvatar, @NonNull NickTextView tvUserNickname) {
    this.rootView = rootView;
    this.btnFocuses = btnFocuses;
    this.ivBackground = ivBackground;
    this.ivUserAvatar = ivUserAvatar;
    this.tvUserNickname = tvUserNickname;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemWorkChorusMemberBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the caller places getRoot() in a container afterwards.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemWorkChorusMemberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A given parent only informs the layout params here; addView attaches after inflation, so
    // attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.item_work_chorus_member, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemWorkChorusMemberBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block so its ID can be reported.
    int id;
    missingId: {
      id = R.id.btn_focuses;
      HappyButton btnFocuses = ViewBindings.findChildViewById(rootView, id);
      if (btnFocuses == null) {
        break missingId;
      }

      id = R.id.iv_background;
      AppCompatImageView ivBackground = ViewBindings.findChildViewById(rootView, id);
      if (ivBackground == null) {
        break missingId;
      }

      id = R.id.iv_user_avatar;
      // findChildViewById is generic in its return type, so a view with this ID but of another
      // class surfaces as a ClassCastException at this assignment rather than as null.
      AvatarView ivUserAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivUserAvatar == null) {
        break missingId;
      }

      id = R.id.tv_user_nickname;
      NickTextView tvUserNickname = ViewBindings.findChildViewById(rootView, id);
      if (tvUserNickname == null) {
        break missingId;
      }

      return new ItemWorkChorusMemberBinding((ConstraintLayout) rootView, btnFocuses, ivBackground,
          ivUserAvatar, tvUserNickname);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
