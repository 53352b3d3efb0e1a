/*
 * Shows a SearchSongByArtistFragment for an artist in contentFrame and takes it away again. search
 * replaces the content with slide animations, pushes the change on the back stack and sets the
 * search-result title in the action bar. popFragment pops it and, 300 ms later, restores the title
 * given to setTitleName and clears isAdded.
 */
package com.ixvavex.singer;

import android.os.Handler;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import com.ixvavex.R;
import com.ixvavex.controller.BaseController;
import com.ixvavex.manager.SongDataMgr;
import com.ixvavex.widget.ActionBarView;

public class SearchArtistSong extends BaseController {
    private String mTitle;
    private FragmentActivity fragmentActivity;
    private ActionBarView mActionBarView;
    private Handler mHandler = new Handler();
    private int mPage;
    private String mArtist;
    /**
     * Static, so it is shared by all instances and holds the value from the most recently
     * constructed one.
     */
    private static int fromType = 0;
    private SearchSongByArtistFragment mFragment;

    public SearchArtistSong(FragmentActivity activity, int fromT) {
        fromType = fromT;
        fragmentActivity = activity;
        // The activity layout must contain actionbar_view, since search and the delayed pop
        // callback use it without a null check.
        mActionBarView = (ActionBarView) activity.findViewById(R.id.actionbar_view);
    }

    public void search(String artist) {
        mPage = 0;
        mArtist = artist;
        mFragment = SearchSongByArtistFragment.newFragment(0, artist, fromType);
        mFragment.setArtist(artist);
        FragmentTransaction transaction = fragmentActivity.getSupportFragmentManager().beginTransaction();
        transaction.setCustomAnimations(R.anim.slide_left_in, R.anim.slide_right_out, R.anim.slide_left_in, R.anim.slide_right_out);

        transaction.replace(R.id.contentFrame, mFragment);
        transaction.addToBackStack(null);
        // commitAllowingStateLoss lets this run after the activity has saved its state, but the
        // change is then lost if that state is restored.
        transaction.commitAllowingStateLoss();

        // Drops a title restore still pending from an earlier popFragment, so it cannot overwrite
        // the search-result title.
        mHandler.removeCallbacksAndMessages(null);
        mActionBarView.setTitle(R.string.search_result);
        isAdded = true;
    }

    public void setTitleName(String title) {
        mTitle = title;
    }

    private boolean isAdded;

    /**
     * Returns false and does nothing unless search has run since the last delayed reset.
     */
    public boolean popFragment() {
        if (isAdded) {
            fragmentActivity.getSupportFragmentManager().popBackStack();
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    isAdded = false;
                    mActionBarView.setTitle(mTitle);
                }
            }, 300);
            return true;
        }
        return false;
    }

    public void gc() {
        SongDataMgr.getInstance().removeOnLoadDataListener(4044);
    }
}
