/*
 * Fires OnLoadListener.onLoading when a vertical list stops scrolling with its last item fully
 * visible, after a downward scroll. The first constructor can also make the last adapter position
 * span a full grid row, where it shows the LoadingAdapter's footer cell. Both constructors attach
 * the same idle-state check. onLoad gates the callback on the enabled, complete and loading flags.
 * Callers release the lock with loadEnd after each load, stop loading with setLoadComplete, and
 * reset both flags with restartLoad.
 */
package com.ixvavex.util;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixvavex.adapter.LoadingAdapter;
import com.ixvavex.widget.RoomCoverListView;

public class RecyclerViewLoadHelper {

    private final OnLoadListener mOnLoadListener;
    private boolean mEnabledLoad; // 加载功能开启

    private boolean mLoadComplete; // 是否完全加载完毕
    private boolean mLoading; // 是否正在加载

    public RecyclerViewLoadHelper(RecyclerView recyclerView, OnLoadListener onLoadListener) {
        this.mOnLoadListener = onLoadListener;
        this.mEnabledLoad = true;
        // The span lookup is installed only when a GridLayoutManager and a LoadingAdapter are
        // already attached when this runs. An adapter set later gets no lookup.
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if (manager instanceof GridLayoutManager) {
            if (recyclerView.getAdapter() != null) {
                if (recyclerView.getAdapter() instanceof LoadingAdapter) {
                    GridLayoutManager layoutManager = (GridLayoutManager) manager;
                    layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                        @Override
                        public int getSpanSize(int position) {
                            // The item count is read on every call, so the full-width cell follows
                            // adapter changes. Example: with 21 items and 3 spans, position 20
                            // takes all 3 columns and every other position takes 1.
                            return position == recyclerView.getAdapter().getItemCount() - 1 ? layoutManager.getSpanCount() : 1;
                        }
                    });
                }
            }
        }

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            // True when the last scroll frame had dy > 0, meaning the content moved toward later
            // items.
            boolean mIsUpPull;

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    int totalItemCount = 0;
                    // With no layout manager, both values stay 0, which fails the threshold below,
                    // so no load fires.
                    if (manager != null) {
                        totalItemCount = manager.getItemCount();
                    }

                    int lastCompletelyVisibleItemPosition = 0;
                    if (manager != null) {
                        lastCompletelyVisibleItemPosition = manager.findLastCompletelyVisibleItemPosition();
                    }

                    // The threshold is 1 + 6 = 7, so the last fully visible position must be at
                    // least 8, and lists shorter than nine items never load. The count is then
                    // decremented to the last index. Example: with 30 items, a load fires only at
                    // position 29 after a downward scroll.
                    if (lastCompletelyVisibleItemPosition > 1 + 6) {
                        totalItemCount--;
                        if (lastCompletelyVisibleItemPosition == totalItemCount && mIsUpPull) {
                            onLoad();
                        }
                    }
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                mIsUpPull = dy > 0;
            }
        });
    }

    /**
     * This overload attaches the same idle check but never installs a span lookup.
     */
    public RecyclerViewLoadHelper(RoomCoverListView recyclerView, OnLoadListener onLoadListener) {
        this.mOnLoadListener = onLoadListener;
        this.mEnabledLoad = true;

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            boolean mIsUpPull;

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    int totalItemCount = 0;
                    if (manager != null) {
                        totalItemCount = manager.getItemCount();
                    }

                    int lastCompletelyVisibleItemPosition = 0;
                    if (manager != null) {
                        lastCompletelyVisibleItemPosition = manager.findLastCompletelyVisibleItemPosition();
                    }

                    if (lastCompletelyVisibleItemPosition > 1 + 6) {
                        totalItemCount--;
                        if (lastCompletelyVisibleItemPosition == totalItemCount && mIsUpPull) {
                            onLoad();
                        }
                    }

                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                mIsUpPull = dy > 0;
            }
        });
    }

    private void onLoad() {
        // The same gate applies to both constructors' listeners: a callback needs loading enabled,
        // no completion mark and no load in flight.
        if (mEnabledLoad && !mLoadComplete && !mLoading) {
            mLoading = true;
            mOnLoadListener.onLoading();

        }
    }

    /**
     * 设置是否开启加载更多功能，默认开启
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
    public void restartLoad() {
        // Unlike the horizontal helper, restarting here never scrolls the list.
        mLoading = false;
        mLoadComplete = false;
    }

    /**
     * 结束加载，一般是加载完毕列表数据之后，释放加载锁
     */
    public void loadEnd() {
        // This only releases the lock. A completion mark stays until restartLoad.
        mLoading = false;
    }

    public interface OnLoadListener {

        void onLoading();
    }
}
