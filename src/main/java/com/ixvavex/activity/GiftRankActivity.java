/*
 * Shows gift rankings chosen by two tab rows: the first picks diamond or gold and received or
 * sent, and the second picks the period. Selecting a tab in the first row resets the second row to
 * day. The second row's handler then shows one GiftRankFragment for the combination, cached by a
 * tag built from the three values. Older fragments are hidden rather than removed, so they keep
 * their state.
 */
package com.ixvavex.activity;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.google.android.material.tabs.TabLayout;
import com.ixvavex.AppApplication;
import com.ixvavex.R;
import com.ixvavex.base.BaseActivity;
import com.ixvavex.fragments.GiftRankFragment;
import com.ixvavex.util.SimpleOnTabSelectedListener;

public class GiftRankActivity extends BaseActivity {

    /**
     * 1 for first-row tabs 0 and 1 (diamond), 0 for tabs 2 and 3 (gold).
     */
    private int mCurrentGiftType;

    /**
     * "gain" for first-row tabs 0 and 2, "send" for tabs 1 and 3.
     */
    private String mCurrentType;

    private Fragment mCurrentFragment;

    @Override
    protected void onCreate(AppApplication app, Bundle savedInstanceState) {
        super.onCreate(app, savedInstanceState);
        setContentView(R.layout.activity_gift_rank);

        TabLayout tabLayout1 = findViewById(R.id.tab_layout);
        TabLayout tabLayout2 = findViewById(R.id.tab_layout_2);
        tabLayout1.addTab(tabLayout1.newTab().setText(R.string.give_diamond_gift_most));
        tabLayout1.addTab(tabLayout1.newTab().setText(R.string.giving_diamond_gift_most));
        tabLayout1.addTab(tabLayout1.newTab().setText(R.string.give_gold_gift_most));
        tabLayout1.addTab(tabLayout1.newTab().setText(R.string.giving_gold_gift_most));

        tabLayout2.addTab(tabLayout2.newTab().setText(R.string.rank_column_day));
        tabLayout2.addTab(tabLayout2.newTab().setText(R.string.rank_column_week));
        tabLayout2.addTab(tabLayout2.newTab().setText(R.string.rank_column_month));
        tabLayout2.addTab(tabLayout2.newTab().setText(R.string.rank_column_total));

        tabLayout1.addOnTabSelectedListener(new SimpleOnTabSelectedListener.OnTabSelected(tab -> onTabSelected1(tabLayout2, tab)));
        tabLayout2.addOnTabSelectedListener(new SimpleOnTabSelectedListener.OnTabSelected(this::onTabSelected2));

        // The first tab added is already selected, so it sends no select event; after a 1 ms post
        // the handler is called directly, or the tab is clicked if another tab is selected.
        tabLayout1.postDelayed(() -> {
            TabLayout.Tab tab = tabLayout1.getTabAt(0);
            if (tab != null) {
                if (tabLayout1.getSelectedTabPosition() == 0) {
                    onTabSelected1(tabLayout2, tab);
                } else {
                    tab.view.performClick();
                }
            }
        }, 1L);
    }

    private void onTabSelected1(TabLayout tabLayout2, TabLayout.Tab tab) {
        int index = tab.getPosition();
        mCurrentGiftType = index == 0 || index == 1 ? 1 : 0;
        mCurrentType = index == 0 || index == 2 ? "gain" : "send";

        // A change in the first row always resets the period to day; calling onTabSelected2
        // directly covers the case where day is already selected and no event would come.
        TabLayout.Tab tab2 = tabLayout2.getTabAt(0);
        if (tab2 != null) {
            if (tabLayout2.getSelectedTabPosition() == 0) {
                onTabSelected2(tab2);
            } else {
                tab2.view.performClick();
            }
        }
    }

    private void onTabSelected2(TabLayout.Tab tab) {
        int index = tab.getPosition();
        String type;
        if (index == 0) {
            type = "day";
        } else if (index == 1) {
            type = "week";
        } else if (index == 2) {
            type = "month";
        } else {
            // Position 3, and any later one, maps to "all".
            type = "all";
        }

        if (mCurrentFragment != null) {
            getSupportFragmentManager().beginTransaction().hide(mCurrentFragment).commitAllowingStateLoss();
        }
        // Each combination keeps its own fragment under a tag; for example, first-row tab 2 with
        // month gives "0_gain_month". A found fragment is shown again rather than recreated, and
        // the previous one was hidden above.
        String tag = mCurrentGiftType + "_" + mCurrentType + "_" + type;
        mCurrentFragment = getSupportFragmentManager().findFragmentByTag(tag);
        if (mCurrentFragment != null) {
            getSupportFragmentManager().beginTransaction().show(mCurrentFragment).commitAllowingStateLoss();
        } else {
            mCurrentFragment = GiftRankFragment.newInstance(mCurrentGiftType, mCurrentType, type);
            getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, mCurrentFragment, tag).commitAllowingStateLoss();
        }
    }
}
