/*
 * Shows the family tab: a pull-to-refresh page with a banner, the user's own family card and four
 * rank pages (day, week, month, recommend) in a tabbed pager. onViewCreated wires the listeners,
 * fills the pager with a placeholder list and shows any cached family info. onResume then swaps in
 * the rank fragments and schedules the first onRefresh. onRefresh asks the shown rank page to
 * reload and calls load, which sends the banner and family requests and calls back once both have
 * answered. That callback updates the banner, the family card and the cache, and only then enables
 * pull-to-refresh.
 */
package com.ixvavex.family.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.ixvavex.AppApplication;
import com.ixvavex.R;
import com.ixvavex.adapter.ViewPagerFragmentAdapter;
import com.ixvavex.base.BaseFragment;
import com.ixvavex.family.activity.FamilySearchActivity;
import com.ixvavex.family.model.FamilyInfoEntity;
import com.ixvavex.fragments.EmptyListFragment;
import com.ixvavex.interfaces.Action2;
import com.ixvavex.model.BannerInfo;
import com.ixvavex.okhttp.HttpRes;
import com.ixvavex.okhttp.HttpResCache;
import com.ixvavex.okhttp.HttpResCacheUtil;
import com.ixvavex.okhttp.SongDataMgr3;
import com.ixvavex.url.HURL;
import com.ixvavex.util.ActivityUtil;
import com.ixvavex.util.ResUtil;
import com.ixvavex.util.ViewUtil;
import com.ixvavex.utils.CollectionUtil;
import com.ixvavex.utils.TextUtil;
import com.ixvavex.utils.json.JSON;
import com.ixvavex.widget.HappyBannerView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

import java.util.List;

public class FamilyFragment extends BaseFragment {

    /**
     * Key under which the last successful family-info response is stored, so a newly created view
     * can show it before the network answers.
     */
    private static final String CACHE_KEY_FAMILY = "AEA356B5-D2F2-40F3-82B6-81D93BBAA803";

    /**
     * Guards the one-time rank setup in onResume; reset in onViewCreated so each new view gets it
     * again.
     */
    private boolean mInitialized;
    /**
     * Rank page currently shown, set on each pager page change and by a delayed lookup after
     * setup; onRefresh reloads it only when it is a FamilyRankFragment.
     */
    private Fragment mCurrentRankFragment;
    private HappyBannerView mBannerView;
    private MyFamilyInfoView mMyFamilyInfoView;
    private View mLoadingView;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The returned root is used as a SmartRefreshLayout: onViewCreated casts it, and onResume
        // sets up only if it is one.
        return createRefreshLayoutView(0, inflater, R.layout.fragment_tab_family);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mInitialized = false;
        view.findViewById(R.id.iv_search).setOnClickListener(v -> {
            FamilySearchActivity.startActivity(getActivity());
            AppApplication.get().addUserAction("click_room_search_family");
        });
        view.findViewById(R.id.iv_rank_helper).setOnClickListener(v -> ActivityUtil.startWebActivity("", HURL.$.HEPLER_URL));
        mLoadingView = view.findViewById(R.id.layout_loading);
        mBannerView = view.findViewById(R.id.family_banner);
        mMyFamilyInfoView = view.findViewById(R.id.my_family_info);

