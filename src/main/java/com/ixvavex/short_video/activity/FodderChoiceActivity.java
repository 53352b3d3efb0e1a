/*
 * Hosts the fodder music chooser in a paged screen, with tab titles taken from a string array and
 * a right-side action button turned on.
 */
package com.ixvavex.short_video.activity;

import androidx.fragment.app.Fragment;

import com.ixvavex.R;
import com.ixvavex.family.activity.VPBaseActivity;
import com.ixvavex.short_video.fragment.FodderChoiceFragment;

public class FodderChoiceActivity extends VPBaseActivity {

    @Override
    protected String[] getTitles() {
        return getResources().getStringArray(R.array.fodder_music_menu);
    }

    @Override
    protected Fragment getFragment(int position) {
        // Each tab position gets a fresh, identical fragment, because the position is ignored.
        return FodderChoiceFragment.newInstance();
    }

    @Override
    protected String getActionTitle() {
        return getString(R.string.short_video_choice_fodder_music_title);
    }

    @Override
    protected String getRightMenuText() {
        return getString(R.string.short_video_action);
    }

    @Override
    protected boolean enabledActionRight() {
        return true;
    }
}
