/*
 * Carries one page of list items and a flag telling whether more can be loaded.
 */
package com.ixvavex.model;

import java.util.List;

public class EventListItem <T> {
    public boolean hasMoreData;

    public int type;

    public EventListItem(List<T> datas, boolean hasMoreData) {
        this.hasMoreData = hasMoreData;
        mDatas = datas;
    }

    public List<T> mDatas;

}
