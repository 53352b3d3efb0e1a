/*
 * Binds the song screen layout to typed fields. inflate builds the view tree from
 * R.layout.fragment_song and hands it to bind. bind looks up each required child by id and builds
 * the immutable holder only if every one is found. The nested header is wrapped in
 * SongLayoutHeaderBinding, so callers reach its views through that object instead of through a
 * bare view. Callers keep the returned instance and read its fields directly, and getRoot gives
 * the top RelativeLayout to attach to a hierarchy or to return from a fragment.
 */
package com.ixvavex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.AppBarLayout;
import com.ixvavex.R;
import com.ixvavex.widget.HappyBannerView;
import com.ixvavex.widget.HappyButton;
import com.ixvavex.widget.HomeTabLayout;
import com.ixvavex.widget.StatusCompatFrameLayout;
import com.opensource.svgaplayer.SVGAImageView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class FragmentSongBinding implements ViewBinding {
  /**
   * Top of the inflated tree. It is private, so callers reach it through getRoot, which returns
   * this same object.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final HappyBannerView bannerSong;

  @NonNull
  public final HappyButton btnSearchSong;

  @NonNull
  public final LinearLayout collapsingToolbarLayout;

  @NonNull
  public final SVGAImageView ivActionbarBg;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  /**
   * Holds the nested binding built over the header view rather than the view itself, so header
   * children are reached as fields of this object.
   */
  @NonNull
  public final SongLayoutHeaderBinding songLayoutHeader;

  @NonNull
  public final StatusCompatFrameLayout statusCompatLayout;

  @NonNull
  public final HomeTabLayout tabLayout;

  @NonNull
  public final AppCompatTextView tvTitle;

  @NonNull
  public final ViewPager viewPager;

  /**
   * Private, so instances come only from bind, which passes a value it has already checked against
   * null for every argument.
   */
  private FragmentSongBinding(@NonNull RelativeLayout rootView, @NonNull AppBarLayout appBar,
      @NonNull HappyBannerView bannerSong, @NonNull HappyButton btnSearchSong,
      @NonNull LinearLayout collapsingToolbarLayout, @NonNull SVGAImageView ivActionbarBg,
      @NonNull SmartRefreshLayout refreshLayout, @NonNull SongLayoutHeaderBinding songLayoutHeader,
      @NonNull StatusCompatFrameLayout statusCompatLayout, @NonNull HomeTabLayout tabLayout,
      @NonNull AppCompatTextView tvTitle, @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.bannerSong = bannerSong;
    this.btnSearchSong = btnSearchSong;
    this.collapsingToolbarLayout = collapsingToolbarLayout;
    this.ivActionbarBg = ivActionbarBg;
    this.refreshLayout = refreshLayout;
    this.songLayoutHeader = songLayoutHeader;
    this.statusCompatLayout = statusCompatLayout;
    this.tabLayout = tabLayout;
    this.tvTitle = tvTitle;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root is left unattached and gets no layout params from a
   * container; the caller must add getRoot to a hierarchy itself.
   */
  @NonNull
  public static FragmentSongBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSongBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always called with attach false, even when attaching. Passing parent lets it
    // build layout params from the parent's type, while the explicit addView below keeps the
    // result as the layout's own root. If attachToParent is true, parent must be non-null or
    // addView fails.
    View root = inflater.inflate(R.layout.fragment_song, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSongBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // Lookups run in a fixed order and stop at the first null. For example, if both tab_layout and
    // view_pager are absent, only tab_layout is reported.
    missingId: {
      id = R.id.app_bar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.banner_song;
      HappyBannerView bannerSong = ViewBindings.findChildViewById(rootView, id);
      if (bannerSong == null) {
        break missingId;
      }

      id = R.id.btn_search_song;
      HappyButton btnSearchSong = ViewBindings.findChildViewById(rootView, id);
      if (btnSearchSong == null) {
        break missingId;
      }

      id = R.id.collapsing_toolbar_layout;
      LinearLayout collapsingToolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (collapsingToolbarLayout == null) {
        break missingId;
      }

      id = R.id.iv_actionbar_bg;
      SVGAImageView ivActionbarBg = ViewBindings.findChildViewById(rootView, id);
      if (ivActionbarBg == null) {
        break missingId;
      }

      id = R.id.refresh_layout;
      SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.song_layout_header;
      // Typed as plain View because it is handed to SongLayoutHeaderBinding.bind rather than
      // stored directly.
      View songLayoutHeader = ViewBindings.findChildViewById(rootView, id);
      if (songLayoutHeader == null) {
        break missingId;
      }
      SongLayoutHeaderBinding binding_songLayoutHeader = SongLayoutHeaderBinding.bind(songLayoutHeader);

      id = R.id.status_compat_layout;
      StatusCompatFrameLayout statusCompatLayout = ViewBindings.findChildViewById(rootView, id);
      if (statusCompatLayout == null) {
        break missingId;
      }

      id = R.id.tab_layout;
      HomeTabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.tv_title;
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.view_pager;
      ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // Reached only when all eleven children were found. The cast throws ClassCastException
      // unless rootView is a RelativeLayout.
      return new FragmentSongBinding((RelativeLayout) rootView, appBar, bannerSong, btnSearchSong,
          collapsingToolbarLayout, ivActionbarBg, refreshLayout, binding_songLayoutHeader,
          statusCompatLayout, tabLayout, tvTitle, viewPager);
    }
    // getResourceName turns the numeric id into a readable resource name ending in, for example,
    // id/view_pager, so the message names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    // NullPointerException is the signal that a field declared non-null could not be filled.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
