/*
 * Binds the item_topic_trend_moment layout to eighteen typed child views under a ConstraintLayout
 * root, one of them the app's own SlantedTextView. inflate loads the layout without attaching it,
 * optionally adds it to the parent, and passes the root to bind. bind looks up each view in a
 * fixed order. It either builds the binding through the private constructor or throws a
 * NullPointerException naming the first id it could not find. Callers can then read the public
 * final fields without null checks.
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
import com.ixvavex.widget.SlantedTextView;

public final class ItemTopicTrendMomentBinding implements ViewBinding {
  /**
   * Cast from the inflated root in bind; the layout root must be a ConstraintLayout or bind throws
   * ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout flGiftLayout;

  @NonNull
  public final AppCompatImageButton ibMore;

  @NonNull
  public final AppCompatImageView ivAvatar;

  @NonNull
  public final AppCompatImageView ivComment;

  @NonNull
  public final AppCompatImageView ivCover;

  @NonNull
  public final AppCompatImageView ivGiftIc;

  @NonNull
  public final AppCompatImageView ivPraise;

  /**
   * Declared with the SlantedTextView type, so a view of another class under stv_type makes the
   * assignment in bind fail with ClassCastException.
   */
  @NonNull
  public final SlantedTextView stvType;

  @NonNull
  public final AppCompatTextView tvComment;

  @NonNull
  public final AppCompatTextView tvContent;

  @NonNull
  public final AppCompatTextView tvGiftCount;

  @NonNull
  public final AppCompatTextView tvName;

  @NonNull
  public final AppCompatTextView tvPraise;

  @NonNull
  public final AppCompatTextView tvSendGift;

  @NonNull
  public final AppCompatTextView tvSingerName;

  @NonNull
  public final AppCompatTextView tvSongName;

  @NonNull
  public final AppCompatTextView tvTime;

  @NonNull
  public final AppCompatTextView tvTopic;

  private ItemTopicTrendMomentBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout flGiftLayout, @NonNull AppCompatImageButton ibMore,
      @NonNull AppCompatImageView ivAvatar, @NonNull AppCompatImageView ivComment,
      @NonNull AppCompatImageView ivCover, @NonNull AppCompatImageView ivGiftIc,
      @NonNull AppCompatImageView ivPraise, @NonNull SlantedTextView stvType,
      @NonNull AppCompatTextView tvComment, @NonNull AppCompatTextView tvContent,
      @NonNull AppCompatTextView tvGiftCount, @NonNull AppCompatTextView tvName,
      @NonNull AppCompatTextView tvPraise, @NonNull AppCompatTextView tvSendGift,
      @NonNull AppCompatTextView tvSingerName, @NonNull AppCompatTextView tvSongName,
      @NonNull AppCompatTextView tvTime, @NonNull AppCompatTextView tvTopic) {
    this.rootView = rootView;
    this.flGiftLayout = flGiftLayout;
    this.ibMore = ibMore;
    this.ivAvatar = ivAvatar;
    this.ivComment = ivComment;
    this.ivCover = ivCover;
    this.ivGiftIc = ivGiftIc;
    this.ivPraise = ivPraise;
    this.stvType = stvType;
    this.tvComment = tvComment;
    this.tvContent = tvContent;
    this.tvGiftCount = tvGiftCount;
    this.tvName = tvName;
    this.tvPraise = tvPraise;
    this.tvSendGift = tvSendGift;
    this.tvSingerName = tvSingerName;
    this.tvSongName = tvSongName;
    this.tvTime = tvTime;
    this.tvTopic = tvTopic;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTopicTrendMomentBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is inflated without parent layout params and left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTopicTrendMomentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only for layout params. attachToRoot is false so the returned view is
    // the layout root that bind expects, not the parent; attaching happens by hand next.
    View root = inflater.inflate(R.layout.item_topic_trend_moment, parent, false);
    // Needs a non-null parent whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTopicTrendMomentBinding bind(@NonNull View rootView) {
    int id;
    // The label lets any failed lookup jump past the return straight to the error code. id is
    // updated before each lookup, so on a break it always holds the id of the view that was not
    // found.
    missingId: {
      id = R.id.fl_gift_layout;
      FrameLayout flGiftLayout = ViewBindings.findChildViewById(rootView, id);
      if (flGiftLayout == null) {
        break missingId;
      }

      id = R.id.ib_more;
      AppCompatImageButton ibMore = ViewBindings.findChildViewById(rootView, id);
      if (ibMore == null) {
        break missingId;
      }

      id = R.id.iv_avatar;
      AppCompatImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.iv_comment;
      AppCompatImageView ivComment = ViewBindings.findChildViewById(rootView, id);
      if (ivComment == null) {
        break missingId;
      }

      id = R.id.iv_cover;
      AppCompatImageView ivCover = ViewBindings.findChildViewById(rootView, id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.iv_gift_ic;
      AppCompatImageView ivGiftIc = ViewBindings.findChildViewById(rootView, id);
      if (ivGiftIc == null) {
        break missingId;
      }

      id = R.id.iv_praise;
      AppCompatImageView ivPraise = ViewBindings.findChildViewById(rootView, id);
      if (ivPraise == null) {
        break missingId;
      }

      id = R.id.stv_type;
      SlantedTextView stvType = ViewBindings.findChildViewById(rootView, id);
      if (stvType == null) {
        break missingId;
      }

      id = R.id.tv_comment;
      AppCompatTextView tvComment = ViewBindings.findChildViewById(rootView, id);
      if (tvComment == null) {
        break missingId;
      }

      id = R.id.tv_content;
      AppCompatTextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_gift_count;
      AppCompatTextView tvGiftCount = ViewBindings.findChildViewById(rootView, id);
      if (tvGiftCount == null) {
        break missingId;
      }

      id = R.id.tv_name;
      AppCompatTextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_praise;
      AppCompatTextView tvPraise = ViewBindings.findChildViewById(rootView, id);
      if (tvPraise == null) {
        break missingId;
      }

      id = R.id.tv_send_gift;
      AppCompatTextView tvSendGift = ViewBindings.findChildViewById(rootView, id);
      if (tvSendGift == null) {
        break missingId;
      }

      id = R.id.tv_singer_name;
      AppCompatTextView tvSingerName = ViewBindings.findChildViewById(rootView, id);
      if (tvSingerName == null) {
        break missingId;
      }

      id = R.id.tv_song_name;
      AppCompatTextView tvSongName = ViewBindings.findChildViewById(rootView, id);
      if (tvSongName == null) {
        break missingId;
      }

      // Ids with the same name share one value across the app's layouts, but the lookup searches
      // only under this root, so only views in this layout can match.
      id = R.id.tv_time;
      AppCompatTextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.tv_topic;
      AppCompatTextView tvTopic = ViewBindings.findChildViewById(rootView, id);
      if (tvTopic == null) {
        break missingId;
      }

      // Reached only after all eighteen lookups succeed; the arguments must follow the
      // constructor's parameter order, because several share the same view type and a swap would
      // still compile.
      return new ItemTopicTrendMomentBinding((ConstraintLayout) rootView, flGiftLayout, ibMore,
          ivAvatar, ivComment, ivCover, ivGiftIc, ivPraise, stvType, tvComment, tvContent,
          tvGiftCount, tvName, tvPraise, tvSendGift, tvSingerName, tvSongName, tvTime, tvTopic);
    }
    // For example, if the layout lacks tv_song_name but has every view before it in this order, id
    // is R.id.tv_song_name here. The message then reads "Missing required view with ID:" followed
    // by the package:id/tv_song_name name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
