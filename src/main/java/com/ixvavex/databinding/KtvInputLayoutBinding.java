/*
 * Gives typed, non-null references to the views of the ktv_input_layout resource, so callers can
 * reach each child without looking it up again. Both inflate overloads inflate the layout and end
 * in bind, and bind also accepts a root that was inflated elsewhere. bind looks up twenty-five
 * children by ID in a fixed order. It builds an instance only when every lookup succeeds;
 * otherwise it throws and names the first ID that failed. An instance keeps no state beyond the
 * references fixed by its constructor.
 */
package com.ixvavex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.torvinor.bauhinia.view.VipEmojiButton;
import com.ixvavex.R;
import com.ixvavex.component.HoldLinearLayout;
import com.ixvavex.widget.HappyButton;

public final class KtvInputLayoutBinding implements ViewBinding {
  /**
   * The outermost view of the layout, never one of the children looked up by ID; it stays private
   * and is reached through getRoot, and bind casts it to FrameLayout before storing it.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * Each public field below is final and is set once from a view that bind has already checked for
   * null. A field keeps pointing at the same view even if that view is later removed from the
   * hierarchy.
   */
  @NonNull
  public final HappyButton btnDanma;

  @NonNull
  public final VipEmojiButton btnGifCutecat;

  @NonNull
  public final VipEmojiButton btnGifDalian;

  @NonNull
  public final VipEmojiButton btnGifNiu;

  @NonNull
  public final VipEmojiButton btnGifSmallsoybean;

  @NonNull
  public final VipEmojiButton btnGifXiaohuangji;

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
  public final CardView cvDanma;

  @NonNull
  public final AppCompatImageButton emojiBtn;

  @NonNull
  public final RelativeLayout emojiLayout;

  @NonNull
  public final HoldLinearLayout imChatHoldview;

  @NonNull
  public final AppCompatEditText inputField;

  @NonNull
  public final ImageView ivEmojDel;

  @NonNull
  public final ImageButton ivNormalEmojBtn;

  @NonNull
  public final HappyButton liveChatSendMsg;

  @NonNull
  public final RecyclerView rvGifCutecat;

  @NonNull
  public final RecyclerView rvGifDalian;

  @NonNull
  public final RecyclerView rvGifNiu;

  @NonNull
  public final RecyclerView rvGifSmallsoybean;

  @NonNull
  public final RecyclerView rvGifXiaohuangji;

  /**
   * Private, so every instance comes from bind, which has already proved that each argument was
   * found; the constructor only stores the references and checks nothing itself.
   */
  private KtvInputLayoutBinding(@NonNull FrameLayout rootView, @NonNull HappyButton btnDanma,
      @NonNull VipEmojiButton btnGifCutecat, @NonNull VipEmojiButton btnGifDalian,
      @NonNull VipEmojiButton btnGifNiu, @NonNull VipEmojiButton btnGifSmallsoybean,
      @NonNull VipEmojiButton btnGifXiaohuangji, @NonNull LinearLayout changBarLayout,
      @NonNull RelativeLayout chatBarLayout, @NonNull Button chatChangeKeyboardBtn,
      @NonNull LinearLayout chatDotbar, @NonNull Button chatSendEmojiBtn,
      @NonNull ViewPager chatVpFace, @NonNull CardView cvDanma,
      @NonNull AppCompatImageButton emojiBtn, @NonNull RelativeLayout emojiLayout,
      @NonNull HoldLinearLayout imChatHoldview, @NonNull AppCompatEditText inputField,
      @NonNull ImageView ivEmojDel, @NonNull ImageButton ivNormalEmojBtn,
      @NonNull HappyButton liveChatSendMsg, @NonNull RecyclerView rvGifCutecat,
      @NonNull RecyclerView rvGifDalian, @NonNull RecyclerView rvGifNiu,
      @NonNull RecyclerView rvGifSmallsoybean, @NonNull RecyclerView rvGifXiaohuangji) {
    this.rootView = rootView;
    this.btnDanma = btnDanma;
    this.btnGifCutecat = btnGifCutecat;
    this.btnGifDalian = btnGifDalian;
    this.btnGifNiu = btnGifNiu;
    this.btnGifSmallsoybean = btnGifSmallsoybean;
    this.btnGifXiaohuangji = btnGifXiaohuangji;
    this.changBarLayout = changBarLayout;
    this.chatBarLayout = chatBarLayout;
    this.chatChangeKeyboardBtn = chatChangeKeyboardBtn;
    this.chatDotbar = chatDotbar;
    this.chatSendEmojiBtn = chatSendEmojiBtn;
    this.chatVpFace = chatVpFace;
    this.cvDanma = cvDanma;
    this.emojiBtn = emojiBtn;
    this.emojiLayout = emojiLayout;
    this.imChatHoldview = imChatHoldview;
    this.inputField = inputField;
    this.ivEmojDel = ivEmojDel;
    this.ivNormalEmojBtn = ivNormalEmojBtn;
    this.liveChatSendMsg = liveChatSendMsg;
    this.rvGifCutecat = rvGifCutecat;
    this.rvGifDalian = rvGifDalian;
    this.rvGifNiu = rvGifNiu;
    this.rvGifSmallsoybean = rvGifSmallsoybean;
    this.rvGifXiaohuangji = rvGifXiaohuangji;
  }

