/*
 * Wraps a layout whose root LinearLayout is itself the only exposed view, so bind performs no id
 * lookups at all. bind checks for a null root explicitly, casts it, and stores the same object as
 * both the private root and the content field.
 */
package com.ixvavex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ixvavex.R;

public final class ItemKtvChatPageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout content;

  private ItemKtvChatPageBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout content) {
    this.rootView = rootView;
    this.content = content;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemKtvChatPageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemKtvChatPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_ktv_chat_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemKtvChatPageBinding bind(@NonNull View rootView) {
    // With no lookups to dereference rootView, this check is what keeps a null argument from
    // producing a holder whose fields are null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // content is the root itself. The cast throws ClassCastException if the layout's root is not a
    // LinearLayout.
    LinearLayout content = (LinearLayout) rootView;

    return new ItemKtvChatPageBinding((LinearLayout) rootView, content);
  }
}
