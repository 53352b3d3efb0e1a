/*
 * Binds the item_black_users_list layout, a LinearLayout root with an AvatarView plus plain
 * TextViews for handle, introduction and name. inflate creates the view tree and passes its root
 * to bind, which looks up the four children by ID one after another. If all four exist, it returns
 * a holder of final references; otherwise it throws at the first child that is absent, and later
 * children are not searched.
 */
package com.ixvavex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvavex.R;
import com.ixvavex.component.AvatarView;

public final class ItemBlackUsersListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AvatarView avatar;

  @NonNull
  public final TextView tvHandle;

  @NonNull
  public final TextView tvIntroduction;

  @NonNull
  public final TextView tvName;

  private ItemBlackUsersListBinding(@NonNull LinearLayout rootView, @NonNull AvatarView avatar,
      @NonNull TextView tvHandle, @NonNull TextView tvIntroduction, @NonNull TextView tvName) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.tvHandle = tvHandle;
    this.tvIntroduction = tvIntroduction;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBlackUsersListBinding inflate(@NonNull LayoutInflater inflater) {
    // The returned root is detached and has no parent-derived layout params; the caller must add
    // it to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBlackUsersListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. attachToParent true with a null parent throws
    // at addView.
    View root = inflater.inflate(R.layout.item_black_users_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBlackUsersListBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.avatar;
      AvatarView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.tv_handle;
      // findChildViewById is generic, so its result is cast to TextView at this assignment. A view
      // of another class under this ID throws ClassCastException instead of taking the
      // missing-view path.
      TextView tvHandle = ViewBindings.findChildViewById(rootView, id);
      if (tvHandle == null) {
        break missingId;
      }

      id = R.id.tv_introduction;
      TextView tvIntroduction = ViewBindings.findChildViewById(rootView, id);
      if (tvIntroduction == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      return new ItemBlackUsersListBinding((LinearLayout) rootView, avatar, tvHandle,
          tvIntroduction, tvName);
    }
    // getResourceName turns the integer ID into its full package:type/entry name. For an absent
    // introduction view, the message therefore ends in id/tv_introduction.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
