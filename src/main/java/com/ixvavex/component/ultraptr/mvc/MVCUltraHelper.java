package com.ixvavex.component.ultraptr.mvc;

import com.ixvavex.component.ultraptr.PtrClassicFrameLayout;
import com.ixvavex.component.ultraptr.PtrDefaultHandler;
import com.ixvavex.component.ultraptr.PtrFrameLayout;

/**
 * {@link MVCHelper} for a list inside a {@link PtrClassicFrameLayout}: pulling the frame refreshes
 * the helper, and the frame's header closes when the refresh ends.
 */
public class MVCUltraHelper<DATA> extends MVCHelper<DATA> {

    private final PtrClassicFrameLayout mPtrFrameLayout;

    public MVCUltraHelper(PtrClassicFrameLayout ptrFrameLayout, ILoadViewFactory.ILoadView loadView,
                          ILoadViewFactory.ILoadMoreView loadMoreView) {
        super(ptrFrameLayout, ptrFrameLayout.getContentView(), loadView, loadMoreView);
        mPtrFrameLayout = ptrFrameLayout;
        ptrFrameLayout.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                refresh();
            }
        });
    }

    @Override
    protected void onRefreshEnd() {
        super.onRefreshEnd();
        if (mPtrFrameLayout != null && mPtrFrameLayout.isRefreshing()) {
            mPtrFrameLayout.refreshComplete();
        }
    }
}
