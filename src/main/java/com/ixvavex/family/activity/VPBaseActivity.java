/*
 * Builds a screen with a custom action bar on top of a tab strip and a ViewPager, holding one
 * fragment per title that a subclass supplies. onActivityCreate inflates the layout and inserts
 * the bar. It then asks the subclass for one fragment for each title index, wires the tabs to the
 * pager and registers the activity as its page listener. Subclasses change the bar through the
 * overridable hooks and react to paging by overriding the empty listener methods.
 */
package com.ixvavex.family.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.ixvavex.R;
import com.ixvavex.activity.BaseActivity;
import com.ixvavex.adapter.SimpleFragmentPagerAdapter;

public abstract class VPBaseActivity extends BaseActivity implements View.OnClickListener, ViewPager.OnPageChangeListener {

    protected ViewPager vp_container;
    private TabLayout tabs;
    private LinearLayout ll_base;

    @Override
    protected void onActivityCreate(Bundle bundle) {
        super.onActivityCreate(bundle);
        setContentView(R.layout.activity_rank_base);
        ll_base = findViewById(R.id.ll_base);
        // Index 0 places the bar above the tabs and pager that the layout already holds.
        ll_base.addView(createActionBar(ll_base),0);
        tabs = (TabLayout) findViewWithId(R.id.tabs);
        vp_container = (ViewPager) findViewWithId(R.id.vp_container);

        final String[] titles = getTitles();
        // A null title array counts as empty, so no adapter, tabs or listener is set up and only
        // the tab visibility below runs.
        final int size = titles == null ? 0 : titles.length;
        if (size > 0) {
            Fragment[] fragments = new Fragment[size];
            for (int i = 0; i < size; i++) {
                // getFragment is called once per title index, so the fragment count always matches
                // the title count, and getPageTitle reads the same array by position.
                fragments[i] = getFragment(i);
            }
            vp_container.setAdapter(new SimpleFragmentPagerAdapter(getSupportFragmentManager(), fragments) {
                @Override
                public CharSequence getPageTitle(int position) {
                    return titles[position];
                }
            });
            // Builds the tabs from the adapter's page titles, so it has to come after setAdapter.
            tabs.setupWithViewPager(vp_container);
            vp_container.addOnPageChangeListener(this);
            // Called by hand for page 0 so that subclasses handle the first page the same way as
            // pages reached by swiping.
            onPageSelected(0);
        }
        // Runs even with no titles, so an empty tab strip stays visible unless isTabShow returns
        // false.
        tabs.setVisibility(isTabShow()?View.VISIBLE:View.GONE);
    }

    @Override
    protected void onActivityDestroy() {
        super.onActivityDestroy();
    }

    protected abstract String[] getTitles();

    protected abstract Fragment getFragment(int index);

    protected ViewPager getViewPager() {
        return vp_container;
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    protected String getActionTitle() {
        return null;
    }

    protected String getRightMenuText() {
        return null;
    }

    /**
     * Inflated without attaching so that onActivityCreate decides where the bar goes; a null or
     * empty title leaves the layout's default text.
     */
    protected View createActionBar(ViewGroup container) {
        View contentView = getLayoutInflater().inflate(R.layout.custom_actionbar2, container, false);
        TextView tv = contentView.findViewById(R.id.action_title);
        final String title = getActionTitle();
        if (!TextUtils.isEmpty(title)) {
            tv.setText(title);
        }

        if (enabledActionRight()) {
            TextView right = contentView.findViewById(R.id.action_right);
            right.setVisibility(View.VISIBLE);
            right.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onRightMenuClick(v);
                }
            });
            // Replaces the text only when it is non-empty, otherwise the layout's default text
            // stays.
            if (!TextUtils.isEmpty(getRightMenuText())) {
                right.setText(getRightMenuText());
            }
        }

        return contentView;
    }

    /**
     * The right button stays hidden unless a subclass returns true, and only then does
     * onRightMenuClick get called.
     */
    protected boolean enabledActionRight() {
        return false;
    }

    protected void onRightMenuClick(View v) {
    }

    protected boolean isTabShow(){
        return true;
    }
}
