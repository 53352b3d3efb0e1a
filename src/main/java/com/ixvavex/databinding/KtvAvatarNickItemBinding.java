/*
 * Binds the ktv_avatar_nick_item layout: a RelativeLayout root with an AvatarView, a border
 * TextView and a nickname TextView. Inflation and binding share one path: inflate hands the root
 * to bind, and bind checks avatar, avatarBorder and tv_nickname in that order before building the
 * holder. A missing view raises a NullPointerException with its resource name, so a returned
 * holder has all three fields set.
 */
package com.ixvavex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvavex.R;
import com.ixvavex.component.AvatarView;

public final class KtvAvatarNickItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AvatarView avatar;

  @NonNull
  public final TextView avatarBorder;

  @NonNull
  public final TextView tvNickname;

  /**
   * Private; bind is the only caller and passes only non-null views.
   */
  private KtvAvatarNickItemBinding(@NonNull RelativeLayout rootView, @NonNull AvatarView avatar,
      @NonNull TextView avatarBorder, @NonNull TextView tvNickname) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.avatarBorder = avatarBorder;
    this.tvNickname = tvNickname;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static KtvAvatarNickItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KtvAvatarNickItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params only; a true attachToParent needs a non-null parent for the
    // addView below.
    View root = inflater.inflate(R.layout.ktv_avatar_nick_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KtvAvatarNickItemBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id left in `id`.
    int id;
    missingId: {
      id = R.id.avatar;
      AvatarView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.avatarBorder;
      TextView avatarBorder = ViewBindings.findChildViewById(rootView, id);
      if (avatarBorder == null) {
        break missingId;
      }

      id = R.id.tv_nickname;
      // The field type is plain TextView, so any TextView found under this id satisfies it.
      TextView tvNickname = ViewBindings.findChildViewById(rootView, id);
      if (tvNickname == null) {
        break missingId;
      }

      // The root must be a RelativeLayout for this cast.
      return new KtvAvatarNickItemBinding((RelativeLayout) rootView, avatar, avatarBorder,
          tvNickname);
    }
    // With avatar and avatarBorder present but tv_nickname absent, for example, id is tv_nickname
    // and the message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