  /**
   * Satisfies the ViewBinding contract; the covariant return type gives callers the root as a
   * FrameLayout without a cast.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent. Layout attributes on the root element are therefore not turned into
   * LayoutParams, and the root is attached nowhere, so the caller has to add getRoot to a
   * hierarchy.
   */
  @NonNull
  public static KtvInputLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Always passes false to the inflater, so the parent only supplies LayoutParams for the root,
   * and attaching is done separately below. Passing true to the inflater would make it return the
   * parent instead of the layout root, and bind would then search the wrong view.
   */
  @NonNull
  public static KtvInputLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.ktv_input_layout, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after the root has been added. If a required child is missing, bind throws, but
    // the root stays in the parent.
    return bind(root);
  }

  /**
   * Looks up children in declaration order. id is reassigned before each lookup, so when the first
   * null breaks out of the labelled block, id still holds the ID that failed. Example: btn_danma
   * is found but btn_gif_cutecat is not. The break at that check skips the constructor, and the
   * message names the btn_gif_cutecat resource.
   */
  @NonNull
  public static KtvInputLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btn_danma;
      // findChildViewById searches the descendants of rootView, not rootView itself. It returns
      // null when no descendant has the ID, or when rootView is not a ViewGroup. A view with a
      // matching ID but a different class fails on the assignment with ClassCastException, not
      // with null.
      HappyButton btnDanma = ViewBindings.findChildViewById(rootView, id);
      if (btnDanma == null) {
        break missingId;
      }

      id = R.id.btn_gif_cutecat;
      VipEmojiButton btnGifCutecat = ViewBindings.findChildViewById(rootView, id);
      if (btnGifCutecat == null) {
        break missingId;
      }

      id = R.id.btn_gif_dalian;
      VipEmojiButton btnGifDalian = ViewBindings.findChildViewById(rootView, id);
      if (btnGifDalian == null) {
        break missingId;
      }

      id = R.id.btn_gif_niu;
      VipEmojiButton btnGifNiu = ViewBindings.findChildViewById(rootView, id);
      if (btnGifNiu == null) {
        break missingId;
      }

      id = R.id.btn_gif_smallsoybean;
      VipEmojiButton btnGifSmallsoybean = ViewBindings.findChildViewById(rootView, id);
      if (btnGifSmallsoybean == null) {
        break missingId;
      }

      id = R.id.btn_gif_xiaohuangji;
      VipEmojiButton btnGifXiaohuangji = ViewBindings.findChildViewById(rootView, id);
      if (btnGifXiaohuangji == null) {
        break missingId;
      }

      id = R.id.chang_bar_layout;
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

      id = R.id.cv_danma;
      CardView cvDanma = ViewBindings.findChildViewById(rootView, id);
      if (cvDanma == null) {
        break missingId;
      }

      id = R.id.emojiBtn;
      AppCompatImageButton emojiBtn = ViewBindings.findChildViewById(rootView, id);
      if (emojiBtn == null) {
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

      id = R.id.inputField;
      AppCompatEditText inputField = ViewBindings.findChildViewById(rootView, id);
      if (inputField == null) {
        break missingId;
      }

      id = R.id.iv_emoj_del;
      ImageView ivEmojDel = ViewBindings.findChildViewById(rootView, id);
      if (ivEmojDel == null) {
        break missingId;
      }

      id = R.id.iv_normal_emoj_btn;
      ImageButton ivNormalEmojBtn = ViewBindings.findChildViewById(rootView, id);
      if (ivNormalEmojBtn == null) {
        break missingId;
      }

      id = R.id.live_chat_send_msg;
      HappyButton liveChatSendMsg = ViewBindings.findChildViewById(rootView, id);
      if (liveChatSendMsg == null) {
        break missingId;
      }

      id = R.id.rv_gif_cutecat;
      RecyclerView rvGifCutecat = ViewBindings.findChildViewById(rootView, id);
      if (rvGifCutecat == null) {
        break missingId;
      }

      id = R.id.rv_gif_dalian;
      RecyclerView rvGifDalian = ViewBindings.findChildViewById(rootView, id);
      if (rvGifDalian == null) {
        break missingId;
      }

      id = R.id.rv_gif_niu;
      RecyclerView rvGifNiu = ViewBindings.findChildViewById(rootView, id);
      if (rvGifNiu == null) {
        break missingId;
      }

      id = R.id.rv_gif_smallsoybean;
      RecyclerView rvGifSmallsoybean = ViewBindings.findChildViewById(rootView, id);
      if (rvGifSmallsoybean == null) {
        break missingId;
      }

      id = R.id.rv_gif_xiaohuangji;
      RecyclerView rvGifXiaohuangji = ViewBindings.findChildViewById(rootView, id);
      if (rvGifXiaohuangji == null) {
        break missingId;
      }

      // Runs only when all twenty-five lookups have succeeded. The cast requires the layout root
      // to be a FrameLayout; any other root type throws ClassCastException here, not the
      // missing-view exception.
      return new KtvInputLayoutBinding((FrameLayout) rootView, btnDanma, btnGifCutecat,
          btnGifDalian, btnGifNiu, btnGifSmallsoybean, btnGifXiaohuangji, changBarLayout,
          chatBarLayout, chatChangeKeyboardBtn, chatDotbar, chatSendEmojiBtn, chatVpFace, cvDanma,
          emojiBtn, emojiLayout, imChatHoldview, inputField, ivEmojDel, ivNormalEmojBtn,
          liveChatSendMsg, rvGifCutecat, rvGifDalian, rvGifNiu, rvGifSmallsoybean,
          rvGifXiaohuangji);
    }
    // Reached only through a break. getResourceName turns the numeric ID into its
    // package:type/entry name so the message can be read, and it throws
    // Resources.NotFoundException if the ID is unknown to these resources.
    String missingId = rootView.getResources().getResourceName(id);
    // Failing here means a layout without a required view is caught at bind time, so no field is
    // ever left null for later code to trip over.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
