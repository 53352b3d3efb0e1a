/*
 * Hosts two fragment pages that manage presenter applications for one room, switched by a radio
 * group linked to the view pager. The room id from the intent is passed to both fragments.
 */
package com.ixvavex.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.viewpager.widget.ViewPager;

import com.ixvavex.AppApplication;
import com.ixvavex.R;
import com.ixvavex.adapter.ViewPagerFragmentAdapter;
import com.ixvavex.base.BaseActivity;
import com.ixvavex.fragments.KTVPresenterApplyMgr1Fragment;
import com.ixvavex.fragments.KTVPresenterApplyMgr2Fragment;
import com.ixvavex.widget.HappyRadioGroup;

/**
 * 主持人申请管理页面
 */
public class KTVPresenterApplyMgrActivity extends BaseActivity {
    public static void start(Context context, int roomId) {
        Intent intent = new Intent(context, KTVPresenterApplyMgrActivity.class);
        intent.putExtra("room_id", roomId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(AppApplication app, Bundle savedInstanceState) {
        super.onCreate(app, savedInstanceState);
        setContentView(R.layout.activity_ktv_presenter_apply_mgr);
        // A missing "room_id" extra reads as 0 and is passed on to both fragments unchanged.
        int roomId = getIntent().getIntExtra("room_id", 0);
        HappyRadioGroup radioGroup = findViewById(R.id.radio_group);
        ViewPager viewPager = findViewById(R.id.view_pager);
        // The radio group is linked to the pager before the adapter is set. The order of the
        // fragments given to setFragment sets the page order: the first fragment is page one.
        radioGroup.setupWithViewPager(viewPager);
        viewPager.setAdapter(new ViewPagerFragmentAdapter.Builder(getSupportFragmentManager())
                .setFragment(KTVPresenterApplyMgr1Fragment.newInstance(roomId), KTVPresenterApplyMgr2Fragment.newInstance(roomId))
                .build());
    }
}
