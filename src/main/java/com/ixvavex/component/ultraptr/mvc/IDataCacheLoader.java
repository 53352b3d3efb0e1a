package com.ixvavex.component.ultraptr.mvc;

/**
 * Source that can give stored data before its load finishes.
 */
public interface IDataCacheLoader<DATA> {

    /**
     * The stored data, or null when there is none to show.
     */
    DATA loadCache(boolean isRefresh);
}
