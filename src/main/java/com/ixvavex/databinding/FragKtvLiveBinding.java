/*
 * Inflates the frag_ktv_live layout and resolves the views it names into final public fields, so
 * callers reach each one without calling findViewById themselves. Control runs inflate, then bind,
 * then the private constructor. Inflate builds the view tree, bind looks up each required id under
 * the root and fails fast with the resource name of the first id it cannot find, and the
 * constructor only stores what bind found. Five included sub-layouts are exposed as nested binding
 * objects rather than raw views. After construction the object holds nothing but these fixed
 * references.
 */
package com.ixvavex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvavex.R;
import com.ixvavex.component.AvatarView;
import com.ixvavex.component.MarqueeLayout;
import com.ixvavex.component.SingleTipLayout;
import com.ixvavex.ktv.views.CircleProgressImageView;
import com.ixvavex.ktv.views.CountDownView;
import com.ixvavex.ktv.views.flyheart.FlyHeartView;
import com.ixvavex.redpacketrain.RedPacketView;
import com.ixvavex.util.RedEnvelopesView;
import com.ixvavex.util.SmallRedEnvelopes;
import com.ixvavex.widget.BaseRecyclerView;
import com.ixvavex.widget.DiscountGiftPacketMiniBannerView;
import com.ixvavex.widget.DragFrameLayout;
import com.ixvavex.widget.ExtWebView;
import com.ixvavex.widget.HappyCardView;
import com.ixvavex.widget.HappyFragmentContainerLayout;
import com.ixvavex.widget.RoomBackgroundView;
import com.ixvavex.widget.RotateImageView;
import com.ixvavex.wigets.RecyclerViewViewPage.PageIndicatorView;

/**
 * Every reference is final and set once, and the tree is never searched again, so a view later
 * removed or replaced in the hierarchy still appears here as the object captured at bind time.
 */
public final class FragKtvLiveBinding implements ViewBinding {
  /**
   * Top-level RelativeLayout of the inflated tree, returned by getRoot. It is the same object that
   * bind also passes in as rlPerent.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ProgressBar boxProgressbar;

  /**
   * This is a nested binding, not a view. Bind creates it from the view carrying this id, so the
   * included layout's own children are reached through this object's fields.
   */
  @NonNull
  public final FragKtvLiveChatMicBinding chatMicSiteLayout;

  @NonNull
  public final FrameLayout containerDanmaku;

  @NonNull
  public final RelativeLayout content;

  @NonNull
  public final CountDownView countDownView;

  @NonNull
  public final CircleProgressImageView cpivNewcomerGift;

  @NonNull
  public final DiscountGiftPacketMiniBannerView discountGiftPacketMiniBannerView;

  @NonNull
  public final DragFrameLayout dragFrameLayout;

  @NonNull
  public final ExtWebView extWebView;

  @NonNull
  public final FrameLayout flChatLayout;

  @NonNull
  public final ImageView imgGift;

  @NonNull
  public final ImageView ivBox;

  @NonNull
  public final AppCompatImageView ivKtvFirstRecharge;

  @NonNull
  public final BaseRecyclerView ktvChatRv;

  /**
   * Nested binding for an included layout, built the same way as chatMicSiteLayout.
   */
  @NonNull
  public final FragKtvLiveBottomBinding ktvLiveBottom;

  /**
   * Nested binding for an included layout, built from the view found under this id.
   */
  @NonNull
  public final FragKtvLiveHeaderBinding ktvLiveHeader;

  @NonNull
  public final HappyFragmentContainerLayout layoutAnimTipContainer;

  /**
   * Nested binding whose view is looked up by id and then handed to its own bind.
   */
  @NonNull
  public final FragKtvLiveFmBinding layoutFm;

  @NonNull
  public final FlyHeartView layoutHeart;

  @NonNull
  public final FrameLayout layoutMicAchievement;

  @NonNull
  public final HappyFragmentContainerLayout layoutNormalFragmentContainer;

  @NonNull
  public final RelativeLayout layoutPlay;

  @NonNull
  public final HappyCardView layoutSingHint;

  @NonNull
  public final LinearLayout llBottomLayout;

  @NonNull
  public final ConstraintLayout llBoxLayout;

  @NonNull
  public final LinearLayout llComment;

  @NonNull
  public final LinearLayout llContentBody;

  @NonNull
  public final MarqueeLayout llDynamic;

  @NonNull
  public final SingleTipLayout llDynamicTip;

  @NonNull
  public final LinearLayout llRB;

