/*
 * Builds the Songs page once the view exists: it reads from_type, wires each shortcut to a screen
 * that receives it, and fills a pager with the three list fragments, each created with the same
 * from_type. Pull-to-refresh reloads the banner and hands a completion callback to whichever list
 * page is on screen. The theme background and tab colours are applied at start and again whenever
 * setActionBarBackground is called. mBinding is nulled in onDestroyView, and the banner and theme
 * paths check it, so work that finishes after the view is gone does nothing.
 */
package com.ixvavex.fragments;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.ixvavex.AppApplication;
import com.ixvavex.R;
import com.ixvavex.activity.ChooseChorusActivity;
import com.ixvavex.activity.ChosenSongActivity;
import com.ixvavex.activity.GuideSongActivity;
import com.ixvavex.activity.HotSongActivity;
import com.ixvavex.activity.MusicCategoryActivity;
import com.ixvavex.activity.SearchMelodyActivity;
import com.ixvavex.activity.SongActivity;
import com.ixvavex.adapter.ViewPagerFragmentAdapter;
import com.ixvavex.base.BaseFragment;
import com.ixvavex.databinding.FragmentSongBinding;
import com.ixvavex.interfaces.Action0;
import com.ixvavex.model.BannerInfo;
import com.ixvavex.okhttp.SongDataMgr3;
import com.ixvavex.shared_prefs.ThemePrefs;
import com.ixvavex.singer.SingerCategory;
import com.ixvavex.util.ActivityUtil;
import com.ixvavex.util.ImageUtil;
import com.ixvavex.util.SongActionUtil;
import com.ixvavex.util.ThemeActionBar;
import com.ixvavex.utils.TextUtil;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

/**
 * The Songs page: a banner, shortcuts (hot songs, chorus, singers, categories, chosen songs,
 * singing without accompaniment, the singing tutorial), a search entry and tabs of song lists
 * (recommended, newest, hot). Pulling down reloads the banner and the visible list.
 * <p>
 * {@code from_type} tells where songs are picked for: 0 for recording from the Songs tab, 1 for a
 * room's mic queue (hosted by {@link SongActivity}); it is handed to every list and screen opened
 * from here.
 */
public class SongFragment extends BaseFragment implements ThemeActionBar {

    /** Banner slot of the Songs page on the server. */
    private static final int BANNER_TYPE_SONG = 1;

    /**
     * Set in onCreateView and cleared in onDestroyView; null means the view is gone.
     */
    private FragmentSongBinding mBinding;
    /**
     * Holds the three tab fragments; onRefresh asks it for the page on screen.
     */
    private ViewPagerFragmentAdapter mAdapter;
    /**
     * 0 when the fragment has no arguments.
     */
    private int mFromType;
    /**
     * True only when the host is a SongActivity reporting isSwitchSong; onCantataClick uses it to
     * choose replacing the song over queueing.
     */
    private boolean mIsSwitchSong;

    /**
     * The value goes into the fragment arguments rather than a field, so onViewCreated reads it
     * from there.
     */
    public static SongFragment newInstance(int fromType) {
        Bundle args = new Bundle();
        args.putInt("from_type", fromType);
        SongFragment fragment = new SongFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mBinding = FragmentSongBinding.inflate(inflater, container, false);
        return mBinding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mFromType = getArguments() != null ? getArguments().getInt("from_type") : 0;
        FragmentActivity activity = getActivity();
        // The instanceof test is false for any other host, including a null activity.
        mIsSwitchSong = activity instanceof SongActivity && ((SongActivity) activity).isSwitchSong();

        // These shortcuts pass the value as the extra "key_from_type"; the category screen takes
        // it through its own start method, and the tutorial takes only false.
        mBinding.btnSearchSong.setOnClickListener(v -> startWithFromType(SearchMelodyActivity.class));
        mBinding.songLayoutHeader.btnHotSong.setOnClickListener(v -> startWithFromType(HotSongActivity.class));
        mBinding.songLayoutHeader.btnChorusSong.setOnClickListener(v -> startWithFromType(ChooseChorusActivity.class));
        mBinding.songLayoutHeader.btnSingerSong.setOnClickListener(v -> startWithFromType(SingerCategory.class));
        mBinding.songLayoutHeader.btnHistorySong.setOnClickListener(v -> startWithFromType(ChosenSongActivity.class));
        mBinding.songLayoutHeader.btnCategory.setOnClickListener(v -> MusicCategoryActivity.start(mContext, mFromType));
        mBinding.songLayoutHeader.btnCantata.setOnClickListener(v -> onCantataClick());
        mBinding.songLayoutHeader.btnSingingTutorial.setOnClickListener(v -> GuideSongActivity.start(mContext, false));
        mBinding.songLayoutHeader.songTypeRecycler.setVisibility(View.GONE);

        // The pages follow the order of the titles: recommend, newest, hot.
        mAdapter = new ViewPagerFragmentAdapter.Builder(getChildFragmentManager())
                .setFragment(SongListByRecommendFragment.newInstance(mFromType),
                        SongListByNewestFragment.newInstance(mFromType),
                        SongListByTagFragment.newInstance(mFromType, SongListByTagFragment.TAG_HOT))
                .setPageTitle(R.string.recommend, R.string.newest, R.string.hot_song)
                .attachToViewPager(mBinding.viewPager);
        // Called after the adapter is attached so the tabs take the page titles.
        mBinding.tabLayout.setupWithViewPager(mBinding.viewPager);
        mBinding.tabLayout.setTabTextSize(18, 15);

        // Only pull-down is used; the lists handle their own paging.
        mBinding.refreshLayout.setEnableLoadMore(false);
        mBinding.refreshLayout.setOnRefreshListener(this::onRefresh);

        loadBanner();
        setActionBarBackground(ThemePrefs.get().getActionBarBackground());
    }

