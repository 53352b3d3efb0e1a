/*
 * Shows family rankings as view-pager pages, one FamilyRankFragment for each title in
 * R.array.family_rank_menu. A right-side menu entry opens family creation. VPBaseActivity asks
 * this class for the titles, the fragment for each position and the right-menu settings.
 * getTypeWithPosition maps each position to the rank type given to its fragment.
 */
package com.ixvavex.family.activity;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.ixvavex.R;
import com.ixvavex.controller.LoginController;
import com.ixvavex.manager.ActivityManager;

/**
 * 家族排行榜
 */
public class FamilyRankActivity extends VPBaseActivity {

    @Override
    protected void onActivityCreate(Bundle savedInstanceState) {
        super.onActivityCreate(savedInstanceState);
        // Keeps up to three pages on each side of the current page alive, so they are not rebuilt
        // when the user switches tabs.
        getViewPager().setOffscreenPageLimit(3);
    }

    @Override
    protected String[] getTitles() {
        return getResources().getStringArray(R.array.family_rank_menu);
    }

    @Override
    protected String getActionTitle() {
        return getString(R.string.family_rank);
    }

    @Override
    protected String getRightMenuText() {
        return getString(R.string.family_create);
    }

    @Override
    protected void onRightMenuClick(View view) {
        // Opens creation only when checkGuestLogin returns false, and passes -1 along with
        // TYPE_CREATE.
        if(!LoginController.getInstance().checkGuestLogin(true)) {
            ActivityManager.startActivity(FamilyCreateActivity.buildIntent(view.getContext(), FamilyCreateActivity.TYPE_CREATE, -1));
        }
    }

    @Override
    protected Fragment getFragment(int pos) {
        return FamilyRankFragment.newInstance(getTypeWithPosition(pos));
    }

    /**
     * Position 0 gives type 2, position 1 gives type 3, and any other position gives type 1.
     */
    private int getTypeWithPosition(int pos){
        int type = 1;
        if(pos == 0){
            type = 2;
        }else if(pos == 1){
            type = 3;
        }
        return type;
    }

    @Override
    protected boolean enabledActionRight() {
        return true;
    }
}
