/*
 * Binds the dialog_gift_giving_by_user_current layout. inflate produces the view tree, and bind
 * finds three required children under a HappyCardView root. bind then hands them to the private
 * constructor, or throws on the first child it cannot find.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvavex.R;
import com.ixvavex.widget.HappyCardView;

public final class DialogGiftGivingByUserCurrentBinding implements ViewBinding {
  /**
   * The root is the view passed to bind, cast to HappyCardView; getRoot returns this same object.
   */
  @NonNull
  private final HappyCardView rootView;

  @NonNull
  public final AppCompatImageButton ibShrink;

  @NonNull
  public final AppCompatImageView ivCurrentUserAvatar;

  @NonNull
  public final AppCompatTextView tvCurrentUserNick;

  private DialogGiftGivingByUserCurrentBinding(@NonNull HappyCardView rootView,
      @NonNull AppCompatImageButton ibShrink, @NonNull AppCompatImageView ivCurrentUserAvatar,
      @NonNull AppCompatTextView tvCurrentUserNick) {
    this.rootView = rootView;
    this.ibShrink = ibShrink;
    this.ivCurrentUserAvatar = ivCurrentUserAvatar;
    this.tvCurrentUserNick = tvCurrentUserNick;
  }

  @Override
  @NonNull
  public HappyCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogGiftGivingByUserCurrentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogGiftGivingByUserCurrentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is passed only so the inflater can build the root's layout params. Attaching is done
    // below with addView, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_gift_giving_by_user_current, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogGiftGivingByUserCurrentBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported.
    int id;
    // Checks run ib_shrink, then iv_current_user_avatar, then tv_current_user_nick. A break leaves
    // the block with id set to the first one missing, which the code after the block reports.
    missingId: {
      id = R.id.ib_shrink;
      AppCompatImageButton ibShrink = ViewBindings.findChildViewById(rootView, id);
      if (ibShrink == null) {
        break missingId;
      }

      id = R.id.iv_current_user_avatar;
      AppCompatImageView ivCurrentUserAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivCurrentUserAvatar == null) {
        break missingId;
      }

      id = R.id.tv_current_user_nick;
      AppCompatTextView tvCurrentUserNick = ViewBindings.findChildViewById(rootView, id);
      if (tvCurrentUserNick == null) {
        break missingId;
      }

      // A root whose class is not HappyCardView fails here with ClassCastException, after all
      // three children were found.
      return new DialogGiftGivingByUserCurrentBinding((HappyCardView) rootView, ibShrink,
          ivCurrentUserAvatar, tvCurrentUserNick);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
