package com.ixvavex.component.ultraptr.mvc;

/**
 * Told when a refresh of an {@link MVCHelper} starts and ends.
 */
public interface OnRefreshStateChangeListener<DATA> {

    void onStartRefresh(IDataAdapter<DATA> adapter);

    /**
     * @param data the loaded page, or null when the load failed
     */
    void onEndRefresh(IDataAdapter<DATA> adapter, DATA data);
}
