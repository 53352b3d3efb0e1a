/*
 * Binds one item layout to typed final fields holding three image views, two NickTextViews and the
 * root ConstraintLayout. Callers either inflate through the two inflate overloads or pass an
 * existing view to bind. Both paths resolve the children by id in a fixed order, and a missing
 * child stops construction with a NullPointerException that names it. layoutHomeWealth and the
 * private rootView are the same object.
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

public final class ItemHomeWorkWealthBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView ivActionMore;

  @NonNull
  public final AppCompatImageView ivBackground;

  @NonNull
  public final AppCompatImageView ivSingerAvatar;

  @NonNull
  public final ConstraintLayout layoutHomeWealth;

  @NonNull
  public final NickTextView tvUserNick;

  @NonNull
  public final NickTextView tvWealthValue;

  private ItemHomeWorkWealthBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView ivActionMore, @NonNull AppCompatImageView ivBackground,
      @NonNull AppCompatImageView ivSingerAvatar, @NonNull ConstraintLayout layoutHomeWealth,
      @NonNull NickTextView tvUserNick, @NonNull NickTextView tvWealthValue) {
    this.rootView = rootView;
    this.ivActionMore = ivActionMore;
    this.ivBackground = ivBackground;
    this.ivSingerAvatar = ivSingerAvatar;
    this.layoutHomeWealth = layoutHomeWealth;
    this.tvUserNick = tvUserNick;
    this.tvWealthValue = tvWealthValue;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHomeWorkWealthBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so the view has no container layout params
    // yet.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHomeWorkWealthBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater take layout params from it while attachToRoot false keeps
    // the view detached. A true attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.item_home_work_wealth, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHomeWorkWealthBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup records its id first, so breaking out of this block carries the failing id to
    // the code after it.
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

      // The container field is the root itself, cast here with no lookup. A root that is not a
      // ConstraintLayout throws ClassCastException at this point, after the image lookups and
      // before the two text lookups.
      ConstraintLayout layoutHomeWealth = (ConstraintLayout) rootView;

      id = R.id.tv_user_nick;
      NickTextView tvUserNick = ViewBindings.findChildViewById(rootView, id);
      if (tvUserNick == null) {
        break missingId;
      }

      id = R.id.tv_wealth_value;
      NickTextView tvWealthValue = ViewBindings.findChildViewById(rootView, id);
      if (tvWealthValue == null) {
        break missingId;
      }

      return new ItemHomeWorkWealthBinding((ConstraintLayout) rootView, ivActionMore, ivBackground,
          ivSingerAvatar, layoutHomeWealth, tvUserNick, tvWealthValue);
    }
    // getResourceName gives the entry name for the id that failed, which then forms the exception
    // text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
