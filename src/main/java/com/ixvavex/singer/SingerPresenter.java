/*
 * Connects the singer category view to its data source and to the artist song search. It turns
 * category loads into hot or by-type requests and passes successes and failures to the view. It
 * filters a category's cached list for search text, and hands tag clicks to SearchArtistSong. The
 * constructor registers this object as the data source's callback.
 */
package com.ixvavex.singer;

import com.ixvavex.singer.model.IndexTagInfo;

import java.util.ArrayList;
import java.util.List;

public class SingerPresenter implements SingerCategoryContact.Presenter, SingerDataSource.Callback {
    private SingerCategoryContact.View mView;
    private SingerDataSource mDataSource;

    private SearchArtistSong mSearchSong;
    /**
     * Reused for every search and cleared each time, so the view must copy it before keeping it;
     * the fragment's adapterChange does this.
     */
    private ArrayList<IndexTagInfo> mTempList;

    public SingerPresenter(SingerCategoryContact.View view, SingerDataSource dataSource, SearchArtistSong searchSong) {
        mView = view;
        mDataSource = dataSource;
        mSearchSong = searchSong;
        dataSource.setCallback(this);
        mTempList = new ArrayList<>();
    }


    @Override
    public void loadData(int type) {
        // Category 0 loads the hot list; any other number is passed on as an artist type.
        if (type == 0) {
            mDataSource.loadHotData();
        } else {
            mDataSource.loadCategoryData(type);
        }
    }

    @Override
    public List<IndexTagInfo> getAllData(int type) {
        return mDataSource.getDataByType(type);
    }

    @Override
    public void search(String s, int kind) {
        // Empty or null text returns the category's full cached list, which is null if that
        // category has not loaded yet.
        if (s == null || s.length() == 0) {
            s = "";
        }
        int l = s.length();
        if (l <= 0) {
            mView.loadDataFinish(kind, mDataSource.getDataByType(kind));
            return;
        }
        List<IndexTagInfo> allData = mDataSource.getDataByType(kind);
        if (allData == null) {
            allData = new ArrayList<>();
        }
        mTempList.clear();
        // Keeps every entry whose find returns a position for the text; entries are not reordered.
        for (IndexTagInfo info : allData) {
            IndexTagInfo.Position match = info.find(s);
            if (match != null) {
                mTempList.add(info);
            }
        }
        mView.loadDataFinish(kind, mTempList);
        // When nothing matches, the view gets an empty list and then a cannot-find-artist tip.
        if (mTempList.size() == 0) {
            if (mView != null) {
                mView.findSingerEmpty();
            }
        }

    }

    @Override
    public void searchArtist(String artist) {
        mSearchSong.search(artist);
    }

    @Override
    public void loadSuccess(int kind, List<IndexTagInfo> allData) {
        mView.loadDataFinish(kind, allData);
    }

    @Override
    public void loadFailed(int kind, int code, String message) {
        mView.loadDataFailed(kind, message, code);
    }

    @Override
    public void destroy() {
        mDataSource.exit();
    }

    @Override
    public void start() {

    }
}
