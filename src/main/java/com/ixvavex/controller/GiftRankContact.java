package com.ixvavex.controller;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import com.ixvavex.component.LoadMoreView;
import com.ixvavex.util.BasePresenter;
import com.ixvavex.util.BaseView;

/**
 * Contract between a gift-ranking list screen and its presenter. The view reports loading,
 * success, failure or empty states and the load-more footer, and takes an adapter. The presenter
 * loads gift lists by type and page.
 */
public class GiftRankContact {
    public interface View extends BaseView<Presenter> {

        LoadMoreView getLoadMoreView();

        void loading();

        void success();

        /**
         * The flag separates an empty result from a failed load.
         */
        void faitureOrEmpty(boolean isEmpty);

        void hasMore(boolean state);

        void setAdapter(RecyclerView.Adapter adapter);

        Context getMyContext();

        void setNoContent(boolean state);
    }

    public interface Presenter extends BasePresenter {

        void loadDatas(String type, boolean refresh);

        void _giftTopLists(String url,String type, int pageIndex, int pageSize);

        void gainGiftTopList();

        void sendGiftTopList();

        void loadTotalDatas();

        void initStatus();
    }
}
