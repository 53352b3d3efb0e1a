/*
 * Gives code typed access to the views of R.layout.activity_song_list_details: a ConstraintLayout
 * root and 25 descendants, each held in a final public field. Both inflate variants inflate that
 * layout and pass the result to bind, which can also be used alone on a tree inflated elsewhere.
 * bind resolves the ids one by one in a fixed order and builds the object through the private
 * constructor only after every id resolves. Otherwise it throws a NullPointerException carrying
 * the resource name of the first id it could not find.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.donkingliang.consecutivescroller.ConsecutiveScrollerLayout;
import com.ixvavex.R;
import com.ixvavex.component.ProgressWheel;
import com.ixvavex.widget.ActionBarView;
import com.ixvavex.widget.HappyButton;
import com.ixvavex.widget.HappyTextView;

/**
 * Instances come only from bind, since the constructor is private. The object holds references to
 * views and does no work beyond returning them.
 */
public final class ActivitySongListDetailsBinding implements ViewBinding {
  /**
   * Private root, returned by getRoot. bind casts the incoming view to ConstraintLayout, so
   * binding a tree with a different top view class ends in a ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ActionBarView actionbarView;

  @NonNull
  public final FrameLayout actionbarViewContainer;

  @NonNull
  public final HappyButton btnCancel;

  @NonNull
  public final HappyButton btnPlayAll;

  @NonNull
  public final HappyButton btnSongDelete;

  @NonNull
  public final ConsecutiveScrollerLayout cslContent;

  @NonNull
  public final AppCompatImageButton ibFunction;

  @NonNull
  public final AppCompatImageButton ibNext;

  @NonNull
  public final AppCompatImageButton ibPlayPause;

  @NonNull
  public final AppCompatImageButton ibPrev;

  @NonNull
  public final AppCompatImageView ivAvatar;

  @NonNull
  public final AppCompatImageView ivBg;

  @NonNull
  public final AppCompatImageView ivCover;

  @NonNull
  public final AppCompatImageView ivCoverBg;

  /**
   * Declared as AppCompatImageButton, so the view with id iv_play_all must be that class or a
   * subclass for the assignment in bind to succeed.
   */
  @NonNull
  public final AppCompatImageButton ivPlayAll;

  @NonNull
  public final AppCompatImageView ivPlayCover;

  @NonNull
  public final ConstraintLayout layoutBottomDelete;

  @NonNull
  public final ConstraintLayout layoutBottomPlay;

  @NonNull
  public final FrameLayout layoutCover;

  @NonNull
  public final ProgressWheel progressWheel;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final AppCompatTextView tvDesc;

  @NonNull
  public final AppCompatTextView tvNick;

  @NonNull
  public final AppCompatTextView tvSelectSongCount;

  @NonNull
  public final HappyTextView tvSongInfo;

