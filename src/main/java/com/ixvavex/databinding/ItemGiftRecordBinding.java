/*
 * Binds the eight child views of layout item_gift_record (two images, a CardView and five text
 * views) under a LinearLayout root, so callers get typed fields instead of repeated id lookups.
 * The inflate overloads turn the layout into a view tree and hand its root to bind. bind fetches
 * each child in a fixed order and constructs the binding only when all eight are present. The
 * first absent id stops the search and is reported in a NullPointerException, so a half-filled
 * binding never exists.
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
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvavex.R;

public final class ItemGiftRecordBinding implements ViewBinding {
  /**
   * Kept private and handed out only through getRoot, which returns it already typed as
   * LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView ivAvatar;

  @NonNull
  public final AppCompatImageView ivGiftIcon;

  @NonNull
  public final CardView layoutDate;

  @NonNull
  public final AppCompatTextView tvDate;

  @NonNull
  public final AppCompatTextView tvDescr;

  @NonNull
  public final AppCompatTextView tvGiftCount;

  @NonNull
  public final AppCompatTextView tvNick;

  @NonNull
  public final AppCompatTextView tvTitleDate;

  /**
   * Private, so bind is the only path to an instance and every field below has passed its null
   * check.
   */
  private ItemGiftRecordBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView ivAvatar, @NonNull AppCompatImageView ivGiftIcon,
      @NonNull CardView layoutDate, @NonNull AppCompatTextView tvDate,
      @NonNull AppCompatTextView tvDescr, @NonNull AppCompatTextView tvGiftCount,
      @NonNull AppCompatTextView tvNick, @NonNull AppCompatTextView tvTitleDate) {
    this.rootView = rootView;
    this.ivAvatar = ivAvatar;
    this.ivGiftIcon = ivGiftIcon;
    this.layoutDate = layoutDate;
    this.tvDate = tvDate;
    this.tvDescr = tvDescr;
    this.tvGiftCount = tvGiftCount;
    this.tvNick = tvNick;
    this.tvTitleDate = tvTitleDate;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemGiftRecordBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as calling the three-argument form with a null parent and no attach, so the result is a
    // detached tree the caller must add to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemGiftRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params; the root is attached, if at all, by the addView
    // below, so bind always gets the item root rather than the container.
    View root = inflater.inflate(R.layout.item_gift_record, parent, false);
    if (attachToParent) {
      // Needs a non-null parent whenever attachToParent is true. After this call the root sits as
      // the last child of parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemGiftRecordBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that is not found.
    int id;
    missingId: {
      id = R.id.iv_avatar;
      // findChildViewById searches the views below rootView, not rootView itself, and returns null
      // when nothing matches. The assignment to a typed local throws ClassCastException if a view
      // with this id has another class.
      AppCompatImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.iv_gift_icon;
      AppCompatImageView ivGiftIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivGiftIcon == null) {
        break missingId;
      }

      id = R.id.layout_date;
      // Checks run in a fixed order, so the order decides which id is reported. If both
      // layout_date and tv_nick are absent, the block is left at layout_date and the message names
      // that id, not tv_nick.
      CardView layoutDate = ViewBindings.findChildViewById(rootView, id);
      if (layoutDate == null) {
        break missingId;
      }

      id = R.id.tv_date;
      AppCompatTextView tvDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tv_descr;
      AppCompatTextView tvDescr = ViewBindings.findChildViewById(rootView, id);
      if (tvDescr == null) {
        break missingId;
      }

      id = R.id.tv_gift_count;
      AppCompatTextView tvGiftCount = ViewBindings.findChildViewById(rootView, id);
      if (tvGiftCount == null) {
        break missingId;
      }

      id = R.id.tv_nick;
      AppCompatTextView tvNick = ViewBindings.findChildViewById(rootView, id);
      if (tvNick == null) {
        break missingId;
      }

      id = R.id.tv_title_date;
      AppCompatTextView tvTitleDate = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleDate == null) {
        break missingId;
      }

      // Reached only when all eight lookups returned non-null. The root cast still throws
      // ClassCastException if rootView is not a LinearLayout.
      return new ItemGiftRecordBinding((LinearLayout) rootView, ivAvatar, ivGiftIcon, layoutDate,
          tvDate, tvDescr, tvGiftCount, tvNick, tvTitleDate);
    }
    // getResourceName turns the int id back into its full package:type/entry name, so the message
    // shows a readable id instead of a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
