/*
 * Holds typed references to the views of the fragment_person layout, so callers can reach them
 * without doing their own lookups. A caller either inflates the layout through one of the inflate
 * methods or passes an already inflated tree to bind. Both paths end in bind, which looks up every
 * required view by ID and then passes all of them to the private constructor in one call. A
 * binding object is therefore created only when every listed view was found, and its final fields
 * never change after that. When a view is missing, bind throws instead of returning a partial
 * binding.
 */
package com.ixvavex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.ixvavex.R;
import com.ixvavex.widget.HappyBannerView;
import com.ixvavex.widget.HappyButton;
import com.ixvavex.widget.HappyViewPager;
import com.ixvavex.widget.HomeTabLayout;
import com.ixvavex.widget.NickTextView;
import com.opensource.svgaplayer.SVGAImageView;

/**
 * Implements ViewBinding, so generic code can get the inflated tree's top view through getRoot.
 * Every other field is public and final, and is filled once from the views bind found.
 */
public final class FragmentPersonBinding implements ViewBinding {
  /**
   * Top of the bound tree, kept private and exposed through getRoot. bind obtains it by casting
   * the view it was given, so that view has to be a CoordinatorLayout.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  /**
   * Typed as SVGAImageView from the svgaplayer library, so callers can use that class's own
   * methods on it directly instead of on a plain View.
   */
  @NonNull
  public final SVGAImageView avatarHeadWear;

  @NonNull
  public final HappyBannerView bannerPerson;

  @NonNull
  public final HappyButton btnActiveCenter;

  @NonNull
  public final HappyButton btnDecorateShopping;

  @NonNull
  public final HappyButton btnDeveloperOptions;

  @NonNull
  public final HappyButton btnFamilyInfo;

  @NonNull
  public final HappyButton btnFans;

  @NonNull
  public final HappyButton btnFocus;

  @NonNull
  public final HappyButton btnGamesMore;

  @NonNull
  public final HappyButton btnGift;

  @NonNull
  public final HappyButton btnIntegralMall;

  @NonNull
  public final HappyButton btnLocalRecord;

  @NonNull
  public final HappyButton btnMenuMore;

  @NonNull
  public final HappyButton btnMyAlbum;

  @NonNull
  public final HappyButton btnMyChorusBase;

  @NonNull
  public final HappyButton btnMyRoom;

  @NonNull
  public final HappyButton btnMySongSheet;

  @NonNull
  public final HappyButton btnTaskCenter;

  /**
   * Unlike the other btn fields, which are all HappyButton, this one is an AppCompatImageButton,
   * so code that treats all btn fields alike must allow for both types.
   */
  @NonNull
  public final AppCompatImageButton btnUserInfo;

  @NonNull
  public final HappyButton btnVisitor;

  @NonNull
  public final AppCompatImageView ivBgNoble;

  @NonNull
  public final AppCompatImageView ivBgVip;

  @NonNull
  public final AppCompatImageView ivBgWallet;

  @NonNull
  public final AppCompatImageView ivFamilyCover;

  @NonNull
  public final AppCompatImageView ivLevelCharm;

  @NonNull
  public final AppCompatImageView ivLevelUser;

  @NonNull
  public final AppCompatImageView ivLevelWealth;

  @NonNull
  public final AppCompatImageView ivUserAvatar;

  @NonNull
  public final LinearLayout layoutFamilyInfo;

  @NonNull
  public final LinearLayout layoutGames;

  @NonNull
  public final LinearLayout layoutIcons;

  @NonNull
  public final LinearLayout layoutLabels;

  @NonNull
  public final LinearLayout layoutMedals;

  @NonNull
  public final HorizontalScrollView scrollLayoutGames;

  @NonNull
  public final HomeTabLayout tabLayout;

  @NonNull
  public final AppCompatTextView tvNoble;

  @NonNull
  public final AppCompatTextView tvNobleExp;

  /**
   * Despite the tv prefix it shares with the text views, this field is a HappyButton, the same
   * type as most btn fields.
   */
  @NonNull
  public final HappyButton tvUserId;

  @NonNull
  public final NickTextView tvUserNick;

