package com.ixvavex.component.ultraptr.mvc;

/**
 * Source that loads pages in the background and hands each result to a {@link ResponseSender}.
 */
public interface IAsyncDataSource<DATA> {

    /**
     * Loads the first page.
     */
    RequestHandle refresh(ResponseSender<DATA> sender) throws Exception;

    /**
     * Loads the page after the last one delivered.
     */
    RequestHandle loadMore(ResponseSender<DATA> sender) throws Exception;

    /**
     * Whether another page can be loaded.
     */
    boolean hasMore();
}
