/*
 * Builds the home rank screen: a pull-to-refresh layout holding an activity image banner, an
 * auto-scrolling banner of rank previews, a horizontal area menu and a pager with one
 * HomeAreaRankItemContainerFragment per competition zone. When the view is created it loads the
 * activity banner and the zone list, and the zone-list response builds the pages. Once the pages
 * exist, refreshBanner fetches the yesterday, last-week and last-month previews for the selected
 * zone into the rank banner adapter. Turning to another page updates mCurrentChildFragment and
 * mCurrentCompetitionZoneId and fetches the previews again. A pull refresh reloads the activity
 * banner and the current page, and it finishes only after both have reported.
 */
package com.ixvavex.fragments;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.donkingliang.consecutivescroller.ConsecutiveViewPager;
import com.google.android.material.appbar.AppBarLayout;
import com.ixvavex.R;
import com.ixvavex.adapter.HomeAreaMenuAdapter;
import com.ixvavex.adapter.HomeAreaRankBannerAdapter;
import com.ixvavex.adapter.ViewPagerLazyFragmentAdapter;
import com.ixvavex.base.BaseFragment;
import com.ixvavex.component.SimpleImageBanner2;
import com.ixvavex.interfaces.Action1;
import com.ixvavex.model.Area2;
import com.ixvavex.model.BannerInfo;
import com.ixvavex.model.CompetitionZoneSongRank;
import com.ixvavex.okhttp.HttpRes;
import com.ixvavex.okhttp.SongDataMgr3;
import com.ixvavex.utils.CollectionUtil;
import com.ixvavex.utils.TextUtil;
import com.ixvavex.utils.json.JSON;
import com.ixvavex.utils.json.JSONArrayParser;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class HomeAreaRankFragment extends BaseFragment {
    private SimpleImageBanner2 mBannerAreaRank;
    /**
     * Kept so that a later zone-list callback can unregister the previous listener, whose closure
     * holds the earlier fragments and areas lists.
     */
    private ViewPager.SimpleOnPageChangeListener mOnPageChangeListener;
    /**
     * The page that a pull refresh waits on. It is null until the zone list arrives, is then set
     * to the first page, and follows each page selection after that.
     */
    private HomeAreaRankItemContainerFragment mCurrentChildFragment;
    /**
     * Zone id sent with every preview request. It is 0 before the zone list arrives and -1 for the
     * global rank entry, which is always placed first.
     */
    private int mCurrentCompetitionZoneId;
    private HomeAreaRankBannerAdapter mBannerAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // onViewCreated casts the returned root to SmartRefreshLayout, so createRefreshLayoutView
        // must keep returning that type.
        return createRefreshLayoutView(0, inflater, R.layout.fragment_home_area_rank);
    }

    /**
     * Lower bound passed to setCacheValidAfterTimeMillis for preview requests. It is reset when
     * the view is created and at the end of every pull refresh.
     */
    private long mRefreshBannerTimeMillis;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mRefreshBannerTimeMillis = currentTimeMillis();
        SmartRefreshLayout refreshLayout = (SmartRefreshLayout) view;

        mBannerAreaRank = view.findViewById(R.id.banner_area_rank);
        final AppBarLayout appBarLayout = view.findViewById(R.id.app_bar);
        LinearLayout layoutIndicator = view.findViewById(R.id.layout_indicator);
        RecyclerView rvBanner = view.findViewById(R.id.rv_banner);
        RecyclerView rvArea = view.findViewById(R.id.rv_area);
        ConsecutiveViewPager viewPager = (ConsecutiveViewPager) view.findViewById(R.id.view_pager);

        refreshLayout.setEnableHeaderTranslationContent(false);
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(this::onRefresh);
        //控制下拉刷新的手势
        appBarLayout.addOnOffsetChangedListener((appBar, offset) -> {
            // AppBarLayout reports offset 0 when fully expanded and negative values while
            // collapsing, so pulling to refresh works only while the header is fully open.
            refreshLayout.setEnabled(offset >= 0);
        });
        mBannerAdapter = new HomeAreaRankBannerAdapter();
        mBannerAdapter.setLinearLayoutManager(RecyclerView.HORIZONTAL);
        mBannerAdapter.setItemSupportsChangeAnimations(false);
        mBannerAdapter.attachToRecyclerView(rvBanner);
        mBannerAdapter.attachIndicatorLayout(layoutIndicator);
        // The preview banner starts scrolling on its own here; onFinish stops it.
        mBannerAdapter.startAutoSmoothScrollNextPosition();

        PagerSnapHelper pagerSnapHelper = new PagerSnapHelper();
        pagerSnapHelper.attachToRecyclerView(rvBanner);

        rvArea.setBackground(newGradientDrawable(Color.WHITE, 16, 16, 16, 16));
        HomeAreaMenuAdapter areaMenuAdapter = new HomeAreaMenuAdapter();
        areaMenuAdapter.setLinearLayoutManager(RecyclerView.HORIZONTAL);
        areaMenuAdapter.setItemSupportsChangeAnimations(false);
        areaMenuAdapter.attachToRecyclerView(rvArea);
        // The menu is linked to the pager now, but the pages themselves are only supplied once the
        // zone-list response arrives.
        areaMenuAdapter.setupWithViewPager(viewPager);
        //Banner
        SongDataMgr3.with(this)
                .getActivityBanner(8) //
                .into(BannerInfo.class, (res, pojos, count) -> {
                    if (count <= 0) {
                        mBannerAreaRank.setVisibility(View.GONE);
                        return;
                    }
                    mBannerAreaRank.setVisibility(View.VISIBLE);
                    mBannerAreaRank.setSource(CollectionUtil.list(pojos));
                    // Auto-scroll and the indicator are turned on only for more than one banner,
                    // so a single banner stays still.
                    mBannerAreaRank.setAutoScrollEnable(count > 1);
                    mBannerAreaRank.setIndicatorShow(count > 1);
                    if (count > 1) {
                        mBannerAreaRank.startScroll();
                    }
                });
        //地域ViewPager
        SongDataMgr3.with(this)
                .getCompetitionZoneLists() //
                .subscribe(new SongDataMgr3.Observable<List<Area2>>() {
                    @Override
                    public List<Area2> subscribeIO(HttpRes res) {
                        List<Area2> areas = new ArrayList<>();
                        // The global entry with id -1 is always added first, so even a failed
                        // request yields a pager with one page.
                        areas.add(new Area2(-1, TextUtil.getString(R.string.global_rank)));
                        if (res.isSuccessful()) {
                            JSONArrayParser parser = res.getJSONArrayParser();
                            for (int i = 0; i < parser.length(); i++) {
                                // Each array element carries its own competition_zone_list; all of
                                // them are flattened in response order after the global entry.
                                areas.addAll(parser.getJSONObject(i).getList("competition_zone_list", Area2.class));
                            }
                        }
                        return areas;
                    }

                    @Override
                    public void observable(HttpRes res, List<Area2> areas) {
                        List<Fragment> fragments = new ArrayList<>();
                        List<String> pageTitles = new ArrayList<>();
                        for (Area2 area : areas) {
                            fragments.add(HomeAreaRankItemContainerFragment.newInstance(area.getId(), area.getName()));
                            pageTitles.add(area.getName());
                        }
                        // fragments and pageTitles share their indexes with areas, and
                        // onPageSelected depends on that alignment.
                        new ViewPagerLazyFragmentAdapter(getChildFragmentManager())
                                .setContainerLayout(FrameLayout.class)
                                .setFragment(fragments)
                                .setPageTitle(pageTitles)
                                .attachToViewPager(viewPager);
                        areaMenuAdapter.setData(areas);

                        // If this callback runs again, the old listener is removed so that page
                        // positions never index lists that are out of date.
                        if (mOnPageChangeListener != null) {
                            viewPager.removeOnPageChangeListener(mOnPageChangeListener);
                        }
                        mOnPageChangeListener = new ViewPager.SimpleOnPageChangeListener() {
                            @Override
                            public void onPageSelected(int position) {
                                mCurrentChildFragment = (HomeAreaRankItemContainerFragment) fragments.get(position);
                                mCurrentCompetitionZoneId = areas.get(position).getId();
                                refreshBanner(true);
                            }
                        };
                        // The first page is recorded directly because the listener is only added
                        // after the adapter is attached.
                        mCurrentChildFragment = (HomeAreaRankItemContainerFragment) CollectionUtil.getFirst(fragments);
                        Area2 firstArea = CollectionUtil.getFirst(areas);
                        // The list always holds at least the global entry, and the -1 fallback
                        // equals that entry's id anyway.
                        mCurrentCompetitionZoneId = firstArea != null ? firstArea.getId() : -1;
                        viewPager.addOnPageChangeListener(mOnPageChangeListener);
                        // 延时350毫秒后刷新 Banner 排行数据
                        postDelayed(() -> refreshBanner(false), 350);
                    }
                });
    }

    private void onRefresh(RefreshLayout refreshLayout) {

        // Slot 0 marks the activity banner as done and slot 1 the current page. finishRefresh runs
        // on whichever report comes last: a banner report first gives [true,false] and returns,
        // then the page report gives [true,true] and finishes.
        boolean[] booleans = new boolean[2];
        Action1<Integer> action1 = i -> {
            booleans[i] = true;
            for (boolean aBoolean : booleans) {
                if (!aBoolean) {
                    return;
                }
            }
            refreshLayout.finishRefresh();
        };

        SongDataMgr3.with(this)
                .getActivityBanner(8) //
                .into(BannerInfo.class, (res, pojos, count) -> {
                    if (count <= 0) {
                        mBannerAreaRank.setVisibility(View.GONE);
                        action1.onAction(0);
                        return;
                    }
                    mBannerAreaRank.setVisibility(View.VISIBLE);
                    mBannerAreaRank.setSource(pojos);
                    mBannerAreaRank.setAutoScrollEnable(count > 1);
                    mBannerAreaRank.setIndicatorShow(count > 1);
                    if (count > 1) {
                        mBannerAreaRank.startScroll();
                    }
                    action1.onAction(0);
                });

        if (mCurrentChildFragment != null) {
            // The previews are fetched again only after the page's own lists have all reported,
            // using the ten-minute cache duration.
            mCurrentChildFragment.refresh(() -> {
                action1.onAction(1);
                refreshBanner(true);
            });
        } else {
            action1.onAction(1);
            // This call runs before mRefreshBannerTimeMillis is reset below, so these requests
            // still carry the previous timestamp.
            refreshBanner(false);
        }

        mRefreshBannerTimeMillis = currentTimeMillis();
    }

    /**
     * Issues three independent requests for the current zone, one per period, each delivered to
     * its own adapter setter. The flag only chooses the cache duration.
     */
    private void refreshBanner(boolean currentAreaReinitialization) {
        getBannerRankData("yesterday", currentAreaReinitialization, o -> mBannerAdapter.setLastDay(o));
        getBannerRankData("last_week", currentAreaReinitialization, o -> mBannerAdapter.setLastWeek(o));
        getBannerRankData("last_month", currentAreaReinitialization, o -> mBannerAdapter.setLastMonth(o));
    }

    private void getBannerRankData(String timeType, boolean currentAreaReinitialization, Action1<List<CompetitionZoneSongRank>> action1) {

        SongDataMgr3.builder(this)
                .getCompetitionZoneSongRankLists(mCurrentCompetitionZoneId, timeType, 0) //
                .setCacheValidAfterTimeMillis(mRefreshBannerTimeMillis)
                .setCacheDuration(currentAreaReinitialization ? 10 * 60_000 : 1)
                .subscribe(new SongDataMgr3.Observable<List<CompetitionZoneSongRank>>() {
                    @Override
                    public List<CompetitionZoneSongRank> subscribeIO(HttpRes res) {
                        // On failure nothing is parsed, and the empty list still goes through the
                        // same cut and on to the setter.
                        List<CompetitionZoneSongRank> maps = new ArrayList<>();
                        if (res.isSuccessful()) {
                            String json = res.getData();
                            maps.addAll(JSON.arrayParse(json, CompetitionZoneSongRank.class));
                        }
                        // Only the range 0 to 5 of the parsed ranks reaches the banner.
                        return CollectionUtil.subList(maps, 0, 5);
                    }

                    @Override
                    public void observable(HttpRes res, List<CompetitionZoneSongRank> subList) {
                        action1.onAction(subList);
                    }
                });
    }

    @Override
    public void onFinish() {
        super.onFinish();
        // The adapter is null if onFinish comes before onViewCreated; otherwise this stops the
        // auto-scroll started there.
        if (mBannerAdapter != null) {
            mBannerAdapter.destroyAutoSmoothScrollNextPosition();
        }
    }
}
