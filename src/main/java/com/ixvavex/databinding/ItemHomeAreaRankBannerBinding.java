/*
 * Binds the item_home_area_rank_banner layout, a FrameLayout root with ten required children.
 * These are three avatar images, three frame images and three nick texts numbered 1 to 3 after
 * their _1 to _3 layout IDs, plus ivTimeType. inflate builds the tree and calls bind, which looks
 * up each child in a fixed order and passes all ten to the private constructor. The first child
 * not found stops binding with a NullPointerException naming its resource, so a built instance
 * holds no null field.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvavex.R;

public final class ItemHomeAreaRankBannerBinding implements ViewBinding {
  /**
   * Exposed through getRoot. bind casts the given view to FrameLayout, so the layout root must be
   * a FrameLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppCompatImageView ivAvatar1;

  @NonNull
  public final AppCompatImageView ivAvatar2;

  @NonNull
  public final AppCompatImageView ivAvatar3;

  @NonNull
  public final AppCompatImageView ivFrame1;

  @NonNull
  public final AppCompatImageView ivFrame2;

  @NonNull
  public final AppCompatImageView ivFrame3;

  @NonNull
  public final AppCompatImageView ivTimeType;

  @NonNull
  public final AppCompatTextView tvNick1;

  @NonNull
  public final AppCompatTextView tvNick2;

  @NonNull
  public final AppCompatTextView tvNick3;

  private ItemHomeAreaRankBannerBinding(@NonNull FrameLayout rootView,
      @NonNull AppCompatImageView ivAvatar1, @NonNull AppCompatImageView ivAvatar2,
      @NonNull AppCompatImageView ivAvatar3, @NonNull AppCompatImageView ivFrame1,
      @NonNull AppCompatImageView ivFrame2, @NonNull AppCompatImageView ivFrame3,
      @NonNull AppCompatImageView ivTimeType, @NonNull AppCompatTextView tvNick1,
      @NonNull AppCompatTextView tvNick2, @NonNull AppCompatTextView tvNick3) {
    this.rootView = rootView;
    this.ivAvatar1 = ivAvatar1;
    this.ivAvatar2 = ivAvatar2;
    this.ivAvatar3 = ivAvatar3;
    this.ivFrame1 = ivFrame1;
    this.ivFrame2 = ivFrame2;
    this.ivFrame3 = ivFrame3;
    this.ivTimeType = ivTimeType;
    this.tvNick1 = tvNick1;
    this.tvNick2 = tvNick2;
    this.tvNick3 = tvNick3;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHomeAreaRankBannerBinding inflate(@NonNull LayoutInflater inflater) {
    // This overload passes no parent and does not attach, so the root gets no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHomeAreaRankBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false in this call, so the return value is the item's own root.
    // parent, if given, only supplies layout params, and the later addView attaches the root,
    // which requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_home_area_rank_banner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHomeAreaRankBannerBinding bind(@NonNull View rootView) {
    int id;
    // This block is the single failure exit. id holds the ID being looked up, so a break leaves it
    // pointing at the missing child. For example, if iv_frame_2 is absent, the three avatars and
    // iv_frame_1 are found, then the break happens and the message names iv_frame_2.
    missingId: {
      id = R.id.iv_avatar_1;
      // findChildViewById searches below rootView, and its result is cast to the declared type. A
      // child with the right ID but another view class therefore fails with ClassCastException
      // rather than reaching the break.
      AppCompatImageView ivAvatar1 = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar1 == null) {
        break missingId;
      }

      id = R.id.iv_avatar_2;
      AppCompatImageView ivAvatar2 = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar2 == null) {
        break missingId;
      }

      id = R.id.iv_avatar_3;
      AppCompatImageView ivAvatar3 = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar3 == null) {
        break missingId;
      }

      id = R.id.iv_frame_1;
      AppCompatImageView ivFrame1 = ViewBindings.findChildViewById(rootView, id);
      if (ivFrame1 == null) {
        break missingId;
      }

      id = R.id.iv_frame_2;
      AppCompatImageView ivFrame2 = ViewBindings.findChildViewById(rootView, id);
      if (ivFrame2 == null) {
        break missingId;
      }

      id = R.id.iv_frame_3;
      AppCompatImageView ivFrame3 = ViewBindings.findChildViewById(rootView, id);
      if (ivFrame3 == null) {
        break missingId;
      }

      id = R.id.iv_time_type;
      AppCompatImageView ivTimeType = ViewBindings.findChildViewById(rootView, id);
      if (ivTimeType == null) {
        break missingId;
      }

      id = R.id.tv_nick_1;
      AppCompatTextView tvNick1 = ViewBindings.findChildViewById(rootView, id);
      if (tvNick1 == null) {
        break missingId;
      }

      id = R.id.tv_nick_2;
      AppCompatTextView tvNick2 = ViewBindings.findChildViewById(rootView, id);
      if (tvNick2 == null) {
        break missingId;
      }

      id = R.id.tv_nick_3;
      AppCompatTextView tvNick3 = ViewBindings.findChildViewById(rootView, id);
      if (tvNick3 == null) {
        break missingId;
      }

      return new ItemHomeAreaRankBannerBinding((FrameLayout) rootView, ivAvatar1, ivAvatar2,
          ivAvatar3, ivFrame1, ivFrame2, ivFrame3, ivTimeType, tvNick1, tvNick2, tvNick3);
    }
    // Converts the numeric ID into its package:id/name form, so the message shows a layout ID
    // rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
