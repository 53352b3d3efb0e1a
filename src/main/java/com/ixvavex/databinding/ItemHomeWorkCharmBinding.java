/*
 * Inflates or wraps one list-item layout and exposes its children as typed final fields, so
 * callers look each view up only once. Both inflate overloads finish in bind, which finds every
 * required child by id in a fixed order. It then either builds the holder or throws naming the
 * first id it could not find. The root must be a ConstraintLayout, and layoutHomeCharm is that
 * same root object, not a separate child.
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
import com.ixvavex.widget.NickTextView;

public final class ItemHomeWorkCharmBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView ivActionMore;

  @NonNull
  public final AppCompatImageView ivBackground;

  @NonNull
  public final AppCompatImageView ivSingerAvatar;

  @NonNull
  public final ConstraintLayout layoutHomeCharm;

  @NonNull
  public final NickTextView tvCharmValue;

  @NonNull
  public final NickTextView tvUserNick;

  private ItemHomeWorkCharmBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView ivActionMore, @NonNull AppCompatImageView ivBackground,
      @NonNull AppCompatImageView ivSingerAvatar, @NonNull ConstraintLayout layoutHomeCharm,
      @NonNull NickTextView tvCharmValue, @NonNull NickTextView tvUserNick) {
    this.rootView = rootView;
    this.ivActionMore = ivActionMore;
    this.ivBackground = ivBackground;
    this.ivSingerAvatar = ivSingerAvatar;
    this.layoutHomeCharm = layoutHomeCharm;
    this.tvCharmValue = tvCharmValue;
    this.tvUserNick = tvUserNick;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHomeWorkCharmBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container until the caller
    // adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHomeWorkCharmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Handing parent to the inflater with attachToRoot false lets it build layout params from that
    // parent without adding the view. If attachToParent is true, parent must be non-null, because
    // addView is called on it here.
    View root = inflater.inflate(R.layout.item_home_work_charm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHomeWorkCharmBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step writes its id into id before searching. A break out of this block therefore leaves
    // id holding the first missing view, and the lines after the block turn it into the exception
    // message.
    missingId: {
      id = R.id.iv_action_more;
      AppCompatImageView ivActionMore = ViewBindings.findChildViewById(rootView, id);
      if (ivActionMore == null) {
        break missingId;
      }

      id = R.id.iv_background;
      AppCompatImageView ivBackground = ViewBindings.findChildViewById(rootView, id);
      if (ivBackground == null) {
        break missingId;
      }

      id = R.id.iv_singer_avatar;
      AppCompatImageView ivSingerAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivSingerAvatar == null) {
        break missingId;
      }

      // No lookup is needed because the container is the root itself. The cast throws
      // ClassCastException if the layout's root is another type, and that happens after the three
      // image lookups but before the text lookups.
      ConstraintLayout layoutHomeCharm = (ConstraintLayout) rootView;

      id = R.id.tv_charm_value;
      NickTextView tvCharmValue = ViewBindings.findChildViewById(rootView, id);
      if (tvCharmValue == null) {
        break missingId;
      }

      id = R.id.tv_user_nick;
      NickTextView tvUserNick = ViewBindings.findChildViewById(rootView, id);
      if (tvUserNick == null) {
        break missingId;
      }

      return new ItemHomeWorkCharmBinding((ConstraintLayout) rootView, ivActionMore, ivBackground,
          ivSingerAvatar, layoutHomeCharm, tvCharmValue, tvUserNick);
    }
    // getResourceName turns the numeric id into its readable entry name, so a missing
    // tv_charm_value appears by that name rather than as a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
