/*
 * Wraps the item_discover_user layout, a CardView holding a follow button, an avatar image and a
 * nick text view, in one object with a typed field per view. A caller either calls inflate, which
 * builds the layout and passes its root to bind, or calls bind on a root it already has. bind
 * looks up each child by id and returns a complete instance, or throws and names the first view it
 * could not find. The fields are final and are set only once, in the private constructor.
 */
package com.ixvavex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvavex.R;

public final class ItemDiscoverUserBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final AppCompatButton btnFollow;

  @NonNull
  public final AppCompatImageView ivUserAvatar;

  @NonNull
  public final AppCompatTextView tvUserNick;

  /**
   * The constructor is private, so instances come only from bind, and bind calls it only after
   * every lookup has returned non-null.
   */
  private ItemDiscoverUserBinding(@NonNull CardView rootView, @NonNull AppCompatButton btnFollow,
      @NonNull AppCompatImageView ivUserAvatar, @NonNull AppCompatTextView tvUserNick) {
    this.rootView = rootView;
    this.btnFollow = btnFollow;
    this.ivUserAvatar = ivUserAvatar;
    this.tvUserNick = tvUserNick;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDiscoverUserBinding inflate(@NonNull LayoutInflater inflater) {
    // The parent is null, so the new root gets no layout params from a parent and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDiscoverUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches the view here; attaching happens on the next lines, so bind
    // receives this layout's own root and not the parent. Passing attachToParent true with a null
    // parent fails at addView.
    View root = inflater.inflate(R.layout.item_discover_user, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDiscoverUserBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id for the error message.
    int id;
    missingId: {
      id = R.id.btn_follow;
      AppCompatButton btnFollow = ViewBindings.findChildViewById(rootView, id);
      if (btnFollow == null) {
        break missingId;
      }

      id = R.id.iv_user_avatar;
      AppCompatImageView ivUserAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivUserAvatar == null) {
        break missingId;
      }

      id = R.id.tv_user_nick;
      AppCompatTextView tvUserNick = ViewBindings.findChildViewById(rootView, id);
      if (tvUserNick == null) {
        break missingId;
      }

      // The cast assumes the root is a CardView; another view type that holds the same ids throws
      // ClassCastException.
      return new ItemDiscoverUserBinding((CardView) rootView, btnFollow, ivUserAvatar, tvUserNick);
    }
    // Only the first missing id in check order is reported, e.g. "com.ixvavex:id/btn_follow".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
