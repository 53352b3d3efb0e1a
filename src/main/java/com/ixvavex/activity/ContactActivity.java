/*
 * Hosts ShareContactFragment in the root container and hands it the launching intent's extras;
 * commitAllowingStateLoss lets the transaction go through even after the state has been saved.
 */
package com.ixvavex.activity;

import android.os.Bundle;

import com.ixvavex.R;
import com.ixvavex.fragments.ShareContactFragment;

/**
 * 分享联系人界面
 */
public class ContactActivity extends BaseActivity {

    @Override
    protected void onActivityCreate(Bundle savedInstanceState) {
        super.onActivityCreate(savedInstanceState);
        setContentView(R.layout.activity_contact);
        ShareContactFragment fragment = ShareContactFragment.newIns(getIntent().getExtras());
        getSupportFragmentManager().beginTransaction().replace(R.id.root, fragment).commitAllowingStateLoss();
    }

}
