/*
 * Builds the home screen: a pull-to-refresh container that wraps a banner, three shortcut buttons
 * opening in-app links, a games list, a search button, a six-tab pager of work lists and a
 * spinning CD button that reflects music playback. onViewCreated wires these views and then starts
 * the first load, which hides the loading overlay once the banner request answers. A refresh
 * reloads the banner, the feature list and the selected work-list page, and ends the refresh
 * gesture only after the banner and that page have both reported back. Playback state reaches the
 * CD button through EventBus events and onResume.
 */
package com.ixvavex.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.AppBarLayout;
import com.ixvavex.AppApplication;
import com.ixvavex.R;
import com.ixvavex.activity.SearchActivity;
import com.ixvavex.activity.WorkActivity;
import com.ixvavex.adapter.HomePageGamesAdapter;
import com.ixvavex.adapter.ViewPagerFragmentAdapter;
import com.ixvavex.base.BaseFragment;
import com.ixvavex.databinding.FragmentHomeBinding;
import com.ixvavex.event.EventData;
import com.ixvavex.event.ShowEvent;
import com.ixvavex.googleGCM.GoogleAnalyticsManager;
import com.ixvavex.interfaces.Action0;
import com.ixvavex.model.BannerInfo;
import com.ixvavex.model.HomepageFeatureLists;
import com.ixvavex.model.SongPlayer;
import com.ixvavex.okhttp.HttpRes;
import com.ixvavex.okhttp.SongDataMgr3;
import com.ixvavex.postbody.UserAction;
import com.ixvavex.util.ActivityUtil;
import com.ixvavex.util.AppMusicMediaPlayer;
import com.ixvavex.util.WebUtil;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

import de.greenrobot.event.EventBus;

import java.util.List;

public class HomeFragment extends BaseFragment {
    private SmartRefreshLayout mRefreshView;
    private FragmentHomeBinding mViewBinding;
    /**
     * Holds the pager page under view, so that a pull-to-refresh reloads only that list; it is
     * seeded before any page change and replaced in onPageSelected.
     */
    private HomeWorkListFragment mCurrentHomeWorkListFragment;
    private HomePageGamesAdapter mHomePageGamesAdapter;

