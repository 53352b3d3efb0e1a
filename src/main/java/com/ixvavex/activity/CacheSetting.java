/*
 * Settings screen with a single checkbox for video caching; the box starts from Configure's
 * current value, and each tap on its row flips the box and saves the new value back to Configure.
 */
package com.ixvavex.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;

import com.ixvavex.Configure;
import com.ixvavex.R;

public class CacheSetting extends BaseActivity implements View.OnClickListener {
    private CheckBox mCacheCb;

    @Override
    protected void onActivityCreate(Bundle savedInstanceState) {
        super.onActivityCreate(savedInstanceState);
        setContentView(R.layout.activity_cache_setting);
        initViews();
    }

    private void initViews() {
        findTextViewById(R.id.action_title).setText(R.string.cache_setting);
        findViewById(R.id.cache_layout).setOnClickListener(this);
        mCacheCb = findCheckBoxById(R.id.cache_cb);
        mCacheCb.setChecked(Configure.ins().isEnableCacheVideo());
    }

    @Override
    public void onClick(View v) {
        // The whole row is the click target; the new state is the inverse of the box, so the box
        // and the stored setting always match.
        if (v.getId() == R.id.cache_layout) {
            boolean isCheck = !mCacheCb.isChecked();
            mCacheCb.setChecked(isCheck);
            Configure.ins().setEnableCacheVideo(isCheck);
        }
    }
}
