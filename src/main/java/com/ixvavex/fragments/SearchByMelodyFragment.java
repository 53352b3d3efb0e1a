/*
 * Runs a melody search for one search tab and lists the matching songs in pages of QTY. The sing
 * button opens the recorder, and a tap elsewhere on the row opens the song screen. Each request
 * parses the melodyList array of the reply into SongInfo objects in subscribeIO, and observable
 * then applies that list to the adapter. A keyword change loads page 0 and replaces the rows,
 * while load-more loads page mPage and appends. Replies for a keyword that is no longer current
 * are dropped. The adapter's download callback is registered with the Downloader on creation and
 * removed in onFinish.
 */
package com.ixvavex.fragments;

import android.os.Bundle;

import com.ixvavex.R;
import com.ixvavex.activity.SongInfoActivity;
import com.ixvavex.adapter.SearchMelodyAdapter;
import com.ixvavex.manager.Downloader;
import com.ixvavex.model.SongInfo;
import com.ixvavex.okhttp.HttpRes;
import com.ixvavex.okhttp.SongDataMgr3;
import com.ixvavex.util.ActivityUtil;
import com.ixvavex.util.TipHelper;
import com.ixvavex.utils.ObjUtil;
import com.ixvavex.utils.TextUtil;
import com.ixvavex.utils.json.JSONArrayParser;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class SearchByMelodyFragment extends BaseSearchTabFragment {

    /**
     * Page size sent with every request; a reply with fewer rows than this is treated as the last
     * page.
     */
    private static final int QTY = 20;

    private SearchMelodyAdapter mAdapter;
    private Downloader.DownloadCallBack mDownloadCallBack;

    /**
     * Next page for load-more: 1 after a full first page, then incremented after each further full
     * page.
     */
    private int mPage;

    @Override
    protected void onFragmentCreated(Bundle savedInstanceState) {
        setEnableLoadMore(true);
        setOnLoadMoreListener(this::onLoadMore);

        mAdapter = new SearchMelodyAdapter();
        mAdapter.setOnItemClickListener((view, position) -> {
            if (view.getId() == R.id.btn_sing) {
                // The sing button always opens the recorder in mode 0; any other click in the row
                // opens the song info screen.
                ActivityUtil.startSongRecordActivity(mAdapter.getItem(position), 0);
            } else {
                SongInfoActivity.start(mContext, mAdapter.getItem(position));
            }
        });
        mDownloadCallBack = mAdapter.obtainItemDownloadCallBack();

        setRecyclerViewSupportsChangeAnimations(false);
        setRecyclerViewAdapter(mAdapter);
        // Registered on the Downloader singleton until onFinish removes it, so the adapter's rows
        // keep getting download updates while the fragment is alive.
        Downloader.getInstance().addListener(mDownloadCallBack);
    }

    @Override
    protected void onSearchKeywordChange(String word) {
        if (TextUtil.isEmpty(word)) {
            mAdapter.clear();
            mAdapter.setSearchWord(null);
            finishLoadMoreWithNoMoreData();
            return;
        }
        SongDataMgr3.with(this).melodySearch(word, QTY, 0)
                .setCacheValidAfterTimeMillis(getStartTime())
                .subscribe(new SongDataMgr3.Observable<List<SongInfo>>() {
                    @Override
                    public List<SongInfo> subscribeIO(HttpRes response) {
                        if (response.isSuccessful()) {
                            // Builds one SongInfo per element of melodyList. A failed reply
                            // returns null, and observable never reads that null because it checks
                            // success first.
                            List<SongInfo> list = new ArrayList<>();
                            JSONArrayParser data = response.getJSONParser().getJSONArray("melodyList");
                            for (int i = 0, length = data.length(); i < length; i++) {
                                list.add(new SongInfo(data.getJSONObject(i).toJSONObject()));
                            }
                            return list;
                        }
                        return null;
                    }

                    @Override
                    public void observable(HttpRes response, List<SongInfo> data) {
                        // The word was captured when the request was made; if the keyword has
                        // changed since, this reply belongs to an old search and is skipped.
                        if (ObjUtil.unequals(getCurrentSearchKeyword(), word)) {
                            return;
                        }
                        if (response.isSuccessful()) {
                            mAdapter.setData(data);
                            mAdapter.setSearchWord(word);
                            // For example, 20 rows sets mPage to 1 and re-enables load-more, while
                            // 13 rows ends it.
                            if (data.size() < QTY) {
                                finishLoadMoreWithNoMoreData();
                            } else {
                                mPage = 1;
                                resetNoMoreData();
                            }
                        } else {
                            TipHelper.showShort(response.getToast());
                        }
                    }
                });
    }

    private void onLoadMore(RefreshLayout refreshLayout) {
        String word = getCurrentSearchKeyword();
        SongDataMgr3.with(this).melodySearch(word, QTY, mPage)
                .setCacheValidAfterTimeMillis(getStartTime())
                .subscribe(new SongDataMgr3.Observable<List<SongInfo>>() {
                    @Override
                    public List<SongInfo> subscribeIO(HttpRes response) {
                        if (response.isSuccessful()) {
                            List<SongInfo> list = new ArrayList<>();
                            JSONArrayParser data = response.getJSONParser().getJSONArray("melodyList");
                            for (int i = 0, length = data.length(); i < length; i++) {
                                list.add(new SongInfo(data.getJSONObject(i).toJSONObject()));
                            }
                            return list;
                        }
                        return null;
                    }

                    @Override
                    public void observable(HttpRes response, List<SongInfo> data) {
                        // Called first so the load-more footer stops even when the reply is stale
                        // or failed.
                        refreshLayout.finishLoadMore();
                        if (ObjUtil.unequals(getCurrentSearchKeyword(), word)) {
                            return;
                        }
                        if (response.isSuccessful()) {
                            mAdapter.addData(data);
                            if (data.size() < QTY) {
                                refreshLayout.finishLoadMoreWithNoMoreData();
                            } else {
                                // Only a full page advances the page index; a short page stops
                                // further load-more instead.
                                mPage++;
                            }
                        } else {
                            TipHelper.showShort(response.getToast());
                        }
                    }
                });
    }

    @Override
    public void onFinish() {
        super.onFinish();
        // Null only if onFinish runs before onFragmentCreated.
        if (mDownloadCallBack != null) {
            Downloader.getInstance().removeListener(mDownloadCallBack);
        }
    }
}
