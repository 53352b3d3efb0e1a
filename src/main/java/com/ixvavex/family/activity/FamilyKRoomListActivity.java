/*
 * Hosts FamilyKRoomListFragment in a FrameLayout built in code instead of from a layout resource.
 */
package com.ixvavex.family.activity;

import android.os.Bundle;
import android.widget.FrameLayout;

import com.ixvavex.activity.BaseActivity;

public class FamilyKRoomListActivity extends BaseActivity{
    /**
     * Container id; the fragment is added only on a fresh start, since a restored fragment manager
     * brings it back itself.
     */
    private final int V_ID = 0x4;
    @Override
    protected void onActivityCreate(Bundle savedInstanceState) {
        super.onActivityCreate(savedInstanceState);
        FrameLayout frameLayout = new FrameLayout (getContext ());
        frameLayout.setId (V_ID);
        setContentView (frameLayout);
        if (savedInstanceState == null) {
            getSupportFragmentManager ().beginTransaction ().add (V_ID, new FamilyKRoomListFragment ()).commit ();
        }
    }
}
