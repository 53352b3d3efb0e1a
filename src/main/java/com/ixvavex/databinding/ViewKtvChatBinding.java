/*
 * Wraps the view_ktv_chat layout, whose FrameLayout root is also exposed as the flLayout field.
 * bind takes the root directly rather than searching for it. It then looks up ktv_song_rv, a
 * SimpleChatView, and tv_no_read_msg, and throws naming the first one it cannot find.
 */
package com.ixvavex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvavex.R;
import com.ixvavex.widget.chatview.SimpleChatView;

public final class ViewKtvChatBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Same object as getRoot(): bind casts the root into this field instead of looking it up by ID.
   */
  @NonNull
  public final FrameLayout flLayout;

  @NonNull
  public final SimpleChatView ktvSongRv;

  @NonNull
  public final TextView tvNoReadMsg;

  private ViewKtvChatBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout flLayout,
      @NonNull SimpleChatView ktvSongRv, @NonNull TextView tvNoReadMsg) {
    this.rootView = rootView;
    this.flLayout = flLayout;
    this.ktvSongRv = ktvSongRv;
    this.tvNoReadMsg = tvNoReadMsg;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewKtvChatBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attach, so the caller must place getRoot() into a hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewKtvChatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_ktv_chat, parent, false);
    if (attachToParent) {
      // parent must be non-null here; the view was inflated with attachToRoot false, so this is
      // the only attach step.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewKtvChatBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    missingId: {
      // No lookup and no id update for the root; if rootView is not a FrameLayout, this cast
      // throws ClassCastException before any child is searched.
      FrameLayout flLayout = (FrameLayout) rootView;

      id = R.id.ktv_song_rv;
      SimpleChatView ktvSongRv = ViewBindings.findChildViewById(rootView, id);
      if (ktvSongRv == null) {
        break missingId;
      }

      id = R.id.tv_no_read_msg;
      TextView tvNoReadMsg = ViewBindings.findChildViewById(rootView, id);
      if (tvNoReadMsg == null) {
        break missingId;
      }

      return new ViewKtvChatBinding((FrameLayout) rootView, flLayout, ktvSongRv, tvNoReadMsg);
    }
    // id can only be ktv_song_rv or tv_no_read_msg here, since the root cast never breaks out of
    // the block.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