  @NonNull
  public final LinearLayout llRightBarLayout;

  @NonNull
  public final LinearLayout llSysChat;

  @NonNull
  public final LinearLayout loading;

  @NonNull
  public final TextView micConnStatusView;

  @NonNull
  public final PageIndicatorView pageIndicator;

  @NonNull
  public final RedEnvelopesView redEnvelops;

  @NonNull
  public final RedPacketView redpacketView;

  /**
   * Not a separate child. Bind assigns the root view itself here, so this field and getRoot return
   * the same RelativeLayout.
   */
  @NonNull
  public final RelativeLayout rlPerent;

  @NonNull
  public final RotateImageView rotateImg;

  /**
   * Nested binding for an included loading layout. Like the others, it is resolved once during
   * bind.
   */
  @NonNull
  public final LoadingSimpleBinding simpleLoading;

  @NonNull
  public final SmallRedEnvelopes smallRedEnvelops;

  @NonNull
  public final TextView tvBox;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvCount;

  @NonNull
  public final TextView tvNetworkStatus;

  @NonNull
  public final RelativeLayout unreadPrivateLayout;

  @NonNull
  public final AvatarView unreadPrivateMsgView;

  @NonNull
  public final TextView unreadPrivateNumView;

  /**
   * Typed as a plain View because bind looks it up without a narrower type, so only View methods
   * are available without a cast.
   */
  @NonNull
  public final View vTouchHandler;

  @NonNull
  public final RoomBackgroundView viewRoomBackground;

  /**
   * Placeholder stub. ViewStub.inflate removes the stub from its parent and puts the inflated view
   * in its place, so after inflation this field still points at the detached stub. Use the view
   * returned by inflate instead.
   */
  @NonNull
  public final ViewStub vsLyricLayout;

  /**
   * Second stub, independent of vsLyricLayout. The same rule applies: after inflation, this
   * reference no longer sits in the tree.
   */
  @NonNull
  public final ViewStub vsOwnerLyricLayout;

