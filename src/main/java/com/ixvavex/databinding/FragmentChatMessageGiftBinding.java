/*
 * Binds the fragment_chat_message_gift layout, a FrameLayout root with two required FrameLayout
 * containers. inflate creates the tree and calls bind. bind looks up container_gift_anim and then
 * container_gift_dialog below the root, building the binding when both exist. When one is missing,
 * it throws with the first missing id's resource name.
 */
package com.ixvavex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvavex.R;

public final class FragmentChatMessageGiftBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout containerGiftAnim;

  @NonNull
  public final FrameLayout containerGiftDialog;

  private FragmentChatMessageGiftBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout containerGiftAnim, @NonNull FrameLayout containerGiftDialog) {
    this.rootView = rootView;
    this.containerGiftAnim = containerGiftAnim;
    this.containerGiftDialog = containerGiftDialog;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentChatMessageGiftBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent and no attaching, the caller adds getRoot wherever the containers are needed.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentChatMessageGiftBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the inflated root, and not the parent, reaches bind.
    // attachToParent true requires a non-null parent for addView.
    View root = inflater.inflate(R.layout.fragment_chat_message_gift, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentChatMessageGiftBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // The anim container is checked before the dialog container. A tree lacking both reports
      // container_gift_anim.
      id = R.id.container_gift_anim;
      FrameLayout containerGiftAnim = ViewBindings.findChildViewById(rootView, id);
      if (containerGiftAnim == null) {
        break missingId;
      }

      id = R.id.container_gift_dialog;
      FrameLayout containerGiftDialog = ViewBindings.findChildViewById(rootView, id);
      if (containerGiftDialog == null) {
        break missingId;
      }

      // Both children and the root share the FrameLayout type, but only the root is cast. The
      // children are typed through the generic lookup.
      return new FragmentChatMessageGiftBinding((FrameLayout) rootView, containerGiftAnim,
          containerGiftDialog);
    }
    // When only container_gift_dialog is absent, id still equals that value here, so the message
    // names the dialog container.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
