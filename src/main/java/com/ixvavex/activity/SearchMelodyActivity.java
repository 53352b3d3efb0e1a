/*
 * Opens the melody search screen. It reads the launch mode from the intent and passes it to a
 * MelodySearchController that drives the search. It also shows the keyboard on the search field,
 * adds a recommended-song list fragment and records a screen-view hit.
 */
package com.ixvavex.activity;

import android.os.Bundle;
import android.widget.EditText;

import androidx.annotation.Nullable;

import com.ixvavex.AppApplication;
import com.ixvavex.R;
import com.ixvavex.base.BaseActivity;
import com.ixvavex.controller.MelodySearchController;
import com.ixvavex.fragments.SongListByRecommendFragment;
import com.ixvavex.googleGCM.GoogleAnalyticsManager;

/**
 * 搜索页
 */
public class SearchMelodyActivity extends BaseActivity {
    private int fromType = 0;

    private MelodySearchController mController;

    @Override
    protected void onCreate(AppApplication app, @Nullable Bundle savedInstanceState) {
        super.onCreate(app, savedInstanceState);
        setContentView(R.layout.activity_melody_search);

        if (getIntent() != null) {
            // Keeps the default of 0 when the intent carries no "key_from_type" extra.
            fromType = getIntent().getIntExtra("key_from_type", 0);
        }

        mController = new MelodySearchController(this, fromType);

        showSoftInput((EditText) findViewById(R.id.search_content_et));

        //动态添加不同的fragment
        if (savedInstanceState == null) getSupportFragmentManager()
                .beginTransaction()
                .add(R.id.fragment_container, SongListByRecommendFragment.newInstance(fromType, true))
                .commitAllowingStateLoss();

        GoogleAnalyticsManager.getInstance().gaSendViewHit("搜索歌曲");
    }

    @Override
    protected void onFinish() {
        super.onFinish();
        // The controller is released when the screen finishes; the null check covers the case
        // where onCreate did not get as far as creating it.
        if (mController != null) {
            mController.gc();
        }
    }


}