  /**
   * Only bind calls this constructor, and it passes arguments by position in this exact order.
   * Many parameters share a type (TextView, LinearLayout, RelativeLayout), so swapping two of them
   * here or at the call site still compiles but wires the wrong views to the wrong fields.
   */
  private FragKtvLiveBinding(@NonNull RelativeLayout rootView,
      @NonNull ProgressBar boxProgressbar, @NonNull FragKtvLiveChatMicBinding chatMicSiteLayout,
      @NonNull FrameLayout containerDanmaku, @NonNull RelativeLayout content,
      @NonNull CountDownView countDownView, @NonNull CircleProgressImageView cpivNewcomerGift,
      @NonNull DiscountGiftPacketMiniBannerView discountGiftPacketMiniBannerView,
      @NonNull DragFrameLayout dragFrameLayout, @NonNull ExtWebView extWebView,
      @NonNull FrameLayout flChatLayout, @NonNull ImageView imgGift, @NonNull ImageView ivBox,
      @NonNull AppCompatImageView ivKtvFirstRecharge, @NonNull BaseRecyclerView ktvChatRv,
      @NonNull FragKtvLiveBottomBinding ktvLiveBottom,
      @NonNull FragKtvLiveHeaderBinding ktvLiveHeader,
      @NonNull HappyFragmentContainerLayout layoutAnimTipContainer, @NonNull FragKtvLiveFmBinding layoutFm,
      @NonNull FlyHeartView layoutHeart, @NonNull FrameLayout layoutMicAchievement,
      @NonNull HappyFragmentContainerLayout layoutNormalFragmentContainer,
      @NonNull RelativeLayout layoutPlay, @NonNull HappyCardView layoutSingHint,
      @NonNull LinearLayout llBottomLayout, @NonNull ConstraintLayout llBoxLayout,
      @NonNull LinearLayout llComment, @NonNull LinearLayout llContentBody,
      @NonNull MarqueeLayout llDynamic, @NonNull SingleTipLayout llDynamicTip,
      @NonNull LinearLayout llRB, @NonNull LinearLayout llRightBarLayout,
      @NonNull LinearLayout llSysChat, @NonNull LinearLayout loading,
      @NonNull TextView micConnStatusView, @NonNull PageIndicatorView pageIndicator,
      @NonNull RedEnvelopesView redEnvelops, @NonNull RedPacketView redpacketView,
      @NonNull RelativeLayout rlPerent, @NonNull RotateImageView rotateImg,
      @NonNull LoadingSimpleBinding simpleLoading, @NonNull SmallRedEnvelopes smallRedEnvelops,
      @NonNull TextView tvBox, @NonNull TextView tvContent, @NonNull TextView tvCount,
      @NonNull TextView tvNetworkStatus, @NonNull RelativeLayout unreadPrivateLayout,
      @NonNull AvatarView unreadPrivateMsgView, @NonNull TextView unreadPrivateNumView,
      @NonNull View vTouchHandler, @NonNull RoomBackgroundView viewRoomBackground,
      @NonNull ViewStub vsLyricLayout, @NonNull ViewStub vsOwnerLyricLayout) {
    // No null checks are done here, because bind has already broken out on any missing lookup
    // before it reaches the constructor.
    this.rootView = rootView;
    this.boxProgressbar = boxProgressbar;
    this.chatMicSiteLayout = chatMicSiteLayout;
    this.containerDanmaku = containerDanmaku;
    this.content = content;
    this.countDownView = countDownView;
    this.cpivNewcomerGift = cpivNewcomerGift;
    this.discountGiftPacketMiniBannerView = discountGiftPacketMiniBannerView;
    this.dragFrameLayout = dragFrameLayout;
    this.extWebView = extWebView;
    this.flChatLayout = flChatLayout;
    this.imgGift = imgGift;
    this.ivBox = ivBox;
    this.ivKtvFirstRecharge = ivKtvFirstRecharge;
    this.ktvChatRv = ktvChatRv;
    this.ktvLiveBottom = ktvLiveBottom;
    this.ktvLiveHeader = ktvLiveHeader;
    this.layoutAnimTipContainer = layoutAnimTipContainer;
    this.layoutFm = layoutFm;
    this.layoutHeart = layoutHeart;
    this.layoutMicAchievement = layoutMicAchievement;
    this.layoutNormalFragmentContainer = layoutNormalFragmentContainer;
    this.layoutPlay = layoutPlay;
    this.layoutSingHint = layoutSingHint;
    this.llBottomLayout = llBottomLayout;
    this.llBoxLayout = llBoxLayout;
    this.llComment = llComment;
    this.llContentBody = llContentBody;
    this.llDynamic = llDynamic;
    this.llDynamicTip = llDynamicTip;
    this.llRB = llRB;
    this.llRightBarLayout = llRightBarLayout;
    this.llSysChat = llSysChat;
    this.loading = loading;
    this.micConnStatusView = micConnStatusView;
    this.pageIndicator = pageIndicator;
    this.redEnvelops = redEnvelops;
    this.redpacketView = redpacketView;
    this.rlPerent = rlPerent;
    this.rotateImg = rotateImg;
    this.simpleLoading = simpleLoading;
    this.smallRedEnvelops = smallRedEnvelops;
    this.tvBox = tvBox;
    this.tvContent = tvContent;
    this.tvCount = tvCount;
    this.tvNetworkStatus = tvNetworkStatus;
    this.unreadPrivateLayout = unreadPrivateLayout;
    this.unreadPrivateMsgView = unreadPrivateMsgView;
    this.unreadPrivateNumView = unreadPrivateNumView;
    this.vTouchHandler = vTouchHandler;
    this.viewRoomBackground = viewRoomBackground;
    this.vsLyricLayout = vsLyricLayout;
    this.vsOwnerLyricLayout = vsOwnerLyricLayout;
  }

