/*
 * Shows wallet records in two tabs, diamond records first (WalletRecordFragment type 1) and coin
 * records second (type 0), and on opening fetches the user's current coin and diamond balance and
 * passes it on through EventNotify.
 */
package com.ixvavex.activity;

import android.os.Bundle;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.ixvavex.AppApplication;
import com.ixvavex.R;
import com.ixvavex.adapter.ViewPagerFragmentAdapter;
import com.ixvavex.base.BaseActivity;
import com.ixvavex.fragments.WalletRecordFragment;
import com.ixvavex.okhttp.SongDataMgr3;
import com.ixvavex.util.EventNotify;

public class WalletRecordActivity extends BaseActivity {

    @Override
    protected void onCreate(AppApplication application, Bundle savedInstanceState) {
        super.onCreate(application, savedInstanceState);
        setContentView(R.layout.activity_record);
        TabLayout tabLayout = findViewById(R.id.tab_layout);
        ViewPager viewPager = findViewById(R.id.view_pager);
        ViewPagerFragmentAdapter adapter = new ViewPagerFragmentAdapter.Builder(getSupportFragmentManager())
                .setFragment(WalletRecordFragment.newInstance(1), WalletRecordFragment.newInstance(0))
                .setPageTitle(new String[]{getString(R.string.diamond), getString(R.string.coin)}).build();
        viewPager.setAdapter(adapter);
        // The page limit equals the page count, so both tabs stay loaded when switching.
        viewPager.setOffscreenPageLimit(adapter.getCount());
        tabLayout.setupWithViewPager(viewPager);
        // The balance is fetched once here and sent out as a refresh notice, not handed to the
        // fragments directly.
        SongDataMgr3.builder(this).getMyUserCoin((coin, diamond) -> {
            EventNotify.notifyRefreshWalletInfo(coin, diamond, 0);
        });
    }
}
