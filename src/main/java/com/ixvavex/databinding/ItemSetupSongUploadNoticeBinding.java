/*
 * Binds the item_setup_song_upload_notice layout to typed view references: a cancel button, an
 * avatar image and two text views under a ConstraintLayout root. inflate builds the tree and
 * always ends in bind, so both paths share one validation. bind looks up each child by id in a
 * fixed order and builds the holder only when all four exist. Otherwise it throws a
 * NullPointerException naming the first id that was missing.
 */
package com.ixvavex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvavex.R;
import com.ixvavex.widget.HappyButton;

public final class ItemSetupSongUploadNoticeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final HappyButton btnCancel;

  @NonNull
  public final AppCompatImageView ivAvatar;

  @NonNull
  public final AppCompatTextView tvId;

  @NonNull
  public final AppCompatTextView tvNick;

  /**
   * Private, so bind is the only way in. bind calls this only after every lookup returned
   * non-null, which keeps each public field non-null.
   */
  private ItemSetupSongUploadNoticeBinding(@NonNull ConstraintLayout rootView,
      @NonNull HappyButton btnCancel, @NonNull AppCompatImageView ivAvatar,
      @NonNull AppCompatTextView tvId, @NonNull AppCompatTextView tvNick) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.ivAvatar = ivAvatar;
    this.tvId = tvId;
    this.tvNick = tvNick;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSetupSongUploadNoticeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSetupSongUploadNoticeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False keeps the returned view the layout root instead of parent, while parent still supplies
    // layout params. Attaching is done manually afterwards and needs a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.item_setup_song_upload_notice, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSetupSongUploadNoticeBinding bind(@NonNull View rootView) {
    // Each id is recorded before its lookup so the first missing view can be named in the error.
    int id;
    // Order decides which missing view gets reported. If both btn_cancel and tv_nick are absent,
    // the loop breaks at btn_cancel and only that id appears in the message.
    missingId: {
      id = R.id.btn_cancel;
      HappyButton btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.iv_avatar;
      AppCompatImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.tv_id;
      AppCompatTextView tvId = ViewBindings.findChildViewById(rootView, id);
      if (tvId == null) {
        break missingId;
      }

      id = R.id.tv_nick;
      AppCompatTextView tvNick = ViewBindings.findChildViewById(rootView, id);
      if (tvNick == null) {
        break missingId;
      }

      // The cast requires the root to be a ConstraintLayout, otherwise it throws
      // ClassCastException.
      return new ItemSetupSongUploadNoticeBinding((ConstraintLayout) rootView, btnCancel, ivAvatar,
          tvId, tvNick);
    }
    // getResourceName turns the numeric id back into a package:type/entry string, such as one
    // ending in id/tv_nick.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
