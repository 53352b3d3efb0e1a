/*
 * Holds typed references to the thirteen child views of the view_lyric_layout layout under its
 * FrameLayout root, several of them app-specific types such as the lyric, pitch, avatar and
 * countdown views. Both inflate overloads inflate the layout and end in bind, which can also bind
 * a tree inflated elsewhere. bind searches for each child id in a fixed order and throws a
 * NullPointerException naming the first id it cannot find, so a returned instance never holds a
 * null field. The binding keeps no state beyond these final references.
 */
package com.ixvavex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvavex.R;
import com.ixvavex.component.AvatarView;
import com.ixvavex.component.ScrollTextView;
import com.ixvavex.songlyric.ChorusLyricView2;
import com.ixvavex.songlyric.LyricPitchView2;
import com.ixvavex.widget.CountdownButton;

public final class ViewLyricLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * avatarView1 and avatarView2 share a type but come from distinct ids, avatar_view_1 and
   * avatar_view_2.
   */
  @NonNull
  public final AvatarView avatarView1;

  @NonNull
  public final AvatarView avatarView2;

  @NonNull
  public final CountdownButton btnWaitHint;

  @NonNull
  public final AppCompatImageButton ibCancel;

  @NonNull
  public final TextView ktvLoadingLyricFailedTv;

  @NonNull
  public final TextView ktvLoadingLyricTv;

  @NonNull
  public final FrameLayout layoutTargetAvatar;

  @NonNull
  public final LinearLayout llChorusUser;

  @NonNull
  public final ChorusLyricView2 lyric;

  @NonNull
  public final LinearLayout lyricLayout;

  @NonNull
  public final LyricPitchView2 mPitchView;

  @NonNull
  public final AppCompatTextView tvAddChorusDes;

  @NonNull
  public final ScrollTextView tvMusicName;

  /**
   * Arguments must follow the field order; several share a type (two AvatarViews, two TextViews,
   * two LinearLayouts), so swapping a pair would still compile but bind the wrong views.
   */
  private ViewLyricLayoutBinding(@NonNull FrameLayout rootView,
      @NonNull AvatarView avatarView1, @NonNull AvatarView avatarView2,
      @NonNull CountdownButton btnWaitHint, @NonNull AppCompatImageButton ibCancel,
      @NonNull TextView ktvLoadingLyricFailedTv, @NonNull TextView ktvLoadingLyricTv,
      @NonNull FrameLayout layoutTargetAvatar, @NonNull LinearLayout llChorusUser,
      @NonNull ChorusLyricView2 lyric, @NonNull LinearLayout lyricLayout,
      @NonNull LyricPitchView2 mPitchView, @NonNull AppCompatTextView tvAddChorusDes,
      @NonNull ScrollTextView tvMusicName) {
    this.rootView = rootView;
    this.avatarView1 = avatarView1;
    this.avatarView2 = avatarView2;
    this.btnWaitHint = btnWaitHint;
    this.ibCancel = ibCancel;
    this.ktvLoadingLyricFailedTv = ktvLoadingLyricFailedTv;
    this.ktvLoadingLyricTv = ktvLoadingLyricTv;
    this.layoutTargetAvatar = layoutTargetAvatar;
    this.llChorusUser = llChorusUser;
    this.lyric = lyric;
    this.lyricLayout = lyricLayout;
    this.mPitchView = mPitchView;
    this.tvAddChorusDes = tvAddChorusDes;
    this.tvMusicName = tvMusicName;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewLyricLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewLyricLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only feeds layout params to the inflater; with attachToParent true a null parent
    // makes addView throw NullPointerException.
    View root = inflater.inflate(R.layout.view_lyric_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewLyricLayoutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Thirteen lookups run in field order, from avatar_view_1 to tv_music_name; the first miss
    // ends the block, so a layout missing both ib_cancel and lyric reports ib_cancel.
    missingId: {
      id = R.id.avatar_view_1;
      // findChildViewById is generic, so a view found under this id that is not an AvatarView
      // throws ClassCastException here instead of breaking out.
      AvatarView avatarView1 = ViewBindings.findChildViewById(rootView, id);
      if (avatarView1 == null) {
        break missingId;
      }

      id = R.id.avatar_view_2;
      AvatarView avatarView2 = ViewBindings.findChildViewById(rootView, id);
      if (avatarView2 == null) {
        break missingId;
      }

      id = R.id.btn_wait_hint;
      CountdownButton btnWaitHint = ViewBindings.findChildViewById(rootView, id);
      if (btnWaitHint == null) {
        break missingId;
      }

      id = R.id.ib_cancel;
      AppCompatImageButton ibCancel = ViewBindings.findChildViewById(rootView, id);
      if (ibCancel == null) {
        break missingId;
      }

      // Distinct from ktv_loading_lyric_tv below; both are TextView, so a mix-up between the two
      // ids would not be caught by a cast.
      id = R.id.ktv_loading_lyric_failed_tv;
      TextView ktvLoadingLyricFailedTv = ViewBindings.findChildViewById(rootView, id);
      if (ktvLoadingLyricFailedTv == null) {
        break missingId;
      }

      id = R.id.ktv_loading_lyric_tv;
      TextView ktvLoadingLyricTv = ViewBindings.findChildViewById(rootView, id);
      if (ktvLoadingLyricTv == null) {
        break missingId;
      }

      id = R.id.layout_target_avatar;
      FrameLayout layoutTargetAvatar = ViewBindings.findChildViewById(rootView, id);
      if (layoutTargetAvatar == null) {
        break missingId;
      }

      id = R.id.ll_chorus_user;
      LinearLayout llChorusUser = ViewBindings.findChildViewById(rootView, id);
      if (llChorusUser == null) {
        break missingId;
      }

      // lyric and lyric_layout are separate ids: this one must be a ChorusLyricView2, the next a
      // LinearLayout.
      id = R.id.lyric;
      ChorusLyricView2 lyric = ViewBindings.findChildViewById(rootView, id);
      if (lyric == null) {
        break missingId;
      }

      id = R.id.lyric_layout;
      LinearLayout lyricLayout = ViewBindings.findChildViewById(rootView, id);
      if (lyricLayout == null) {
        break missingId;
      }

      // The declared type LyricPitchView2 must match the view carrying this id, or the assignment
      // throws ClassCastException.
      id = R.id.mPitchView;
      LyricPitchView2 mPitchView = ViewBindings.findChildViewById(rootView, id);
      if (mPitchView == null) {
        break missingId;
      }

      id = R.id.tv_add_chorus_des;
      AppCompatTextView tvAddChorusDes = ViewBindings.findChildViewById(rootView, id);
      if (tvAddChorusDes == null) {
        break missingId;
      }

      id = R.id.tv_music_name;
      ScrollTextView tvMusicName = ViewBindings.findChildViewById(rootView, id);
      if (tvMusicName == null) {
        break missingId;
      }

      // The root is cast to FrameLayout only after all thirteen children are found, so a wrong
      // root type surfaces as ClassCastException here, not as a missing id.
      return new ViewLyricLayoutBinding((FrameLayout) rootView, avatarView1, avatarView2,
          btnWaitHint, ibCancel, ktvLoadingLyricFailedTv, ktvLoadingLyricTv,
          layoutTargetAvatar, llChorusUser, lyric, lyricLayout, mPitchView, tvAddChorusDes,
          tvMusicName);
    }
    // id holds the id being searched when the break happened, and getResourceName renders it as
    // package:type/entry for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
