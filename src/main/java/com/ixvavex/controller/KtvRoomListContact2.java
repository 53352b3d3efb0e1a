package com.ixvavex.controller;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import com.ixvavex.util.BasePresenter;
import com.ixvavex.util.BaseView;

/**
 * Contract for a paged room-list screen. The presenter refreshes and loads more, and the view
 * receives an adapter per position and updates a load-more footer.
 */
public interface KtvRoomListContact2 {
    interface Presenter extends BasePresenter {
        void loadMore();

        void refresh();

        boolean hasMore();

        void logMsg(String msg);
    }

    interface View extends BaseView<BasePresenter> {
        /**
         * Footer states passed as the type argument of changeLoadMoreView.
         */
        int TYPE_DEFAULT = 0;
        int TYPE_LOADING_FAITURE = 1;
        int TYPE_DONT_HAS_MORE_DATA = 2;
        int TYPE_LOADING = 3;

        void setKtvRoomListAdapter(int position, RecyclerView.Adapter adapter);

        void onTaskCompelete(boolean hasMore);

        void changeLoadMoreView(int type, int position);

        boolean needSetAdapter(int position);

        Context getMyContext();

        int getTypeWithCurPosition();

        void autoRefresh();
    }
}
