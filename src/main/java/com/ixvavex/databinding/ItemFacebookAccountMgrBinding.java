/*
 * Wraps the item_facebook_account_mgr layout, a ConstraintLayout holding an image button, two
 * images, a FrameLayout and three text views, in one object with a typed field for each view.
 * inflate builds the layout and passes its root to bind. bind looks up the seven children one at a
 * time. It returns an instance only when every lookup succeeds, and otherwise throws and names the
 * first view that is missing.
 */
package com.ixvavex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvavex.R;

public final class ItemFacebookAccountMgrBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageButton ibDelete;

  @NonNull
  public final AppCompatImageView ivAvatar;

  @NonNull
  public final AppCompatImageView ivBackground;

  /**
   * Typed as a FrameLayout, so code can add child views to this container.
   */
  @NonNull
  public final FrameLayout layoutFun;

  @NonNull
  public final AppCompatTextView tvCurrentHint;

  @NonNull
  public final AppCompatTextView tvId;

  @NonNull
  public final AppCompatTextView tvNick;

  /**
   * The constructor is private, so only bind calls it, and only after all seven views have been
   * found.
   */
  private ItemFacebookAccountMgrBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageButton ibDelete, @NonNull AppCompatImageView ivAvatar,
      @NonNull AppCompatImageView ivBackground, @NonNull FrameLayout layoutFun,
      @NonNull AppCompatTextView tvCurrentHint, @NonNull AppCompatTextView tvId,
      @NonNull AppCompatTextView tvNick) {
    this.rootView = rootView;
    this.ibDelete = ibDelete;
    this.ivAvatar = ivAvatar;
    this.ivBackground = ivBackground;
    this.layoutFun = layoutFun;
    this.tvCurrentHint = tvCurrentHint;
    this.tvId = tvId;
    this.tvNick = tvNick;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFacebookAccountMgrBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the view is returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFacebookAccountMgrBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params at this step. Attaching follows separately, and
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.item_facebook_account_mgr, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFacebookAccountMgrBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id for the error message.
    int id;
    missingId: {
      // The checks run in this fixed order, and only the first failure is reported. If ib_delete
      // and tv_id are both absent, the message names ib_delete.
      id = R.id.ib_delete;
      AppCompatImageButton ibDelete = ViewBindings.findChildViewById(rootView, id);
      if (ibDelete == null) {
        break missingId;
      }

      id = R.id.iv_avatar;
      AppCompatImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.iv_background;
      AppCompatImageView ivBackground = ViewBindings.findChildViewById(rootView, id);
      if (ivBackground == null) {
        break missingId;
      }

      id = R.id.layout_fun;
      // The generic lookup is cast to FrameLayout here, so a view of another class under
      // layout_fun throws ClassCastException.
      FrameLayout layoutFun = ViewBindings.findChildViewById(rootView, id);
      if (layoutFun == null) {
        break missingId;
      }

      id = R.id.tv_current_hint;
      AppCompatTextView tvCurrentHint = ViewBindings.findChildViewById(rootView, id);
      if (tvCurrentHint == null) {
        break missingId;
      }

      id = R.id.tv_id;
      AppCompatTextView tvId = ViewBindings.findChildViewById(rootView, id);
      if (tvId == null) {
        break missingId;
      }

      id = R.id.tv_nick;
      AppCompatTextView tvNick = ViewBindings.findChildViewById(rootView, id);
      if (tvNick == null) {
        break missingId;
      }

      // Requires the root to be a ConstraintLayout; a root of any other type throws
      // ClassCastException.
      return new ItemFacebookAccountMgrBinding((ConstraintLayout) rootView, ibDelete, ivAvatar,
          ivBackground, layoutFun, tvCurrentHint, tvId, tvNick);
    }
    // e.g. "com.ixvavex:id/tv_current_hint" when that view is the first one absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
