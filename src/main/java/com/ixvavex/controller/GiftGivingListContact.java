/*
 * Declares the View/Presenter contract for a paged list of people who gave a gift, with a header
 * view and pull-to-refresh control.
 */
package com.ixvavex.controller;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import com.ixvavex.component.pulltorefresh.PullToRefreshBase;
import com.ixvavex.util.BasePresenter;
import com.ixvavex.util.BaseView;

public class GiftGivingListContact {

    /**
     * The view shows the header, hosts the adapter, switches the refresh mode and stops the
     * refresh indicator.
     */
    public interface View extends BaseView<Presenter> {

        Context getMyContext();

        void setAdapter(RecyclerView.Adapter adapter);

        void setRefreshMode(PullToRefreshBase.Mode refreshMode);

        void refreshHeaderView(String title, String avatar, String authorAndAlbum, String score);

        void onRefreshCompelete();
    }

    public interface Presenter extends BasePresenter {
        /**
         * Requests the next page of givers.
         */
        void loadMore();
    }
}
