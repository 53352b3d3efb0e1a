/*
 * Shows chorus-base search results in a paged list for one search tab, and opens the recorder, a
 * work screen or a song screen when a row is tapped. A keyword change loads page 0 and replaces
 * the rows, and each load-more request fetches page mPage and appends. Both paths drop replies
 * whose keyword no longer matches the current one. The adapter's download callback is registered
 * with the shared Downloader on creation and removed in onFinish.
 */
package com.ixvavex.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.ixvavex.R;
import com.ixvavex.activity.SongInfoActivity;
import com.ixvavex.activity.WorkActivity;
import com.ixvavex.adapter.SearchChorusBaseAdapter;
import com.ixvavex.manager.Downloader;
import com.ixvavex.model.ChorusBase;
import com.ixvavex.okhttp.SongDataMgr3;
import com.ixvavex.util.ActivityUtil;
import com.ixvavex.util.TipHelper;
import com.ixvavex.utils.CastUtil;
import com.ixvavex.utils.ObjUtil;
import com.ixvavex.utils.TextUtil;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

public class SearchByChorusBaseFragment extends BaseSearchTabFragment{

    private SearchChorusBaseAdapter mAdapter;
    private Downloader.DownloadCallBack mDownloadCallBack;

    /**
     * Next page index for load-more: set to 1 only after a full first page arrives, then
     * incremented after each further full page.
     */
    private int mPage;

    @Override
    protected void onFragmentCreated(Bundle savedInstanceState) {
        setEnableLoadMore(true);
        setOnLoadMoreListener(this::onLoadMore);

        mAdapter = new SearchChorusBaseAdapter();
        mAdapter.setOnItemClickListener(this::onItemClick);
        // The callback comes from the adapter so download updates reach its rows; it stays
        // registered on the Downloader singleton until onFinish removes it.
        mDownloadCallBack = mAdapter.obtainItemDownloadCallBack();

        setRecyclerViewSupportsChangeAnimations(false);
        setRecyclerViewAdapter(mAdapter);
        Downloader.getInstance().addListener(mDownloadCallBack);
    }

    private void onItemClick(View view, int position) {
        ChorusBase chorusBase = mAdapter.getItem(position);
        if (view.getId() == R.id.btn_sing) {
            // Chorus entries open the recorder in mode 2 and other entries in mode 0; the same
            // chorus test picks the screen for a tap elsewhere on the row.
            int recordMode = chorusBase.isChorus() ? 2 : 0;
            ActivityUtil.startSongRecordActivity(chorusBase.toSongInfo(), recordMode);
        } else {
            if (chorusBase.isChorus()) {
                Intent intent = new Intent(mContext, WorkActivity.class);
                intent.putExtra("songId", CastUtil.parseLong(chorusBase.getId()));
                startActivity(intent);
            } else {
                SongInfoActivity.start(mContext, chorusBase.toSongInfo());
            }
        }
    }

    @Override
    protected void onSearchKeywordChange(String word) {
        if (TextUtil.isEmpty(word)) {
            mAdapter.clear();
            mAdapter.setSearchWord(null);
            finishLoadMoreWithNoMoreData();
            return;
        }
        SongDataMgr3.with(this).searchChorusBase(word, getSearchParams(), 0)
                .setCacheValidAfterTimeMillis(getStartTime())
                .into(ChorusBase.class, (response, data, qty) -> {
            // The word was captured when the request was made; if the keyword changed before the
            // reply came, the reply belongs to an old search and is ignored.
            if (ObjUtil.unequals(getCurrentSearchKeyword(), word)) {
                return;
            }
            if (response.isSuccessful()) {
                mAdapter.setData(data);
                mAdapter.setSearchWord(word);
                // A page shorter than the server's limit is the last one: with a limit of 20, 12
                // rows stops load-more, while 20 rows sets up load-more for page 1.
                if (qty < response.getIntParam("limit")) {
                    finishLoadMoreWithNoMoreData();
                } else {
                    mPage = 1;
                    resetNoMoreData();
                }
            } else {
                TipHelper.showShort(response.getToast());
            }
        });
    }

    private void onLoadMore(RefreshLayout refreshLayout) {
        String word = getCurrentSearchKeyword();
        SongDataMgr3.with(this).searchChorusBase(word, getSearchParams(), mPage)
                .setCacheValidAfterTimeMillis(getStartTime())
                .into(ChorusBase.class, (response, data, qty) -> {
            // Runs before the stale check so the footer spinner stops even when the reply is
            // discarded.
            refreshLayout.finishLoadMore();
            if (ObjUtil.unequals(getCurrentSearchKeyword(), word)) {
                return;
            }
            if (response.isSuccessful()) {
                mAdapter.addData(data);
                if (qty < response.getIntParam("limit")) {
                    refreshLayout.finishLoadMoreWithNoMoreData();
                } else {
                    mPage++;
                }
            } else {
                TipHelper.showShort(response.getToast());
            }
        });
    }

    @Override
    public void onFinish() {
        super.onFinish();
        // Stays null if onFinish runs before onFragmentCreated.
        if (mDownloadCallBack != null) {
            Downloader.getInstance().removeListener(mDownloadCallBack);
        }
    }
}
