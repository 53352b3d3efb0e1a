/*
 * Inflates the single_song_avatar_layout resource, or wraps a view tree already inflated from it,
 * and resolves twelve child views by id into public final fields around a ConstraintLayout root.
 * Both inflate overloads end in bind, which is the only place the children are looked up, so code
 * that already holds the tree can call bind directly. bind checks the ids in a fixed order and
 * stops at the first one it cannot find, reporting that id's resource name in a
 * NullPointerException. No binding object is built unless every lookup succeeds, and the fields
 * are set once in the private constructor.
 */
package com.ixvavex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvavex.R;
import com.ixvavex.widget.DynamicAvatarView2;
import com.ixvavex.widget.NickTextView;

public final class SingleSongAvatarLayoutBinding implements ViewBinding {
  /**
   * Top-level view of the layout, returned by getRoot; it is the same object that was passed to
   * bind, cast to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imgPopularity;

  @NonNull
  public final ImageView ivUserLevel;

  @NonNull
  public final AppCompatImageView ivUserNoble;

  @NonNull
  public final AppCompatImageView ivUserVip;

  @NonNull
  public final ImageView ivWorkSingerLevel;

  @NonNull
  public final RelativeLayout layoutAvatar;

  @NonNull
  public final LinearLayout layoutIcon;

  @NonNull
  public final DynamicAvatarView2 playerAvatarview;

  @NonNull
  public final TextView workPlayInfoFocus;

  @NonNull
  public final TextView workPlayInfoHeard;

  @NonNull
  public final ImageView workPlayInfoLevel;

  @NonNull
  public final NickTextView workPlayInfoName;

  /**
   * Only bind calls this, and it passes views it has already checked for null, so every instance
   * holds non-null fields.
   */
  private SingleSongAvatarLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imgPopularity, @NonNull ImageView ivUserLevel,
      @NonNull AppCompatImageView ivUserNoble, @NonNull AppCompatImageView ivUserVip,
      @NonNull ImageView ivWorkSingerLevel, @NonNull RelativeLayout layoutAvatar,
      @NonNull LinearLayout layoutIcon, @NonNull DynamicAvatarView2 playerAvatarview,
      @NonNull TextView workPlayInfoFocus, @NonNull TextView workPlayInfoHeard,
      @NonNull ImageView workPlayInfoLevel, @NonNull NickTextView workPlayInfoName) {
    this.rootView = rootView;
    this.imgPopularity = imgPopularity;
    this.ivUserLevel = ivUserLevel;
    this.ivUserNoble = ivUserNoble;
    this.ivUserVip = ivUserVip;
    this.ivWorkSingerLevel = ivWorkSingerLevel;
    this.layoutAvatar = layoutAvatar;
    this.layoutIcon = layoutIcon;
    this.playerAvatarview = playerAvatarview;
    this.workPlayInfoFocus = workPlayInfoFocus;
    this.workPlayInfoHeard = workPlayInfoHeard;
    this.workPlayInfoLevel = workPlayInfoLevel;
    this.workPlayInfoName = workPlayInfoName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SingleSongAvatarLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no LayoutParams from its XML layout attributes and
    // stays unattached until the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SingleSongAvatarLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies LayoutParams for the root. Attaching happens
    // separately below, so bind receives the inflated root and not the parent, which inflate
    // returns when attachToRoot is true.
    View root = inflater.inflate(R.layout.single_song_avatar_layout, parent, false);
    // A true attachToParent needs a non-null parent, otherwise addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SingleSongAvatarLayoutBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with its id as soon as a required view is missing.
    int id;
    // Any break jumps past the return to the error code, with id still holding the lookup that
    // failed. For example, if img_popularity and iv_user_level are found but iv_user_noble is not,
    // id equals R.id.iv_user_noble and the remaining nine lookups are skipped.
    missingId: {
      id = R.id.img_popularity;
      // findChildViewById searches the descendants of rootView and returns null when none has this
      // id.
      ImageView imgPopularity = ViewBindings.findChildViewById(rootView, id);
      if (imgPopularity == null) {
        break missingId;
      }

      id = R.id.iv_user_level;
      ImageView ivUserLevel = ViewBindings.findChildViewById(rootView, id);
      if (ivUserLevel == null) {
        break missingId;
      }

      id = R.id.iv_user_noble;
      AppCompatImageView ivUserNoble = ViewBindings.findChildViewById(rootView, id);
      if (ivUserNoble == null) {
        break missingId;
      }

      id = R.id.iv_user_vip;
      AppCompatImageView ivUserVip = ViewBindings.findChildViewById(rootView, id);
      if (ivUserVip == null) {
        break missingId;
      }

      id = R.id.iv_work_singer_level;
      ImageView ivWorkSingerLevel = ViewBindings.findChildViewById(rootView, id);
      if (ivWorkSingerLevel == null) {
        break missingId;
      }

      id = R.id.layout_avatar;
      RelativeLayout layoutAvatar = ViewBindings.findChildViewById(rootView, id);
      if (layoutAvatar == null) {
        break missingId;
      }

      id = R.id.layout_icon;
      LinearLayout layoutIcon = ViewBindings.findChildViewById(rootView, id);
      if (layoutIcon == null) {
        break missingId;
      }

      id = R.id.player_avatarview;
      DynamicAvatarView2 playerAvatarview = ViewBindings.findChildViewById(rootView, id);
      if (playerAvatarview == null) {
        break missingId;
      }

      id = R.id.work_play_info_focus;
      TextView workPlayInfoFocus = ViewBindings.findChildViewById(rootView, id);
      if (workPlayInfoFocus == null) {
        break missingId;
      }

      id = R.id.work_play_info_heard;
      TextView workPlayInfoHeard = ViewBindings.findChildViewById(rootView, id);
      if (workPlayInfoHeard == null) {
        break missingId;
      }

      id = R.id.work_play_info_level;
      ImageView workPlayInfoLevel = ViewBindings.findChildViewById(rootView, id);
      if (workPlayInfoLevel == null) {
        break missingId;
      }

      id = R.id.work_play_info_name;
      NickTextView workPlayInfoName = ViewBindings.findChildViewById(rootView, id);
      if (workPlayInfoName == null) {
        break missingId;
      }

      // The cast runs only after every lookup succeeds; a root that is not a ConstraintLayout
      // fails here with ClassCastException instead of the missing-view error.
      return new SingleSongAvatarLayoutBinding((ConstraintLayout) rootView, imgPopularity,
          ivUserLevel, ivUserNoble, ivUserVip, ivWorkSingerLevel, layoutAvatar, layoutIcon,
          playerAvatarview, workPlayInfoFocus, workPlayInfoHeard, workPlayInfoLevel,
          workPlayInfoName);
    }
    // Turns the failed integer id into its full package:type/entry resource name, so the message
    // names the view rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
