/*
 * Binds the views of the user-info layout, rooted in a CoordinatorLayout, to thirty-eight typed
 * final fields plus the root. inflate inflates the layout without attaching it, optionally adds it
 * to a parent itself, and then calls bind. bind looks up each child by id in a fixed order and
 * stops at the first one that is missing or null. In that case it throws a NullPointerException
 * carrying that id's resource name, and no binding is created. The binding only holds references:
 * it sets no adapters, listeners or text. A fully built instance therefore guarantees that every
 * field refers to a live view in the same tree.
 */
package com.ixvavex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.tabs.TabLayout;
import com.ixvavex.R;
import com.ixvavex.widget.DynamicAvatarView2;
import com.ixvavex.widget.HappyButton;
import com.ixvavex.widget.NickTextView;
import com.ixvavex.widget.UserInfoMedalView;

public final class ActUserInfoBinding implements ViewBinding {
  /**
   * bind casts its root argument to CoordinatorLayout, so binding a view tree whose top element is
   * another type fails with a ClassCastException.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppCompatImageButton actionBack;

  /**
   * appBar and collapsingToolbarLayout are each found anywhere below the root. Whether one is
   * nested in the other is fixed by the layout, not checked here.
   */
  @NonNull
  public final AppBarLayout appBar;

  /**
   * All four HappyButton fields share one type, so only their ids in bind keep them apart.
   */
  @NonNull
  public final HappyButton btnFocuses;

  @NonNull
  public final HappyButton btnFriend;

  @NonNull
  public final HappyButton btnGift;

  @NonNull
  public final HappyButton btnPrivateChat;

  @NonNull
  public final ConstraintLayout clBottomTool;

  /**
   * This is required like every other field, so a layout variant without this id cannot be bound
   * by this class.
   */
  @NonNull
  public final CollapsingToolbarLayout collapsingToolbarLayout;

  @NonNull
  public final DynamicAvatarView2 davAvatar;

  @NonNull
  public final FrameLayout flHead;

  @NonNull
  public final FrameLayout fmContainerGift;

  @NonNull
  public final AppCompatImageButton ibFunction;

  @NonNull
  public final AppCompatImageButton ibWorshipRankDesc;

  @NonNull
  public final AppCompatImageView ivCharm;

  @NonNull
  public final AppCompatImageView ivHeadBg;

  @NonNull
  public final AppCompatImageView ivLoveUserAvatar;

  @NonNull
  public final AppCompatImageView ivNoble;

  @NonNull
  public final AppCompatImageView ivSex;

  @NonNull
  public final AppCompatImageView ivSingerLevel;

  @NonNull
  public final AppCompatImageView ivUserLevel;

  @NonNull
  public final AppCompatImageView ivVip;

  @NonNull
  public final AppCompatImageView ivWealth;

  @NonNull
  public final AppCompatImageView ivWorshipUserAvatar;

  @NonNull
  public final FrameLayout layoutLoveUser;

  @NonNull
  public final FrameLayout layoutWorshipUser;

  @NonNull
  public final TabLayout tabLayout;

  /**
   * toolbar is typed as FrameLayout, so the element with id toolbar must be a FrameLayout or a
   * subclass of it. Any other class under that id makes the lookup in bind throw a
   * ClassCastException.
   */
  @NonNull
  public final FrameLayout toolbar;

  @NonNull
  public final AppCompatTextView tvFans;

  @NonNull
  public final AppCompatTextView tvFocus;

  @NonNull
  public final AppCompatTextView tvId;

  @NonNull
  public final AppCompatTextView tvLoveUserNick;

  /**
   * Unlike the other text fields, which are AppCompatTextView, tvNickname is a NickTextView. The
   * element with id tv_nickname must be that class or a subclass of it.
   */
  @NonNull
  public final NickTextView tvNickname;

  @NonNull
  public final AppCompatTextView tvSign;

  @NonNull
  public final AppCompatTextView tvSite;

  @NonNull
  public final AppCompatTextView tvTitle;

  @NonNull
  public final AppCompatTextView tvWorshipUserNick;

  @NonNull
  public final UserInfoMedalView userInfoMedalView;

  /**
   * viewPager and tabLayout are only held here. Nothing in this class connects them to each other
   * or gives the pager an adapter.
   */
  @NonNull
  public final ViewPager viewPager;