  @NonNull
  public final AppCompatTextView tvVip;

  @NonNull
  public final AppCompatTextView tvVipExp;

  @NonNull
  public final AppCompatTextView tvWallet;

  /**
   * Fields, constructor parameters and the lookups in bind all follow the same order, alphabetical
   * by view ID, ending with view_pager; that order decides which missing view bind reports first.
   */
  @NonNull
  public final HappyViewPager viewPager;

  /**
   * Private, so instances come only from bind, which passes views it has already checked for null.
   * The argument order must match the order of the lookups in bind.
   */
  private FragmentPersonBinding(@NonNull CoordinatorLayout rootView, @NonNull AppBarLayout appBar,
      @NonNull SVGAImageView avatarHeadWear, @NonNull HappyBannerView bannerPerson,
      @NonNull HappyButton btnActiveCenter, @NonNull HappyButton btnDecorateShopping,
      @NonNull HappyButton btnDeveloperOptions, @NonNull HappyButton btnFamilyInfo,
      @NonNull HappyButton btnFans, @NonNull HappyButton btnFocus, @NonNull HappyButton btnGamesMore,
      @NonNull HappyButton btnGift, @NonNull HappyButton btnIntegralMall,
      @NonNull HappyButton btnLocalRecord, @NonNull HappyButton btnMenuMore,
      @NonNull HappyButton btnMyAlbum, @NonNull HappyButton btnMyChorusBase,
      @NonNull HappyButton btnMyRoom, @NonNull HappyButton btnMySongSheet,
      @NonNull HappyButton btnTaskCenter, @NonNull AppCompatImageButton btnUserInfo,
      @NonNull HappyButton btnVisitor, @NonNull AppCompatImageView ivBgNoble,
      @NonNull AppCompatImageView ivBgVip, @NonNull AppCompatImageView ivBgWallet,
      @NonNull AppCompatImageView ivFamilyCover, @NonNull AppCompatImageView ivLevelCharm,
      @NonNull AppCompatImageView ivLevelUser, @NonNull AppCompatImageView ivLevelWealth,
      @NonNull AppCompatImageView ivUserAvatar, @NonNull LinearLayout layoutFamilyInfo,
      @NonNull LinearLayout layoutGames, @NonNull LinearLayout layoutIcons,
      @NonNull LinearLayout layoutLabels, @NonNull LinearLayout layoutMedals,
      @NonNull HorizontalScrollView scrollLayoutGames, @NonNull HomeTabLayout tabLayout,
      @NonNull AppCompatTextView tvNoble, @NonNull AppCompatTextView tvNobleExp,
      @NonNull HappyButton tvUserId, @NonNull NickTextView tvUserNick,
      @NonNull AppCompatTextView tvVip, @NonNull AppCompatTextView tvVipExp,
      @NonNull AppCompatTextView tvWallet, @NonNull HappyViewPager viewPager) {
    // Plain assignments with no checks, so the @NonNull promise on each field rests entirely on
    // the null checks bind makes before calling here.
    this.rootView = rootView;
    this.appBar = appBar;
    this.avatarHeadWear = avatarHeadWear;
    this.bannerPerson = bannerPerson;
    this.btnActiveCenter = btnActiveCenter;
    this.btnDecorateShopping = btnDecorateShopping;
    this.btnDeveloperOptions = btnDeveloperOptions;
    this.btnFamilyInfo = btnFamilyInfo;
    this.btnFans = btnFans;
    this.btnFocus = btnFocus;
    this.btnGamesMore = btnGamesMore;
    this.btnGift = btnGift;
    this.btnIntegralMall = btnIntegralMall;
    this.btnLocalRecord = btnLocalRecord;
    this.btnMenuMore = btnMenuMore;
    this.btnMyAlbum = btnMyAlbum;
    this.btnMyChorusBase = btnMyChorusBase;
    this.btnMyRoom = btnMyRoom;
    this.btnMySongSheet = btnMySongSheet;
    this.btnTaskCenter = btnTaskCenter;
    this.btnUserInfo = btnUserInfo;
    this.btnVisitor = btnVisitor;
    this.ivBgNoble = ivBgNoble;
    this.ivBgVip = ivBgVip;
    this.ivBgWallet = ivBgWallet;
    this.ivFamilyCover = ivFamilyCover;
    this.ivLevelCharm = ivLevelCharm;
    this.ivLevelUser = ivLevelUser;
    this.ivLevelWealth = ivLevelWealth;
    this.ivUserAvatar = ivUserAvatar;
    this.layoutFamilyInfo = layoutFamilyInfo;
    this.layoutGames = layoutGames;
    this.layoutIcons = layoutIcons;
    this.layoutLabels = layoutLabels;
    this.layoutMedals = layoutMedals;
    this.scrollLayoutGames = scrollLayoutGames;
    this.tabLayout = tabLayout;
    this.tvNoble = tvNoble;
    this.tvNobleExp = tvNobleExp;
    this.tvUserId = tvUserId;
    this.tvUserNick = tvUserNick;
    this.tvVip = tvVip;
    this.tvVipExp = tvVipExp;
    this.tvWallet = tvWallet;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    // Returns the same view that was passed to bind, as cast there, on every call.
    return rootView;
  }

