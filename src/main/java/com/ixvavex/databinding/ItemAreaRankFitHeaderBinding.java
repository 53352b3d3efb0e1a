/*
 * Gives typed access to the views of the item_area_rank_fit_header layout, so callers do not look
 * views up themselves. Both inflate overloads inflate that layout and pass its root to bind. bind
 * looks up each required child by id in field order, then hands them all to the private
 * constructor, and it can also be called on a root inflated elsewhere. If any child is absent,
 * bind stops and throws, so a binding that is returned holds every view. An instance keeps only
 * final view references and no other state.
 */
package com.ixvavex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvavex.R;
import com.ixvavex.widget.HappyButton;

/**
 * Most views come in three parallel sets with the suffixes 1, 2 and 3, while ivTimeType, ivTitle
 * and layoutTitle appear once. Code that fills one numbered slot must use the same suffix in every
 * set, or it will mix views from different slots.
 */
public final class ItemAreaRankFitHeaderBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot. It is typed as LinearLayout because bind casts
   * the root it is given to that class.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final HappyButton btnSupport1;

  @NonNull
  public final HappyButton btnSupport2;

  @NonNull
  public final HappyButton btnSupport3;

  @NonNull
  public final AppCompatImageButton ibSongPlay1;

  @NonNull
  public final AppCompatImageButton ibSongPlay2;

  @NonNull
  public final AppCompatImageButton ibSongPlay3;

  /**
   * These are ConstraintLayout Group helpers, not visible content. Changing a Group's visibility
   * applies that change to every view the layout lists for it.
   */
  @NonNull
  public final Group infoIds1;

  @NonNull
  public final Group infoIds2;

  @NonNull
  public final Group infoIds3;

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
  public final AppCompatImageView ivSongCover1;

  @NonNull
  public final AppCompatImageView ivSongCover2;

  @NonNull
  public final AppCompatImageView ivSongCover3;

  @NonNull
  public final AppCompatImageView ivTimeType;

  @NonNull
  public final AppCompatImageView ivTitle;

  @NonNull
  public final FrameLayout layoutTitle;

  /**
   * These fields are HappyButton instances despite the tv prefix, so callers get HappyButton's API
   * and not AppCompatTextView's.
   */
  @NonNull
  public final HappyButton tvHotNum1;

  @NonNull
  public final HappyButton tvHotNum2;

  @NonNull
  public final HappyButton tvHotNum3;

  @NonNull
  public final AppCompatTextView tvNick1;

  @NonNull
  public final AppCompatTextView tvNick2;

  @NonNull
  public final AppCompatTextView tvNick3;

  @NonNull
  public final AppCompatTextView tvSongName1;

  @NonNull
  public final AppCompatTextView tvSongName2;

  @NonNull
  public final AppCompatTextView tvSongName3;

  @NonNull
  public final HappyButton viewChorusTag1;

  @NonNull
  public final HappyButton viewChorusTag2;

  @NonNull
  public final HappyButton viewChorusTag3;

  /**
   * The constructor is private, so bind is the only way to build an instance, which keeps every
   * field non-null. The parameter order matches both the field order and the call in bind, so
   * adding a view means changing the field, this list and that call together.
   */
  private ItemAreaRankFitHeaderBinding(@NonNull LinearLayout rootView,
      @NonNull HappyButton btnSupport1, @NonNull HappyButton btnSupport2,
      @NonNull HappyButton btnSupport3, @NonNull AppCompatImageButton ibSongPlay1,
      @NonNull AppCompatImageButton ibSongPlay2, @NonNull AppCompatImageButton ibSongPlay3,
      @NonNull Group infoIds1, @NonNull Group infoIds2, @NonNull Group infoIds3,
      @NonNull AppCompatImageView ivAvatar1, @NonNull AppCompatImageView ivAvatar2,
      @NonNull AppCompatImageView ivAvatar3, @NonNull AppCompatImageView ivFrame1,
      @NonNull AppCompatImageView ivFrame2, @NonNull AppCompatImageView ivFrame3,
      @NonNull AppCompatImageView ivSongCover1, @NonNull AppCompatImageView ivSongCover2,
      @NonNull AppCompatImageView ivSongCover3, @NonNull AppCompatImageView ivTimeType,
      @NonNull AppCompatImageView ivTitle, @NonNull FrameLayout layoutTitle,
      @NonNull HappyButton tvHotNum1, @NonNull HappyButton tvHotNum2,
      @NonNull HappyButton tvHotNum3, @NonNull AppCompatTextView tvNick1,
      @NonNull AppCompatTextView tvNick2, @NonNull AppCompatTextView tvNick3,
      @NonNull AppCompatTextView tvSongName1, @NonNull AppCompatTextView tvSongName2,
      @NonNull AppCompatTextView tvSongName3, @NonNull HappyButton viewChorusTag1,
      @NonNull HappyButton viewChorusTag2, @NonNull HappyButton viewChorusTag3) {
    this.rootView = rootView;
    this.btnSupport1 = btnSupport1;
    this.btnSupport2 = btnSupport2;
    this.btnSupport3 = btnSupport3;
    this.ibSongPlay1 = ibSongPlay1;
    this.ibSongPlay2 = ibSongPlay2;
    this.ibSongPlay3 = ibSongPlay3;
    this.infoIds1 = infoIds1;
    this.infoIds2 = infoIds2;
    this.infoIds3 = infoIds3;
    this.ivAvatar1 = ivAvatar1;
    this.ivAvatar2 = ivAvatar2;
    this.ivAvatar3 = ivAvatar3;
    this.ivFrame1 = ivFrame1;
    this.ivFrame2 = ivFrame2;
    this.ivFrame3 = ivFrame3;
    this.ivSongCover1 = ivSongCover1;
    this.ivSongCover2 = ivSongCover2;
    this.ivSongCover3 = ivSongCover3;
    this.ivTimeType = ivTimeType;
    this.ivTitle = ivTitle;
    this.layoutTitle = layoutTitle;
    this.tvHotNum1 = tvHotNum1;
    this.tvHotNum2 = tvHotNum2;
    this.tvHotNum3 = tvHotNum3;
    this.tvNick1 = tvNick1;
    this.tvNick2 = tvNick2;
    this.tvNick3 = tvNick3;
    this.tvSongName1 = tvSongName1;
    this.tvSongName2 = tvSongName2;
    this.tvSongName3 = tvSongName3;
    this.viewChorusTag1 = viewChorusTag1;
    this.viewChorusTag2 = viewChorusTag2;
    this.viewChorusTag3 = viewChorusTag3;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAreaRankFitHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing no parent means LayoutInflater cannot resolve the root's layout_ attributes against
    // a container. The returned root is detached, and the caller must add it to a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAreaRankFitHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed while attachToRoot stays false. The parent still builds layout params
    // from the root's attributes, but the call returns the inflated root itself and not the
    // parent, which is what bind needs.
    View root = inflater.inflate(R.layout.item_area_rank_fit_header, parent, false);
    // If attachToParent is true, parent must be non-null, because addView is called on it. With a
    // null parent only false can be used.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAreaRankFitHeaderBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view for the error message.
    int id;
    missingId: {
      // id is set before each lookup, so after a break it still holds the id that failed.
      id = R.id.btn_support_1;
      // findChildViewById searches below the root, and its generic result takes the type of this
      // local. A view with this id but of another class therefore fails with ClassCastException on
      // assignment, instead of being reported as missing.
      HappyButton btnSupport1 = ViewBindings.findChildViewById(rootView, id);
      if (btnSupport1 == null) {
        break missingId;
      }

      id = R.id.btn_support_2;
      HappyButton btnSupport2 = ViewBindings.findChildViewById(rootView, id);
      if (btnSupport2 == null) {
        break missingId;
      }

      id = R.id.btn_support_3;
      HappyButton btnSupport3 = ViewBindings.findChildViewById(rootView, id);
      if (btnSupport3 == null) {
        break missingId;
      }

      id = R.id.ib_song_play_1;
      AppCompatImageButton ibSongPlay1 = ViewBindings.findChildViewById(rootView, id);
      if (ibSongPlay1 == null) {
        break missingId;
      }

      id = R.id.ib_song_play_2;
      AppCompatImageButton ibSongPlay2 = ViewBindings.findChildViewById(rootView, id);
      if (ibSongPlay2 == null) {
        break missingId;
      }

      id = R.id.ib_song_play_3;
      AppCompatImageButton ibSongPlay3 = ViewBindings.findChildViewById(rootView, id);
      if (ibSongPlay3 == null) {
        break missingId;
      }

      id = R.id.info_ids_1;
      Group infoIds1 = ViewBindings.findChildViewById(rootView, id);
      if (infoIds1 == null) {
        break missingId;
      }

      id = R.id.info_ids_2;
      Group infoIds2 = ViewBindings.findChildViewById(rootView, id);
      if (infoIds2 == null) {
        break missingId;
      }

      id = R.id.info_ids_3;
      Group infoIds3 = ViewBindings.findChildViewById(rootView, id);
      if (infoIds3 == null) {
        break missingId;
      }

      id = R.id.iv_avatar_1;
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

      id = R.id.iv_song_cover_1;
      AppCompatImageView ivSongCover1 = ViewBindings.findChildViewById(rootView, id);
      if (ivSongCover1 == null) {
        break missingId;
      }

      id = R.id.iv_song_cover_2;
      AppCompatImageView ivSongCover2 = ViewBindings.findChildViewById(rootView, id);
      if (ivSongCover2 == null) {
        break missingId;
      }

      id = R.id.iv_song_cover_3;
      AppCompatImageView ivSongCover3 = ViewBindings.findChildViewById(rootView, id);
      if (ivSongCover3 == null) {
        break missingId;
      }

      id = R.id.iv_time_type;
      AppCompatImageView ivTimeType = ViewBindings.findChildViewById(rootView, id);
      if (ivTimeType == null) {
        break missingId;
      }

      id = R.id.iv_title;
      AppCompatImageView ivTitle = ViewBindings.findChildViewById(rootView, id);
      if (ivTitle == null) {
        break missingId;
      }

      id = R.id.layout_title;
      FrameLayout layoutTitle = ViewBindings.findChildViewById(rootView, id);
      if (layoutTitle == null) {
        break missingId;
      }

      id = R.id.tv_hot_num_1;
      HappyButton tvHotNum1 = ViewBindings.findChildViewById(rootView, id);
      if (tvHotNum1 == null) {
        break missingId;
      }

      id = R.id.tv_hot_num_2;
      HappyButton tvHotNum2 = ViewBindings.findChildViewById(rootView, id);
      if (tvHotNum2 == null) {
        break missingId;
      }

      id = R.id.tv_hot_num_3;
      HappyButton tvHotNum3 = ViewBindings.findChildViewById(rootView, id);
      if (tvHotNum3 == null) {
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

      id = R.id.tv_song_name_1;
      AppCompatTextView tvSongName1 = ViewBindings.findChildViewById(rootView, id);
      if (tvSongName1 == null) {
        break missingId;
      }

      id = R.id.tv_song_name_2;
      AppCompatTextView tvSongName2 = ViewBindings.findChildViewById(rootView, id);
      if (tvSongName2 == null) {
        break missingId;
      }

      id = R.id.tv_song_name_3;
      AppCompatTextView tvSongName3 = ViewBindings.findChildViewById(rootView, id);
      if (tvSongName3 == null) {
        break missingId;
      }

      id = R.id.view_chorus_tag_1;
      HappyButton viewChorusTag1 = ViewBindings.findChildViewById(rootView, id);
      if (viewChorusTag1 == null) {
        break missingId;
      }

      id = R.id.view_chorus_tag_2;
      HappyButton viewChorusTag2 = ViewBindings.findChildViewById(rootView, id);
      if (viewChorusTag2 == null) {
        break missingId;
      }

      id = R.id.view_chorus_tag_3;
      HappyButton viewChorusTag3 = ViewBindings.findChildViewById(rootView, id);
      if (viewChorusTag3 == null) {
        break missingId;
      }

      // This line is reached only when all 33 lookups found a view.
      return new ItemAreaRankFitHeaderBinding((LinearLayout) rootView, btnSupport1, btnSupport2,
          btnSupport3, ibSongPlay1, ibSongPlay2, ibSongPlay3, infoIds1, infoIds2, infoIds3,
          ivAvatar1, ivAvatar2, ivAvatar3, ivFrame1, ivFrame2, ivFrame3, ivSongCover1, ivSongCover2,
          ivSongCover3, ivTimeType, ivTitle, layoutTitle, tvHotNum1, tvHotNum2, tvHotNum3, tvNick1,
          tvNick2, tvNick3, tvSongName1, tvSongName2, tvSongName3, viewChorusTag1, viewChorusTag2,
          viewChorusTag3);
    }
    // Reached only through a break. Lookups run in field order, so when several views are absent
    // only the first is reported. getResourceName yields package:type/entry, e.g.
    // "com.ixvavex:id/btn_support_1" when that button is absent.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is reported as NullPointerException, so a caller that wants to handle it must
    // catch that type, because this path never returns a binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