  /**
   * The parameters follow the field order exactly. Ten are AppCompatImageView and eight are
   * AppCompatTextView, so the call in bind must list them in the same positions, because a swap
   * compiles cleanly but binds the wrong view. Adding a view means adding a field, a parameter, an
   * assignment, a lookup in bind and an argument in its final call.
   */
  private ActUserInfoBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppCompatImageButton actionBack, @NonNull AppBarLayout appBar,
      @NonNull HappyButton btnFocuses, @NonNull HappyButton btnFriend, @NonNull HappyButton btnGift,
      @NonNull HappyButton btnPrivateChat, @NonNull ConstraintLayout clBottomTool,
      @NonNull CollapsingToolbarLayout collapsingToolbarLayout,
      @NonNull DynamicAvatarView2 davAvatar, @NonNull FrameLayout flHead,
      @NonNull FrameLayout fmContainerGift, @NonNull AppCompatImageButton ibFunction,
      @NonNull AppCompatImageButton ibWorshipRankDesc, @NonNull AppCompatImageView ivCharm,
      @NonNull AppCompatImageView ivHeadBg, @NonNull AppCompatImageView ivLoveUserAvatar,
      @NonNull AppCompatImageView ivNoble, @NonNull AppCompatImageView ivSex,
      @NonNull AppCompatImageView ivSingerLevel, @NonNull AppCompatImageView ivUserLevel,
      @NonNull AppCompatImageView ivVip, @NonNull AppCompatImageView ivWealth,
      @NonNull AppCompatImageView ivWorshipUserAvatar, @NonNull FrameLayout layoutLoveUser,
      @NonNull FrameLayout layoutWorshipUser, @NonNull TabLayout tabLayout,
      @NonNull FrameLayout toolbar, @NonNull AppCompatTextView tvFans,
      @NonNull AppCompatTextView tvFocus, @NonNull AppCompatTextView tvId,
      @NonNull AppCompatTextView tvLoveUserNick, @NonNull NickTextView tvNickname,
      @NonNull AppCompatTextView tvSign, @NonNull AppCompatTextView tvSite,
      @NonNull AppCompatTextView tvTitle, @NonNull AppCompatTextView tvWorshipUserNick,
      @NonNull UserInfoMedalView userInfoMedalView, @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.actionBack = actionBack;
    this.appBar = appBar;
    this.btnFocuses = btnFocuses;
    this.btnFriend = btnFriend;
    this.btnGift = btnGift;
    this.btnPrivateChat = btnPrivateChat;
    this.clBottomTool = clBottomTool;
    this.collapsingToolbarLayout = collapsingToolbarLayout;
    this.davAvatar = davAvatar;
    this.flHead = flHead;
    this.fmContainerGift = fmContainerGift;
    this.ibFunction = ibFunction;
    this.ibWorshipRankDesc = ibWorshipRankDesc;
    this.ivCharm = ivCharm;
    this.ivHeadBg = ivHeadBg;
    this.ivLoveUserAvatar = ivLoveUserAvatar;
    this.ivNoble = ivNoble;
    this.ivSex = ivSex;
    this.ivSingerLevel = ivSingerLevel;
    this.ivUserLevel = ivUserLevel;
    this.ivVip = ivVip;
    this.ivWealth = ivWealth;
    this.ivWorshipUserAvatar = ivWorshipUserAvatar;
    this.layoutLoveUser = layoutLoveUser;
    this.layoutWorshipUser = layoutWorshipUser;
    this.tabLayout = tabLayout;
    this.toolbar = toolbar;
    this.tvFans = tvFans;
    this.tvFocus = tvFocus;
    this.tvId = tvId;
    this.tvLoveUserNick = tvLoveUserNick;
    this.tvNickname = tvNickname;
    this.tvSign = tvSign;
    this.tvSite = tvSite;
    this.tvTitle = tvTitle;
    this.tvWorshipUserNick = tvWorshipUserNick;
    this.userInfoMedalView = userInfoMedalView;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    // Returns the exact view bind was given, so a caller can pass it to setContentView or add it
    // to a container when inflate was used without attaching.
    return rootView;
  }

  @NonNull
  public static ActUserInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // This is equivalent to the three-argument form with no parent, so the root's layout_
    // attributes have no parent from which to build layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActUserInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is forced to false so the inflater returns the CoordinatorLayout itself
    // rather than the parent. bind casts that view, and the cast would fail if the parent came
    // back instead.
    View root = inflater.inflate(R.layout.act_user_info, parent, false);
    // With attachToParent true, a null parent reaches addView and throws a NullPointerException,
    // so callers must supply a parent in that case.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any addView, so the root is already in the parent's hierarchy when the
    // lookups happen. The lookups only search below the root, so they give the same result either
    // way.
    return bind(root);
  }

  @NonNull
  public static ActUserInfoBinding bind(@NonNull View rootView) {
    // id is kept outside the labeled block so that, after a break, it still names the lookup that
    // failed.
    int id;
    // Any missing view breaks out of this block. Because the block ends in a return, control only
    // reaches the exception below through a break.
    missingId: {
      id = R.id.action_back;
      // The lookup searches the tree below rootView and yields null when no view has this id. A
      // view with this id but of a different class throws a ClassCastException at this assignment
      // instead of breaking.
      AppCompatImageButton actionBack = ViewBindings.findChildViewById(rootView, id);
      if (actionBack == null) {
        break missingId;
      }

      id = R.id.app_bar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.btn_focuses;
      HappyButton btnFocuses = ViewBindings.findChildViewById(rootView, id);
      if (btnFocuses == null) {
        break missingId;
      }

      id = R.id.btn_friend;
      HappyButton btnFriend = ViewBindings.findChildViewById(rootView, id);
      if (btnFriend == null) {
        break missingId;
      }

      id = R.id.btn_gift;
      HappyButton btnGift = ViewBindings.findChildViewById(rootView, id);
      if (btnGift == null) {
        break missingId;
      }

      id = R.id.btn_private_chat;
      HappyButton btnPrivateChat = ViewBindings.findChildViewById(rootView, id);
      if (btnPrivateChat == null) {
        break missingId;
      }

      id = R.id.cl_bottom_tool;
      ConstraintLayout clBottomTool = ViewBindings.findChildViewById(rootView, id);
      if (clBottomTool == null) {
        break missingId;
      }

      id = R.id.collapsing_toolbar_layout;
      CollapsingToolbarLayout collapsingToolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (collapsingToolbarLayout == null) {
        break missingId;
      }

      id = R.id.dav_avatar;
      DynamicAvatarView2 davAvatar = ViewBindings.findChildViewById(rootView, id);
      if (davAvatar == null) {
        break missingId;
      }

      id = R.id.fl_head;
      FrameLayout flHead = ViewBindings.findChildViewById(rootView, id);
      if (flHead == null) {
        break missingId;
      }

      id = R.id.fm_container_gift;
      FrameLayout fmContainerGift = ViewBindings.findChildViewById(rootView, id);
      if (fmContainerGift == null) {
        break missingId;
      }

      id = R.id.ib_function;
      AppCompatImageButton ibFunction = ViewBindings.findChildViewById(rootView, id);
      if (ibFunction == null) {
        break missingId;
      }

      id = R.id.ib_worship_rank_desc;
      // Ids are checked in the order written, not by position in the layout. If both ib_function
      // and ib_worship_rank_desc are absent, only ib_function is reported.
      AppCompatImageButton ibWorshipRankDesc = ViewBindings.findChildViewById(rootView, id);
      if (ibWorshipRankDesc == null) {
        break missingId;
      }

      id = R.id.iv_charm;
      AppCompatImageView ivCharm = ViewBindings.findChildViewById(rootView, id);
      if (ivCharm == null) {
        break missingId;
      }

      id = R.id.iv_head_bg;
      AppCompatImageView ivHeadBg = ViewBindings.findChildViewById(rootView, id);
      if (ivHeadBg == null) {
        break missingId;
      }

      id = R.id.iv_love_user_avatar;
      AppCompatImageView ivLoveUserAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivLoveUserAvatar == null) {
        break missingId;
      }

      id = R.id.iv_noble;
      AppCompatImageView ivNoble = ViewBindings.findChildViewById(rootView, id);
      if (ivNoble == null) {
        break missingId;
      }

      id = R.id.iv_sex;
      AppCompatImageView ivSex = ViewBindings.findChildViewById(rootView, id);
      if (ivSex == null) {
        break missingId;
      }

      id = R.id.iv_singer_level;
      AppCompatImageView ivSingerLevel = ViewBindings.findChildViewById(rootView, id);
      if (ivSingerLevel == null) {
        break missingId;
      }

      id = R.id.iv_user_level;
      AppCompatImageView ivUserLevel = ViewBindings.findChildViewById(rootView, id);
      if (ivUserLevel == null) {
        break missingId;
      }

      id = R.id.iv_vip;
      AppCompatImageView ivVip = ViewBindings.findChildViewById(rootView, id);
      if (ivVip == null) {
        break missingId;
      }

      id = R.id.iv_wealth;
      AppCompatImageView ivWealth = ViewBindings.findChildViewById(rootView, id);
      if (ivWealth == null) {
        break missingId;
      }

      id = R.id.iv_worship_user_avatar;
      AppCompatImageView ivWorshipUserAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivWorshipUserAvatar == null) {
        break missingId;
      }

      id = R.id.layout_love_user;
      FrameLayout layoutLoveUser = ViewBindings.findChildViewById(rootView, id);
      if (layoutLoveUser == null) {
        break missingId;
      }

      id = R.id.layout_worship_user;
      FrameLayout layoutWorshipUser = ViewBindings.findChildViewById(rootView, id);
      if (layoutWorshipUser == null) {
        break missingId;
      }

      id = R.id.tab_layout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // The generic lookup gives no compile-time check that the element with id toolbar is a
      // FrameLayout. A mismatch only shows up here, when the layout is bound.
      FrameLayout toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_fans;
      AppCompatTextView tvFans = ViewBindings.findChildViewById(rootView, id);
      if (tvFans == null) {
        break missingId;
      }

      id = R.id.tv_focus;
      AppCompatTextView tvFocus = ViewBindings.findChildViewById(rootView, id);
      if (tvFocus == null) {
        break missingId;
      }

      id = R.id.tv_id;
      AppCompatTextView tvId = ViewBindings.findChildViewById(rootView, id);
      if (tvId == null) {
        break missingId;
      }

      id = R.id.tv_love_user_nick;
      AppCompatTextView tvLoveUserNick = ViewBindings.findChildViewById(rootView, id);
      if (tvLoveUserNick == null) {
        break missingId;
      }

      id = R.id.tv_nickname;
      // The inferred type here is NickTextView, so a plain text view with id tv_nickname fails
      // this assignment rather than being accepted.
      NickTextView tvNickname = ViewBindings.findChildViewById(rootView, id);
      if (tvNickname == null) {
        break missingId;
      }

      id = R.id.tv_sign;
      AppCompatTextView tvSign = ViewBindings.findChildViewById(rootView, id);
      if (tvSign == null) {
        break missingId;
      }

      id = R.id.tv_site;
      AppCompatTextView tvSite = ViewBindings.findChildViewById(rootView, id);
      if (tvSite == null) {
        break missingId;
      }

      id = R.id.tv_title;
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_worship_user_nick;
      AppCompatTextView tvWorshipUserNick = ViewBindings.findChildViewById(rootView, id);
      if (tvWorshipUserNick == null) {
        break missingId;
      }

      id = R.id.user_info_medal_view;
      UserInfoMedalView userInfoMedalView = ViewBindings.findChildViewById(rootView, id);
      if (userInfoMedalView == null) {
        break missingId;
      }

      id = R.id.view_pager;
      // This is the last lookup, so a missing view_pager is reported only after all thirty-seven
      // earlier ids have been found.
      ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // This is reached only when all thirty-eight lookups returned non-null views, which upholds
      // the non-null annotations on every field.
      return new ActUserInfoBinding((CoordinatorLayout) rootView, actionBack, appBar, btnFocuses,
          btnFriend, btnGift, btnPrivateChat, clBottomTool, collapsingToolbarLayout, davAvatar,
          flHead, fmContainerGift, ibFunction, ibWorshipRankDesc, ivCharm, ivHeadBg,
          ivLoveUserAvatar, ivNoble, ivSex, ivSingerLevel, ivUserLevel, ivVip, ivWealth,
          ivWorshipUserAvatar, layoutLoveUser, layoutWorshipUser, tabLayout, toolbar, tvFans,
          tvFocus, tvId, tvLoveUserNick, tvNickname, tvSign, tvSite, tvTitle, tvWorshipUserNick,
          userInfoMedalView, viewPager);
    }
    // For example, if tab_layout were absent, id would still equal R.id.tab_layout here, and
    // getResourceName would turn it into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
