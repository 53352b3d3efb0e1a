/*
 * Binds the thirteen required children of the ktv_room_chat_layout resource into final fields
 * under a FrameLayout root. Both inflate overloads inflate the layout and pass it to bind, which
 * also accepts a root inflated elsewhere. bind resolves the children one by one in a fixed order.
 * It builds the instance only when all are found, and otherwise throws with the name of the first
 * ID that is missing.
 */
package com.ixvavex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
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
import com.ixvavex.component.AutoLastListView;
import com.ixvavex.component.HoldLinearLayout;

/**
 * Several IDs bound here, such as R.id.emojiBtn, R.id.inputField and R.id.live_chat_send_msg, are
 * also bound by KtvInputLayoutBinding. The ID is shared, but the field type comes from this
 * layout, so the same name has a different view class in each binding.
 */
public final class KtvRoomChatLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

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

  /**
   * Typed as ImageView here, unlike the AppCompatImageButton bound to the same ID in
   * KtvInputLayoutBinding; code that moves between the two bindings must not assume one class.
   */
  @NonNull
  public final ImageView emojiBtn;

  @NonNull
  public final RelativeLayout emojiLayout;

  /**
   * A plain EditText in this layout, where KtvInputLayoutBinding binds the same ID as
   * AppCompatEditText.
   */
  @NonNull
  public final EditText inputField;

  @NonNull
  public final CheckBox ktvChatTypeSwitch;

  @NonNull
  public final RelativeLayout ktvRoomChatContainer;

  @NonNull
  public final HoldLinearLayout ktvRoomChatLayout;

  @NonNull
  public final AutoLastListView ktvRoomChatListview;

  @NonNull
  public final Button liveChatSendMsg;

  /**
   * Private and check-free; bind is its only caller and has already confirmed that none of the
   * thirteen children is null.
   */
  private KtvRoomChatLayoutBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout changBarLayout, @NonNull Button chatChangeKeyboardBtn,
      @NonNull LinearLayout chatDotbar, @NonNull Button chatSendEmojiBtn,
      @NonNull ViewPager chatVpFace, @NonNull ImageView emojiBtn,
      @NonNull RelativeLayout emojiLayout, @NonNull EditText inputField,
      @NonNull CheckBox ktvChatTypeSwitch, @NonNull RelativeLayout ktvRoomChatContainer,
      @NonNull HoldLinearLayout ktvRoomChatLayout, @NonNull AutoLastListView ktvRoomChatListview,
      @NonNull Button liveChatSendMsg) {
    this.rootView = rootView;
    this.changBarLayout = changBarLayout;
    this.chatChangeKeyboardBtn = chatChangeKeyboardBtn;
    this.chatDotbar = chatDotbar;
    this.chatSendEmojiBtn = chatSendEmojiBtn;
    this.chatVpFace = chatVpFace;
    this.emojiBtn = emojiBtn;
    this.emojiLayout = emojiLayout;
    this.inputField = inputField;
    this.ktvChatTypeSwitch = ktvChatTypeSwitch;
    this.ktvRoomChatContainer = ktvRoomChatContainer;
    this.ktvRoomChatLayout = ktvRoomChatLayout;
    this.ktvRoomChatListview = ktvRoomChatListview;
    this.liveChatSendMsg = liveChatSendMsg;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Without a parent, the root's layout attributes are not turned into LayoutParams and the root
   * is left unattached; the caller must place getRoot in a hierarchy.
   */
  @NonNull
  public static KtvRoomChatLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attachToRoot false so that the returned view is the layout root, and attaches it
   * separately; inflating with true would return the parent, and bind would search the wrong view.
   * A true attachToParent needs a non-null parent.
   */
  @NonNull
  public static KtvRoomChatLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.ktv_room_chat_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Order of lookups follows the fields. id always holds the ID being tried, so a break leaves it
   * on the first missing child. Example: if every view up to emoji_layout exists but inputField
   * does not, id is R.id.inputField when the exception is built.
   */
  @NonNull
  public static KtvRoomChatLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.chang_bar_layout;
      // findChildViewById searches below rootView and returns null for a missing ID. A view with
      // the right ID but the wrong class fails on the assignment with ClassCastException.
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

      id = R.id.inputField;
      EditText inputField = ViewBindings.findChildViewById(rootView, id);
      if (inputField == null) {
        break missingId;
      }

      id = R.id.ktv_chat_type_switch;
      CheckBox ktvChatTypeSwitch = ViewBindings.findChildViewById(rootView, id);
      if (ktvChatTypeSwitch == null) {
        break missingId;
      }

      id = R.id.ktv_room_chat_container;
      RelativeLayout ktvRoomChatContainer = ViewBindings.findChildViewById(rootView, id);
      if (ktvRoomChatContainer == null) {
        break missingId;
      }

      id = R.id.ktv_room_chat_layout;
      HoldLinearLayout ktvRoomChatLayout = ViewBindings.findChildViewById(rootView, id);
      if (ktvRoomChatLayout == null) {
        break missingId;
      }

      id = R.id.ktv_room_chat_listview;
      // The list is stored as AutoLastListView, so the view under this ID must be that class or a
      // subclass, or the assignment throws ClassCastException.
      AutoLastListView ktvRoomChatListview = ViewBindings.findChildViewById(rootView, id);
      if (ktvRoomChatListview == null) {
        break missingId;
      }

      id = R.id.live_chat_send_msg;
      Button liveChatSendMsg = ViewBindings.findChildViewById(rootView, id);
      if (liveChatSendMsg == null) {
        break missingId;
      }

      // Reached only after all thirteen lookups succeed. The FrameLayout cast must match the root
      // element of the layout, or it throws ClassCastException instead of the missing-view
      // exception.
      return new KtvRoomChatLayoutBinding((FrameLayout) rootView, changBarLayout,
          chatChangeKeyboardBtn, chatDotbar, chatSendEmojiBtn, chatVpFace, emojiBtn, emojiLayout,
          inputField, ktvChatTypeSwitch, ktvRoomChatContainer, ktvRoomChatLayout,
          ktvRoomChatListview, liveChatSendMsg);
    }
    // getResourceName turns the failed numeric ID into its package:type/entry name for the
    // message. It throws Resources.NotFoundException if these resources do not define the ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
