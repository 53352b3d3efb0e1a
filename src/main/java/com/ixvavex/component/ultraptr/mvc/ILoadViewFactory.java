package com.ixvavex.component.ultraptr.mvc;

import android.view.View;

/**
 * The state views an {@link MVCHelper} shows: the full-area loading/failed/empty views and the
 * load-more footer.
 */
public interface ILoadViewFactory {

    /**
     * Full-area states shown in place of the list.
     */
    interface ILoadView {

        /**
         * @param switchView the list whose place the state views take
         * @param onClickRefreshListener starts a new refresh
         */
        void init(View switchView, View.OnClickListener onClickRefreshListener);

        /**
         * Shows the list again.
         */
        void restore();

        void showLoading();

        /**
         * A failure while rows are already shown.
         */
        void tipFail(Exception e);

        /**
         * A failure with nothing to show.
         */
        void showFail(Exception e);

        void showEmpty();
    }

    /**
     * Footer under the list that shows the load-more state.
     */
    interface ILoadMoreView {

        /**
         * @param footViewAdder adds the footer under the list
         * @param onClickLoadMoreListener loads the next page
         */
        void init(FootViewAdder footViewAdder, View.OnClickListener onClickLoadMoreListener);

        void showNormal();

        void showLoading();

        void showFail(Exception e);

        void showNomore();
    }

    /**
     * Adds a footer view under the list.
     */
    interface FootViewAdder {

        /**
         * Inflates the layout, adds it under the list and returns it.
         */
        View addFootView(int layoutId);
    }
}
