package com.ixvavex.component.pulltorefresh;

import android.view.View;

/**
 * What callers can do with any pull-to-refresh view.
 *
 * @param <T> the type of the view that scrolls inside
 */
public interface IPullToRefresh<T extends View> {

    PullToRefreshBase.Mode getMode();

    /**
     * Which ends may be pulled.
     */
    void setMode(PullToRefreshBase.Mode mode);

    void setOnRefreshListener(PullToRefreshBase.OnRefreshListener2<T> listener);

    /**
     * Whether the inner view may still be scrolled while a refresh runs.
     */
    void setScrollingWhileRefreshingEnabled(boolean allowScrollingWhileRefreshing);

    /**
     * Shows the start end's refreshing state without telling the listener.
     */
    void setRefreshing();

    /**
     * Ends the refresh and hides the loading view.
     */
    void onRefreshComplete();
}
