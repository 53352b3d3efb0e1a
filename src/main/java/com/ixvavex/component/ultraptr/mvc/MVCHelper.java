/*
 * Runs each load as a request tagged with a new token object. Sender carries that token back and
 * delivers the result on the main thread, where onData and onError drop it unless the token still
 * matches mRequestToken and destory has not run. refresh cancels any running request; loadMore
 * starts only when nothing is loading. After each result, the full-area load view and the
 * load-more footer are switched by whether the adapter is empty and whether the source has more. A
 * finished refresh closes the RefreshView. setAdapter wraps a RecyclerView adapter in
 * FootWrapAdapter, or adds a ListView footer, and installs scroll listeners that call autoLoadMore
 * at the end of the list.
 */
package com.ixvavex.component.ultraptr.mvc;

import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import java.util.List;

/**
 * Joins a paged {@link IAsyncDataSource}, an {@link IDataAdapter} shown in a list and the state
 * views: {@link #refresh()} loads the first page (showing loading, empty or failed views in place
 * of the list when it has no rows), {@link #loadMore()} appends the next page, and reaching the
 * end of the list loads more on its own unless {@link #setAutoLoadMore(boolean)} turned that off.
 *
 * @param <DATA> the page type, for example a List of rows
 */
public class MVCHelper<DATA> {

    /**
     * Bound to the main looper, so Sender can post results from background threads.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final View mListView;
    private final ILoadViewFactory.ILoadView mLoadView;
    private final ILoadViewFactory.ILoadMoreView mLoadMoreView;

    private RefreshView mRefreshView;
    private IAsyncDataSource<DATA> mDataSource;
    private IDataAdapter<DATA> mDataAdapter;
    private OnRefreshStateChangeListener<DATA> mOnStateChangeListener;
    private RequestHandle mRequestHandle;
    /**
     * Identity of the current request. A result with any other token is ignored; cancelling a
     * request or receiving its result clears this.
     */
    private Object mRequestToken;
    /**
     * A single flag covers both refresh and load-more, so loadMore waits while a refresh runs.
     */
    private boolean mLoading;
    private boolean mAutoLoadMore = true;
    /**
     * Ensures the load-more view is initialised only once, even when setAdapter is called again.
     */
    private boolean mLoadMoreViewReady;
    private boolean mDestroyed;
    private FootWrapAdapter mFootAdapter;
    /**
     * The footer inflated through FootViewAdder. It is kept so that a later setAdapter can pass it
     * to a new FootWrapAdapter.
     */
    private View mFootView;