  /**
   * The parameters mirror the field list in order, and several share a type, such as the four
   * AppCompatImageButton ones in a row. Swapping two same-typed arguments in the call from bind
   * still compiles, but it silently crosses the fields.
   */
  private ActivitySongListDetailsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ActionBarView actionbarView, @NonNull FrameLayout actionbarViewContainer,
      @NonNull HappyButton btnCancel, @NonNull HappyButton btnPlayAll,
      @NonNull HappyButton btnSongDelete, @NonNull ConsecutiveScrollerLayout cslContent,
      @NonNull AppCompatImageButton ibFunction, @NonNull AppCompatImageButton ibNext,
      @NonNull AppCompatImageButton ibPlayPause, @NonNull AppCompatImageButton ibPrev,
      @NonNull AppCompatImageView ivAvatar, @NonNull AppCompatImageView ivBg,
      @NonNull AppCompatImageView ivCover, @NonNull AppCompatImageView ivCoverBg,
      @NonNull AppCompatImageButton ivPlayAll, @NonNull AppCompatImageView ivPlayCover,
      @NonNull ConstraintLayout layoutBottomDelete, @NonNull ConstraintLayout layoutBottomPlay,
      @NonNull FrameLayout layoutCover, @NonNull ProgressWheel progressWheel,
      @NonNull RecyclerView recyclerView, @NonNull AppCompatTextView tvDesc,
      @NonNull AppCompatTextView tvNick, @NonNull AppCompatTextView tvSelectSongCount,
      @NonNull HappyTextView tvSongInfo) {
    this.rootView = rootView;
    this.actionbarView = actionbarView;
    this.actionbarViewContainer = actionbarViewContainer;
    this.btnCancel = btnCancel;
    this.btnPlayAll = btnPlayAll;
    this.btnSongDelete = btnSongDelete;
    this.cslContent = cslContent;
    this.ibFunction = ibFunction;
    this.ibNext = ibNext;
    this.ibPlayPause = ibPlayPause;
    this.ibPrev = ibPrev;
    this.ivAvatar = ivAvatar;
    this.ivBg = ivBg;
    this.ivCover = ivCover;
    this.ivCoverBg = ivCoverBg;
    this.ivPlayAll = ivPlayAll;
    this.ivPlayCover = ivPlayCover;
    this.layoutBottomDelete = layoutBottomDelete;
    this.layoutBottomPlay = layoutBottomPlay;
    this.layoutCover = layoutCover;
    this.progressWheel = progressWheel;
    this.recyclerView = recyclerView;
    this.tvDesc = tvDesc;
    this.tvNick = tvNick;
    this.tvSelectSongCount = tvSelectSongCount;
    this.tvSongInfo = tvSongInfo;
  }

  /**
   * Returns the stored root, which is the same object that was passed to bind.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Delegates with a null parent and attachToParent false. The returned root is detached, and its
   * own layout_ attributes are not turned into LayoutParams.
   */
  @NonNull
  public static ActivitySongListDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySongListDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false here. A given parent only supplies LayoutParams for the root, and
    // the inflated root, not the parent, comes back for bind to search.
    View root = inflater.inflate(R.layout.activity_song_list_details, parent, false);
    // A true flag with a null parent fails at addView with a NullPointerException. Because the
    // view is added before binding, a later failure in bind leaves it inside the parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Expects rootView to be a ConstraintLayout whose descendants carry each id below on a view of
   * the declared class or a subclass.
   */
  @NonNull
  public static ActivitySongListDetailsBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    // Any break jumps past the block straight to the throw, and the return at the block's end is
    // the only path that skips it.
    missingId: {
      // id tracks the lookup in progress so the throw can report it. Because ids are checked in
      // this order, a tree lacking both btn_cancel and tv_desc reports btn_cancel.
      id = R.id.actionbar_view;
      // A view found under this id but of another class throws ClassCastException from the generic
      // assignment, before the null check runs.
      ActionBarView actionbarView = ViewBindings.findChildViewById(rootView, id);
      if (actionbarView == null) {
        break missingId;
      }

      id = R.id.actionbar_view_container;
      FrameLayout actionbarViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (actionbarViewContainer == null) {
        break missingId;
      }

      id = R.id.btn_cancel;
      HappyButton btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btn_play_all;
      HappyButton btnPlayAll = ViewBindings.findChildViewById(rootView, id);
      if (btnPlayAll == null) {
        break missingId;
      }

      id = R.id.btn_song_delete;
      HappyButton btnSongDelete = ViewBindings.findChildViewById(rootView, id);
      if (btnSongDelete == null) {
        break missingId;
      }

      id = R.id.csl_content;
      ConsecutiveScrollerLayout cslContent = ViewBindings.findChildViewById(rootView, id);
      if (cslContent == null) {
        break missingId;
      }

      id = R.id.ib_function;
      AppCompatImageButton ibFunction = ViewBindings.findChildViewById(rootView, id);
      if (ibFunction == null) {
        break missingId;
      }

      id = R.id.ib_next;
      AppCompatImageButton ibNext = ViewBindings.findChildViewById(rootView, id);
      if (ibNext == null) {
        break missingId;
      }

      id = R.id.ib_play_pause;
      AppCompatImageButton ibPlayPause = ViewBindings.findChildViewById(rootView, id);
      if (ibPlayPause == null) {
        break missingId;
      }

      id = R.id.ib_prev;
      AppCompatImageButton ibPrev = ViewBindings.findChildViewById(rootView, id);
      if (ibPrev == null) {
        break missingId;
      }

      id = R.id.iv_avatar;
      AppCompatImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.iv_bg;
      AppCompatImageView ivBg = ViewBindings.findChildViewById(rootView, id);
      if (ivBg == null) {
        break missingId;
      }

      id = R.id.iv_cover;
      AppCompatImageView ivCover = ViewBindings.findChildViewById(rootView, id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.iv_cover_bg;
      AppCompatImageView ivCoverBg = ViewBindings.findChildViewById(rootView, id);
      if (ivCoverBg == null) {
        break missingId;
      }

      id = R.id.iv_play_all;
      AppCompatImageButton ivPlayAll = ViewBindings.findChildViewById(rootView, id);
      if (ivPlayAll == null) {
        break missingId;
      }

      id = R.id.iv_play_cover;
      AppCompatImageView ivPlayCover = ViewBindings.findChildViewById(rootView, id);
      if (ivPlayCover == null) {
        break missingId;
      }

      id = R.id.layout_bottom_delete;
      ConstraintLayout layoutBottomDelete = ViewBindings.findChildViewById(rootView, id);
      if (layoutBottomDelete == null) {
        break missingId;
      }

      id = R.id.layout_bottom_play;
      ConstraintLayout layoutBottomPlay = ViewBindings.findChildViewById(rootView, id);
      if (layoutBottomPlay == null) {
        break missingId;
      }

      id = R.id.layout_cover;
      FrameLayout layoutCover = ViewBindings.findChildViewById(rootView, id);
      if (layoutCover == null) {
        break missingId;
      }

      id = R.id.progress_wheel;
      ProgressWheel progressWheel = ViewBindings.findChildViewById(rootView, id);
      if (progressWheel == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.tv_desc;
      AppCompatTextView tvDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc == null) {
        break missingId;
      }

      id = R.id.tv_nick;
      AppCompatTextView tvNick = ViewBindings.findChildViewById(rootView, id);
      if (tvNick == null) {
        break missingId;
      }

      id = R.id.tv_select_song_count;
      AppCompatTextView tvSelectSongCount = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectSongCount == null) {
        break missingId;
      }

      id = R.id.tv_song_info;
      HappyTextView tvSongInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvSongInfo == null) {
        break missingId;
      }

      // All 25 lookups have succeeded by this point, so every constructor argument is non-null.
      return new ActivitySongListDetailsBinding((ConstraintLayout) rootView, actionbarView,
          actionbarViewContainer, btnCancel, btnPlayAll, btnSongDelete, cslContent, ibFunction,
          ibNext, ibPlayPause, ibPrev, ivAvatar, ivBg, ivCover, ivCoverBg, ivPlayAll, ivPlayCover,
          layoutBottomDelete, layoutBottomPlay, layoutCover, progressWheel, recyclerView, tvDesc,
          tvNick, tvSelectSongCount, tvSongInfo);
    }
    // getResourceName gives the package:id/entry form, so for a missing recycler_view the message
    // ends in id/recycler_view.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here means callers never receive an object with null fields despite its @NonNull
    // annotations.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
