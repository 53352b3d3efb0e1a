/*
 * Hosts the home screen's three swipeable pages (home, friends feed, discover) under a tab bar,
 * plus sign-in, gift-rank and web banner entries. onViewCreated builds the pager, wires tab and
 * page listeners, and picks which sign-in button to show from an asynchronous bonus-info request.
 * The EventBus registration made there stays in force until onFinish, and onEventMainThread uses
 * it to refresh the newcomer button or slide in a theme tip. A dot on the friends-feed tab is
 * cleared by scrolling that feed to the top when the fragment becomes visible on that tab.
 * setActionBarBackground recolours the tab titles and newcomer button from the saved theme.
 */
package com.ixvavex.fragments;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.PagerAdapter;

import com.ixvavex.AppApplication;
import com.ixvavex.R;
import com.ixvavex.activity.GiftRankActivity;
import com.ixvavex.activity.MainActivity;
import com.ixvavex.adapter.ViewPagerFragmentAdapter;
import com.ixvavex.base.BaseFragment;
import com.ixvavex.event.EventData;
import com.ixvavex.event.ShowEvent;
import com.ixvavex.fragments.dialog_mgr.SignInDialogMgrFrag;
import com.ixvavex.model.ThemeMy;
import com.ixvavex.okhttp.SongDataMgr3;
import com.ixvavex.postbody.UserAction;
import com.ixvavex.shared_prefs.NormalPrefs;
import com.ixvavex.shared_prefs.ThemePrefs;
import com.ixvavex.url.HURL;
import com.ixvavex.util.ImageUtil;
import com.ixvavex.util.ResUtil;
import com.ixvavex.util.ThemeActionBar;
import com.ixvavex.utils.CastUtil;
import com.ixvavex.utils.TextUtil;
import com.ixvavex.widget.ExtWebView;
import com.ixvavex.widget.HappyViewPager;
import com.ixvavex.widget.HomeTabLayout;
import com.opensource.svgaplayer.SVGAImageView;

import de.greenrobot.event.EventBus;

public class HomeContainerFragment extends BaseFragment implements ThemeActionBar {

    private ViewPagerFragmentAdapter mAdapter;
    private HomeTabLayout mTabLayout;
    private SVGAImageView mActionBarBackground;
    private HappyViewPager mViewPager;
    /**
     * Pager position of the friends-feed page, and the tab whose dot marks new moments.
     */
    private static final int TAB_FRIENDS_FEED_INDEX = 1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_home_container, container,
                false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Registered here and unregistered in onFinish, so theme-tip and sign-in events reach this
        // fragment only while it is registered.
        EventBus.getDefault().register(this);
        mTabLayout = view.findViewById(R.id.tab_layout);
        mActionBarBackground = view.findViewById(R.id.iv_actionbar_bg);
        mViewPager = view.findViewById(R.id.view_pager);
        mAdapter = new ViewPagerFragmentAdapter.Builder(getChildFragmentManager())
                .setFragment(new HomeFragment(), new MomentsTabFragment(), new HomeDiscoverFragment())
                .setPageTitle(R.string.homepage, R.string.friends_feed, R.string.discover)
                .build();
        mViewPager.setAdapter(mAdapter);
        // The limit equals the page count (3), so all three pages stay alive instead of being
        // recreated when the user swipes away from them.
        mViewPager.setOffscreenPageLimit(mAdapter.getCount());
        // Posts an analytics action for each page the pager settles on, except the home page at
        // position 0.
        mViewPager.addOnPageChangeListener(position -> {
            if (position == 1) {
                //点击朋友圈
                new UserAction("click_home_page_moments").post();
            }
            if (position == 2) {
                // 点击发现
                new UserAction("click_home_page_find").post();
            }
            if (position == 3) {
                // 点击发现之音乐区
                new UserAction("click_home_page_district").post();
            }

        });
        // Tabs take their titles from the adapter's page titles, in the same order as the
        // fragments above.
        mTabLayout.setupWithViewPager(mViewPager);
        mTabLayout.setTabTextSize(24, 20);
        // Bonus info is requested with a cache duration of 20 * 1000. A successful reply with
        // is_newcomer true shows the newcomer button; a failed reply or a non-newcomer shows the
        // regular sign button.
        SongDataMgr3.with(this).getBonusInfo().setCacheDuration(20 * 1000).call(httpRes -> {
            if (httpRes.isSuccessful() && httpRes.getJSONParser().getBoolean("is_newcomer")) {
                view.findViewById(R.id.btn_sign).setVisibility(View.GONE);
                SongDataMgr3.with(this).getNewcomerDailyBonusInfo().call(res -> {
                    // A failed daily-bonus request counts as not signed today, but the newcomer
                    // button is still shown.
                    boolean isSignToday = res.isSuccessful() && res.getJSONParser().getBoolean("is_sign_today");
                    Button btn = view.findViewById(R.id.btn_newcomer_sign);
                    btn.setVisibility(View.VISIBLE);
                    btn.setCompoundDrawables(getDrawableRes(R.mipmap.ic_newcomer_sign, 0, ResUtil.dimenDpInt(25)), null, null, null);
                    // The tag carries the signed-today flag to the click handler, which reports it
                    // as 1 or 0. The NEWCOMER_SIGN_SUCCESSFUL event later overwrites it with true.
                    btn.setTag(isSignToday);
                    btn.setOnClickListener(v -> {
                        new UserAction("home_sign_in_entrance").setExtra("is_sign", CastUtil.parseBoolean(v.getTag(), false) ? 1 : 0).post();
                        SignInDialogMgrFrag.sign(getChildFragmentManager(), true);
                    });
                });
            } else {
                view.findViewById(R.id.btn_newcomer_sign).setVisibility(View.GONE);
                Button btn = view.findViewById(R.id.btn_sign);
                btn.setVisibility(View.VISIBLE);
                btn.setOnClickListener(v -> {
                    AppApplication.get().addUserAction("click_home_page_sign_in", "sing_in_open");
                    SignInDialogMgrFrag.sign(getChildFragmentManager(), false);
                });
            }
        });
        findViewById(R.id.btn_gift_rank).setOnClickListener(v -> {
            startActivity(new Intent(getContext(), GiftRankActivity.class));
            AppApplication.get().addUserAction("click_room_user_rank");
        });
        // Tapping another tab switches pages. Tapping the tab already shown scrolls the focus feed
        // to the top, but only when the current page is the moments tab and its inner page is
        // MomentsFocusFragment.
        mTabLayout.setOnTabClickListener((tabView, position) -> {
            if (position != mViewPager.getCurrentItem()) {
                mViewPager.setCurrentItem(position);
            } else {
                Fragment fragment = mAdapter.getItem(position);
                if (fragment instanceof MomentsTabFragment) {
                    Fragment inner = ((MomentsTabFragment) fragment).getCurrentFragment();
                    if (inner instanceof MomentsFocusFragment) {
                        MomentsFocusFragment momentsFocusFragment = (MomentsFocusFragment) inner;
                        momentsFocusFragment.scrollTop();
                    }
                }
            }
        });

