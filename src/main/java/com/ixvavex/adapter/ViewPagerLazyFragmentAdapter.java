/*
 * Builds a ViewPager adapter whose pages start as empty container views and get their fragments
 * only when needed. Fragments and titles are collected through chained setters. attachToViewPager
 * copies them into arrays and installs a PagerAdapter whose pages are tagged containers. It then
 * adds each fragment with a FragmentManager transaction when its page is selected, or shortly
 * after attaching for the page already shown. Call the setters before attachToViewPager, because
 * an attached adapter does not see later changes to the fragment or title lists.
 */
package com.ixvavex.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.ixvavex.interfaces.Action1;
import com.ixvavex.utils.MD5Tools;
import com.ixvavex.utils.ObjUtil;
import com.ixvavex.utils.TextUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class ViewPagerLazyFragmentAdapter {

    private final FragmentManager mFragmentManager;
    private Class<? extends ViewGroup> mContainerClass;
    private boolean mAutoLoadNext;
    /**
     * Prefix for every view tag and fragment tag, made from MD5Tools.md5Decode32 of the current
     * time in whole seconds plus ObjUtil.randomChar(4), so two adapters created in the same second
     * are unlikely to share it.
     */
    private final String mUUID;

    public ViewPagerLazyFragmentAdapter(final FragmentManager fragmentManager) {
        mFragmentManager = fragmentManager;
        String timeEncode = MD5Tools.md5Decode32(String.valueOf(System.currentTimeMillis() / 1000));
        mUUID = timeEncode + ObjUtil.randomChar(4); // 4位
    }

    public ViewPagerLazyFragmentAdapter setContainerLayout(final Class<? extends ViewGroup> containerClass) {
        mContainerClass = containerClass;
        return this;
    }

    /**
     * Uses the public one-argument Context constructor of the class given to setContainerLayout.
     * With no class set, no such constructor, or any exception, a plain FrameLayout is used
     * instead.
     */
    private View createItemViewContainer(Context context) {
        if (mContainerClass == null) {
            return new FrameLayout(context);
        }
        try {
            Object v = mContainerClass.getConstructor(Context.class).newInstance(context);
            if (v instanceof ViewGroup) {
                return (ViewGroup) v;
            }
        } catch (Exception e) {
            // ignored
        }
        return new FrameLayout(context);
    }

    private final List<Fragment> mFragments = new ArrayList<>();
    private final List<CharSequence> mPageTitle = new ArrayList<>();

    public ViewPagerLazyFragmentAdapter setFragment(final List<Fragment> fragments) {
        mFragments.clear();
        mFragments.addAll(fragments);
        return this;
    }

    public ViewPagerLazyFragmentAdapter setFragment(final Fragment... fragment) {
        mFragments.clear();
        mFragments.addAll(Arrays.asList(fragment));
        return this;
    }

    public ViewPagerLazyFragmentAdapter addFragment(final Fragment fragment) {
        mFragments.add(fragment);
        return this;
    }

    /**
     * Null becomes an empty string, an Integer is resolved through TextUtil.getString, other
     * CharSequences are kept, and anything else uses toString; e.g. ["Home", null] gives "Home"
     * and "".
     */
    public ViewPagerLazyFragmentAdapter setPageTitle(final List<?> title) {
        mPageTitle.clear();
        for (Object o : title) {
            if (o == null) {
                mPageTitle.add("");
            } else if (o instanceof CharSequence) {
                mPageTitle.add((CharSequence) o);
            } else if (o instanceof Integer) {
                mPageTitle.add(TextUtil.getString((Integer) o));
            } else {
                mPageTitle.add(o.toString());
            }
        }
        return this;
    }

    /**
     * Unlike the List overload, null entries stay null and are returned as null titles.
     */
    public ViewPagerLazyFragmentAdapter setPageTitle(final CharSequence... title) {
        mPageTitle.clear();
        mPageTitle.addAll(Arrays.asList(title));
        return this;
    }

    public ViewPagerLazyFragmentAdapter setPageTitle(final int... stringRes) {
        mPageTitle.clear();
        for (int res : stringRes) {
            mPageTitle.add(TextUtil.getString(res));
        }
        return this;
    }

    public ViewPagerLazyFragmentAdapter addPageTitle(final CharSequence title) {
        mPageTitle.add(title);
        return this;
    }

    public ViewPagerLazyFragmentAdapter addPageTitle(final int stringRes) {
        mPageTitle.add(TextUtil.getString(stringRes));
        return this;
    }

    /**
     * A position always maps to the same tag, which is how instantiateItem, destroyItem and the
     * load step find the same container.
     */
    private String getItemViewTag(int position) {
        return mUUID + "view_pager_fm_adp_item_view_" + position;
    }

    public ViewPagerLazyFragmentAdapter setAutoLoadNext(boolean autoNext) {
        mAutoLoadNext = autoNext;
        return this;
    }

    public PagerAdapter attachToViewPager(final ViewPager viewPager) {
        // Titles are fitted to the fragment count: extras are dropped and missing ones stay null,
        // so three fragments with one title give ["A", null, null] and a count of three.
        final Fragment[] fragments = mFragments.toArray(new Fragment[0]);
        final CharSequence[] pageTitles = new CharSequence[fragments.length];
        for (int i = 0; i < Math.min(mPageTitle.size(), fragments.length); i++) {
            pageTitles[i] = mPageTitle.get(i);
        }
        // Set once a position's transaction is committed, so no page is loaded twice.
        final boolean[] loaded = new boolean[fragments.length];
        final PagerAdapter pagerAdapter = new PagerAdapter() {
            private static final int INIT_ID = 8600;
            private int randomViewId() {
                return ++sAutoIncrementId;
            }
            // Pre-incremented, so ids start at 8601. Being static, it keeps rising across every
            // adapter this method builds in the process.
            private static int sAutoIncrementId = INIT_ID;

            @Override
            public int getCount() {
                return pageTitles.length;
            }

            @Override
            public boolean isViewFromObject(View view, Object o) {
                return view == o;
            }

            @Override public Object instantiateItem(ViewGroup container, int position) {
                // Reusing the container found by tag keeps any fragment already placed in it. A
                // new container gets a fresh id because the fragment transaction targets it by id.
                View childAt = container.findViewWithTag(getItemViewTag(position));
                if (childAt == null) {
                    childAt = createItemViewContainer(viewPager.getContext());
                    childAt.setId(randomViewId());
                    childAt.setTag(getItemViewTag(position));
                    container.addView(childAt);
                }
                return childAt;
            }

            @Override public void destroyItem(ViewGroup container, int position, Object object) {
                View view = container.findViewWithTag(getItemViewTag(position));
                if (view != null) {
                    container.removeView(view);
                }
            }

            @Override public CharSequence getPageTitle(int position) {
                return pageTitles[position];
            }
        };
        // Positions past the end are ignored. If the container is not attached yet, the flag stays
        // false, so a later selection can retry.
        final Action1<Integer> loadFragmentAction = (position) -> {
            if (position >= loaded.length) {
                return;
            }
            if (!loaded[position]) {
                View v = viewPager.findViewWithTag(getItemViewTag(position));
                if (v != null) {
                    mFragmentManager.beginTransaction().replace(v.getId(), fragments[position], mUUID + "view_pager_adp_fm_item_" + position).commitAllowingStateLoss();
                    loaded[position] = true;
                }
            }
        };
        // With the limit equal to the page count, swiping does not destroy containers, so loaded
        // fragments keep their host views.
        viewPager.setOffscreenPageLimit(pagerAdapter.getCount());
        viewPager.setAdapter(pagerAdapter);
        // Selecting page 2 of 4 loads page 2, and with auto-load on also page 3; selecting the
        // last page loads only that page.
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override public void onPageSelected(int pos) {
                loadFragmentAction.onAction(pos);
                pos++;
                if (mAutoLoadNext && pos < pagerAdapter.getCount()) {
                    loadFragmentAction.onAction(pos);
                }
            }
        });
        // Loads the page shown at attach time without waiting for a selection. The 50 ms delay
        // gives the pager time to create the tagged containers.
        viewPager.postDelayed(()-> {
            int cur = viewPager.getCurrentItem();
            loadFragmentAction.onAction(cur);
            cur++;
            if (mAutoLoadNext && cur < pagerAdapter.getCount()) {
                loadFragmentAction.onAction(cur);
            }
        }, 50);
        return pagerAdapter;
    }

}
