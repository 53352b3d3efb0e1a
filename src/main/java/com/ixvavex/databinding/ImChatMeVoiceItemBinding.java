/*
 * Binds the im_chat_me_voice_item layout to typed references for its RelativeLayout root and seven
 * required children: a VoiceButton, an AvatarView, an ImageButton, a ProgressBar and three
 * TextViews. The inflate overloads inflate the layout, optionally attach it to a parent and then
 * call bind. bind checks the seven ids in a fixed order and constructs the binding only when all
 * are present; the first missing one stops the lookups and is reported by resource name in a
 * NullPointerException.
 */
package com.ixvavex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvavex.R;
import com.ixvavex.component.AvatarView;
import com.ixvavex.im.widget.VoiceButton;

public final class ImChatMeVoiceItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final VoiceButton btnVoice;

  @NonNull
  public final AvatarView imgAvatar;

  @NonNull
  public final ImageButton imgUploadError;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvVoiceTime;

  /**
   * Private; bind is the only caller, so each argument has already been found and checked for
   * null.
   */
  private ImChatMeVoiceItemBinding(@NonNull RelativeLayout rootView, @NonNull VoiceButton btnVoice,
      @NonNull AvatarView imgAvatar, @NonNull ImageButton imgUploadError,
      @NonNull ProgressBar progress, @NonNull TextView tvName, @NonNull TextView tvTime,
      @NonNull TextView tvVoiceTime) {
    this.rootView = rootView;
    this.btnVoice = btnVoice;
    this.imgAvatar = imgAvatar;
    this.imgUploadError = imgUploadError;
    this.progress = progress;
    this.tvName = tvName;
    this.tvTime = tvTime;
    this.tvVoiceTime = tvVoiceTime;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ImChatMeVoiceItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and false, leaving the root detached.
    return inflate(inflater, null, false);
  }

  /**
   * If attachToParent is true, parent must be non-null since addView is called on it; otherwise
   * parent is only used for the root's layout parameters.
   */
  @NonNull
  public static ImChatMeVoiceItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done separately below rather than by the inflater, so the same root is what
    // bind receives in both cases.
    View root = inflater.inflate(R.layout.im_chat_me_voice_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ImChatMeVoiceItemBinding bind(@NonNull View rootView) {
    // Survives the labeled block, so after a break it still holds the id whose lookup returned
    // null.
    int id;
    missingId: {
      // Example: with btn_voice present but tv_voice_time missing, the first six lookups succeed,
      // id becomes R.id.tv_voice_time, and the error names that id.
      id = R.id.btn_voice;
      VoiceButton btnVoice = ViewBindings.findChildViewById(rootView, id);
      if (btnVoice == null) {
        break missingId;
      }

      id = R.id.img_avatar;
      AvatarView imgAvatar = ViewBindings.findChildViewById(rootView, id);
      if (imgAvatar == null) {
        break missingId;
      }

      id = R.id.img_upload_error;
      ImageButton imgUploadError = ViewBindings.findChildViewById(rootView, id);
      if (imgUploadError == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.tv_voice_time;
      TextView tvVoiceTime = ViewBindings.findChildViewById(rootView, id);
      if (tvVoiceTime == null) {
        break missingId;
      }

      // All seven children were found; the cast requires the root to be a RelativeLayout.
      return new ImChatMeVoiceItemBinding((RelativeLayout) rootView, btnVoice, imgAvatar,
          imgUploadError, progress, tvName, tvTime, tvVoiceTime);
    }
    // Converts the failing id to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
