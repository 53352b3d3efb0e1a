/*
 * Binds the user row layout, whose root is a ConstraintLayout, to seven typed final child fields.
 * These are a HappyButton, two image views, a LinearLayout and three AppCompatTextViews. inflate
 * always delegates to bind, which searches for each child by id in the order the fields are
 * declared. If any child is missing, bind throws with that child's resource name instead of
 * returning a partly filled holder.
 */
package com.ixvavex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvavex.R;
import com.ixvavex.widget.HappyButton;

public final class ItemIntimacyUserBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final HappyButton btnUserInfo;

  @NonNull
  public final AppCompatImageView ivAvatar;

  @NonNull
  public final AppCompatImageView ivIntimacyValue;

  /**
   * Unlike the container fields in the home item holders, this LinearLayout is a real child found
   * by its own id, not the root.
   */
  @NonNull
  public final LinearLayout layoutIntimacy;

  @NonNull
  public final AppCompatTextView tvIntimacyValue;

  @NonNull
  public final AppCompatTextView tvName;

  @NonNull
  public final AppCompatTextView tvSign;

  private ItemIntimacyUserBinding(@NonNull ConstraintLayout rootView,
      @NonNull HappyButton btnUserInfo, @NonNull AppCompatImageView ivAvatar,
      @NonNull AppCompatImageView ivIntimacyValue, @NonNull LinearLayout layoutIntimacy,
      @NonNull AppCompatTextView tvIntimacyValue, @NonNull AppCompatTextView tvName,
      @NonNull AppCompatTextView tvSign) {
    this.rootView = rootView;
    this.btnUserInfo = btnUserInfo;
    this.ivAvatar = ivAvatar;
    this.ivIntimacyValue = ivIntimacyValue;
    this.layoutIntimacy = layoutIntimacy;
    this.tvIntimacyValue = tvIntimacyValue;
    this.tvName = tvName;
    this.tvSign = tvSign;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemIntimacyUserBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so no container layout params apply until the caller attaches the
    // root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemIntimacyUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. The view is added to it only when
    // attachToParent is true, which then requires parent to be non-null.
    View root = inflater.inflate(R.layout.item_intimacy_user, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemIntimacyUserBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The lookups run in this order: btn_user_info, iv_avatar, iv_intimacy_value, layout_intimacy,
    // tv_intimacy_value, tv_name, tv_sign. If both tv_name and tv_sign are absent, the message
    // names tv_name, because the first failure breaks out and leaves id set to it.
    missingId: {
      id = R.id.btn_user_info;
      HappyButton btnUserInfo = ViewBindings.findChildViewById(rootView, id);
      if (btnUserInfo == null) {
        break missingId;
      }

      id = R.id.iv_avatar;
      AppCompatImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.iv_intimacy_value;
      AppCompatImageView ivIntimacyValue = ViewBindings.findChildViewById(rootView, id);
      if (ivIntimacyValue == null) {
        break missingId;
      }

      id = R.id.layout_intimacy;
      LinearLayout layoutIntimacy = ViewBindings.findChildViewById(rootView, id);
      if (layoutIntimacy == null) {
        break missingId;
      }

      id = R.id.tv_intimacy_value;
      AppCompatTextView tvIntimacyValue = ViewBindings.findChildViewById(rootView, id);
      if (tvIntimacyValue == null) {
        break missingId;
      }

      id = R.id.tv_name;
      AppCompatTextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_sign;
      AppCompatTextView tvSign = ViewBindings.findChildViewById(rootView, id);
      if (tvSign == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only once all seven lookups succeed, so a root of
      // another type fails here with ClassCastException.
      return new ItemIntimacyUserBinding((ConstraintLayout) rootView, btnUserInfo, ivAvatar,
          ivIntimacyValue, layoutIntimacy, tvIntimacyValue, tvName, tvSign);
    }
    // Converts the failing id to its resource entry name so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
