/*
 * Binds the im_chat_layout resource to typed references for its FrameLayout root and seventeen
 * required child views. Callers either inflate the layout through one of the inflate overloads,
 * which both end in bind, or pass an already-inflated view straight to bind. bind looks each child
 * up by id in a fixed order and builds an instance only when every lookup succeeds, so a
 * constructed binding never holds a null view. The first id that cannot be found is turned into
 * its resource name and reported in a NullPointerException.
 */
package com.ixvavex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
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
import com.ixvavex.widget.HappyButton;

public final class ImChatLayoutBinding implements ViewBinding {
  /**
   * Kept private and handed out by getRoot(), whose return type is narrowed to FrameLayout so
   * callers need no cast.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * Each public field is final and set once from bind's lookups, so it keeps pointing at the view
   * found under the root at bind time.
   */
  @NonNull
  public final ActionBarView actionbarView;

  @NonNull
  public final HappyButton btnClear;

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

  @NonNull
  public final ImageView rlCameraIv;

  @NonNull
  public final RelativeLayout rlCameraLayout;

  @NonNull
  public final RelativeLayout rlMultiLayout;

  @NonNull
  public final ImageView rlPhotoIv;

  @NonNull
  public final RelativeLayout rlPhotoLayout;

  /**
   * Private so that bind is the only way to build an instance; it receives views that have already
   * passed their null checks.
   */
  private ImChatLayoutBinding(@NonNull FrameLayout rootView, @NonNull ActionBarView actionbarView,
      @NonNull HappyButton btnClear, @NonNull LinearLayout changBarLayout,
      @NonNull Button chatChangeKeyboardBtn, @NonNull LinearLayout chatDotbar,
      @NonNull Button chatSendEmojiBtn, @NonNull ViewPager chatVpFace,
      @NonNull RelativeLayout emojiLayout, @NonNull HoldLinearLayout imChatHoldview,
      @NonNull RecyclerView imChatListview, @NonNull RecordView recoard,
      @NonNull PtrClassicFrameLayout recomPullRefreshView, @NonNull ImageView rlCameraIv,
      @NonNull RelativeLayout rlCameraLayout, @NonNull RelativeLayout rlMultiLayout,
      @NonNull ImageView rlPhotoIv, @NonNull RelativeLayout rlPhotoLayout) {
    this.rootView = rootView;
    this.actionbarView = actionbarView;
    this.btnClear = btnClear;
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
    this.rlCameraIv = rlCameraIv;
    this.rlCameraLayout = rlCameraLayout;
    this.rlMultiLayout = rlMultiLayout;
    this.rlPhotoIv = rlPhotoIv;
    this.rlPhotoLayout = rlPhotoLayout;
  }

  /**
   * Satisfies ViewBinding; the narrowed FrameLayout return type depends on the cast done in bind.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Same as inflate(inflater, null, false): the root is created detached, with no container to
   * take layout parameters from.
   */
  @NonNull
  public static ImChatLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates and binds in one step; attachToParent true requires a non-null parent, because
   * parent.addView is then called on it directly.
   */
  @NonNull
  public static ImChatLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while forcing attach to false lets the inflater build layout parameters
    // suited to parent, and leaves attaching as a separate step.
    View root = inflater.inflate(R.layout.im_chat_layout, parent, false);
    // The root is added before bind runs, so the returned binding is already part of parent's
    // hierarchy.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ImChatLayoutBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that its last value, the id that failed, can still be
    // read after a break.
    int id;
    // Each step stores the id first, then looks the view up; a null result breaks out with id
    // still naming the missing view. Example: if actionbar_view is found but btn_clear is not, id
    // is left as R.id.btn_clear and none of the later lookups run.
    missingId: {
      id = R.id.actionbar_view;
      ActionBarView actionbarView = ViewBindings.findChildViewById(rootView, id);
      if (actionbarView == null) {
        break missingId;
      }

      id = R.id.btn_clear;
      HappyButton btnClear = ViewBindings.findChildViewById(rootView, id);
      if (btnClear == null) {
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

      id = R.id.rl_camera_iv;
      ImageView rlCameraIv = ViewBindings.findChildViewById(rootView, id);
      if (rlCameraIv == null) {
        break missingId;
      }

      id = R.id.rl_camera_layout;
      RelativeLayout rlCameraLayout = ViewBindings.findChildViewById(rootView, id);
      if (rlCameraLayout == null) {
        break missingId;
      }

      id = R.id.rl_multi_layout;
      RelativeLayout rlMultiLayout = ViewBindings.findChildViewById(rootView, id);
      if (rlMultiLayout == null) {
        break missingId;
      }

      id = R.id.rl_photo_iv;
      ImageView rlPhotoIv = ViewBindings.findChildViewById(rootView, id);
      if (rlPhotoIv == null) {
        break missingId;
      }

      id = R.id.rl_photo_layout;
      RelativeLayout rlPhotoLayout = ViewBindings.findChildViewById(rootView, id);
      if (rlPhotoLayout == null) {
        break missingId;
      }

      // Reached only when all seventeen lookups returned non-null. The cast assumes rootView is a
      // FrameLayout; any other root type fails here with a ClassCastException instead of the
      // missing-view error.
      return new ImChatLayoutBinding((FrameLayout) rootView, actionbarView, btnClear, changBarLayout,
          chatChangeKeyboardBtn, chatDotbar, chatSendEmojiBtn, chatVpFace, emojiLayout,
          imChatHoldview, imChatListview, recoard, recomPullRefreshView, rlCameraIv, rlCameraLayout,
          rlMultiLayout, rlPhotoIv, rlPhotoLayout);
    }
    // Turns the failing numeric id into its resource name so the exception message names the view
    // rather than giving a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
