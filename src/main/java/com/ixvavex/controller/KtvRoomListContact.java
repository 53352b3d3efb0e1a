/*
 * Declares the contract between a KTV room list screen and its presenter. The presenter loads room
 * modes and pages of rooms, refreshes, and switches room type by name or position. The view
 * exposes its context, mode list, header and footer views, and reports task results.
 */
package com.ixvavex.controller;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import com.ixvavex.model.mode_v.ColumnBean;
import com.ixvavex.util.BasePresenter;
import com.ixvavex.util.BaseView;

import java.util.List;

public interface KtvRoomListContact {
    interface Presenter extends BasePresenter{

        void getMode();

        void refresh();

        void loadMore();

        boolean hasMore();

        void logMsg(String errorMsg);

        void onRoomTypeSwitch(String roomType);

        void onRoomTypeSwitch(int pos);
    }


    interface View extends BaseView<Presenter>{
        Context getMyContext();

        void modeList(List<ColumnBean> list) ;

        void setKtvRoomListAdapter(RecyclerView.Adapter adapter);

        boolean isActive();

        List<ColumnBean> getModeList();

        android.view.View getRoomListHeaderView();

        android.view.View getLoadMoreFooterView();

        int getModeIndex();

        void onTaskCompelete(boolean success);

        int getClickType();

        <T> void refreshFanmilyRank(List<T> info);

        void autoRefresh();

        /**
         * Load-more footer states passed to changeLoadMoreView.
         */
        int TYPE_DEFAULT = 0;
        int TYPE_LOADING_FAITURE = 1;
        int TYPE_DONT_HAS_MORE_DATA = 2;
        int TYPE_LOADING = 3;

        /**
         * Click types returned by getClickType. They reuse the numbers 0 and 1 from the footer
         * states, so the two groups are told apart only by the method they are used with.
         */
        int TYPE_GO_KROOM = 0;
        int TYPE_GET_KROOM_INFO = 1;

        void changeLoadMoreView(int type);
    }
}