        SmartRefreshLayout refreshLayout = (SmartRefreshLayout) view;
        AppBarLayout appBarLayout = view.findViewById(R.id.app_bar);
        ViewPager viewPager = refreshLayout.findViewById(R.id.view_pager);
        refreshLayout.setEnableLoadMore(false); // 不滑动到底部显示加载更多
        refreshLayout.setOnRefreshListener(this::onRefresh);
        // Pull-to-refresh is allowed only while the app bar is fully expanded (offset 0); once it
        // starts collapsing the offset goes negative, so a downward drag reopens the bar instead
        // of starting a refresh.
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                refreshLayout.setEnabled(verticalOffset >= 0);
            }
        });
        mBannerView.setEmptyBackgroundColor(0xFFF7F7F7);
        // Placeholder list of grey 72dp rows with 10dp margins, shown in the pager until onResume
        // replaces the adapter with the real rank pages.
        EmptyListFragment listFragment = new EmptyListFragment.Builder()
                .setMargin(ResUtil.dimenDpInt(10))
                .setItemHeight(ResUtil.dimenDpInt(72))
                .setItemBackground(0xFFF7F7F7, 6)
                .build();
        viewPager.setAdapter(new ViewPagerFragmentAdapter.Builder(this.getChildFragmentManager())
                .setFragment(listFragment)
                .build());
        // Shows the last cached family info at once; with no cache the card is left alone until
        // the first load answers.
        HttpResCache cache = HttpResCacheUtil.get(CACHE_KEY_FAMILY);
        if (cache != null) {
            mMyFamilyInfoView.setFamily(cache.getHttpRes().parseClass(FamilyInfoEntity.class));
        }
        // Refresh stays off until the first load completes and its callback turns it back on, so
        // the user cannot pull while the initial requests are pending.
        refreshLayout.setEnableRefresh(false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // mInitialized is set only when the view exists, so the rank setup and first load run
        // once per created view.
        if (!mInitialized) {
            View view = getView();
            if (view instanceof SmartRefreshLayout) {
                SmartRefreshLayout refreshLayout = (SmartRefreshLayout) view;
                mInitialized = true;
                showLoading();
                TabLayout tabLayout = refreshLayout.findViewById(R.id.tab_layout);
                ViewPager viewPager = refreshLayout.findViewById(R.id.view_pager);
                // Replaces the placeholder adapter with four rank pages; the titles follow the
                // same order as the fragments, and onViewPageSelected's position mapping depends
                // on that order too.
                ViewPagerFragmentAdapter adapter = new ViewPagerFragmentAdapter.Builder(this.getChildFragmentManager())
                        .setFragment(FamilyRankFragment.newInstance("day"),
                                FamilyRankFragment.newInstance("week"),
                                FamilyRankFragment.newInstance("month"),
                                FamilyRankFragment.newInstance("recommend")
                        )
                        .setPageTitle(new int[]{R.string.rank_column_day, R.string.rank_column_week, R.string.rank_column_month, R.string.recommend})
                        .attachToViewPager(viewPager);
                tabLayout.setupWithViewPager(viewPager);
                // On each page change the tab is logged and the newly shown page is recorded, so
                // later refreshes reload that page.
                ViewUtil.addOnViewPageSelectedListener(viewPager, position -> {
                    onViewPageSelected(position);
                    mCurrentRankFragment = adapter.getItem(position);
                });
                // The first load runs 150 ms later; its rank refresh depends on
                // mCurrentRankFragment, which the 350 ms task below sets from the current item in
                // case no page change has fired.
                postDelayed(() -> onRefresh(refreshLayout), 150);
                postDelayed(() -> {
                    mCurrentRankFragment = adapter.getItem(viewPager.getCurrentItem());
                }, 350);
            }
        }
    }

    /**
     * Used both for the first load and for pull-to-refresh. The rank page reloads only if it
     * reports itself active; banner and family info always reload through load.
     */
    public void onRefresh(RefreshLayout refreshLayout) {
        if (mCurrentRankFragment instanceof FamilyRankFragment) {
            FamilyRankFragment rankFragment = (FamilyRankFragment) mCurrentRankFragment;
            if (rankFragment.isActive()) {
                rankFragment.refresh();
            }
        }
        load((bannerRes, familyRes) -> {
            hideLoading();
            refreshLayout.finishRefresh();
            refreshLayout.setEnableRefresh(true);
            // A failed banner response yields null, and a null or empty list hides the banner.
            List<BannerInfo> bannerList = bannerRes.isSuccessful() ? JSON.arrayParse(bannerRes.getData(), BannerInfo.class) : null;
            if (CollectionUtil.isEmpty(bannerList)) {
                mBannerView.setVisibility(View.GONE);
            } else {
                mBannerView.setBackgroundColor(Color.TRANSPARENT);
                mBannerView.setVisibility(View.VISIBLE);
                mBannerView.setDataByBanner(getChildFragmentManager(), bannerList);
                // The click position indexes the list captured by this callback, so it matches the
                // banner data just set.
                mBannerView.setOnItemClickListener(position -> ActivityUtil.startBannerWebActivity(bannerList.get(position)));
            }
            FamilyInfoEntity familyInfoEntity = null;
            // Only a successful, non-empty family response is parsed and cached; otherwise null is
            // passed to the card, replacing the cached family shown earlier.
            if (familyRes.isSuccessful() && TextUtil.isNotEmpty(familyRes.getData())) {
                familyInfoEntity = new FamilyInfoEntity(JSON.parse(familyRes.getData()).toJSONObject());
                HttpResCacheUtil.put(CACHE_KEY_FAMILY, familyRes);
            }
            mMyFamilyInfoView.setFamily(familyInfoEntity);
        });
    }

    /**
     * Sends the banner request (tag 0) and the family request (tag 1), each delayed 350 ms, and
     * collects both responses in a two-slot array indexed by tag. Each callback fills its slot and
     * returns while any slot is still empty; whichever fills the last slot calls action with
     * (banner, family). Example: family answers first, slot 1 is set and slot 0 is null, so it
     * returns; banner answers, both slots are set, and action runs once. If either callback never
     * arrives, action is never called.
     */
    public void load(Action2<HttpRes, HttpRes> action) {
        HttpRes[] httpResList = new HttpRes[2];
        SongDataMgr3.HttpCallback httpCallback = res -> {
            // The tag doubles as the array index, so the only valid tags are 0 and 1.
            httpResList[res.getTag()] = res;
            for (HttpRes httpRes : httpResList) {
                if (httpRes == null) {
                    return;
                }
            }
            action.onAction(httpResList[0], httpResList[1]);
        };

        SongDataMgr3.with(this)
                .getActivityBanner(4)
                .setTag(0)
                .setDelayed(350)
                .call(httpCallback);
        SongDataMgr3.with(this)
                .getMyFamilyInfo()
                .setTag(1)
                .setDelayed(350)
                .call(httpCallback);

    }

    /**
     * Positions follow the order of the rank fragments built in onResume; any other position logs
     * nothing.
     */
    private void onViewPageSelected(int position) {
        if (position == 0) {
            AppApplication.get().addUserAction("click_room_family_type", "family_type_day");
        } else if (position == 1) {
            AppApplication.get().addUserAction("click_room_family_type", "family_type_week");
        } else if (position == 2) {
            AppApplication.get().addUserAction("click_room_family_type", "family_type_month");
        } else if (position == 3) {
            AppApplication.get().addUserAction("click_room_family_type", "family_type_recommend");
        }
    }

    /**
     * Does nothing before onViewCreated has found the loading view.
     */
    public void showLoading() {
        if (null != mLoadingView) {
            mLoadingView.setBackgroundColor(Color.TRANSPARENT);
            mLoadingView.setVisibility(View.VISIBLE);
        }
    }

    public void hideLoading() {
        if (null != mLoadingView) {
            mLoadingView.setVisibility(View.GONE);
        }
    }
}
