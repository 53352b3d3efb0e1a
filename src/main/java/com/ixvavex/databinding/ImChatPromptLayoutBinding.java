/*
 * Wraps the im_chat_prompt_layout screen. Its FrameLayout root contains an ActionBarView, a
 * PtrClassicFrameLayout, a RecyclerView, a RecordView, a HoldLinearLayout, a ViewPager, two
 * Buttons and several layouts. Callers get a binding from inflate, or from bind on an already
 * inflated tree. bind looks up all eleven children by id and only then builds the binding, so a
 * layout missing any of them fails at bind time rather than later when a field is used.
 */
package com.ixvavex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.ixvavex.R;
import com.ixvavex.component.HoldLinearLayout;
import com.ixvavex.component.ultraptr.PtrClassicFrameLayout;
import com.ixvavex.im.widget.RecordView;
import com.ixvavex.widget.ActionBarView;

public final class ImChatPromptLayoutBinding implements ViewBinding {
  /**
   * Root of the layout, typed as FrameLayout because bind casts the view it is given to that
   * class.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ActionBarView actionbarView;

  @NonNull
  public final LinearLayout changBarLayout;

  @NonNull
  public final Button chatChangeKeyboardBtn;

  @NonNull
  public final LinearLayout chatDotbar;

  @NonNull
  public final Button chatSendEmojiBtn;

  @NonNull
  public final ViewPager chatVpFace;

  @NonNull
  public final RelativeLayout emojiLayout;

  @NonNull
  public final HoldLinearLayout imChatHoldview;

  @NonNull
  public final RecyclerView imChatListview;

  @NonNull
  public final RecordView recoard;

  @NonNull
  public final PtrClassicFrameLayout recomPullRefreshView;

  /**
   * Twelve arguments: the root followed by the eleven children found in bind.
   */
  private ImChatPromptLayoutBinding(@NonNull FrameLayout rootView,
      @NonNull ActionBarView actionbarView, @NonNull LinearLayout changBarLayout,
      @NonNull Button chatChangeKeyboardBtn, @NonNull LinearLayout chatDotbar,
      @NonNull Button chatSendEmojiBtn, @NonNull ViewPager chatVpFace,
      @NonNull RelativeLayout emojiLayout, @NonNull HoldLinearLayout imChatHoldview,
      @NonNull RecyclerView imChatListview, @NonNull RecordView recoard,
      @NonNull PtrClassicFrameLayout recomPullRefreshView) {
    this.rootView = rootView;
    this.actionbarView = actionbarView;
    this.changBarLayout = changBarLayout;
    this.chatChangeKeyboardBtn = chatChangeKeyboardBtn;
    this.chatDotbar = chatDotbar;
    this.chatSendEmojiBtn = chatSendEmojiBtn;
    this.chatVpFace = chatVpFace;
    this.emojiLayout = emojiLayout;
    this.imChatHoldview = imChatHoldview;
    this.imChatListview = imChatListview;
    this.recoard = recoard;
    this.recomPullRefreshView = recomPullRefreshView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ImChatPromptLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflation; the caller becomes responsible for adding getRoot to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ImChatPromptLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false makes inflate return the layout root. With true, the
    // inflater would return the parent instead.
    View root = inflater.inflate(R.layout.im_chat_prompt_layout, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true, and parent must then be non-null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ImChatPromptLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups run in the same order as the constructor's arguments. Each failure breaks out with
      // id naming the view that was missing.
      id = R.id.actionbar_view;
      ActionBarView actionbarView = ViewBindings.findChildViewById(rootView, id);
      if (actionbarView == null) {
        break missingId;
      }

      id = R.id.chang_bar_layout;
      LinearLayout changBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (changBarLayout == null) {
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

      // findChildViewById is generic, so the ViewPager type here is inferred from the declared
      // variable. A view with this id but another class would fail with ClassCastException at this
      // assignment rather than take the break.
      id = R.id.chat_vpFace;
      ViewPager chatVpFace = ViewBindings.findChildViewById(rootView, id);
      if (chatVpFace == null) {
        break missingId;
      }

      id = R.id.emoji_layout;
      RelativeLayout emojiLayout = ViewBindings.findChildViewById(rootView, id);
      if (emojiLayout == null) {
        break missingId;
      }

      id = R.id.im_chat_holdview;
      HoldLinearLayout imChatHoldview = ViewBindings.findChildViewById(rootView, id);
      if (imChatHoldview == null) {
        break missingId;
      }

      id = R.id.im_chat_listview;
      RecyclerView imChatListview = ViewBindings.findChildViewById(rootView, id);
      if (imChatListview == null) {
        break missingId;
      }

      id = R.id.recoard;
      RecordView recoard = ViewBindings.findChildViewById(rootView, id);
      if (recoard == null) {
        break missingId;
      }

      id = R.id.recom_pull_refresh_view;
      PtrClassicFrameLayout recomPullRefreshView = ViewBindings.findChildViewById(rootView, id);
      if (recomPullRefreshView == null) {
        break missingId;
      }

      // Every local here has passed its null check. The root cast requires the inflated layout's
      // top view to be a FrameLayout.
      return new ImChatPromptLayoutBinding((FrameLayout) rootView, actionbarView, changBarLayout,
          chatChangeKeyboardBtn, chatDotbar, chatSendEmojiBtn, chatVpFace, emojiLayout,
          imChatHoldview, imChatListview, recoard, recomPullRefreshView);
    }
    // Example: if only recom_pull_refresh_view is absent, the first ten checks pass, id ends as
    // R.id.recom_pull_refresh_view, and that name is put into the NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
