/*
 * Shows the current user's chorus list inside a titled screen, with a button that opens
 * LastDeleteChorusActivity.
 */
package com.ixvavex.activity;

import android.os.Bundle;

import com.ixvavex.AppApplication;
import com.ixvavex.R;
import com.ixvavex.base.BaseActivity;
import com.ixvavex.fragments.SongChorusListFragment;
import com.ixvavex.widget.ActionBarView;

/**
 * 我的合唱列表
 */
public class MySongChorusActivity extends BaseActivity {

    @Override
    protected void onCreate(AppApplication app, Bundle savedInstanceState) {
        super.onCreate(app, savedInstanceState);
        setContentView(R.layout.activity_my_song_chorus);

        ActionBarView v = findViewById(R.id.actionbar_view);
        v.setTitle(R.string.chorus_1);
        findViewById(R.id.btn_last_delete).setOnClickListener(vv -> startActivity(LastDeleteChorusActivity.class));

        // The fragment is added only on first creation, because after recreation the fragment
        // manager restores it and adding it again would duplicate it.
        if (savedInstanceState == null) getSupportFragmentManager().beginTransaction()
                .add(R.id.fragment_container, SongChorusListFragment.newInstance(getLastUserId()))
                .commitAllowingStateLoss();
    }
}
