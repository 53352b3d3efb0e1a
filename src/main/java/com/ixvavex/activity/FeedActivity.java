/*
 * Shows the friends feed screen, with a title naming the active feed filter and a right-side
 * Filter action. The filter names come from R.array.filter_feed, indexed by the mode stored in
 * Configure. Tapping the title refreshes the FeedFragment found by its tag. Filter opens a list
 * dialog, and its choice goes to setFeedMode, which stores the mode, posts ON_FEED_MODE_CHANGED
 * for listeners, and rewrites the title.
 */
package com.ixvavex.activity;

import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.ixvavex.Configure;
import com.ixvavex.R;
import com.ixvavex.event.EventData;
import com.ixvavex.event.ShowEvent;
import com.ixvavex.fragments.FeedFragment;
import com.ixvavex.im.fragments.AttenDialogFragment;

import de.greenrobot.event.EventBus;

public class FeedActivity extends BaseActivity{
    /**
     * Positions in the filter dialog and values stored as the feed mode; both also index
     * feedFilters.
     */
    private static final int ALL = 0;
    private static final int PUBLISH = 1;
    private String[] feedFilters;
    private TextView mTitleView;

    @Override
    protected void onActivityCreate(Bundle savedInstanceState) {
        super.onActivityCreate(savedInstanceState);
        setContentView(R.layout.activity_feed);
        initViews();
    }

    private void initViews(){
        feedFilters = getResources().getStringArray(R.array.filter_feed);
        TextView titleView = findTextViewById(R.id.action_title);
        int mode = Configure.ins().getFeedMode();
        mTitleView = titleView;
        // The stored mode indexes the filter names directly, so each stored value needs an entry
        // in filter_feed.
        String title = getResources().getString(R.string.friends_feed_format, feedFilters[mode]);
        titleView.setText(title);
        titleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Does nothing when no fragment with tag "FeedFragment" is attached or it is of
                // another type.
                Fragment f = getSupportFragmentManager().findFragmentByTag("FeedFragment");
                if(f!=null&&f instanceof FeedFragment)
                    ((FeedFragment) f).refresh();

            }
        });

        TextView filterIV = (TextView)findViewById(R.id.action_right);
        filterIV.setVisibility(View.VISIBLE);
        filterIV.setText(R.string.filter);
        filterIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showFilterDialog();
            }
        });
    }

    private void showFilterDialog(){
        // The dialog lists the same filter names, so the clicked position is the mode passed to
        // setFeedMode.
        AttenDialogFragment dialogFragment = AttenDialogFragment.newInstance(feedFilters, null);
        dialogFragment.setOnItemClickListener(new AttenDialogFragment.OnItemClickListener() {
            @Override
            public void onClickItem(ViewGroup parent, View view, int position, Parcelable id) {
                setFeedMode(position);
            }
        });
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction ft = manager.beginTransaction();
        ft.add(dialogFragment, "nearby_fragment");
        ft.commitAllowingStateLoss();
    }

    /**
     * Posts event ON_FEED_MODE_CHANGED only when the stored mode actually changes. PUBLISH is
     * applied only when the current mode is ALL.
     */
    private void setFeedMode(int mode){
        switch (mode){
            case ALL:
                if(Configure.ins().getFeedMode()==ALL)
                    return;
                Configure.ins().setFeedMode(ALL);
                EventBus.getDefault().post(new EventData(ShowEvent.ON_FEED_MODE_CHANGED, 1));
                break;
            case PUBLISH:
                if(Configure.ins().getFeedMode()==ALL) {
                    Configure.ins().setFeedMode(PUBLISH);
                    EventBus.getDefault().post(new EventData(ShowEvent.ON_FEED_MODE_CHANGED, 1));
                }
                break;
        }
        // The title is rewritten from the picked position even when the stored mode did not
        // change.
        String title = getResources().getString(R.string.friends_feed_format, feedFilters[mode]);
        mTitleView.setText(title);

    }

}
