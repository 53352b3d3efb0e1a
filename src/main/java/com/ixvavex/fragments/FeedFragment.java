/*
 * Hosts a feed whose loading and display are handled by FeedController, built from this fragment
 * and its inflated view. The fragment listens on EventBus only while its view exists: it registers
 * in onCreateView and unregisters in onDestroyView, just before the controller's gc runs.
 */
package com.ixvavex.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixvavex.R;
import com.ixvavex.controller.FeedController;
import com.ixvavex.event.EventData;
import com.ixvavex.event.ShowEvent;

import de.greenrobot.event.EventBus;

public class FeedFragment extends BaseFragment {
    private FeedController mFeedController;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_feed, container, false);
        EventBus.getDefault().register(this);
        mFeedController = new FeedController(this,view);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * Does nothing until onCreateView has built the controller.
     */
    public void refresh()
    {
        if(mFeedController != null)
            mFeedController.refresh();
    }

    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        mFeedController.gc();
        super.onDestroyView();
    }

    public void onEventMainThread(EventData event) {
        switch (event.type) {
            // Event ON_FEED_MODE_CHANGED reloads the feed.
            case ShowEvent.ON_FEED_MODE_CHANGED:
                mFeedController.refresh();
                break;

        }
    }
}
