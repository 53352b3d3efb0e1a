/*
 * After base setup, sets the KTV main layout as the content and then runs initViews, which is
 * currently an empty hook.
 */
package com.ixvavex.ktv;

import android.os.Bundle;

import com.ixvavex.R;
import com.ixvavex.activity.BaseActivity;

public class KtvMainActivity extends BaseActivity {

    @Override
    protected void onActivityCreate(Bundle savedInstanceState) {
        super.onActivityCreate(savedInstanceState);
        setContentView(R.layout.activity_ktv_main);
        initViews();
    }

    private void initViews() {

    }
}
