/*
 * Hosts the rooms home tab: a two-page pager with the room list on page 0 and the family list on
 * page 1, a tab strip that drives it, a create-room button shown only on page 0, a web banner and
 * a newcomer-task button. onViewCreated wires all the views, then applies the pending page index
 * and the theme. setActionBarBackground can be called again later to recolor the bar and tabs.
 * setViewPagerCurrentItem works before or after the view exists because it stores the index first.
 */
package com.ixvavex.fragments;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.PagerAdapter;

import com.ixvavex.AppApplication;
import com.ixvavex.R;
import com.ixvavex.activity.CreateRoomByModeActivity;
import com.ixvavex.adapter.ViewPagerFragmentAdapter;
import com.ixvavex.base.BaseFragment;
import com.ixvavex.family.fragment.FamilyFragment;
import com.ixvavex.fragments.fragments_v.RoomsFragment;
import com.ixvavex.shared_prefs.NewcomerTaskPrefs;
import com.ixvavex.shared_prefs.ThemePrefs;
import com.ixvavex.url.HURL;
import com.ixvavex.util.ActivityUtil;
import com.ixvavex.util.ImageUtil;
import com.ixvavex.util.ThemeActionBar;
import com.ixvavex.utils.TextUtil;
import com.ixvavex.widget.ExtWebView;
import com.ixvavex.widget.HappyViewPager;
import com.ixvavex.widget.HomeTabLayout;
import com.opensource.svgaplayer.SVGAImageView;

public class RoomsContainerFragment extends BaseFragment implements ThemeActionBar {

    private ViewPagerFragmentAdapter mAdapter;
    private SVGAImageView mActionBarBackground;
    private HomeTabLayout mTabLayout;
    private Button mBtnCreateRoom;
    /**
     * Requested page index, kept so that a call to setViewPagerCurrentItem made before the view
     * exists is still applied by onViewCreated.
     */
    private int mViewPagerCurrentItem;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_rooms_container, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mActionBarBackground = view.findViewById(R.id.iv_actionbar_bg);
        mTabLayout = view.findViewById(R.id.tab_layout);
        HappyViewPager mViewPager = view.findViewById(R.id.view_pager);

        mBtnCreateRoom = view.findViewById(R.id.btn_create_room);
        mBtnCreateRoom.setOnClickListener(v -> {
            startActivity(CreateRoomByModeActivity.class);
            AppApplication.get().addUserAction("click_room_create");
        });

        // The page order here fixes the indexes the listeners below rely on: 0 is RoomsFragment
        // and 1 is FamilyFragment.
        mAdapter = new ViewPagerFragmentAdapter.Builder(getChildFragmentManager())
                .setFragment(new RoomsFragment(), new FamilyFragment())
                .setPageTitle(new int[]{R.string.rooms_chat, R.string.rooms_family})
                .attachToViewPager(mViewPager);
        mViewPager.addOnPageChangeListener(position -> {
            if (position == 1) {
                AppApplication.get().addUserAction("click_room_family");
            }
            // Creating a room belongs only to the chat page, so on page 1 the button is GONE and
            // takes no layout space.
            mBtnCreateRoom.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
        });

        mTabLayout.setupWithViewPager(mViewPager);
        mTabLayout.setTabTextSize(24, 20);
        mTabLayout.setOnTabClickListener((container, position) -> {
            // Skipping the current page avoids a redundant animated scroll when the selected tab
            // is tapped again.
            if (position != mViewPager.getCurrentItem()) {
                mViewPager.setCurrentItem(position, true);
            }
        });
        // Jumps without animation to the stored index, which is 0 unless setViewPagerCurrentItem
        // ran earlier.
        mViewPager.setCurrentItem(mViewPagerCurrentItem, false);

        ExtWebView extWebView = findViewById(R.id.ext_webView);
        extWebView.loadWeUrl(HURL.$.BANNER_MINI_HOME_ROOM);

        ImageButton ibNewcomerTask = view.findViewById(R.id.ib_newcomer_task);
        NewcomerTaskPrefs newcomerTaskPrefs = new NewcomerTaskPrefs(getLastUserId());
        // Visibility comes from per-user prefs keyed by the last user id, so each account keeps
        // its own flag.
        ibNewcomerTask.setVisibility(!newcomerTaskPrefs.isShowNewcomerTaskRoomTabIcon() ? View.GONE : View.VISIBLE);
        ibNewcomerTask.setOnClickListener(v -> ActivityUtil.startWebActivity(HURL.$.NEWCOMER_TASK));

        // Runs last so the tab layout and create button already exist and receive the themed
        // colors.
        setActionBarBackground(ThemePrefs.get().getActionBarBackground());
    }

    @Override
    public void setActionBarBackground(String background) {
        // The view fields stay null until onViewCreated, and this interface method may be called
        // earlier, so each use is guarded.
        if (mActionBarBackground != null) {
            ImageUtil.setThemeBackground(mActionBarBackground, background);
        }
        int defColor = Color.parseColor("#222222");
        int defColorNoSelect = Color.parseColor("#999999");
        int[] colors = new int[]{defColor, defColorNoSelect};
        // With an empty background the defaults stay; otherwise the theme colors are read, with
        // the defaults passed as fallbacks.
        if (TextUtil.isNotEmpty(background)) {
            ThemePrefs themePrefs = ThemePrefs.get();
            colors = new int[]{themePrefs.getHomeActionbarTitleSelectColor(defColor), themePrefs.getHomeActionbarTitleColor(defColorNoSelect)};
        }
        if (mTabLayout != null) {
            // ColorStateList picks the first matching state set: selected tabs get colors[0], and
            // the empty set matches every other tab with colors[1].
            ColorStateList tabTextColors = new ColorStateList(
                    new int[][]{
                            new int[]{android.R.attr.state_selected},
                            new int[]{}
                    },
                    colors
            );
            mTabLayout.setTabTextColors(tabTextColors);
        }
        if (mBtnCreateRoom != null) {
            // The button uses the unselected-tab color, for example #999999 when no theme
            // background is set.
            mBtnCreateRoom.setTextColor(colors[1]);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (mAdapter != null) {
            // Only the visible child is notified, and only when it is the RoomsFragment; the
            // family page gets no hidden change from here.
            Fragment fragment = mAdapter.getCurrent();
            if (fragment instanceof RoomsFragment) {
                ((RoomsFragment) fragment).onHiddenChanged(hidden);
            }
        }
    }

    public void setViewPagerCurrentItem(int mViewPagerCurrentItem) {
        this.mViewPagerCurrentItem = mViewPagerCurrentItem;
        // When inactive, only the stored index changes, and onViewCreated or a later call applies
        // it.
        if (!isActive()) {
            return;
        }
        HappyViewPager viewPager = null;
        if (getView() != null) {
            viewPager = getView().findViewById(R.id.view_pager);
        }
        if (viewPager != null) {
            PagerAdapter adapter = viewPager.getAdapter();
            // Out-of-range indexes are ignored here; with two pages, a request for 2 leaves the
            // pager where it is.
            if (adapter != null && mViewPagerCurrentItem < adapter.getCount()) {
                if (viewPager.getCurrentItem() != mViewPagerCurrentItem) {
                    viewPager.setCurrentItem(mViewPagerCurrentItem, true);
                }
            }
        }
    }
}
