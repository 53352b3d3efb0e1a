/*
 * Sets up a screen whose behaviour lives in MelodySearchController, passing it the optional
 * "key_from_type" intent extra and closing the screen from the action bar's return button. Back
 * presses reach the controller first, and the controller's gc() runs when the activity is
 * destroyed.
 */
package com.ixvavex.activity;

import android.os.Bundle;
import android.view.View;

import com.ixvavex.R;
import com.ixvavex.controller.MelodySearchController;
import com.ixvavex.googleGCM.GoogleAnalyticsManager;

public class MelodySearch extends BaseActivity {

    private MelodySearchController mController;
    private int fromType = 0;

    @Override
    protected void onActivityCreate(Bundle savedInstanceState) {
        super.onActivityCreate(savedInstanceState);
        setContentView(R.layout.activity_melody_search);
        if (null != getIntent()) {
            // A missing extra yields 0, the same as the field default.
            fromType = getIntent().getIntExtra("key_from_type",0);
        }
        mController = new MelodySearchController(this,fromType);
        initViews();
        GoogleAnalyticsManager.getInstance().gaSendViewHit("搜索歌曲");
    }

    private void initViews() {
        findViewById(R.id.actionbar_return).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }


    @Override
    protected void onActivityDestroy() {
        super.onActivityDestroy();
        if (mController != null) {
            mController.gc();
        }
    }

    @Override
    public void goBack() {
        // The controller gets the first chance at back. Returning true means it consumed the
        // press, so the activity stays open.
        if (!mController.onHandleBack()) {
            super.goBack();
        }
    }


}
