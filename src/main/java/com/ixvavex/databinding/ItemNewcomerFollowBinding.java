/*
 * Binds the item_newcomer_follow layout to typed view references. Both inflate overloads build the
 * view tree and pass its root to bind. bind looks up six child views by ID and wraps them, with
 * the CardView root, in one immutable holder. Because bind throws instead of leaving a view unset,
 * every public field can be used without a null check. Each call to inflate or bind returns a new,
 * independent holder.
 */
package com.ixvavex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvavex.R;
import com.ixvavex.widget.HappyButton;

public final class ItemNewcomerFollowBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final HappyButton btnFollow;

  @NonNull
  public final HappyButton btnFollowed;

  @NonNull
  public final AppCompatImageView ivUserAvatar;

  @NonNull
  public final FrameLayout layoutFollow;

  @NonNull
  public final AppCompatTextView tvDesc;

  @NonNull
  public final AppCompatTextView tvTitle;

  /**
   * Private, so every instance comes from bind, which has already found each view.
   */
  private ItemNewcomerFollowBinding(@NonNull CardView rootView, @NonNull HappyButton btnFollow,
      @NonNull HappyButton btnFollowed, @NonNull AppCompatImageView ivUserAvatar,
      @NonNull FrameLayout layoutFollow, @NonNull AppCompatTextView tvDesc,
      @NonNull AppCompatTextView tvTitle) {
    this.rootView = rootView;
    this.btnFollow = btnFollow;
    this.btnFollowed = btnFollowed;
    this.ivUserAvatar = ivUserAvatar;
    this.layoutFollow = layoutFollow;
    this.tvDesc = tvDesc;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemNewcomerFollowBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the inflater has nothing to build layout params from, so the root's layout
    // attributes take effect only once some container adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemNewcomerFollowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater create layout params that suit that container. Passing
    // false defers attaching to the next step, so the root that is added is the same one that gets
    // bound.
    View root = inflater.inflate(R.layout.item_newcomer_follow, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemNewcomerFollowBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id always holds the ID now being looked up, so leaving this block early keeps the first
    // missing ID, in lookup order, for the error below. For example, if btn_follow is found but
    // btn_followed is not, btn_followed is reported and the later lookups are never tried.
    missingId: {
      id = R.id.btn_follow;
      HappyButton btnFollow = ViewBindings.findChildViewById(rootView, id);
      if (btnFollow == null) {
        break missingId;
      }

      id = R.id.btn_followed;
      HappyButton btnFollowed = ViewBindings.findChildViewById(rootView, id);
      if (btnFollowed == null) {
        break missingId;
      }

      id = R.id.iv_user_avatar;
      AppCompatImageView ivUserAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivUserAvatar == null) {
        break missingId;
      }

      id = R.id.layout_follow;
      FrameLayout layoutFollow = ViewBindings.findChildViewById(rootView, id);
      if (layoutFollow == null) {
        break missingId;
      }

      id = R.id.tv_desc;
      AppCompatTextView tvDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc == null) {
        break missingId;
      }

      id = R.id.tv_title;
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a CardView, for example when bind is
      // handed a view from a different layout.
      return new ItemNewcomerFollowBinding((CardView) rootView, btnFollow, btnFollowed,
          ivUserAvatar, layoutFollow, tvDesc, tvTitle);
    }
    // getResourceName returns the package:type/entry form, so the message reads like "Missing
    // required view with ID: com.ixvavex:id/btn_followed".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
