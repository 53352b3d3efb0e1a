/*
 * Builds the rooms home screen: a banner, wealth and charm rank strips, and a pager with one
 * RoomListFragment per room mode. On view creation it loads the banner and ranks, reading a
 * 60-second cache before each request, and shows a loading overlay that is hidden after 2 s at the
 * latest. It then builds tabs from the cached mode list and requests fresh modes.
 * getOrRefreshRoomList is the hub: a changed tab list rebuilds the pager and its fragments, while
 * the same list refreshes the selected fragment. Pull-to-refresh repeats the requests without the
 * cache. The fragment is registered with EventBus from onViewCreated until onFinish.
 */
package com.ixvavex.fragments.fragments_v;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.AppBarLayout;
import com.ixvavex.AppApplication;
import com.ixvavex.R;
import com.ixvavex.adapter.ViewPagerFragmentAdapter;
import com.ixvavex.base.BaseFragment;
import com.ixvavex.event.EventData;
import com.ixvavex.event.ShowEvent;
import com.ixvavex.ktv.KtvSearchRoomActivity;
import com.ixvavex.model.BannerInfo;
import com.ixvavex.model.FamilyMembersGiftRank;
import com.ixvavex.model.mode_v.ColumnBean;
import com.ixvavex.okhttp.HttpResCacheUtil;
import com.ixvavex.okhttp.SongDataMgr3;
import com.ixvavex.postbody.UserAction;
import com.ixvavex.util.ActivityUtil;
import com.ixvavex.util.ArrayUtil;
import com.ixvavex.util.TipHelper;
import com.ixvavex.util.ViewUtil;
import com.ixvavex.utils.CollectionUtil;
import com.ixvavex.utils.ObjUtil;
import com.ixvavex.widget.HappyBannerView;
import com.ixvavex.widget.HomeRoomRankView;
import com.ixvavex.widget.HomeTabLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

import de.greenrobot.event.EventBus;

import java.util.List;

