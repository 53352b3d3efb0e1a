/*
 * Gives typed access to the six child views of the im_chat_other_voice_item layout: a VoiceButton,
 * an AvatarView, an ImageView and three TextViews under a RelativeLayout root. Construction
 * funnels through bind, so every public field refers to a view that was present in the tree handed
 * to bind. The final fields keep those references for the binding's lifetime.
 */
package com.ixvavex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvavex.R;
import com.ixvavex.component.AvatarView;
import com.ixvavex.im.widget.VoiceButton;

public final class ImChatOtherVoiceItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final VoiceButton btnVoice;

  @NonNull
  public final AvatarView imgAvatar;

  @NonNull
  public final ImageView imgNoRead;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvVoiceTime;

  /**
   * Only bind calls this, passing views it has already checked, so the final fields are set once
   * and are never null.
   */
  private ImChatOtherVoiceItemBinding(@NonNull RelativeLayout rootView,
      @NonNull VoiceButton btnVoice, @NonNull AvatarView imgAvatar, @NonNull ImageView imgNoRead,
      @NonNull TextView tvName, @NonNull TextView tvTime, @NonNull TextView tvVoiceTime) {
    this.rootView = rootView;
    this.btnVoice = btnVoice;
    this.imgAvatar = imgAvatar;
    this.imgNoRead = imgNoRead;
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
  public static ImChatOtherVoiceItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ImChatOtherVoiceItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, lets the inflater build layout params for the root. Attaching is
    // deferred so that the inflated root itself comes back.
    View root = inflater.inflate(R.layout.im_chat_other_voice_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ImChatOtherVoiceItemBinding bind(@NonNull View rootView) {
    int id;
    // Labeled block: any failed lookup breaks out to the throw below, while full success returns
    // from inside, so the block cannot end normally.
    missingId: {
      // Checks run in this order, so when several views are absent the error names only the first,
      // btn_voice before img_avatar and so on.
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

      id = R.id.img_no_read;
      ImageView imgNoRead = ViewBindings.findChildViewById(rootView, id);
      if (imgNoRead == null) {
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

      return new ImChatOtherVoiceItemBinding((RelativeLayout) rootView, btnVoice, imgAvatar,
          imgNoRead, tvName, tvTime, tvVoiceTime);
    }
    // getResourceName turns the numeric id back into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