  @NonNull
  public static FragmentPersonBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with attachToParent false, so the null parent is never dereferenced. The inflater
    // then has no parent from which to build layout parameters for the root, and the caller must
    // add the returned root to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attachToRoot always false and does any attaching itself, so the view inflate
   * returns is the layout's own root in both cases, which is what bind needs. Passing a non-null
   * parent with false still lets the inflater build layout parameters from that parent.
   * Precondition: when attachToParent is true, parent must be non-null, because parent.addView is
   * called on it.
   */
  @NonNull
  public static FragmentPersonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_person, parent, false);
    // When attaching, the view is added before bind runs, so if bind then throws for a missing
    // view, the view stays attached to parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up each required view by its ID among rootView's descendants, in a fixed order, and
   * builds the binding only if all of them are present.
   */
  @NonNull
  public static FragmentPersonBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that, after a break, it still holds the ID of the
    // lookup that failed; the code after the block turns that ID into the error message.
    int id;
    // Labeled block used as a jump target. Each failed lookup breaks out of it, which skips the
    // constructor call and falls through to the throw below. A full pass instead reaches the
    // return inside the block.
    missingId: {
      // Each step sets id before its lookup, never after, which keeps id pointing at the view
      // being searched when a break happens.
      id = R.id.app_bar;
      // findChildViewById is generic in its return type, so the declared variable type decides the
      // cast. If the view with this ID is of another class, a ClassCastException is thrown here
      // rather than the missing-view exception.
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.avatar_head_wear;
      SVGAImageView avatarHeadWear = ViewBindings.findChildViewById(rootView, id);
      if (avatarHeadWear == null) {
        break missingId;
      }

      id = R.id.banner_person;
      HappyBannerView bannerPerson = ViewBindings.findChildViewById(rootView, id);
      if (bannerPerson == null) {
        break missingId;
      }

      id = R.id.btn_active_center;
      HappyButton btnActiveCenter = ViewBindings.findChildViewById(rootView, id);
      if (btnActiveCenter == null) {
        break missingId;
      }

      id = R.id.btn_decorate_shopping;
      HappyButton btnDecorateShopping = ViewBindings.findChildViewById(rootView, id);
      if (btnDecorateShopping == null) {
        break missingId;
      }

      id = R.id.btn_developer_options;
      HappyButton btnDeveloperOptions = ViewBindings.findChildViewById(rootView, id);
      if (btnDeveloperOptions == null) {
        break missingId;
      }

      id = R.id.btn_family_info;
      HappyButton btnFamilyInfo = ViewBindings.findChildViewById(rootView, id);
      if (btnFamilyInfo == null) {
        break missingId;
      }

      // Example: if btn_fans is the first ID in this order that the tree lacks, the break happens
      // here with id set to R.id.btn_fans. Every lookup after it is skipped, so views later in the
      // list are not checked at all in that call.
      id = R.id.btn_fans;
      HappyButton btnFans = ViewBindings.findChildViewById(rootView, id);
      if (btnFans == null) {
        break missingId;
      }

      id = R.id.btn_focus;
      HappyButton btnFocus = ViewBindings.findChildViewById(rootView, id);
      if (btnFocus == null) {
        break missingId;
      }

      id = R.id.btn_games_more;
      HappyButton btnGamesMore = ViewBindings.findChildViewById(rootView, id);
      if (btnGamesMore == null) {
        break missingId;
      }

      id = R.id.btn_gift;
      HappyButton btnGift = ViewBindings.findChildViewById(rootView, id);
      if (btnGift == null) {
        break missingId;
      }

      id = R.id.btn_integral_mall;
      HappyButton btnIntegralMall = ViewBindings.findChildViewById(rootView, id);
      if (btnIntegralMall == null) {
        break missingId;
      }

      id = R.id.btn_local_record;
      HappyButton btnLocalRecord = ViewBindings.findChildViewById(rootView, id);
      if (btnLocalRecord == null) {
        break missingId;
      }

      id = R.id.btn_menu_more;
      HappyButton btnMenuMore = ViewBindings.findChildViewById(rootView, id);
      if (btnMenuMore == null) {
        break missingId;
      }

      id = R.id.btn_my_album;
      HappyButton btnMyAlbum = ViewBindings.findChildViewById(rootView, id);
      if (btnMyAlbum == null) {
        break missingId;
      }

      id = R.id.btn_my_chorus_base;
      HappyButton btnMyChorusBase = ViewBindings.findChildViewById(rootView, id);
      if (btnMyChorusBase == null) {
        break missingId;
      }

      id = R.id.btn_my_room;
      HappyButton btnMyRoom = ViewBindings.findChildViewById(rootView, id);
      if (btnMyRoom == null) {
        break missingId;
      }

      id = R.id.btn_my_song_sheet;
      HappyButton btnMySongSheet = ViewBindings.findChildViewById(rootView, id);
      if (btnMySongSheet == null) {
        break missingId;
      }

      id = R.id.btn_task_center;
      HappyButton btnTaskCenter = ViewBindings.findChildViewById(rootView, id);
      if (btnTaskCenter == null) {
        break missingId;
      }

      // The variable type here is AppCompatImageButton, unlike the neighbouring button lookups, so
      // the view under btn_user_info must be that class or a subclass.
      id = R.id.btn_user_info;
      AppCompatImageButton btnUserInfo = ViewBindings.findChildViewById(rootView, id);
      if (btnUserInfo == null) {
        break missingId;
      }

      id = R.id.btn_visitor;
      HappyButton btnVisitor = ViewBindings.findChildViewById(rootView, id);
      if (btnVisitor == null) {
        break missingId;
      }

      id = R.id.iv_bg_noble;
      AppCompatImageView ivBgNoble = ViewBindings.findChildViewById(rootView, id);
      if (ivBgNoble == null) {
        break missingId;
      }

      id = R.id.iv_bg_vip;
      AppCompatImageView ivBgVip = ViewBindings.findChildViewById(rootView, id);
      if (ivBgVip == null) {
        break missingId;
      }

      id = R.id.iv_bg_wallet;
      AppCompatImageView ivBgWallet = ViewBindings.findChildViewById(rootView, id);
      if (ivBgWallet == null) {
        break missingId;
      }

      id = R.id.iv_family_cover;
      AppCompatImageView ivFamilyCover = ViewBindings.findChildViewById(rootView, id);
      if (ivFamilyCover == null) {
        break missingId;
      }

      id = R.id.iv_level_charm;
      AppCompatImageView ivLevelCharm = ViewBindings.findChildViewById(rootView, id);
      if (ivLevelCharm == null) {
        break missingId;
      }

      id = R.id.iv_level_user;
      AppCompatImageView ivLevelUser = ViewBindings.findChildViewById(rootView, id);
      if (ivLevelUser == null) {
        break missingId;
      }

      id = R.id.iv_level_wealth;
      AppCompatImageView ivLevelWealth = ViewBindings.findChildViewById(rootView, id);
      if (ivLevelWealth == null) {
        break missingId;
      }

      id = R.id.iv_user_avatar;
      AppCompatImageView ivUserAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivUserAvatar == null) {
        break missingId;
      }

      id = R.id.layout_family_info;
      LinearLayout layoutFamilyInfo = ViewBindings.findChildViewById(rootView, id);
      if (layoutFamilyInfo == null) {
        break missingId;
      }

      id = R.id.layout_games;
      LinearLayout layoutGames = ViewBindings.findChildViewById(rootView, id);
      if (layoutGames == null) {
        break missingId;
      }

      id = R.id.layout_icons;
      LinearLayout layoutIcons = ViewBindings.findChildViewById(rootView, id);
      if (layoutIcons == null) {
        break missingId;
      }

      id = R.id.layout_labels;
      LinearLayout layoutLabels = ViewBindings.findChildViewById(rootView, id);
      if (layoutLabels == null) {
        break missingId;
      }

      id = R.id.layout_medals;
      LinearLayout layoutMedals = ViewBindings.findChildViewById(rootView, id);
      if (layoutMedals == null) {
        break missingId;
      }

      id = R.id.scroll_layout_games;
      HorizontalScrollView scrollLayoutGames = ViewBindings.findChildViewById(rootView, id);
      if (scrollLayoutGames == null) {
        break missingId;
      }

      id = R.id.tab_layout;
      HomeTabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.tv_noble;
      AppCompatTextView tvNoble = ViewBindings.findChildViewById(rootView, id);
      if (tvNoble == null) {
        break missingId;
      }

      id = R.id.tv_noble_exp;
      AppCompatTextView tvNobleExp = ViewBindings.findChildViewById(rootView, id);
      if (tvNobleExp == null) {
        break missingId;
      }

      // tv_user_id is retrieved as a HappyButton, so the layout must declare that class, or a
      // subclass, for this ID.
      id = R.id.tv_user_id;
      HappyButton tvUserId = ViewBindings.findChildViewById(rootView, id);
      if (tvUserId == null) {
        break missingId;
      }

      id = R.id.tv_user_nick;
      NickTextView tvUserNick = ViewBindings.findChildViewById(rootView, id);
      if (tvUserNick == null) {
        break missingId;
      }

      id = R.id.tv_vip;
      AppCompatTextView tvVip = ViewBindings.findChildViewById(rootView, id);
      if (tvVip == null) {
        break missingId;
      }

      id = R.id.tv_vip_exp;
      AppCompatTextView tvVipExp = ViewBindings.findChildViewById(rootView, id);
      if (tvVipExp == null) {
        break missingId;
      }

      id = R.id.tv_wallet;
      AppCompatTextView tvWallet = ViewBindings.findChildViewById(rootView, id);
      if (tvWallet == null) {
        break missingId;
      }

      // Last required lookup; passing it is the only way to reach the constructor call.
      id = R.id.view_pager;
      HappyViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The cast of the given root to CoordinatorLayout happens only after every lookup has
      // succeeded. A root of another type therefore fails with ClassCastException only once all
      // child views were found.
      return new FragmentPersonBinding((CoordinatorLayout) rootView, appBar, avatarHeadWear,
          bannerPerson, btnActiveCenter, btnDecorateShopping, btnDeveloperOptions, btnFamilyInfo,
          btnFans, btnFocus, btnGamesMore, btnGift, btnIntegralMall, btnLocalRecord, btnMenuMore,
          btnMyAlbum, btnMyChorusBase, btnMyRoom, btnMySongSheet, btnTaskCenter, btnUserInfo,
          btnVisitor, ivBgNoble, ivBgVip, ivBgWallet, ivFamilyCover, ivLevelCharm, ivLevelUser,
          ivLevelWealth, ivUserAvatar, layoutFamilyInfo, layoutGames, layoutIcons, layoutLabels,
          layoutMedals, scrollLayoutGames, tabLayout, tvNoble, tvNobleExp, tvUserId, tvUserNick,
          tvVip, tvVipExp, tvWallet, viewPager);
    }
    // Reached only through a break. getResourceName turns the numeric ID into its
    // package:type/entry name, so the btn_fans example gives a message ending in id/btn_fans.
    String missingId = rootView.getResources().getResourceName(id);
    // Only the first missing view in lookup order is named, even when several are absent. The
    // exception is unchecked, so callers are not forced to handle it.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
