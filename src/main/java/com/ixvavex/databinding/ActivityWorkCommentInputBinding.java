/*
 * Binds the activity_work_comment_input layout, a FrameLayout root with thirteen required
 * children. They cover a text input field, send and keyboard switch buttons, an emoji pager with
 * its dot bar and delete button, an empty view and several wrapper layouts. Either inflate
 * overload builds the tree and calls bind. bind resolves every child by id in a fixed order and
 * returns a binding holding all of them, or throws for the first one it cannot find. Fields are
 * final and set once, so the binding keeps the views found at bind time and never searches the
 * tree again.
 */
package com.ixvavex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.ixvavex.R;
import com.ixvavex.component.HoldLinearLayout;
import com.ixvavex.widget.HappyButton;

public final class ActivityWorkCommentInputBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout changBarLayout;

  @NonNull
  public final RelativeLayout chatBarLayout;

  @NonNull
  public final Button chatChangeKeyboardBtn;

  @NonNull
  public final LinearLayout chatDotbar;

  @NonNull
  public final Button chatSendEmojiBtn;

  @NonNull
  public final ViewPager chatVpFace;

  @NonNull
  public final ImageView emojiBtn;

  @NonNull
  public final RelativeLayout emojiLayout;

  @NonNull
  public final View emptyView;

  /**
   * A custom layout class from the program's component package; the lookup's cast requires the
   * view with im_chat_holdview to be that class or a subclass.
   */
  @NonNull
  public final HoldLinearLayout imChatHoldview;

  @NonNull
  public final EditText inputField;

  @NonNull
  public final ImageView ivEmojDel;

  /**
   * A custom button class; a view with the live_chat_send_msg id of any other class makes the
   * assignment in bind throw ClassCastException.
   */
  @NonNull
  public final HappyButton liveChatSendMsg;

  /**
   * Private; only bind calls it, after every argument has passed its null check.
   */
  private ActivityWorkCommentInputBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout changBarLayout, @NonNull RelativeLayout chatBarLayout,
      @NonNull Button chatChangeKeyboardBtn, @NonNull LinearLayout chatDotbar,
      @NonNull Button chatSendEmojiBtn, @NonNull ViewPager chatVpFace, @NonNull ImageView emojiBtn,
      @NonNull RelativeLayout emojiLayout, @NonNull View emptyView,
      @NonNull HoldLinearLayout imChatHoldview, @NonNull EditText inputField,
      @NonNull ImageView ivEmojDel, @NonNull HappyButton liveChatSendMsg) {
    this.rootView = rootView;
    this.changBarLayout = changBarLayout;
    this.chatBarLayout = chatBarLayout;
    this.chatChangeKeyboardBtn = chatChangeKeyboardBtn;
    this.chatDotbar = chatDotbar;
    this.chatSendEmojiBtn = chatSendEmojiBtn;
    this.chatVpFace = chatVpFace;
    this.emojiBtn = emojiBtn;
    this.emojiLayout = emojiLayout;
    this.emptyView = emptyView;
    this.imChatHoldview = imChatHoldview;
    this.inputField = inputField;
    this.ivEmojDel = ivEmojDel;
    this.liveChatSendMsg = liveChatSendMsg;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWorkCommentInputBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and no attachment, so the returned root carries no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWorkCommentInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is consulted only for layout params, and attachToRoot false keeps the returned view
    // the layout root that bind needs.
    View root = inflater.inflate(R.layout.activity_work_comment_input, parent, false);
    if (attachToParent) {
      // Requires a non-null parent when attachToParent is true, otherwise addView throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWorkCommentInputBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first, so a missing view can be reported by resource name.
    int id;
    missingId: {
      id = R.id.chang_bar_layout;
      // Lookups run in field order and stop at the first miss, so only one absent id is ever
      // reported even if several are missing.
      LinearLayout changBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (changBarLayout == null) {
        break missingId;
      }

      id = R.id.chat_bar_layout;
      RelativeLayout chatBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (chatBarLayout == null) {
        break missingId;
      }

      id = R.id.chat_change_keyboard_btn;
      Button chatChangeKeyboardBtn = ViewBindings.findChildViewById(rootView, id);
      if (chatChangeKeyboardBtn == null) {
        break missingId;
      }

      id = R.id.chat_dotbar;
      LinearLayout chatDotbar = ViewBindings.findChildViewById(rootView, id);
      if (chatDotbar == null) {
        break missingId;
      }

      id = R.id.chat_send_emoji_btn;
      Button chatSendEmojiBtn = ViewBindings.findChildViewById(rootView, id);
      if (chatSendEmojiBtn == null) {
        break missingId;
      }

      id = R.id.chat_vpFace;
      ViewPager chatVpFace = ViewBindings.findChildViewById(rootView, id);
      if (chatVpFace == null) {
        break missingId;
      }

      id = R.id.emojiBtn;
      ImageView emojiBtn = ViewBindings.findChildViewById(rootView, id);
      if (emojiBtn == null) {
        break missingId;
      }

      id = R.id.emoji_layout;
      RelativeLayout emojiLayout = ViewBindings.findChildViewById(rootView, id);
      if (emojiLayout == null) {
        break missingId;
      }

      id = R.id.empty_view;
      // Typed as a plain View, so any class carrying the empty_view id satisfies this check.
      View emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.im_chat_holdview;
      HoldLinearLayout imChatHoldview = ViewBindings.findChildViewById(rootView, id);
      if (imChatHoldview == null) {
        break missingId;
      }

      id = R.id.inputField;
      // The inputField and emojiBtn ids are written in camelCase in the resources, unlike the
      // other ids here, and must be referenced exactly as written.
      EditText inputField = ViewBindings.findChildViewById(rootView, id);
      if (inputField == null) {
        break missingId;
      }

      id = R.id.iv_emoj_del;
      ImageView ivEmojDel = ViewBindings.findChildViewById(rootView, id);
      if (ivEmojDel == null) {
        break missingId;
      }

      id = R.id.live_chat_send_msg;
      HappyButton liveChatSendMsg = ViewBindings.findChildViewById(rootView, id);
      if (liveChatSendMsg == null) {
        break missingId;
      }

      // Reached only when all thirteen children exist; the root cast throws ClassCastException
      // unless the layout root is a FrameLayout.
      return new ActivityWorkCommentInputBinding((FrameLayout) rootView, changBarLayout,
          chatBarLayout, chatChangeKeyboardBtn, chatDotbar, chatSendEmojiBtn, chatVpFace, emojiBtn,
          emojiLayout, emptyView, imChatHoldview, inputField, ivEmojDel, liveChatSendMsg);
    }
    // getResourceName turns the int id into package:type/entry form; for example, a missing input
    // field gives a message ending in id/inputField.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
