package com.ixvavex.util;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

/**
 * Scroll listener for paged lists: when the last item comes into view while scrolling down, it
 * asks for the next page once, and stays quiet until {@link #onLoadMoreCompelete()}.
 */
public class OnRecyclerViewScrollListener extends RecyclerView.OnScrollListener {

    /**
     * Told that the last item of the list is visible.
     */
    public interface OnLastItemVisiableListener {
        void onLastItemVisiable(RecyclerView recyclerView);
    }

    private final OnLastItemVisiableListener mListener;
    private boolean mLoading;

    public OnRecyclerViewScrollListener(OnLastItemVisiableListener listener) {
        mListener = listener;
    }

    /**
     * Marks a page load as running (or not); no further request is made while it runs.
     */
    public void setLoading(boolean loading) {
        mLoading = loading;
    }

    /**
     * The requested page has arrived; the next reach of the end asks again.
     */
    public void onLoadMoreCompelete() {
        mLoading = false;
    }

    @Override
    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        if (dy <= 0 || mLoading || mListener == null) {
            return;
        }
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        RecyclerView.Adapter<?> adapter = recyclerView.getAdapter();
        if (manager == null || adapter == null || adapter.getItemCount() == 0) {
            return;
        }
        int last;
        if (manager instanceof LinearLayoutManager) {
            // GridLayoutManager is a LinearLayoutManager too
            last = ((LinearLayoutManager) manager).findLastVisibleItemPosition();
        } else if (manager instanceof StaggeredGridLayoutManager) {
            int[] positions = ((StaggeredGridLayoutManager) manager).findLastVisibleItemPositions(null);
            last = -1;
            for (int p : positions) {
                last = Math.max(last, p);
            }
        } else {
            return;
        }
        if (last >= adapter.getItemCount() - 1) {
            mLoading = true;
            mListener.onLastItemVisiable(recyclerView);
        }
    }
}
