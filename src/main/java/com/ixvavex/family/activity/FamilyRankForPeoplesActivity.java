/*
 * Shows family rankings in two tabs, wealth and charm, each a FamilyRankContainFragment for the
 * same family id. startActivity passes the family id and the tab to open. onCreate reads them, and
 * initViews builds the pager, selects that tab and links the TabLayout to it. The help icon opens
 * a web page.
 */
package com.ixvavex.family.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.ixvavex.AppApplication;
import com.ixvavex.R;
import com.ixvavex.adapter.ViewPagerFragmentAdapter;
import com.ixvavex.base.BaseActivity;
import com.ixvavex.family.fragment.FamilyRankContainFragment;
import com.ixvavex.util.ActivityUtil;
import com.ixvavex.util.ViewInject;
import com.ixvavex.util.ViewUtil;

public class FamilyRankForPeoplesActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Extra keys shared by startActivity and onCreate.
     */
    private static final String FAMILY_ID = "familyId";
    private static final String TITLE_TAB = "titleTab";
    private int familyId;
    private int titleTab;

    @ViewInject(id = R.id.tab_layout)
    private TabLayout mTabLayout;

    @ViewInject(id = R.id.view_pager)
    private ViewPager mViewPager;

    @ViewInject(bindClick = true, id = R.id.iv_helper)
    private View mIvHelper;

    private ViewPagerFragmentAdapter mAdapter;

    private final String HELPER_URL = "http://help.example/app/staticpage/insidefamily/index.html";

    public static void startActivity(Context context, int familyId, int titleTab) {
        Intent intent = new Intent(context, FamilyRankForPeoplesActivity.class);
        intent.putExtra(FAMILY_ID, familyId);
        intent.putExtra(TITLE_TAB, titleTab);
        context.startActivity(intent);
    }


    @Override
    protected void onCreate(AppApplication app, Bundle savedInstanceState) {
        super.onCreate(app, savedInstanceState);
        setContentView(R.layout.act_family_rank);
        ViewUtil.bindViewIds(this, BaseActivity.class, null, this);
        familyId = getIntent().getIntExtra(FAMILY_ID, 0);
        // Missing extras fall back to 0, which means family id 0 and the first tab, wealth.
        titleTab = getIntent().getIntExtra(TITLE_TAB, 0);

        initViews();
    }

    private void initViews() {

        // Fragment order and title order must match: index 0 is wealth and index 1 is charm, so a
        // titleTab of 1 opens charm.
        mAdapter = new ViewPagerFragmentAdapter.Builder(getSupportFragmentManager())
                .setFragment(FamilyRankContainFragment.newInstance(familyId, "wealth"),
                        FamilyRankContainFragment.newInstance(familyId, "charm"))
                .setPageTitle(new String[]{getString(R.string.family_rank_wealth), getString(R.string.family_rank_charm)})
                .build();

        mViewPager.setAdapter(mAdapter);
        mViewPager.setCurrentItem(titleTab);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // An offscreen limit equal to the page count (2) keeps both fragments alive while
        // switching tabs.
        mViewPager.setOffscreenPageLimit(mAdapter.getCount());
        // The tab labels come from the adapter's page titles, so the title array set above names
        // the tabs.
        mTabLayout.setupWithViewPager(mViewPager);


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        // Only the help icon is bound for clicks, through bindClick on its field.
        if (v.getId() == R.id.iv_helper) {
            ActivityUtil.startWebActivity("", HELPER_URL);
        }
    }
}