    private final RecyclerView.OnScrollListener mRecyclerScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
            // Downward scrolls that reach the end load more. The idle check below also catches a
            // list that settles at the end.
            if (dy > 0 && isAtEnd(recyclerView)) {
                autoLoadMore();
            }
        }

        @Override
        public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
            if (newState == RecyclerView.SCROLL_STATE_IDLE && isAtEnd(recyclerView)) {
                autoLoadMore();
            }
        }
    };

    /**
     * @param refreshView the frame around the list; its {@link RefreshView#onRefresh()} refreshes
     *                    this helper
     */
    public MVCHelper(RefreshView refreshView, ILoadViewFactory.ILoadView loadView,
                     ILoadViewFactory.ILoadMoreView loadMoreView) {
        this(refreshView, refreshView.getContentView(), loadView, loadMoreView);
        // this(...) runs first, so mRefreshView is still null during the protected constructor.
        mRefreshView = refreshView;
        // A pull on the refresh view calls refresh on this helper.
        refreshView.setRefreshAction(this::refresh);
    }

    /**
     * @param container the view holding the list
     * @param content   the container's content, which is or holds the list
     */
    protected MVCHelper(View container, View content, ILoadViewFactory.ILoadView loadView,
                        ILoadViewFactory.ILoadMoreView loadMoreView) {
        View list = findListView(content);
        // If no list is found, the content is used, or the container when the content is null, so
        // the load view still has a view to switch with.
        if (list == null) {
            list = content != null ? content : container;
        }
        mListView = list;
        mLoadView = loadView;
        mLoadMoreView = loadMoreView;
        if (mLoadView != null) {
            // A click on the load view, such as a retry, starts a new refresh.
            mLoadView.init(mListView, v -> refresh());
        }
    }

    private static View findListView(View view) {
        // Depth-first search that returns the first RecyclerView or AbsListView found.
        if (view instanceof RecyclerView || view instanceof AbsListView) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = findListView(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    public void setDataSource(IAsyncDataSource<DATA> dataSource) {
        mDataSource = dataSource;
    }

    /**
     * Shows the adapter in the list (it must also be a RecyclerView or ListView adapter) with the
     * load-more footer under it.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void setAdapter(IDataAdapter<DATA> adapter) {
        mDataAdapter = adapter;
        if (mListView instanceof RecyclerView && adapter instanceof RecyclerView.Adapter) {
            RecyclerView recyclerView = (RecyclerView) mListView;
            mFootAdapter = new FootWrapAdapter((RecyclerView.Adapter) adapter);
            // A footer inflated during an earlier setAdapter is passed to the new wrapper.
            if (mFootView != null) {
                mFootAdapter.setFootView(mFootView);
            }
            // The span lookup is fitted before setting the adapter.
            fitFootSpan(recyclerView);
            // Runs after mFootAdapter exists, so a footer added in this callback goes straight to
            // the wrapper.
            initLoadMoreView();
            recyclerView.setAdapter(mFootAdapter);
            // Removed first so that repeated setAdapter calls do not add the listener twice.
            recyclerView.removeOnScrollListener(mRecyclerScrollListener);
            recyclerView.addOnScrollListener(mRecyclerScrollListener);
        } else if (mListView instanceof ListView && adapter instanceof ListAdapter) {
            initLoadMoreView();
            ((ListView) mListView).setAdapter((ListAdapter) adapter);
            ((ListView) mListView).setOnScrollListener(new AbsListView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(AbsListView view, int scrollState) {
                    // Loads more once scrolling stops with the last position visible; getCount
                    // includes the footer.
                    if (scrollState == SCROLL_STATE_IDLE
                            && view.getLastVisiblePosition() >= view.getCount() - 1) {
                        autoLoadMore();
                    }
                }

                @Override
                public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                }
            });
        } else {
            // Any other view gets only the load-more view; nothing loads more automatically.
            initLoadMoreView();
        }
    }

    private void fitFootSpan(RecyclerView recyclerView) {
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if (manager instanceof GridLayoutManager) {
            final GridLayoutManager grid = (GridLayoutManager) manager;
            // Only the default lookup is replaced, so a custom one is kept. The new lookup gives
            // the footer a whole row and every other position one span.
            if (grid.getSpanSizeLookup() instanceof GridLayoutManager.DefaultSpanSizeLookup) {
                grid.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                    @Override
                    public int getSpanSize(int position) {
                        return mFootAdapter != null && mFootAdapter.isFoot(position) ? grid.getSpanCount() : 1;
                    }
                });
            }
        }
    }

    private void initLoadMoreView() {
        if (mLoadMoreView == null || mLoadMoreViewReady) {
            return;
        }
        mLoadMoreViewReady = true;
        // Inflated with the list's params but not attached, then kept in mFootView. It is handed
        // to the wrapper for a RecyclerView, or added to a ListView as a non-selectable footer.
        mLoadMoreView.init(layoutId -> {
            ViewGroup parent = mListView instanceof ViewGroup ? (ViewGroup) mListView : null;
            View foot = LayoutInflater.from(mListView.getContext()).inflate(layoutId, parent, false);
            mFootView = foot;
            if (mListView instanceof RecyclerView) {
                if (mFootAdapter != null) {
                    mFootAdapter.setFootView(foot);
                }
            } else if (mListView instanceof ListView) {
                ((ListView) mListView).addFooterView(foot, null, false);
            }
            return foot;
        }, v -> loadMore());
    }

    /**
     * Whether a refresh or a load-more is running.
     */
    public boolean isLoading() {
        return mLoading;
    }

    public void setAutoLoadMore(boolean autoLoadMore) {
        mAutoLoadMore = autoLoadMore;
    }

    public void setOnStateChangeListener(OnRefreshStateChangeListener<DATA> listener) {
        mOnStateChangeListener = listener;
    }

    /**
     * Loads the first page, replacing the rows when it arrives. A running load is cancelled.
     */
    @SuppressWarnings("unchecked")
    public void refresh() {
        // With nothing to load, the refresh view is still closed, so a pull does not leave the
        // header open.
        if (mDestroyed || mDataSource == null || mDataAdapter == null) {
            onRefreshEnd();
            return;
        }
        // A new refresh replaces any running load, including a load-more.
        cancelRequest();
        mLoading = true;
        if (mOnStateChangeListener != null) {
            mOnStateChangeListener.onStartRefresh(mDataAdapter);
        }
        // The cache is used only when no rows are shown. A cache that is an empty List is skipped,
        // so the loading view appears instead.
        if (mDataAdapter.isEmpty() && mDataSource instanceof IDataCacheLoader) {
            DATA cache = ((IDataCacheLoader<DATA>) mDataSource).loadCache(true);
            if (cache != null && !isEmptyData(cache)) {
                mDataAdapter.notifyDataChanged(cache, true);
            }
        }
        if (mLoadView != null) {
            // The full loading view is shown only when there are no rows; otherwise the list stays
            // visible while it refreshes.
            if (mDataAdapter.isEmpty()) {
                mLoadView.showLoading();
            } else {
                mLoadView.restore();
            }
        }
        Object token = new Object();
        mRequestToken = token;
        try {
            mRequestHandle = mDataSource.refresh(new Sender(token, true));
        } catch (Exception e) {
            // A throw from the source is handled with the same token, so it counts as a failed
            // refresh.
            onError(token, true, e);
        }
    }

    /**
     * Loads the next page when nothing else is loading.
     */
    public void loadMore() {
        // Unlike refresh, this does not cancel anything; it returns while any load runs.
        if (mDestroyed || mLoading || mDataSource == null || mDataAdapter == null) {
            return;
        }
        mLoading = true;
        if (mLoadMoreView != null) {
            mLoadMoreView.showLoading();
        }
        Object token = new Object();
        mRequestToken = token;
        try {
            mRequestHandle = mDataSource.loadMore(new Sender(token, false));
        } catch (Exception e) {
            onError(token, false, e);
        }
    }

    private void autoLoadMore() {
        // Automatic loading also needs the source to report more and the adapter to hold rows, so
        // an empty list does not page.
        if (mAutoLoadMore && !mLoading && mDataSource != null && mDataSource.hasMore()
                && mDataAdapter != null && !mDataAdapter.isEmpty()) {
            loadMore();
        }
    }

    /**
     * Cancels the running load and stops all callbacks. The name is kept as callers spell it.
     */
    public void destory() {
        mDestroyed = true;
        // Clearing the token with the cancel means late results from the cancelled request are
        // dropped.
        cancelRequest();
        mLoading = false;
        if (mListView instanceof RecyclerView) {
            ((RecyclerView) mListView).removeOnScrollListener(mRecyclerScrollListener);
        }
    }

    private void cancelRequest() {
        mRequestToken = null;
        if (mRequestHandle != null) {
            mRequestHandle.cancel();
            mRequestHandle = null;
        }
    }

    private void onData(Object token, boolean refresh, DATA data) {
        // Drops results from a cancelled or superseded request, or any that arrive after destory.
        if (mDestroyed || token != mRequestToken) {
            return;
        }
        mLoading = false;
        mRequestHandle = null;
        mRequestToken = null;
        // Null data leaves the rows as they are, but the views and listeners are still updated.
        if (data != null) {
            mDataAdapter.notifyDataChanged(data, refresh);
        }
        boolean empty = mDataAdapter.isEmpty();
        if (mLoadView != null) {
            if (empty) {
                mLoadView.showEmpty();
            } else {
                mLoadView.restore();
            }
        }
        // The footer state is set only when rows exist; with an empty list the footer is left as
        // it was.
        if (mLoadMoreView != null && mLoadMoreViewReady && !empty) {
            if (mDataSource.hasMore()) {
                mLoadMoreView.showNormal();
            } else {
                mLoadMoreView.showNomore();
            }
        }
        // Only a refresh closes the refresh view and calls onEndRefresh; the data passed may be
        // null.
        if (refresh) {
            onRefreshEnd();
            if (mOnStateChangeListener != null) {
                mOnStateChangeListener.onEndRefresh(mDataAdapter, data);
            }
        }
    }

    private void onError(Object token, boolean refresh, Exception e) {
        if (mDestroyed || token != mRequestToken) {
            return;
        }
        mLoading = false;
        mRequestHandle = null;
        mRequestToken = null;
        if (refresh) {
            if (mLoadView != null) {
                // A failed refresh shows the full fail view when there are no rows, and only a tip
                // when rows remain.
                if (mDataAdapter.isEmpty()) {
                    mLoadView.showFail(e);
                } else {
                    mLoadView.tipFail(e);
                }
            }
            onRefreshEnd();
            if (mOnStateChangeListener != null) {
                mOnStateChangeListener.onEndRefresh(mDataAdapter, null);
            }
        } else if (mLoadMoreView != null && mLoadMoreViewReady) {
            // A failed load-more is shown on the footer only; the rows and the load view stay as
            // they are.
            mLoadMoreView.showFail(e);
        }
    }

    /**
     * Called when a refresh has ended, successfully or not.
     */
    protected void onRefreshEnd() {
        if (mRefreshView != null) {
            mRefreshView.refreshComplete();
        }
    }

    private static boolean isEmptyData(Object data) {
        // Only an empty List counts as empty; data of any other type never does.
        return data instanceof List && ((List<?>) data).isEmpty();
    }

    private static boolean isAtEnd(RecyclerView recyclerView) {
        RecyclerView.Adapter<?> adapter = recyclerView.getAdapter();
        // An empty adapter never counts as being at the end.
        if (adapter == null || adapter.getItemCount() == 0) {
            return false;
        }
        int last = -1;
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if (manager instanceof LinearLayoutManager) {
            // GridLayoutManager extends LinearLayoutManager, so grids are handled here too.
            last = ((LinearLayoutManager) manager).findLastVisibleItemPosition();
        } else if (manager instanceof StaggeredGridLayoutManager) {
            // Takes the largest of the last visible positions across the spans.
            int[] positions = ((StaggeredGridLayoutManager) manager).findLastVisibleItemPositions(null);
            for (int p : positions) {
                last = Math.max(last, p);
            }
        } else {
            // Any other manager counts as at the end when the list cannot scroll further down.
            return !recyclerView.canScrollVertically(1);
        }
        // The count comes from the list's adapter, footer included: 20 rows plus a footer give 21,
        // so the end is last position 20.
        return last >= adapter.getItemCount() - 1;
    }

    /**
     * Delivers a result on the main thread, unless a newer request or destroy came first.
     */
    private class Sender implements ResponseSender<DATA> {
        private final Object token;
        private final boolean refresh;

        Sender(Object token, boolean refresh) {
            this.token = token;
            this.refresh = refresh;
        }

        @Override
        public void sendData(DATA data) {
            runOnMain(() -> onData(token, refresh, data));
        }

        @Override
        public void sendError(Exception exception) {
            runOnMain(() -> onError(token, refresh, exception));
        }

        private void runOnMain(Runnable runnable) {
            // On the main thread the result runs at once, so onData can run inside the source's
            // refresh or loadMore call.
            if (Looper.myLooper() == Looper.getMainLooper()) {
                runnable.run();
            } else {
                mHandler.post(runnable);
            }
        }
    }
}
