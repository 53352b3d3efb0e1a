package com.ixvavex.activity;

import android.os.Bundle;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.ixvavex.AppApplication;
import com.ixvavex.R;
import com.ixvavex.base.BaseActivity;
import com.ixvavex.fragments.HomeAreaRankFragment;

public class AreaRankActivity extends BaseActivity {

    @Override
    protected void onCreateTheme(ActivityTheme theme) {
        super.onCreateTheme(theme);
        // Dark status bar setting: light icons over this screen.
        theme.setLightStatusBar(false);
    }

    @Override
    protected void onCreate(AppApplication application, Bundle savedInstanceState) {
        super.onCreate(application, savedInstanceState);
        setContentView(R.layout.activity_area_rank);

        FragmentManager fragmentManager = getSupportFragmentManager();
        if (savedInstanceState == null) {
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            HomeAreaRankFragment homeAreaRankFragment = new HomeAreaRankFragment();
            fragmentTransaction.add(R.id.fragment_container, homeAreaRankFragment);
            // Does not throw if state is already saved, but the add may then be lost; a fresh fragment
            // is added only on first creation, restored state keeps the existing one.
            fragmentTransaction.commitAllowingStateLoss();
        }
    }
}
