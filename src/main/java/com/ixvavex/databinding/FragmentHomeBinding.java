package com.ixvavex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.AppBarLayout;
import com.ixvavex.R;
import com.ixvavex.widget.HappyBannerView;
import com.ixvavex.widget.HappyButton;
import com.ixvavex.widget.HomeTabLayout;
import com.ixvavex.widget.PlayerCDView;

/**
 * Holds a direct reference to every view in the fragment_home layout. HomeFragment inflates that
 * layout inside a SmartRefreshLayout and binds its first child, so rootView here is the
 * CoordinatorLayout, not the refresh layout. All views are required.
 */
public final class FragmentHomeBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final HappyBannerView bannerHome;

  @NonNull
  public final HappyButton btnSearch;

  @NonNull
  public final AppCompatImageButton ibAllNewSong;

  @NonNull
  public final AppCompatImageButton ibAreaRank;

  @NonNull
  public final AppCompatImageButton ibWeekGoodSong;

  @NonNull
  public final FrameLayout layoutLoading;

  @NonNull
  public final PlayerCDView playerCdView;

  @NonNull
  public final RecyclerView rvGames;

  @NonNull
  public final HomeTabLayout tabLayout;

  @NonNull
  public final ViewPager viewPager;

  private FragmentHomeBinding(@NonNull CoordinatorLayout rootView, @NonNull AppBarLayout appBar,
      @NonNull HappyBannerView bannerHome, @NonNull HappyButton btnSearch,
      @NonNull AppCompatImageButton ibAllNewSong, @NonNull AppCompatImageButton ibAreaRank,
      @NonNull AppCompatImageButton ibWeekGoodSong, @NonNull FrameLayout layoutLoading,
      @NonNull PlayerCDView playerCdView, @NonNull RecyclerView rvGames,
      @NonNull HomeTabLayout tabLayout, @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.bannerHome = bannerHome;
    this.btnSearch = btnSearch;
    this.ibAllNewSong = ibAllNewSong;
    this.ibAreaRank = ibAreaRank;
    this.ibWeekGoodSong = ibWeekGoodSong;
    this.layoutLoading = layoutLoading;
    this.playerCdView = playerCdView;
    this.rvGames = rvGames;
    this.tabLayout = tabLayout;
    this.viewPager = viewPager;
  }

  /**
   * Returns the same CoordinatorLayout that bind was given.
   */
  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached and added by hand below, so this returns the new root and
    // not the parent. The parent is still passed so its layout params are applied.
    View root = inflater.inflate(R.layout.fragment_home, parent, false);
    // Passing attachToParent true with a null parent throws a NullPointerException here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Binds an already inflated tree. Lookups run in field order and the first missing id is
   * reported. If rootView is not a CoordinatorLayout, the final cast throws a ClassCastException.
   */
  @NonNull
  public static FragmentHomeBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.app_bar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.banner_home;
      HappyBannerView bannerHome = ViewBindings.findChildViewById(rootView, id);
      if (bannerHome == null) {
        break missingId;
      }

      id = R.id.btn_search;
      HappyButton btnSearch = ViewBindings.findChildViewById(rootView, id);
      if (btnSearch == null) {
        break missingId;
      }

      id = R.id.ib_all_new_song;
      AppCompatImageButton ibAllNewSong = ViewBindings.findChildViewById(rootView, id);
      if (ibAllNewSong == null) {
        break missingId;
      }

      id = R.id.ib_area_rank;
      AppCompatImageButton ibAreaRank = ViewBindings.findChildViewById(rootView, id);
      if (ibAreaRank == null) {
        break missingId;
      }

      id = R.id.ib_week_good_song;
      AppCompatImageButton ibWeekGoodSong = ViewBindings.findChildViewById(rootView, id);
      if (ibWeekGoodSong == null) {
        break missingId;
      }

      id = R.id.layout_loading;
      FrameLayout layoutLoading = ViewBindings.findChildViewById(rootView, id);
      if (layoutLoading == null) {
        break missingId;
      }

      id = R.id.player_cd_view;
      PlayerCDView playerCdView = ViewBindings.findChildViewById(rootView, id);
      if (playerCdView == null) {
        break missingId;
      }

      id = R.id.rv_games;
      RecyclerView rvGames = ViewBindings.findChildViewById(rootView, id);
      if (rvGames == null) {
        break missingId;
      }

      id = R.id.tab_layout;
      HomeTabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.view_pager;
      ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      return new FragmentHomeBinding((CoordinatorLayout) rootView, appBar, bannerHome, btnSearch,
          ibAllNewSong, ibAreaRank, ibWeekGoodSong, layoutLoading, playerCdView, rvGames,
          tabLayout, viewPager);
    }
    // This is reached only through a break, so id still holds the lookup that returned null. The
    // message gives the resource name instead of the raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
