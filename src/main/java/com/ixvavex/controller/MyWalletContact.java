/*
 * Defines the view and presenter contracts for a wallet screen. The presenter handles refresh,
 * load-more, coin lookup and the pay URL. The view receives adapters, a header view, coin and
 * point figures, refresh mode, and loading, empty and retry states.
 */
package com.ixvavex.controller;

import androidx.recyclerview.widget.RecyclerView;

import com.ixvavex.component.pulltorefresh.PullToRefreshBase;
import com.ixvavex.util.BasePresenter;
import com.ixvavex.util.BaseView;

public class MyWalletContact {
    public interface View extends BaseView<Presenter>{

        void initStickyAdapter(RecyclerView.Adapter adapter);
        void refreshWalletMoney(int type, int coin,int point);
        void setRefreshMode(PullToRefreshBase.Mode mode);
        void onRefreshCompelete();
        void setAdapter(RecyclerView.Adapter adapter);
        void loading(boolean isLoadMore);
        android.view.View getHeaderView();
        void showLoadingDialog(boolean isShow);
        void empty();
        void retry();
    }

    public interface Presenter extends BasePresenter{
        void refresh();
        void getUserCoin();
        void loadMore();
        void getPayUrl();
    }

}
