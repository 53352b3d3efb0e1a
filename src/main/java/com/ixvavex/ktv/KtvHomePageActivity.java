/*
 * Home screen of the KTV section, where three tab titles on an indicator drive a ViewPager holding
 * three tab fragments. Annotated views are bound first, then init fills the indicator and builds
 * the pager adapter. Tapping a title moves the pager to that position, and tapping the search bar
 * opens KtvSearchRoomActivity.
 */
package com.ixvavex.ktv;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.ixvavex.R;
import com.ixvavex.activity.BaseActivity;
import com.ixvavex.component.SimpleViewPagerIndicator;
import com.ixvavex.ktv.fragments.KtvHomeTabFragment;
import com.ixvavex.manager.ActivityManager;
import com.ixvavex.util.ViewInject;
import com.ixvavex.util.ViewUtils;

public class KtvHomePageActivity extends BaseActivity implements SimpleViewPagerIndicator.OnTitleClickListener,
        View.OnClickListener {

    private static final String TAG = "KtvHomePageActivity";

    @ViewInject(id = R.id.action_title)
    private TextView mTitle;

    @ViewInject(id = R.id.id_stickynavlayout_indicator)
    private SimpleViewPagerIndicator mIndicator;

    @ViewInject(id = R.id.id_stickynavlayout_bottom_view)
    private ViewPager mViewPager;

    /**
     * The onClick method below handles clicks on this view's id.
     */
    @ViewInject(bindClick = true, id = R.id.id_stickynavlayout_topview)
    private View mSearchBar;

    /**
     * Its length must equal the number of TABS_TITLES, because the pager page index and the
     * indicator title index refer to the same tab.
     */
    private Fragment[] mFragments = new Fragment[3];
    private FragmentPagerAdapter mFragmentPagerAdapter;

    private int[] TABS_TITLES = new int[]{
            R.string.ktv_home_tab_hot,
            R.string.ktv_home_tab_my_follows,
            R.string.ktv_home_tab_mine
    };

    @Override
    protected void onActivityCreate(Bundle savedInstanceState) {
        super.onActivityCreate(savedInstanceState);

        setContentView(R.layout.activity_ktv_homepage);
        // Must come before init, which dereferences the bound view fields.
        ViewUtils.bindViewIds(this, BaseActivity.class, null, this);

        init();
    }

    private void init() {

        mTitle.setText(R.string.ktv_home_title);
        mIndicator.setTitles(TABS_TITLES);
        mIndicator.setOnTitleClickListener(this);
        for (int i = 0; i < mFragments.length; i++) {
            // Each fragment receives its tab index, so index 0 is the first title (hot), 1 is my
            // follows and 2 is mine.
            mFragments[i] = KtvHomeTabFragment.newInstance(i);
        }
        // All three fragments are created up front, and getItem returns these same instances
        // instead of building new ones.
        mFragmentPagerAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return mFragments[position];
            }

            @Override
            public int getCount() {
                return mFragments.length;
            }
        };
        mViewPager.setAdapter(mFragmentPagerAdapter);
    }

    @Override
    public void onTitleClick(View view, int position) {
        // The indicator's position is used directly as the page index, which works because titles
        // and fragments share the same order.
        mViewPager.setCurrentItem(position);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.id_stickynavlayout_topview) {
            ActivityManager.startActivity(KtvSearchRoomActivity.class);
        }
    }
}