        ExtWebView webView = view.findViewById(R.id.ext_webView);
        // The banner web view is optional in the layout, so it is loaded only when it is present.
        if (webView != null) webView.loadWeUrl(HURL.$.BANNER_MINI_HOME);

        // The saved hint flag defaults to false, so no dot is shown until it has been stored as
        // true.
        showMomentsNewHint(NormalPrefs.getBoolean("home_moments_hint", false));
        setActionBarBackground(ThemePrefs.get().getActionBarBackground());
    }

    private void showThemeTip(ThemeMy themeMy) {
        // Returns when the fragment is not added, because the child fragment manager needs an
        // attached fragment, and when the event carries no theme.
        if (!isAdded()) return;
        if (themeMy == null) return;
        // The tip is added on top of container_content rather than replacing it.
        // commitAllowingStateLoss lets the tip show even after state has been saved, at the cost
        // of not restoring it.
        getChildFragmentManager().beginTransaction()
                .setCustomAnimations(R.anim.slide_right_in, R.anim.slide_left_out,
                        R.anim.slide_right_in, R.anim.slide_left_out)
                .add(R.id.container_content, HomeThemeExpireTipFragment.newInstance(themeMy.getName(), false))
                .commitAllowingStateLoss();
    }

    /**
     * Delivered by EventBus on the main thread because of the onEventMainThread name, so views can
     * be touched directly.
     */
    public void onEventMainThread(EventData e) {
        switch (e.type) {
            case ShowEvent.NEWCOMER_SIGN_SUCCESSFUL:
                // Events can arrive before or after the view exists; without a view there is no
                // button to update.
                if (getView() == null) return;
                Button btn = getView().findViewById(R.id.btn_newcomer_sign);
                btn.setTag(true);
                btn.setVisibility(View.VISIBLE);
                btn.setCompoundDrawables(getDrawableRes(R.mipmap.ic_newcomer_sign, 0, ResUtil.dimenDpInt(25)), null, null, null);
                // This replacement listener opens the newcomer dialog but posts no analytics
                // action, unlike the one set in onViewCreated.
                btn.setOnClickListener(v -> {
                    SignInDialogMgrFrag.sign(getChildFragmentManager(), true);
                });
                break;
            case ShowEvent.SHOW_HOME_THEME_TIP:
                // The event payload is cast to ThemeMy by CastUtil; showThemeTip ignores a null
                // result.
                showThemeTip(CastUtil.cast(e.data));
                break;
        }
    }

    public void showMomentsNewHint(boolean visible) {
        if (mTabLayout != null) {
            // The dot is toggled on the friends-feed tab. Calls made before the tab layout exists
            // are ignored.
            mTabLayout.setOvalTipVisibility(TAB_FRIENDS_FEED_INDEX, visible);
        }
    }

    @Override
    public void onFinish() {
        super.onFinish();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Clears the friends-feed dot only when the dot is shown, the friends-feed page is current and
     * its inner page is MomentsFocusFragment; that feed is first scrolled to the top.
     */
    private void onVisibleResume(MainActivity mainActivity) {
        if (mTabLayout != null) {
            if (mTabLayout.isOvalTipVisibility(TAB_FRIENDS_FEED_INDEX)) {
                if (mViewPager.getCurrentItem() == TAB_FRIENDS_FEED_INDEX) {
                    for (Fragment fragment : getCompatFragmentMgr().getFragments()) {
                        if (fragment instanceof MomentsTabFragment) {
                            MomentsTabFragment mf = (MomentsTabFragment) fragment;
                            if (mf.isAdded()) {
                                Fragment f = mf.getCurrentFragment();
                                if (f instanceof MomentsFocusFragment) {
                                    MomentsFocusFragment momentsFocusFragment = (MomentsFocusFragment) f;
                                    momentsFocusFragment.scrollTop();
                                    mTabLayout.setOvalTipVisibility(TAB_FRIENDS_FEED_INDEX, false);
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Show and hide transactions do not call onResume, so becoming visible this way triggers
        // the same check as onResume.
        if (!hidden && !isFinishing()) {
            FragmentActivity ac = getActivity();
            if (ac instanceof MainActivity) {
                if (!ac.isFinishing()) {
                    onVisibleResume(((MainActivity) ac));
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // A hidden fragment can still be resumed along with its activity, so the check runs only
        // while it is actually visible.
        if (!isHidden() && !isFinishing()) {
            FragmentActivity ac = getActivity();
            if (ac instanceof MainActivity) {
                if (!ac.isFinishing()) {
                    onVisibleResume(((MainActivity) ac));
                }
            }
        }
    }

    public void setViewPagerCurrentItem(int index) {
        if (mViewPager != null) {
            PagerAdapter adapter = mViewPager.getAdapter();
            // Indexes at or past the page count are ignored; with three pages, index 3 does
            // nothing. Re-selecting the current page is skipped.
            if (adapter != null && index < adapter.getCount()) {
                if (mViewPager.getCurrentItem() != index) {
                    mViewPager.setCurrentItem(index, true);
                }
            }
        }
    }

    public int getViewPagerCurrent() {
        // Returns -1 before the view has been created.
        return mViewPager != null ? mViewPager.getCurrentItem() : -1;
    }

    @Override
    public void setActionBarBackground(String background) {
        if (mActionBarBackground != null) {
            ImageUtil.setThemeBackground(mActionBarBackground, background);
        }
        // A non-empty theme background uses the theme's saved title colours, falling back to the
        // same grey pair used when there is no theme.
        if (TextUtil.isNotEmpty(background)) {
            ThemePrefs sp = ThemePrefs.get();
            int colorOn = sp.getHomeActionbarTitleSelectColor(Color.parseColor("#222222"));
            int colorOff = sp.getHomeActionbarTitleColor(Color.parseColor("#999999"));
            if (mTabLayout != null) {
                mTabLayout.setTabTextColors(colorOff, colorOn);
            }
            Button button = null;
            if (getView() != null) button = getView().findViewById(R.id.btn_newcomer_sign);
            if (button != null) {
                // ColorStateList takes the first state set that matches. The empty set matches any
                // state, so it must stay last: selected text is white, other text uses the
                // unselected tab colour.
                final int[][] states = {new int[]{android.R.attr.state_selected}, new int[]{}};
                final int[] colors = {Color.parseColor("#FFFFFF"), colorOff};
                ColorStateList colorStateList = new ColorStateList(states, colors);
                button.setTextColor(colorStateList);
            }
        } else {
            if (mTabLayout != null) {
                // Unselected tabs are drawn in #999999 and the selected tab in #222222, the same
                // defaults the themed branch falls back to.
                mTabLayout.setTabTextColors(Color.parseColor("#999999"), Color.parseColor("#222222"));
            }
            Button button = null;
            if (getView() != null) button = getView().findViewById(R.id.btn_newcomer_sign);
            if (button != null) {
                final int[][] states = {new int[]{android.R.attr.state_selected}, new int[]{}};
                final int[] colors = {Color.parseColor("#FFFFFF"), Color.parseColor("#999999")};
                ColorStateList colorStateList = new ColorStateList(states, colors);
                button.setTextColor(colorStateList);
            }
        }
    }
}
