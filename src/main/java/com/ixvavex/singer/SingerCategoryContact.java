/*
 * Contract between the singer category screen and its presenter: the view receives loaded index
 * tags, failures and empty search results, while the presenter loads, searches and returns data
 * for a category given by one of the four int constants.
 */
package com.ixvavex.singer;

import com.ixvavex.singer.model.IndexTagInfo;
import com.ixvavex.util.BasePresenter;
import com.ixvavex.util.BaseView;

import java.util.List;

public interface SingerCategoryContact {
    int HOT_CATEGORY = 0;
    int MALE_CATEGORY = 1;
    int FEMALE_CATEGORY = 2;
    int ORCHESTRA_CATEGORY = 3;

    interface View extends BaseView<Presenter> {
        void loadDataFinish(int category, List<IndexTagInfo> list);
        void loadDataFailed(int category, String msg, int errorCode);
        void findSingerEmpty();
        void postRunnableDelayed(Runnable runnable, int delaytime);
    }

    interface Presenter extends BasePresenter {
        void loadData(int category);
        void search(String word, int category);
        void searchArtist(String artist);
        List<IndexTagInfo> getAllData(int category);
    }
}
