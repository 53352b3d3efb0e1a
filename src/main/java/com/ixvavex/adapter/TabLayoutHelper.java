/*
 * Links a TabLayout and a ViewPager in both directions: page swipes move the tab indicator and tab
 * taps switch pages, through the two listeners added in setupWithViewPager. When the pager's
 * adapter implements IconPagerAdapter, the tabs are built here with a custom layout, an icon and
 * the page title.
 */
package com.ixvavex.adapter;

import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;

import androidx.core.content.res.ResourcesCompat;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.ixvavex.R;

public class TabLayoutHelper {

    public static void setupWithViewPager(TabLayout tabLayout,ViewPager viewPager){
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        setTabsFromPagerAdapter(tabLayout,viewPager);
        tabLayout.addOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(viewPager));
    }

    /**
     * Adapters without icons fall back to TabLayout's own setup; otherwise one tab per page is
     * appended.
     */
    private static void setTabsFromPagerAdapter(TabLayout tabLayout,ViewPager viewPager) {

        PagerAdapter adapter = viewPager.getAdapter();
        if(!(adapter instanceof IconPagerAdapter)) {
            tabLayout.setupWithViewPager(viewPager);
        } else {
            // Icons are tinted with the tab text colours so they follow the selected state like
            // the labels.
            ColorStateList tabIconColor = tabLayout.getTabTextColors();
            for(int i = 0; i < adapter.getCount(); ++i) {
                IconPagerAdapter iconAdapter = (IconPagerAdapter) adapter;
                Drawable icon = iconAdapter.getPageTitleIconDrawable(i);
                // An adapter drawable wins; otherwise the resource id is loaded, so
                // getPageTitleIconRes must return a valid id whenever the drawable is null.
                if(icon == null) {
                    int resId = iconAdapter.getPageTitleIconRes(i);
                    icon = ResourcesCompat.getDrawable(tabLayout.getResources(), resId, null);
                }
                tabLayout.setTabIconTint(tabIconColor);
                tabLayout.addTab(tabLayout.newTab()
                        .setCustomView(R.layout.view_song_record_tab_item)
                        .setIcon(icon).setText(adapter.getPageTitle(i)));
            }
        }
    }

    /**
     * Implemented by a PagerAdapter to supply tab icons, either as a drawable or as a resource id
     * used when the drawable is null.
     */
    public interface IconPagerAdapter {

        int getPageTitleIconRes(int position);
        Drawable getPageTitleIconDrawable(int position);
    }
}
