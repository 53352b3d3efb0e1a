/*
 * Shows guide pages in a ViewPager whose adapter also listens for page changes. When the
 * write-storage permission check returns false, BackupManager.recovery is called during creation.
 * Leaving through goBack records in Configure that the first-install flow has finished.
 */
package com.ixvavex.activity;

import android.graphics.drawable.Drawable;
import android.os.Bundle;

import androidx.viewpager.widget.ViewPager;

import com.ixvavex.Configure;
import com.ixvavex.R;
import com.ixvavex.adapter.GuidePagerAdapter;
import com.ixvavex.util.BackupManager;
import com.ixvavex.util.PermissionUtils;

/**
 * 当APP第一次安装时需要引导活动
 */
public class GuideActivity extends BaseActivity {

    private ViewPager vp_container;
    private GuidePagerAdapter mGuideAdapter;


    @Override
    protected void onActivityCreate(Bundle savedInstanceState) {
        super.onActivityCreate(savedInstanceState);

        setContentView(R.layout.activity_guide);

        // Status bar tinting is turned off for this screen only, after the layout is set.
        mStatusBarTintEnabled = false;

        vp_container = (ViewPager) findViewById(R.id.vp_container);

        mGuideAdapter = new GuidePagerAdapter(buildDrawables());

        vp_container.setAdapter(mGuideAdapter);

        // The same adapter instance serves as page-change listener, so it sees every page switch
        // of the pager it feeds.
        vp_container.addOnPageChangeListener(mGuideAdapter);

        if (!PermissionUtils.checkSelfPermission(this, "android.permission.WRITE_EXTERNAL_STORAGE")) {
            BackupManager.recovery(this);
        }
    }

    @Override
    protected void onActivityDestroy() {
        super.onActivityDestroy();
    }

    @Override
    public void goBack() {
        super.goBack();
        // The flag is saved after the base goBack has run, so any exit through goBack marks the
        // guide as shown.
        Configure.ins().savefirstInstallCompelete();
    }

    private Drawable[] buildDrawables() {
        return null;
    }

}
