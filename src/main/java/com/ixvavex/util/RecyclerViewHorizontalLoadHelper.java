/*
 * Fires a load-more callback when a horizontal linear list stops scrolling with its final item
 * fully in view, after a scroll toward the end. The scroll listener records the direction of the
 * latest scroll frame and checks the last completely visible position once scrolling goes idle.
 * onLoad then passes the event on only when three flags allow it. After each load, callers must
 * call loadEnd or restartLoad to release the mLoading lock. setLoadComplete suppresses all later
 * callbacks until restartLoad clears it.
 */
package com.ixvavex.util;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class RecyclerViewHorizontalLoadHelper {

    private final RecyclerView mRecyclerView;
    private final RecyclerViewLoadHelper.OnLoadListener mOnLoadListener;
    private boolean mEnabledLoad; // 加载功能开启

    private boolean mLoadComplete; // 是否完全加载完毕
    private boolean mLoading; // 是否正在加载

    public RecyclerViewHorizontalLoadHelper(RecyclerView recyclerView, RecyclerViewLoadHelper.OnLoadListener onLoadListener) {
        this.mRecyclerView = recyclerView;
        this.mOnLoadListener = onLoadListener;
        this.mEnabledLoad = true;

        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            // Written by onScrolled on every frame and read by onScrollStateChanged at idle, so it
            // holds the direction of the last frame before the list stopped.
            boolean mIsLeftPull;

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
                // Only LinearLayoutManager and its subclasses are checked; with any other manager,
                // or none, a load is never triggered.
                if (manager instanceof LinearLayoutManager) {
                    LinearLayoutManager linearLayoutManager = (LinearLayoutManager) manager;
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        int totalItemCount = linearLayoutManager.getItemCount();
                        int lastCompletelyVisibleItemPosition = linearLayoutManager.findLastCompletelyVisibleItemPosition();
                        // Example: with 10 items, a load fires only when position 9 is fully
                        // visible and the last frame had dx > 0. Requiring a position above 1
                        // means lists of fewer than three items never load.
                        if (lastCompletelyVisibleItemPosition > 1 && lastCompletelyVisibleItemPosition == totalItemCount - 1 && mIsLeftPull) {
                            onLoad();
                        }
                    }

                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                // A positive dx means the content moved toward higher positions, that is, toward
                // the end of the list.
                mIsLeftPull = dx > 0;
            }
        });
    }


    private void onLoad() {
        // mLoading acts as a lock, so further idle events at the end do not call onLoading again
        // while a load is still running.
        if (mEnabledLoad && !mLoadComplete && !mLoading) {
            mLoading = true;
            mOnLoadListener.onLoading();

        }
    }

    /**
     * 设置是否开启加载更多功能，默认开启
     *
     * @param enabledLoad
     */
    public void setEnabledLoad(boolean enabledLoad) {
        this.mEnabledLoad = enabledLoad;
    }

    /**
     * 设置加载完毕，设置之后就不会再有加载回调了
     */
    public void setLoadComplete() {
        this.mLoadComplete = true;
    }

    /**
     * 重新开启加载，一般是列表有了新数据之后调用
     */
    public void restartLoad(boolean scrollToTop) {
        // Clearing both flags lets the next idle stop at the end fire a load again.
        mLoading = false;
        mLoadComplete = false;
        if (scrollToTop)
            mRecyclerView.postDelayed(() -> {
                // 滚到顶部
                if (mRecyclerView.getAdapter() != null && mRecyclerView.getAdapter().getItemCount() > 0) {
                    // This runs 100 ms after the call and is skipped when there is no adapter or
                    // it has no items.
                    mRecyclerView.scrollToPosition(0);
                }
            }, 100);
    }

    public void restartLoad() {
        // The no-argument form always scrolls back to position 0.
        restartLoad(true);
    }

    /**
     * 结束加载，一般是加载完毕列表数据之后，释放加载锁
     */
    public void loadEnd() {
        // This only releases the lock. A completion set through setLoadComplete stays in force.
        mLoading = false;
    }

    public interface OnLoadListener {

        void onLoading();
    }
}
