package com.ixvavex.component.ultraptr.mvc;

/**
 * List adapter driven by {@link MVCHelper}: it receives each page and reports what it holds.
 *
 * @param <DATA> the page type, for example a List of rows
 */
public interface IDataAdapter<DATA> {

    /**
     * A refresh replaces the rows with data; otherwise data is appended as the next page.
     */
    void notifyDataChanged(DATA data, boolean isRefresh);

    DATA getData();

    boolean isEmpty();
}