public class RoomsFragment extends BaseFragment {
    /**
     * Key of the cached room-mode list, written on each successful mode request.
     */
    private static final String CACHE_KEY_MODE = "9a1f763d-5c55-42c3-aa25-063d59d2ac45";

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The root is the refresh layout; onViewCreated casts the view to SmartRefreshLayout.
        return createRefreshLayoutView(0, inflater, R.layout.fragment_rooms);
    }

    private SmartRefreshLayout mRefreshLayout;
    private HappyBannerView mBannerView;
    private HomeRoomRankView mRoomRankView;
    private HomeTabLayout mTabLayout;
    private ViewPager mViewPager;
    private View mLayoutLoading;
    /**
     * Last tab list applied; it is compared with ObjUtil.unequals to choose between rebuilding the
     * pager and refreshing the current list.
     */
    private List<ColumnBean> mCurrentTabs;
    /**
     * List fragment on the selected page. It is set when the pager is built and on page change,
     * and is the target of refresh and hidden-state forwarding.
     */
    private RoomListFragment mCurrentListFragment;

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Paired with unregister in onFinish; events arrive in onEventMainThread.
        EventBus.getDefault().register(this);

        mRefreshLayout = (SmartRefreshLayout) view;
        mBannerView = view.findViewById(R.id.home_banner);
        mRoomRankView = view.findViewById(R.id.home_room_rank_view);
        mTabLayout = view.findViewById(R.id.tab_layout);
        mViewPager = view.findViewById(R.id.view_pager);
        mLayoutLoading = view.findViewById(R.id.layout_loading);
        AppBarLayout appBarLayout = view.findViewById(R.id.app_bar);

        mRefreshLayout.setEnableRefresh(true);
        mRefreshLayout.setEnableLoadMore(false);
        mRefreshLayout.setOnRefreshListener(this::onRefresh);

        view.findViewById(R.id.btn_search).setOnClickListener(v -> {
            startActivity(KtvSearchRoomActivity.class);
            AppApplication.get().addUserAction("click_room_search_room");
        });

        // Pull-to-refresh works only while the app bar is fully expanded (offset >= 0), so
        // dragging the collapsing header does not start a refresh.
        appBarLayout.addOnOffsetChangedListener((AppBarLayout.OnOffsetChangedListener) (appBarLayout1, verticalOffset)
                -> mRefreshLayout.setEnabled(verticalOffset >= 0));

        // 获取banner
        SongDataMgr3.with(this)
                .getActivityBanner(2)
                .setCacheDuration(60000, true)
                .setObtainCacheBeforeRequest(true)
                .into(BannerInfo.class, (httpRes, data, tag) -> setBanner(data));

        // 获取rank
        SongDataMgr3.with(this)
                .getFamilyMembersDiamondGiftRankList("last_week", "send", 3)
                .setCacheDuration(60000, true)
                .setObtainCacheBeforeRequest(true)
                .into(FamilyMembersGiftRank.class, (httpRes, data, tag) -> mRoomRankView.setRankByWealth(data));

        SongDataMgr3.with(this)
                .getFamilyMembersDiamondGiftRankList("last_week", "gain", 3)
                .setCacheDuration(60000, true)
                .setObtainCacheBeforeRequest(true)
                .into(FamilyMembersGiftRank.class, (httpRes, data, tag) -> mRoomRankView.setRankByCharm(data));

        // The overlay is hidden by whichever comes first: a list fragment showing data or the
        // 2-second timeout.
        showLoading();
        postDelayed(this::hideLoading, 2000);

        // Cached modes build the tabs right away. The network request is made whether or not the
        // cache read succeeded.
        HttpResCacheUtil.get(CACHE_KEY_MODE, (success, cache) -> {
            if (!isActive()) {
                return;
            }
            List<ColumnBean> cacheData = null;
            if (success) {
                cacheData = cache.getHttpRes().parseArray(ColumnBean.class);
            }

            if (cacheData != null) {
                getOrRefreshRoomList(null, cacheData);
            }

            // 获取房间模式
            SongDataMgr3.with(this)
                    .getRoomMode()
                    .into(ColumnBean.class, (httpRes, data, tag) -> {
                        // A fresh list is cached and applied only when it differs from the current
                        // tabs, so an identical reply does not recreate the fragments; the error
                        // toast appears only when no tabs exist at all.
                        if (httpRes.isSuccessful() && ObjUtil.unequals(mCurrentTabs, data)) {
                            HttpResCacheUtil.put(CACHE_KEY_MODE, httpRes);
                            getOrRefreshRoomList(null, data);
                        }
                        if (httpRes.isUnsuccessful() && CollectionUtil.isEmpty(mCurrentTabs)) {
                            TipHelper.showShort(httpRes.getToast());
                        }
                    });
        });
    }

    /**
     * Same requests as on creation but without cache options. If the mode request fails, the
     * current tabs are reapplied, which refreshes the selected list and ends the refresh
     * animation.
     */
    private void onRefresh(RefreshLayout refreshLayout) {
        // 获取banner
        SongDataMgr3.with(this)
                .getActivityBanner(2)
                .into(BannerInfo.class, (httpRes, data, tag) -> setBanner(data));

        // 获取rank
        SongDataMgr3.with(this)
                .getFamilyMembersDiamondGiftRankList("last_week", "send", 3)
                .into(FamilyMembersGiftRank.class, (httpRes, data, tag) -> mRoomRankView.setRankByWealth(data));

        SongDataMgr3.with(this)
                .getFamilyMembersDiamondGiftRankList("last_week", "gain", 3)
                .into(FamilyMembersGiftRank.class, (httpRes, data, tag) -> mRoomRankView.setRankByCharm(data));

        // 获取房间模式
        SongDataMgr3.with(this)
                .getRoomMode()
                .into(ColumnBean.class, (httpRes, data, tag) -> {
                    if (httpRes.isSuccessful()) {
                        HttpResCacheUtil.put(CACHE_KEY_MODE, httpRes);
                        getOrRefreshRoomList(refreshLayout, data);
                    } else {
                        getOrRefreshRoomList(refreshLayout, mCurrentTabs);
                        TipHelper.showShort(httpRes.getToast());
                    }
                });
    }

    /**
     * An empty list hides the banner. A click is logged with its URL only when
     * startBannerWebActivity reports that it opened the banner.
     */
    private void setBanner(List<BannerInfo> data) {
        if (CollectionUtil.isEmpty(data)) {
            mBannerView.setVisibility(View.GONE);
            return;
        }
        mBannerView.setVisibility(View.VISIBLE);
        mBannerView.setDataByBanner(getChildFragmentManager(), data);
        mBannerView.setOnItemClickListener(position -> {
            BannerInfo bannerInfo = data.get(position);
            if (ActivityUtil.startBannerWebActivity(bannerInfo)) {
                new UserAction("click_room_banner")
                        .setExtra("open_url", bannerInfo.url)
                        .post();
            }
        });
    }

    /**
     * On a changed list, creates one fresh RoomListFragment per column and keeps the selected
     * index. For example, if page 2 was selected, the new third fragment becomes current.
     * Otherwise, it refreshes the current fragment if attached, whose callback hides the overlay
     * and finishes whichever refresh layout applies.
     */
    private void getOrRefreshRoomList(@Nullable RefreshLayout refreshLayout, List<ColumnBean> tabColumns) {
        if (ObjUtil.unequals(mCurrentTabs, tabColumns)) {
            mCurrentTabs = tabColumns;
            // ViewPager
            int currentItem = Math.max(mViewPager.getCurrentItem(), 0);
            RoomListFragment[] roomListFragments = new RoomListFragment[tabColumns.size()];
            String[] titles = new String[tabColumns.size()];

            for (int i = 0; i < tabColumns.size(); i++) {
                // mCurrentTabs was just set to tabColumns, so both lists index the same columns.
                ColumnBean columnBean = mCurrentTabs.get(i);
                roomListFragments[i] = RoomListFragment.newInstance(columnBean.key);
                titles[i] = columnBean.name;
                if (currentItem == i) {
                    mCurrentListFragment = roomListFragments[i];
                }
            }

            new ViewPagerFragmentAdapter.Builder(getChildFragmentManager())
                    .setFragment(roomListFragments)
                    .setPageTitle(titles)
                    .attachToViewPager(mViewPager);
            // Keeps mCurrentListFragment in step with the page the user selects.
            ViewUtil.addOnViewPageSelectedListener(mViewPager, position -> mCurrentListFragment = ArrayUtil.get(roomListFragments, position));
            mTabLayout.setupWithViewPager(mViewPager);
            mTabLayout.setTabBackgroundStyle();
            mViewPager.setCurrentItem(currentItem);
            // The new fragments load on their own first resume, so the pull-to-refresh ends here
            // without waiting for them.
            if (refreshLayout != null) {
                refreshLayout.finishRefresh();
            }

        } else if (mCurrentListFragment != null && mCurrentListFragment.isAdded()) {
            mCurrentListFragment.refresh(() -> {
                hideLoading();
                if (refreshLayout != null) {
                    refreshLayout.finishRefresh();
                } else {
                    mRefreshLayout.finishRefresh();
                }
            });
        }
    }

    public void onEventMainThread(EventData event) {
        switch (event.type) {
            case ShowEvent.B_REFRESH_FRAGMENT:
                getClass().getSimpleName().equals(event.data);
                break;
            // autoRefresh starts the refresh layout, which calls onRefresh through the listener
            // set in onViewCreated.
            case ShowEvent.ON_LOAD_HOME_LIST_BEFORE:
                if (mRefreshLayout != null) {
                    mRefreshLayout.autoRefresh();
                }
                break;
            case ShowEvent.ON_LOAD_HOME_LIST_AFTER:
                Object data = event.data;
                break;

            default:
                break;

        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Forwards visibility so the selected list pauses or resumes its cover linker.
        if (mCurrentListFragment != null && mCurrentListFragment.isAdded()) {
            mCurrentListFragment.onHiddenChanged(hidden);
        }
    }

    /**
     * Null check because this can run before the view is bound.
     */
    public void showLoading() {
        if (mLayoutLoading != null) {
            mLayoutLoading.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Called by list fragments and by a delayed post, so the overlay view may not exist yet.
     */
    public void hideLoading() {
        if (mLayoutLoading != null) {
            mLayoutLoading.setVisibility(View.GONE);
        }
    }

    @Override
    public void onFinish() {
        super.onFinish();
        // Balances the register call in onViewCreated.
        EventBus.getDefault().unregister(this);
    }
}