  /**
   * Returns the narrowed RelativeLayout type rather than View, so callers can use RelativeLayout
   * APIs on the root without casting.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Shortcut for the three-argument form with no parent and no attaching. With a null parent, the
   * inflater does not build layout params for the root from its layout attributes.
   */
  @NonNull
  public static FragKtvLiveBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing null as the parent makes attachToParent irrelevant here, so false keeps the call
    // consistent with the parent-less case.
    return inflate(inflater, null, false);
  }

  /**
   * Inflates the layout, optionally adds it to parent, then delegates to bind. The returned
   * binding always wraps the inflated root, never the parent.
   */
  @NonNull
  public static FragKtvLiveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater create layout params that match the parent type. Passing
    // false keeps the return value as the inflated root. With true, the inflater would return the
    // parent, and bind would then search under it and cast it to RelativeLayout.
    View root = inflater.inflate(R.layout.frag_ktv_live, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly. The root keeps the layout params produced in the previous step.
    if (attachToParent) {
      parent.addView(root);
    }
    // Runs after any attach, so whether the root has a parent or not, the lookups happen under the
    // same inflated root.
    return bind(root);
  }

  /**
   * Builds a binding from an already inflated tree. Each required id is looked up in a fixed
   * order, and the first one absent stops the whole method with an exception, so no partly filled
   * binding is ever returned. The root must be a RelativeLayout, because it is cast to one for
   * both rootView and rlPerent.
   */
  @NonNull
  public static FragKtvLiveBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so a missing view breaks out with its id for the error message.
    int id;
    // A break out of this labeled block skips the return at its end and falls through to the error
    // code that follows. A normal exit is therefore only possible through that return.
    missingId: {
      id = R.id.box_progressbar;
      // findChildViewById searches the root's descendants. The result is cast to the declared type
      // on assignment, so a view with this id but a different class throws ClassCastException
      // instead of taking the null path.
      ProgressBar boxProgressbar = ViewBindings.findChildViewById(rootView, id);
      if (boxProgressbar == null) {
        break missingId;
      }

      id = R.id.chat_mic_site_layout;
      // Included layouts are fetched as plain View because only their id is known here. Their
      // typed access comes from the nested binding built next.
      View chatMicSiteLayout = ViewBindings.findChildViewById(rootView, id);
      if (chatMicSiteLayout == null) {
        break missingId;
      }
      // The nested bind runs right away, before the remaining lookups. Anything it throws
      // therefore surfaces ahead of a missing view later in this list.
      FragKtvLiveChatMicBinding binding_chatMicSiteLayout = FragKtvLiveChatMicBinding.bind(chatMicSiteLayout);

      id = R.id.container_danmaku;
      FrameLayout containerDanmaku = ViewBindings.findChildViewById(rootView, id);
      if (containerDanmaku == null) {
        break missingId;
      }

      id = R.id.content;
      RelativeLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.countDownView;
      CountDownView countDownView = ViewBindings.findChildViewById(rootView, id);
      if (countDownView == null) {
        break missingId;
      }

      id = R.id.cpiv_newcomer_gift;
      CircleProgressImageView cpivNewcomerGift = ViewBindings.findChildViewById(rootView, id);
      if (cpivNewcomerGift == null) {
        break missingId;
      }

      id = R.id.discount_gift_packet_mini_banner_view;
      DiscountGiftPacketMiniBannerView discountGiftPacketMiniBannerView = ViewBindings.findChildViewById(rootView, id);
      if (discountGiftPacketMiniBannerView == null) {
        break missingId;
      }

      id = R.id.drag_frame_layout;
      DragFrameLayout dragFrameLayout = ViewBindings.findChildViewById(rootView, id);
      if (dragFrameLayout == null) {
        break missingId;
      }

      id = R.id.extWebView;
      ExtWebView extWebView = ViewBindings.findChildViewById(rootView, id);
      if (extWebView == null) {
        break missingId;
      }

      id = R.id.fl_chat_layout;
      FrameLayout flChatLayout = ViewBindings.findChildViewById(rootView, id);
      if (flChatLayout == null) {
        break missingId;
      }

      id = R.id.img_gift;
      ImageView imgGift = ViewBindings.findChildViewById(rootView, id);
      if (imgGift == null) {
        break missingId;
      }

      id = R.id.iv_box;
      ImageView ivBox = ViewBindings.findChildViewById(rootView, id);
      if (ivBox == null) {
        break missingId;
      }

      id = R.id.iv_ktv_first_recharge;
      AppCompatImageView ivKtvFirstRecharge = ViewBindings.findChildViewById(rootView, id);
      if (ivKtvFirstRecharge == null) {
        break missingId;
      }

      id = R.id.ktv_chat_rv;
      BaseRecyclerView ktvChatRv = ViewBindings.findChildViewById(rootView, id);
      if (ktvChatRv == null) {
        break missingId;
      }

      id = R.id.ktv_live_bottom;
      View ktvLiveBottom = ViewBindings.findChildViewById(rootView, id);
      if (ktvLiveBottom == null) {
        break missingId;
      }
      // Same pattern as the chat-mic include: a null check on the included root, then its own
      // binding built from that view.
      FragKtvLiveBottomBinding binding_ktvLiveBottom = FragKtvLiveBottomBinding.bind(ktvLiveBottom);

      id = R.id.ktv_live_header;
      View ktvLiveHeader = ViewBindings.findChildViewById(rootView, id);
      if (ktvLiveHeader == null) {
        break missingId;
      }
      // The header include is bound immediately after its lookup, following the same order rule as
      // the other nested bindings.
      FragKtvLiveHeaderBinding binding_ktvLiveHeader = FragKtvLiveHeaderBinding.bind(ktvLiveHeader);

      id = R.id.layout_anim_tip_container;
      HappyFragmentContainerLayout layoutAnimTipContainer = ViewBindings.findChildViewById(rootView, id);
      if (layoutAnimTipContainer == null) {
        break missingId;
      }

      id = R.id.layout_fm;
      View layoutFm = ViewBindings.findChildViewById(rootView, id);
      if (layoutFm == null) {
        break missingId;
      }
      // This include is wrapped the same way. Its binding object, not the raw view, is what the
      // constructor receives.
      FragKtvLiveFmBinding binding_layoutFm = FragKtvLiveFmBinding.bind(layoutFm);

      id = R.id.layout_heart;
      FlyHeartView layoutHeart = ViewBindings.findChildViewById(rootView, id);
      if (layoutHeart == null) {
        break missingId;
      }

      id = R.id.layout_mic_achievement;
      FrameLayout layoutMicAchievement = ViewBindings.findChildViewById(rootView, id);
      if (layoutMicAchievement == null) {
        break missingId;
      }

      id = R.id.layout_normal_fragment_container;
      HappyFragmentContainerLayout layoutNormalFragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (layoutNormalFragmentContainer == null) {
        break missingId;
      }

      id = R.id.layout_play;
      RelativeLayout layoutPlay = ViewBindings.findChildViewById(rootView, id);
      if (layoutPlay == null) {
        break missingId;
      }

      id = R.id.layout_sing_hint;
      HappyCardView layoutSingHint = ViewBindings.findChildViewById(rootView, id);
      if (layoutSingHint == null) {
        break missingId;
      }

      id = R.id.ll_bottom_layout;
      LinearLayout llBottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (llBottomLayout == null) {
        break missingId;
      }

      id = R.id.ll_box_layout;
      ConstraintLayout llBoxLayout = ViewBindings.findChildViewById(rootView, id);
      if (llBoxLayout == null) {
        break missingId;
      }

      id = R.id.ll_comment;
      LinearLayout llComment = ViewBindings.findChildViewById(rootView, id);
      if (llComment == null) {
        break missingId;
      }

      id = R.id.ll_content_body;
      LinearLayout llContentBody = ViewBindings.findChildViewById(rootView, id);
      if (llContentBody == null) {
        break missingId;
      }

      id = R.id.ll_dynamic;
      MarqueeLayout llDynamic = ViewBindings.findChildViewById(rootView, id);
      if (llDynamic == null) {
        break missingId;
      }

      id = R.id.ll_dynamic_tip;
      SingleTipLayout llDynamicTip = ViewBindings.findChildViewById(rootView, id);
      if (llDynamicTip == null) {
        break missingId;
      }

      id = R.id.ll_r_b;
      LinearLayout llRB = ViewBindings.findChildViewById(rootView, id);
      if (llRB == null) {
        break missingId;
      }

      id = R.id.ll_right_bar_layout;
      LinearLayout llRightBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (llRightBarLayout == null) {
        break missingId;
      }

      id = R.id.ll_sys_chat;
      LinearLayout llSysChat = ViewBindings.findChildViewById(rootView, id);
      if (llSysChat == null) {
        break missingId;
      }

      id = R.id.loading;
      LinearLayout loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      id = R.id.micConnStatusView;
      TextView micConnStatusView = ViewBindings.findChildViewById(rootView, id);
      if (micConnStatusView == null) {
        break missingId;
      }

      id = R.id.page_indicator;
      PageIndicatorView pageIndicator = ViewBindings.findChildViewById(rootView, id);
      if (pageIndicator == null) {
        break missingId;
      }

      id = R.id.red_envelops;
      RedEnvelopesView redEnvelops = ViewBindings.findChildViewById(rootView, id);
      if (redEnvelops == null) {
        break missingId;
      }

      id = R.id.redpacketView;
      RedPacketView redpacketView = ViewBindings.findChildViewById(rootView, id);
      if (redpacketView == null) {
        break missingId;
      }

      // No lookup is needed because this field is the root itself. The lookup helper searches only
      // below the root, so it could not return the root anyway, and this step can never take the
      // missing-view branch.
      RelativeLayout rlPerent = (RelativeLayout) rootView;

      id = R.id.rotate_img;
      RotateImageView rotateImg = ViewBindings.findChildViewById(rootView, id);
      if (rotateImg == null) {
        break missingId;
      }

      id = R.id.simple_loading;
      View simpleLoading = ViewBindings.findChildViewById(rootView, id);
      if (simpleLoading == null) {
        break missingId;
      }
      // The loading include becomes a nested binding. The raw view is not kept, only the binding
      // built from it.
      LoadingSimpleBinding binding_simpleLoading = LoadingSimpleBinding.bind(simpleLoading);

      id = R.id.small_red_envelops;
      SmallRedEnvelopes smallRedEnvelops = ViewBindings.findChildViewById(rootView, id);
      if (smallRedEnvelops == null) {
        break missingId;
      }

      id = R.id.tv_box;
      TextView tvBox = ViewBindings.findChildViewById(rootView, id);
      if (tvBox == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_count;
      TextView tvCount = ViewBindings.findChildViewById(rootView, id);
      if (tvCount == null) {
        break missingId;
      }

      id = R.id.tv_network_status;
      TextView tvNetworkStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvNetworkStatus == null) {
        break missingId;
      }

      id = R.id.unread_private_layout;
      RelativeLayout unreadPrivateLayout = ViewBindings.findChildViewById(rootView, id);
      if (unreadPrivateLayout == null) {
        break missingId;
      }

      id = R.id.unread_private_msg_view;
      AvatarView unreadPrivateMsgView = ViewBindings.findChildViewById(rootView, id);
      if (unreadPrivateMsgView == null) {
        break missingId;
      }

      id = R.id.unread_private_num_view;
      TextView unreadPrivateNumView = ViewBindings.findChildViewById(rootView, id);
      if (unreadPrivateNumView == null) {
        break missingId;
      }

      id = R.id.v_touch_handler;
      View vTouchHandler = ViewBindings.findChildViewById(rootView, id);
      if (vTouchHandler == null) {
        break missingId;
      }

      id = R.id.view_room_background;
      RoomBackgroundView viewRoomBackground = ViewBindings.findChildViewById(rootView, id);
      if (viewRoomBackground == null) {
        break missingId;
      }

      id = R.id.vs_lyric_layout;
      // Inflating a stub removes it from the tree, so bind has to run before either lyric stub is
      // inflated for these lookups to return the stubs themselves.
      ViewStub vsLyricLayout = ViewBindings.findChildViewById(rootView, id);
      if (vsLyricLayout == null) {
        break missingId;
      }

      id = R.id.vs_owner_lyric_layout;
      // This is the last lookup. Reaching the return below means every required id was found,
      // since each earlier branch breaks out on null.
      ViewStub vsOwnerLyricLayout = ViewBindings.findChildViewById(rootView, id);
      if (vsOwnerLyricLayout == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout a second time here, and the same object is also passed
      // for rlPerent. All arguments must line up one-to-one with the constructor's parameter
      // order.
      return new FragKtvLiveBinding((RelativeLayout) rootView, boxProgressbar,
          binding_chatMicSiteLayout, containerDanmaku, content, countDownView, cpivNewcomerGift,
          discountGiftPacketMiniBannerView, dragFrameLayout, extWebView, flChatLayout, imgGift,
          ivBox, ivKtvFirstRecharge, ktvChatRv, binding_ktvLiveBottom, binding_ktvLiveHeader,
          layoutAnimTipContainer, binding_layoutFm, layoutHeart, layoutMicAchievement,
          layoutNormalFragmentContainer, layoutPlay, layoutSingHint, llBottomLayout, llBoxLayout,
          llComment, llContentBody, llDynamic, llDynamicTip, llRB, llRightBarLayout, llSysChat,
          loading, micConnStatusView, pageIndicator, redEnvelops, redpacketView, rlPerent,
          rotateImg, binding_simpleLoading, smallRedEnvelops, tvBox, tvContent, tvCount,
          tvNetworkStatus, unreadPrivateLayout, unreadPrivateMsgView, unreadPrivateNumView,
          vTouchHandler, viewRoomBackground, vsLyricLayout, vsOwnerLyricLayout);
    }
    // Reached only through a break, so id still holds the id of the view that was missing. For
    // example, if ktv_chat_rv is absent, id equals R.id.ktv_chat_rv, and the name resolves to the
    // package-qualified form ending in id/ktv_chat_rv.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure is thrown as a NullPointerException rather than returned as null. Callers of
    // bind and inflate either get a complete binding or an exception that names the first missing
    // id.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
