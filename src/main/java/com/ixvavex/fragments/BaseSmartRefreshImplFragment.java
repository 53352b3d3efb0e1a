/*
 * Fragment base that implements the refresh and load-more listeners with empty callbacks, so
 * subclasses override only what they need. It also keeps a "has more data" flag that starts true;
 * the setter returns this for chaining.
 */
package com.ixvavex.fragments;

import com.ixvavex.base.BaseFragment;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

public class BaseSmartRefreshImplFragment extends BaseFragment implements OnLoadMoreListener, OnRefreshListener, OnRefreshLoadMoreListener {

    /**
     * Public field, so it can also be changed directly without the setter.
     */
    public boolean mHasMoreData = true;

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {

    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {

    }

    public boolean hasMoreData() {
        return mHasMoreData;
    }

    public BaseSmartRefreshImplFragment setHasMoreData(boolean hasMoreData) {
        mHasMoreData = hasMoreData;
        return this;
    }

}
