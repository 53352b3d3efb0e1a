/*
 * Binds the item_ktv_mic_up_rank_user layout to twelve typed child views under a ConstraintLayout
 * root. Calls run inflate, then optional attachment to a parent, then bind. bind looks up each
 * child in order and builds the binding through the private constructor. Every field is final and
 * set only from views that bind has found, so a returned instance never holds a null field. A
 * missing child aborts binding with an exception naming its resource.
 */
package com.ixvavex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvavex.R;
import com.ixvavex.widget.HappyButton;
import com.ixvavex.widget.NickTextView;

public final class ItemKtvMicUpRankUserBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind casts the root it is given to ConstraintLayout before storing it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final HappyButton btnAvatar;

  @NonNull
  public final AppCompatImageView ivAvatar;

  @NonNull
  public final AppCompatImageView ivAvatarFrame;

  @NonNull
  public final AppCompatImageView ivCharmLevel;

  @NonNull
  public final AppCompatImageView ivRank;

  @NonNull
  public final AppCompatImageView ivSingerLevel;

  @NonNull
  public final AppCompatImageView ivWealthLevel;

  @NonNull
  public final LinearLayout layoutIcons;

  @NonNull
  public final FrameLayout layoutRank;

  @NonNull
  public final NickTextView tvNick;

  @NonNull
  public final AppCompatTextView tvRank;

  @NonNull
  public final HappyButton tvScore;

  /**
   * Private so that instances come only from bind, which calls this after all twelve lookups have
   * succeeded.
   */
  private ItemKtvMicUpRankUserBinding(@NonNull ConstraintLayout rootView,
      @NonNull HappyButton btnAvatar, @NonNull AppCompatImageView ivAvatar,
      @NonNull AppCompatImageView ivAvatarFrame, @NonNull AppCompatImageView ivCharmLevel,
      @NonNull AppCompatImageView ivRank, @NonNull AppCompatImageView ivSingerLevel,
      @NonNull AppCompatImageView ivWealthLevel, @NonNull LinearLayout layoutIcons,
      @NonNull FrameLayout layoutRank, @NonNull NickTextView tvNick,
      @NonNull AppCompatTextView tvRank, @NonNull HappyButton tvScore) {
    this.rootView = rootView;
    this.btnAvatar = btnAvatar;
    this.ivAvatar = ivAvatar;
    this.ivAvatarFrame = ivAvatarFrame;
    this.ivCharmLevel = ivCharmLevel;
    this.ivRank = ivRank;
    this.ivSingerLevel = ivSingerLevel;
    this.ivWealthLevel = ivWealthLevel;
    this.layoutIcons = layoutIcons;
    this.layoutRank = layoutRank;
    this.tvNick = tvNick;
    this.tvRank = tvRank;
    this.tvScore = tvScore;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemKtvMicUpRankUserBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and no attachment, so getRoot() has to be added to a container by the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemKtvMicUpRankUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false here, and the explicit addView below attaches the root when
    // requested. That call needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.item_ktv_mic_up_rank_user, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Attachment precedes binding, so a missing child throws after the root has already joined
    // parent.
    return bind(root);
  }

  @NonNull
  public static ItemKtvMicUpRankUserBinding bind(@NonNull View rootView) {
    // Each lookup breaks out to report the first missing view by its resource name.
    int id;
    // Ordering decides which ID is reported when several are absent. For example, with
    // layout_icons and tv_nick both missing, layout_icons is named because it is checked earlier.
    missingId: {
      id = R.id.btn_avatar;
      HappyButton btnAvatar = ViewBindings.findChildViewById(rootView, id);
      if (btnAvatar == null) {
        break missingId;
      }

      id = R.id.iv_avatar;
      AppCompatImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.iv_avatar_frame;
      AppCompatImageView ivAvatarFrame = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatarFrame == null) {
        break missingId;
      }

      id = R.id.iv_charm_level;
      AppCompatImageView ivCharmLevel = ViewBindings.findChildViewById(rootView, id);
      if (ivCharmLevel == null) {
        break missingId;
      }

      id = R.id.iv_rank;
      AppCompatImageView ivRank = ViewBindings.findChildViewById(rootView, id);
      if (ivRank == null) {
        break missingId;
      }

      id = R.id.iv_singer_level;
      AppCompatImageView ivSingerLevel = ViewBindings.findChildViewById(rootView, id);
      if (ivSingerLevel == null) {
        break missingId;
      }

      id = R.id.iv_wealth_level;
      AppCompatImageView ivWealthLevel = ViewBindings.findChildViewById(rootView, id);
      if (ivWealthLevel == null) {
        break missingId;
      }

      id = R.id.layout_icons;
      LinearLayout layoutIcons = ViewBindings.findChildViewById(rootView, id);
      if (layoutIcons == null) {
        break missingId;
      }

      id = R.id.layout_rank;
      FrameLayout layoutRank = ViewBindings.findChildViewById(rootView, id);
      if (layoutRank == null) {
        break missingId;
      }

      id = R.id.tv_nick;
      NickTextView tvNick = ViewBindings.findChildViewById(rootView, id);
      if (tvNick == null) {
        break missingId;
      }

      id = R.id.tv_rank;
      AppCompatTextView tvRank = ViewBindings.findChildViewById(rootView, id);
      if (tvRank == null) {
        break missingId;
      }

      id = R.id.tv_score;
      // Both tv_score and btn_avatar are read as HappyButton. A view under either ID that is not a
      // HappyButton throws ClassCastException at the assignment rather than reaching the
      // missing-view path.
      HappyButton tvScore = ViewBindings.findChildViewById(rootView, id);
      if (tvScore == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout; otherwise it throws
      // ClassCastException.
      return new ItemKtvMicUpRankUserBinding((ConstraintLayout) rootView, btnAvatar, ivAvatar,
          ivAvatarFrame, ivCharmLevel, ivRank, ivSingerLevel, ivWealthLevel, layoutIcons, layoutRank,
          tvNick, tvRank, tvScore);
    }
    // Reached only through a break. The stored id is turned into its package-qualified resource
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
