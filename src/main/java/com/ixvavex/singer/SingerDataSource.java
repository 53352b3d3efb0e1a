/*
 * Contract for loading singer tag lists by category, reporting results through Callback, while
 * getDataByType returns what has already been loaded.
 */
package com.ixvavex.singer;

import com.ixvavex.singer.model.IndexTagInfo;

import java.util.List;

public interface SingerDataSource {

    List<IndexTagInfo> getDataByType(int type);

    void loadHotData();

    void loadCategoryData(int type);

    void setCallback(Callback callback);

    void exit();
    interface Callback {
        void loadSuccess(int kind, List<IndexTagInfo> allData);

        void loadFailed(int kind, int code, String message);
    }
}
