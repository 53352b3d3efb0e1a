/*
 * Pager adapter over a fixed set of fragments, created through the nested Builder, which collects
 * fragments, titles and optional title icons and copies them into the adapter. Titles and icons
 * are indexed by page position, alongside the fragment list. attachToViewPager builds the adapter,
 * installs it, remembers the pager for getCurrent and keeps every page alive offscreen. The base
 * adapter is created with BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, so only the selected fragment
 * reaches the resumed state.
 */
package com.ixvavex.adapter;

import android.graphics.drawable.Drawable;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.ixvavex.language.LanguageUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ViewPagerFragmentAdapter extends FragmentStatePagerAdapter implements TabLayoutHelper.IconPagerAdapter {

    private final List<Fragment> mFragmentList = new ArrayList<>();
    private final List<String> mPageTitleList;
    private final List<Integer> mPageTitleIconRes;
    private final List<Drawable> mPageTitleIconDrawables;

    @Override
    public int getPageTitleIconRes(int position) {
        // An empty icon list means no icons and yields 0. A non-empty list is indexed directly, so
        // it must be at least as long as the fragment list or later positions throw.
        return mPageTitleIconRes.isEmpty()?0:mPageTitleIconRes.get(position);
    }

    @Override
    public Drawable getPageTitleIconDrawable(int position) {
        // Follows the same rule as the resource icons, but returns null when there are no icons.
        return mPageTitleIconDrawables.isEmpty()?null:mPageTitleIconDrawables.get(position);
    }

    @Override
    public Fragment getItem(int position) {
        return mFragmentList.get(position);
    }

    @Override
    public int getCount() {
        return mFragmentList.size();
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        // Having fewer titles than fragments is allowed. Pages past the end of the title list fall
        // back to PagerAdapter's default title, which is null.
        if (position < mPageTitleList.size()) {
            return mPageTitleList.get(position);
        } else {
            return super.getPageTitle(position);
        }
    }

    /**
     * Each builder list is copied, so reusing or changing the builder after build does not alter
     * this adapter's lists.
     */
    private ViewPagerFragmentAdapter(Builder builder) {
        super(builder.mFragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        mFragmentList.addAll(builder.mFragmentList);
        mPageTitleList =new ArrayList<>();
        mPageTitleList.addAll(builder.mPageTitleList);
        mPageTitleIconRes =new ArrayList<>();
        mPageTitleIconRes.addAll(builder.mPageTitleIconRes);
        mPageTitleIconDrawables =new ArrayList<>();
        mPageTitleIconDrawables.addAll(builder.mPageTitleIconDrawables);
    }

    /**
     * Set only by Builder.attachToViewPager. It stays null for adapters made with build(), and
     * then getCurrent returns null.
     */
    private ViewPager mViewPager;

    public Fragment getCurrent() {
        if (mViewPager != null) {
            PagerAdapter adapter = mViewPager.getAdapter();
            // Reads the pager's current adapter, so if a different type of adapter has since been
            // installed, null is returned.
            if (adapter instanceof ViewPagerFragmentAdapter) {
                return ((ViewPagerFragmentAdapter) adapter).getItem(mViewPager.getCurrentItem());
            }
        }
        return null;
    }

    /**
     * Each setter replaces its list rather than appending, so calling setPageTitle twice keeps
     * only the second set.
     */
    public static class Builder {
        private final FragmentManager mFragmentManager;
        private final List<Fragment> mFragmentList = new ArrayList<>();
        private final List<String> mPageTitleList = new ArrayList<>();
        private final List<Integer> mPageTitleIconRes = new ArrayList<>();
        private final List<Drawable> mPageTitleIconDrawables = new ArrayList<>();

        public Builder(FragmentManager fm) {
            mFragmentManager = fm;
        }

        public Builder setPageTitleIconRes(Integer... pageTitleIconRes) {
            return setPageTitleIconRes(Arrays.asList(pageTitleIconRes));
        }

        public Builder setPageTitleIconRes(List<Integer> pageTitleIconRes) {
            mPageTitleIconRes.clear();
            mPageTitleIconRes.addAll(pageTitleIconRes);
            return this;
        }

        public Builder setPageTitleIconDrawables(Drawable... pageTitleIconDrawables) {
            return setPageTitleIconDrawables(Arrays.asList(pageTitleIconDrawables));
        }

        public Builder setPageTitleIconDrawables(List<Drawable> pageTitleIconDrawables) {
            mPageTitleIconDrawables.clear();
            mPageTitleIconDrawables.addAll(pageTitleIconDrawables);
            return this;
        }

        public Builder setFragment(Fragment... fragments) {
            return setFragment(Arrays.asList(fragments));
        }

        public Builder setFragment(List<Fragment> fragments) {
            mFragmentList.clear();
            mFragmentList.addAll(fragments);
            return this;
        }

        public Builder setPageTitle(String... pageTitles) {
            return setPageTitle(Arrays.asList(pageTitles));
        }

        /**
         * Resource ids are turned into text through LanguageUtil when this method is called, and
         * the resulting strings are stored.
         */
        public Builder setPageTitle(int... pageTitleIds) {
            List<String> pageTitleList = new ArrayList<>();
            for (int pageTitleId : pageTitleIds) {
                pageTitleList.add(LanguageUtil.getText(pageTitleId));
            }
            return setPageTitle(pageTitleList);
        }

        public Builder setPageTitle(List<String> pageTitleList) {
            mPageTitleList.clear();
            mPageTitleList.addAll(pageTitleList);
            return this;
        }

        public ViewPagerFragmentAdapter build() {
            return new ViewPagerFragmentAdapter(this);
        }

        public ViewPagerFragmentAdapter attachToViewPager(ViewPager viewPager) {
            ViewPagerFragmentAdapter adapter = build();
            viewPager.setAdapter(adapter);
            adapter.mViewPager = viewPager;
            // The offscreen limit equals the page count. For example, with 4 fragments, 4 pages
            // are kept on each side, so every page stays alive while paging.
            viewPager.setOffscreenPageLimit(mFragmentList.size());
            return adapter;
        }
    }
}
