/*
 * Binds the im_chat_sys_item layout, a RelativeLayout root with two TextViews and no avatar, so
 * callers can set them directly. bind looks up the two views and throws if either is absent, and
 * the inflate overloads feed it.
 */
package com.ixvavex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvavex.R;

public final class ImChatSysItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView imChatItemMsg;

  @NonNull
  public final TextView imChatItemTime;

  private ImChatSysItemBinding(@NonNull RelativeLayout rootView, @NonNull TextView imChatItemMsg,
      @NonNull TextView imChatItemTime) {
    this.rootView = rootView;
    this.imChatItemMsg = imChatItemMsg;
    this.imChatItemTime = imChatItemTime;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ImChatSysItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Parentless inflation; the root is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ImChatSysItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.im_chat_sys_item, parent, false);
    // parent must be non-null here. The inflated root is added only after inflation, so inflate
    // still returns the root itself.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ImChatSysItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // im_chat_item_msg is checked first, so if both views are absent the error names it, not
      // im_chat_item_time.
      id = R.id.im_chat_item_msg;
      TextView imChatItemMsg = ViewBindings.findChildViewById(rootView, id);
      if (imChatItemMsg == null) {
        break missingId;
      }

      id = R.id.im_chat_item_time;
      TextView imChatItemTime = ViewBindings.findChildViewById(rootView, id);
      if (imChatItemTime == null) {
        break missingId;
      }

      return new ImChatSysItemBinding((RelativeLayout) rootView, imChatItemMsg, imChatItemTime);
    }
    // Only a failed check gets here; id holds the missing view's resource id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