    @Override
    public View onCreateView(LayoutInflater landing, ViewGroup container, Bundle savedInstanceState) {
        // The returned root must be a SmartRefreshLayout whose child 0 is the inflated
        // fragment_home layout, because onViewCreated casts the root and binds that exact shape.
        return createRefreshLayoutView(0, landing, R.layout.fragment_home);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Registered here and unregistered in onFinish; onEventMainThread receives playback events
        // in between.
        EventBus.getDefault().register(this);

        mRefreshView = (SmartRefreshLayout) view;
        // The binding targets the refresh layout's first child, not the root view.
        mViewBinding = FragmentHomeBinding.bind(mRefreshView.getChildAt(0));
        mViewBinding.ibAllNewSong.setOnClickListener(v -> onSongTabItemClick("ixvavex://ixvavex.app/pushView?viewName=AllMusic"));
        mViewBinding.ibWeekGoodSong.setOnClickListener(v -> onSongTabItemClick("ixvavex://ixvavex.app/pushView?viewName=WeekHot"));
        mViewBinding.ibAreaRank.setOnClickListener(v -> onSongTabItemClick("ixvavex://ixvavex.app/homepageTopFeatureArea"));

        mHomePageGamesAdapter = new HomePageGamesAdapter(this);
        mHomePageGamesAdapter.attachToRecyclerView(mViewBinding.rvGames);

        mViewBinding.btnSearch.findViewById(R.id.btn_search).setOnClickListener(v -> {
            new UserAction("click_home_page_search_box").post();
            startActivity(SearchActivity.class);
        });

        // These six lists must stay in the same order as the six title resources below, because
        // the adapter pairs them by index and the page listener indexes this same array by pager
        // position.
        HomeWorkListFragment[] fragments = new HomeWorkListFragment[]{
                HomeWorkListFragment.newInstance("top"),
                HomeWorkListFragment.newInstance("charm"),
                HomeWorkListFragment.newInstance("reward"),
                HomeWorkListFragment.newInstance("s_class"),
                HomeWorkListFragment.newInstance("popularity"),
                HomeWorkListFragment.newInstance("newcomer"),
        };
        ViewPagerFragmentAdapter adapter = new ViewPagerFragmentAdapter.Builder(getChildFragmentManager())
                .setPageTitle(new int[]{R.string.home_tab_1_hot, R.string.home_tab_2_charm, R.string.home_tab_3_award,
                        R.string.home_tab_4_s_work, R.string.home_tab_5_renqi, R.string.home_tab_6_beginner})
                .setFragment(fragments)
                .build();
        mViewBinding.viewPager.setAdapter(adapter);
        // A limit equal to the page count keeps all six lists alive off screen, so switching tabs
        // does not rebuild them and the selected page is normally added when a refresh runs.
        mViewBinding.viewPager.setOffscreenPageLimit(adapter.getCount());
        mViewBinding.tabLayout.setupWithViewPager(mViewBinding.viewPager);

        // Seeded from the pager's starting item because onPageSelected does not fire for the page
        // shown first.
        mCurrentHomeWorkListFragment = fragments[mViewBinding.viewPager.getCurrentItem()];
        mViewBinding.viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                mCurrentHomeWorkListFragment = fragments[position];

                String keyValue;
                // Only positions 0 to 3 have an analytics key; positions 4 and 5 log an empty
                // string.
                if (position == 0) {
                    keyValue = "works_type_top";
                } else if (position == 1) {
                    keyValue = "works_type_newcomer_recommend";
                } else if (position == 2) {
                    keyValue = "works_type_diamond";
                } else if (position == 3) {
                    keyValue = "works_type_coin";
                } else {
                    keyValue = "";
                }
                AppApplication.get().addUserAction("click_home_page_works_type", keyValue);
            }
        });

        mViewBinding.tabLayout.setTabBackgroundStyle();

        // verticalOffset is 0 when the app bar is fully expanded and negative while it collapses,
        // so pull-to-refresh works only at the top; an offset of -40, for example, disables it.
        mViewBinding.appBar.addOnOffsetChangedListener((AppBarLayout.OnOffsetChangedListener) (appBarLayout, verticalOffset) -> {
            mRefreshView.setEnabled(verticalOffset >= 0);
        });

        mRefreshView.setOnRefreshListener(this::onRefresh);
        mRefreshView.setEnableLoadMore(false);

        firstLoadData();
        mViewBinding.playerCdView.setOnClickListener(this::onPlayerCDClick);
    }

    /**
     * Shows the loading overlay and fires the banner and feature-list requests together. Only the
     * banner callback gates the overlay, so the overlay hides when the banner answers, whether it
     * succeeded or failed, while the games list fills in whenever its own response arrives.
     */
    private void firstLoadData() {
        mViewBinding.layoutLoading.setVisibility(View.VISIBLE);
        // One flag per gated request; action hides the overlay only when every flag is true, the
        // same pattern onRefresh uses with two slots.
        final boolean[] loaded = new boolean[1];
        Action0 action = () -> {
            for (boolean b : loaded) {
                if (!b) {
                    return;
                }
            }
            mViewBinding.layoutLoading.setVisibility(View.GONE);
        };

        SongDataMgr3.with(this)
                .getActivityBanner(0)
                .into(BannerInfo.class, (res, data, count) -> {
                    onGetBannerHttpCallback(res, data, count);
                    loaded[0] = true;
                    action.onAction();
                });

        SongDataMgr3.with(this)
                .getHomepageTopFeatureLists()
                .into(HomepageFeatureLists.FeatureItem.class, (res, data, count) -> {
                    // A failed response leaves the games adapter with its earlier data; a
                    // successful empty list hides it through count > 0.
                    if (res.isSuccessful()) {
                        mHomePageGamesAdapter.setData(data);
                        mHomePageGamesAdapter.setVisibility(count > 0);
                    }
                });
    }

    /**
     * Slot 0 stands for the selected work list and slot 1 for the banner; each completion sets its
     * slot and calls action, which ends the refresh and hides the overlay only once both are true.
     * The feature-list request is not counted, so the spinner can stop before it returns.
     */
    private void onRefresh(final RefreshLayout layout) {
        final boolean[] loaded = new boolean[2];
        Action0 action = () -> {
            for (boolean b : loaded) {
                if (!b) {
                    return;
                }
            }
            layout.finishRefresh();
            mViewBinding.layoutLoading.setVisibility(View.GONE);
        };

        // A page not attached to the fragment manager is not asked to refresh, so its slot is
        // marked done at once and the banner alone decides when the refresh ends.
        if (mCurrentHomeWorkListFragment.isAdded()) {
            mCurrentHomeWorkListFragment.onRefresh(() -> {
                loaded[0] = true;
                action.onAction();
            });
        } else {
            loaded[0] = true;
        }

        SongDataMgr3.with(this)
                .getActivityBanner(0)
                .into(BannerInfo.class, (res, data, count) -> {
                    onGetBannerHttpCallback(res, data, count);
                    loaded[1] = true;
                    action.onAction();
                });

        SongDataMgr3.with(this)
                .getHomepageTopFeatureLists()
                .into(HomepageFeatureLists.FeatureItem.class, (res, data, count) -> {
                    if (res.isSuccessful()) {
                        mHomePageGamesAdapter.setData(data);
                        mHomePageGamesAdapter.setVisibility(count > 0);
                    }
                });
    }

    private void onGetBannerHttpCallback(final HttpRes res, final List<BannerInfo> data, int count) {
        // A failure or an empty list hides the banner rather than keeping the old items visible.
        if (res.isUnsuccessful() || count == 0) {
            mViewBinding.bannerHome.setVisibility(View.GONE);
            return;
        }

        mViewBinding.bannerHome.setVisibility(View.VISIBLE);
        mViewBinding.bannerHome.setDataByBanner(this.getChildFragmentManager(), data);
        // The listener captures this response's list, so a position indexes the data just bound;
        // the click is logged only when startBannerWebActivity returns true.
        mViewBinding.bannerHome.setOnItemClickListener(position -> {
            BannerInfo info = data.get(position);
            if (ActivityUtil.startBannerWebActivity(info)) {
                new UserAction("click_home_page_banner")
                        .setExtra("open_url", info.url)
                        .post();
            }
        });
    }

    /**
     * Logs the tapped link as a song-type click, then hands it to WebUtil.parseUrlStart with the
     * hosting activity.
     */
    private void onSongTabItemClick(String url) {
        new UserAction("click_home_page_song_type")
                .setExtra("open_url", url)
                .post();
        WebUtil.parseUrlStart(getActivity(), url);
    }

    /**
     * Passes the loaded song's id only when the play list id is -3 and a song exists; in every
     * other case songId is 0, so a song playing from list id 5 still opens WorkActivity with
     * songId 0.
     */
    private void onPlayerCDClick(View v) {
        Intent intent = new Intent(mContext, WorkActivity.class);
        if (AppMusicMediaPlayer.get().getPlaySongListId() == -3) {
            SongPlayer song = AppMusicMediaPlayer.get().getCurrentSongPlayer();
            if (song == null) {
                intent.putExtra("songId", 0);
            } else {
                intent.putExtra("songId", song.getSongId());
            }
        } else {
            intent.putExtra("songId", 0);
        }

        startActivity(intent);
        AppApplication.get().addUserAction("click_home_page_play_muisc");
    }

    @Override
    public void onStart() {
        // The analytics view hit goes out on each start, including returns from other screens,
        // before the base class runs.
        GoogleAnalyticsManager.getInstance().gaSendViewHit(getString(R.string.homepage));
        super.onStart();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-syncs the CD view from the player on resume; here it counts as playing only when
        // playback comes from list id -3, whereas the event handler below reacts to start and stop
        // events alone.
        setPlayerCDViewPlaying(AppMusicMediaPlayer.get().isPlaying()
                && AppMusicMediaPlayer.get().getPlaySongListId() == -3);
    }

    /**
     * EventBus calls this method on the main thread by its name; only music start and stop change
     * the CD view, and other event types fall through.
     */
    public void onEventMainThread(EventData msg) {
        switch (msg.type) {
            case ShowEvent.B_MUSIC_START:
                setPlayerCDViewPlaying(true);
                break;
            case ShowEvent.B_MUSIC_STOP:
                setPlayerCDViewPlaying(false);
                break;
        }
    }

    private void setPlayerCDViewPlaying(boolean is) {
        // Skips the update while the binding is still null.
        if (mViewBinding != null) {
            mViewBinding.playerCdView.setOnPlaying(is);
            mViewBinding.playerCdView.setCDRotating(is);
        }
    }

    @Override
    public void onFinish() {
        super.onFinish();
        // Undoes the register call in onViewCreated, after super.onFinish has run.
        EventBus.getDefault().unregister(this);
    }
}
