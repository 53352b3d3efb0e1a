/*
 * Hosts two collection fragments in a tabbed ViewPager and keeps a cancel-collect bar that only
 * acts on the first fragment. The same fragment array feeds the pager adapter and the back-press
 * check, so index 0 must stay the songs fragment for the button, the bar visibility and back
 * handling to line up.
 */
package com.ixvavex.activity.activity_v;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.ixvavex.AppApplication;
import com.ixvavex.R;
import com.ixvavex.adapter.ViewPagerFragmentAdapter;
import com.ixvavex.base.BaseActivity;
import com.ixvavex.base.BaseFragment;
import com.ixvavex.fragments.fragments_v.MyRoomsCollectFragment;
import com.ixvavex.fragments.fragments_v.MySongsCollectFragment;

public class CollectsActivity extends BaseActivity {

    private ViewPager mViewPager;

    private BaseFragment[] mFragments;

    private ViewGroup mLayoutCancelCollect;

    @Override
    protected void onCreate(AppApplication application, Bundle savedInstanceState) {
        super.onCreate(application, savedInstanceState);

        setContentView(R.layout.act_collects);

        TabLayout mTabLayout = (TabLayout) findViewById(R.id.tabLayout);

        mViewPager = (ViewPager) findViewById(R.id.view_pager);

        mLayoutCancelCollect = (ViewGroup) findViewById(R.id.layout_cancel_collect);

        MySongsCollectFragment mySongsCollectFragment = MySongsCollectFragment.getInstance();

        mFragments = new BaseFragment[]{
                mySongsCollectFragment,
                MyRoomsCollectFragment.getInstance()
        };

        ViewPagerFragmentAdapter pagerAdapter = new ViewPagerFragmentAdapter.Builder(getSupportFragmentManager()).
                setPageTitle(new String[]{
                        getString(R.string.collect_song_title),
                        getString(R.string.my_collected)
                }).
                setFragment(mFragments)
                .build();

        mViewPager.setAdapter(pagerAdapter);
        // Setting the offscreen limit to the page count (2 here) keeps both fragments alive, so
        // switching tabs does not rebuild the other page.
        mViewPager.setOffscreenPageLimit(pagerAdapter.getCount());
        mTabLayout.setupWithViewPager(mViewPager);

        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // The listener fires only on page changes, so the bar's state on the first page
                // comes from the layout until the user swipes.
                mLayoutCancelCollect.setVisibility(position == 0 ? View.VISIBLE : View.INVISIBLE);
            }
        });

        // The button always acts on the songs fragment, whichever page is showing; the bar is only
        // visible on page 0.
        findViewById(R.id.btn_cancel_collect).setOnClickListener(v -> mySongsCollectFragment.delCollectMgr());
    }

    @Override
    public void onBackPressed() {
        // Back is handed to the songs fragment only when it is the current, visible page; if it
        // returns true the press is consumed and the activity stays open.
        if(mViewPager.getCurrentItem() == 0 && !mFragments[0].isHidden() && mFragments[0].onBackPressed()){
            return;
        }
        super.onBackPressed();
    }
}
