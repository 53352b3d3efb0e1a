/*
 * Shows a static no-song screen and, on creation, asks the application to finish
 * WorkNewcomerGuideActivity.
 */
package com.ixvavex.activity;

import android.os.Bundle;

import com.ixvavex.AppApplication;
import com.ixvavex.R;
import com.ixvavex.base.BaseActivity;

public class NoSongPlayActivity extends BaseActivity {

    @Override
    protected void onCreate(AppApplication app, Bundle savedInstanceState) {
        super.onCreate(app, savedInstanceState);
        setContentView(R.layout.activity_no_song_play);
        getAppApplication().finishActivity(WorkNewcomerGuideActivity.class);
    }

}
