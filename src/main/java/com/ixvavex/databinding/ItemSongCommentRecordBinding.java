/*
 * Binds the views of the item_song_comment_record layout, which has a RelativeLayout root, to
 * eleven typed final fields. inflate creates the view tree and passes its root to bind. bind finds
 * each required child by ID in declaration order and creates the binding through the private
 * constructor only if all eleven are found. Otherwise it throws a NullPointerException naming the
 * first ID it could not find, so a binding never has null fields.
 */
package com.ixvavex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvavex.R;
import com.ixvavex.widget.DynamicAvatarView2;
import com.ixvavex.widget.HappyButton;

public final class ItemSongCommentRecordBinding implements ViewBinding {
  /**
   * The top-level RelativeLayout. Unlike the other fields it comes from a cast rather than a
   * lookup.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final DynamicAvatarView2 avatarView;

  @NonNull
  public final HappyButton btnReply;

  @NonNull
  public final CardView cvSongContent;

  @NonNull
  public final AppCompatImageView ivPlay;

  @NonNull
  public final AppCompatImageView ivSongImage;

  @NonNull
  public final LinearLayout llContent;

  @NonNull
  public final AppCompatTextView tvSingerName;

  @NonNull
  public final AppCompatTextView tvSongComment;

  @NonNull
  public final AppCompatTextView tvSongTitle;

  @NonNull
  public final AppCompatTextView tvTime;

  @NonNull
  public final AppCompatTextView tvUserNickname;

  /**
   * Receives only non-null views because bind returns early with an exception on any missing
   * child.
   */
  private ItemSongCommentRecordBinding(@NonNull RelativeLayout rootView,
      @NonNull DynamicAvatarView2 avatarView, @NonNull HappyButton btnReply,
      @NonNull CardView cvSongContent, @NonNull AppCompatImageView ivPlay,
      @NonNull AppCompatImageView ivSongImage, @NonNull LinearLayout llContent,
      @NonNull AppCompatTextView tvSingerName, @NonNull AppCompatTextView tvSongComment,
      @NonNull AppCompatTextView tvSongTitle, @NonNull AppCompatTextView tvTime,
      @NonNull AppCompatTextView tvUserNickname) {
    this.rootView = rootView;
    this.avatarView = avatarView;
    this.btnReply = btnReply;
    this.cvSongContent = cvSongContent;
    this.ivPlay = ivPlay;
    this.ivSongImage = ivSongImage;
    this.llContent = llContent;
    this.tvSingerName = tvSingerName;
    this.tvSongComment = tvSongComment;
    this.tvSongTitle = tvSongTitle;
    this.tvTime = tvTime;
    this.tvUserNickname = tvUserNickname;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent and without attaching; the root's layout_ attributes then yield no
   * layout params.
   */
  @NonNull
  public static ItemSongCommentRecordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSongCommentRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent false is passed to the inflater on purpose, so only addView attaches. This
    // keeps parent in use for layout params while leaving the attach decision to this method.
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.item_song_comment_record, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSongCommentRecordBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets any failed lookup jump straight to the error path with id still set
    // to the value that failed.
    missingId: {
      id = R.id.avatar_view;
      DynamicAvatarView2 avatarView = ViewBindings.findChildViewById(rootView, id);
      if (avatarView == null) {
        break missingId;
      }

      id = R.id.btn_reply;
      HappyButton btnReply = ViewBindings.findChildViewById(rootView, id);
      if (btnReply == null) {
        break missingId;
      }

      // Looked up as a CardView; a view with this ID but another type fails the generic cast
      // inside the lookup with ClassCastException, not with the missing-view error.
      id = R.id.cv_song_content;
      CardView cvSongContent = ViewBindings.findChildViewById(rootView, id);
      if (cvSongContent == null) {
        break missingId;
      }

      id = R.id.iv_play;
      AppCompatImageView ivPlay = ViewBindings.findChildViewById(rootView, id);
      if (ivPlay == null) {
        break missingId;
      }

      id = R.id.iv_song_image;
      AppCompatImageView ivSongImage = ViewBindings.findChildViewById(rootView, id);
      if (ivSongImage == null) {
        break missingId;
      }

      id = R.id.ll_content;
      LinearLayout llContent = ViewBindings.findChildViewById(rootView, id);
      if (llContent == null) {
        break missingId;
      }

      id = R.id.tv_singer_name;
      AppCompatTextView tvSingerName = ViewBindings.findChildViewById(rootView, id);
      if (tvSingerName == null) {
        break missingId;
      }

      id = R.id.tv_song_comment;
      AppCompatTextView tvSongComment = ViewBindings.findChildViewById(rootView, id);
      if (tvSongComment == null) {
        break missingId;
      }

      id = R.id.tv_song_title;
      AppCompatTextView tvSongTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSongTitle == null) {
        break missingId;
      }

      id = R.id.tv_time;
      AppCompatTextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      // Last lookup; a layout missing both this and an earlier view reports the earlier one, since
      // checks stop at the first null.
      id = R.id.tv_user_nickname;
      AppCompatTextView tvUserNickname = ViewBindings.findChildViewById(rootView, id);
      if (tvUserNickname == null) {
        break missingId;
      }

      // The root cast requires a RelativeLayout; the returned binding holds the root plus all
      // eleven children.
      return new ItemSongCommentRecordBinding((RelativeLayout) rootView, avatarView, btnReply,
          cvSongContent, ivPlay, ivSongImage, llContent, tvSingerName, tvSongComment, tvSongTitle,
          tvTime, tvUserNickname);
    }
    // The resource name is resolved only on failure, so successful binds never pay for the string
    // lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
