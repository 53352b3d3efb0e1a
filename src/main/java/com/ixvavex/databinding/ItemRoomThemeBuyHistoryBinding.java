/*
 * Binds the item_room_theme_buy_history layout: a ConstraintLayout root with a card, two images
 * and four text views. The inflate overloads build the view tree and pass its root to bind. bind
 * resolves each child id in order and calls the private constructor only after all seven are
 * found, so callers never get a partly filled binding.
 */
package com.ixvavex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvavex.R;

public final class ItemRoomThemeBuyHistoryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView cvCoverParent;

  @NonNull
  public final AppCompatImageView ivAvatar;

  @NonNull
  public final AppCompatImageView ivCover;

  @NonNull
  public final AppCompatTextView tvBuyTime;

  @NonNull
  public final AppCompatTextView tvNick;

  @NonNull
  public final AppCompatTextView tvThemeName;

  @NonNull
  public final AppCompatTextView tvThemePrice;

  private ItemRoomThemeBuyHistoryBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardView cvCoverParent, @NonNull AppCompatImageView ivAvatar,
      @NonNull AppCompatImageView ivCover, @NonNull AppCompatTextView tvBuyTime,
      @NonNull AppCompatTextView tvNick, @NonNull AppCompatTextView tvThemeName,
      @NonNull AppCompatTextView tvThemePrice) {
    this.rootView = rootView;
    this.cvCoverParent = cvCoverParent;
    this.ivAvatar = ivAvatar;
    this.ivCover = ivCover;
    this.tvBuyTime = tvBuyTime;
    this.tvNick = tvNick;
    this.tvThemeName = tvThemeName;
    this.tvThemePrice = tvThemePrice;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRoomThemeBuyHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating without a parent: no parent layout params are applied and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRoomThemeBuyHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, the returned view stays the layout root, which bind needs;
    // attaching afterwards is optional and needs a non-null parent.
    View root = inflater.inflate(R.layout.item_room_theme_buy_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRoomThemeBuyHistoryBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be reported by name.
    int id;
    // Each step stores the id before its lookup, so after a break, id names exactly the first view
    // that was missing, and the later lookups are skipped.
    missingId: {
      id = R.id.cv_cover_parent;
      // A found view of the wrong class fails here with ClassCastException, because the generic
      // result is cast to CardView at this assignment.
      CardView cvCoverParent = ViewBindings.findChildViewById(rootView, id);
      if (cvCoverParent == null) {
        break missingId;
      }

      id = R.id.iv_avatar;
      AppCompatImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.iv_cover;
      AppCompatImageView ivCover = ViewBindings.findChildViewById(rootView, id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.tv_buy_time;
      AppCompatTextView tvBuyTime = ViewBindings.findChildViewById(rootView, id);
      if (tvBuyTime == null) {
        break missingId;
      }

      id = R.id.tv_nick;
      AppCompatTextView tvNick = ViewBindings.findChildViewById(rootView, id);
      if (tvNick == null) {
        break missingId;
      }

      id = R.id.tv_theme_name;
      AppCompatTextView tvThemeName = ViewBindings.findChildViewById(rootView, id);
      if (tvThemeName == null) {
        break missingId;
      }

      id = R.id.tv_theme_price;
      AppCompatTextView tvThemePrice = ViewBindings.findChildViewById(rootView, id);
      if (tvThemePrice == null) {
        break missingId;
      }

      // Reached only when all seven lookups succeeded; the root itself must be a ConstraintLayout,
      // or the cast throws.
      return new ItemRoomThemeBuyHistoryBinding((ConstraintLayout) rootView, cvCoverParent, ivAvatar,
          ivCover, tvBuyTime, tvNick, tvThemeName, tvThemePrice);
    }
    // Turns the failing id into its resource name for the error text; for example, a missing card
    // is reported under the cv_cover_parent entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