    private void startWithFromType(Class<?> activityClass) {
        Intent intent = new Intent(mContext, activityClass);
        // The extra key differs from the argument key "from_type".
        intent.putExtra("key_from_type", mFromType);
        startActivity(intent);
    }

    /**
     * Singing without accompaniment: in a room the empty track goes to the mic queue (or replaces
     * the current song); elsewhere recording starts at once.
     */
    private void onCantataClick() {
        // 1 means the song is picked for a room; SongActivity is then closed so the user returns
        // to the room.
        if (mFromType == 1) {
            if (mIsSwitchSong) {
                SongActionUtil.ktvOratorioSwitch();
            } else {
                SongActionUtil.ktvOratorioQueueMic();
            }
            AppApplication.get().finishActivity(SongActivity.class);
        } else {
            SongActionUtil.startRecordOratorio(mContext);
        }
    }

    private void loadBanner() {
        // The reply may arrive after onDestroyView, hence the check on mBinding.
        SongDataMgr3.with(this).getActivityBanner(BANNER_TYPE_SONG).into(BannerInfo.class, (res, banners, total) -> {
            if (mBinding == null) {
                return;
            }
            // For example, total 0 hides the banner, while total 3 shows it filled with the three
            // banners.
            mBinding.bannerSong.setVisibility(total > 0 ? View.VISIBLE : View.GONE);
            if (total > 0) {
                mBinding.bannerSong.setDataByBanner(getChildFragmentManager(), banners);
                // The listener uses the banners list from this reply, so position indexes the
                // items the banner was just filled with.
                mBinding.bannerSong.setOnItemClickListener(position -> ActivityUtil.startBannerWebActivity(banners.get(position)));
            }
        });
    }

    /**
     * Reloads the banner and the list on screen; the indicator stops when the list has answered.
     */
    private void onRefresh(RefreshLayout refreshLayout) {
        // The banner reload is not waited for; only the list's answer stops the indicator.
        loadBanner();
        // The list fragment calls done once its data has answered.
        Action0 done = refreshLayout::finishRefresh;
        Fragment current = mAdapter != null ? mAdapter.getCurrent() : null;
        // Pages are matched by type, not by position, so reordering the tabs needs no change here.
        if (current instanceof SongListByRecommendFragment) {
            ((SongListByRecommendFragment) current).onRefresh(done);
        } else if (current instanceof SongListByNewestFragment) {
            ((SongListByNewestFragment) current).onRefresh(done);
        } else if (current instanceof SongListByTagFragment) {
            ((SongListByTagFragment) current).onRefresh(done);
        } else {
            // With no adapter or an unknown page, the indicator is stopped at once so it does not
            // spin forever.
            done.onAction();
        }
    }

    @Override
    public void setActionBarBackground(String background) {
        // May be called for a theme change after the view has been destroyed.
        if (mBinding == null) {
            return;
        }
        ImageUtil.setThemeBackground(mBinding.ivActionbarBg, background);
        // Dark for the selected tab and title, grey for unselected tabs; used as they are when the
        // background is empty.
        int defColor = Color.parseColor("#222222");
        int defColorNoSelect = Color.parseColor("#999999");
        int[] colors = new int[]{defColor, defColorNoSelect};
        // With a theme background, the colours come from ThemePrefs, with the defaults as
        // fallback.
        if (TextUtil.isNotEmpty(background)) {
            ThemePrefs themePrefs = ThemePrefs.get();
            colors = new int[]{themePrefs.getHomeActionbarTitleSelectColor(defColor), themePrefs.getHomeActionbarTitleColor(defColorNoSelect)};
        }
        // The first state set that matches wins: a selected tab takes colors[0], and the empty set
        // matches every other tab, which takes colors[1].
        mBinding.tabLayout.setTabTextColors(new ColorStateList(
                new int[][]{new int[]{android.R.attr.state_selected}, new int[]{}}, colors));
        // The title uses the selected colour.
        mBinding.tvTitle.setTextColor(colors[0]);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing the binding makes later banner and theme callbacks return early.
        mBinding = null;
    }
}
