/*
 * Shows topic search results for the current keyword in a list that loads further pages on demand.
 * A keyword change fetches page 0 and replaces the list. The load-more listener appends the page
 * held in mPage, so both paths share that counter and the adapter. Each response is dropped when
 * the current keyword no longer matches the one it was requested for. A page shorter than the
 * server's limit ends paging.
 */
package com.ixvavex.fragments;

import android.os.Bundle;

import com.ixvavex.activity.TopicMomentsActivity;
import com.ixvavex.adapter.SearchTopicAdapter;
import com.ixvavex.model.Topic;
import com.ixvavex.okhttp.SongDataMgr3;
import com.ixvavex.util.TipHelper;
import com.ixvavex.utils.ObjUtil;
import com.ixvavex.utils.TextUtil;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

public class SearchByTopicFragment extends BaseSearchTabFragment{
    private SearchTopicAdapter mAdapter;
    /**
     * Index of the next page to fetch on load more; it becomes meaningful once a full first page
     * has set it to 1.
     */
    private int mPage;

    @Override
    protected void onFragmentCreated(Bundle savedInstanceState) {
        setEnableLoadMore(true);
        setOnLoadMoreListener(this::onLoadMore);

        mAdapter = new SearchTopicAdapter();
        mAdapter.setItemClickListener(topic -> TopicMomentsActivity.start(mContext, topic));
        setRecyclerViewAdapter(mAdapter);
    }

    @Override
    protected void onSearchKeywordChange(String keyword) {
        // An empty keyword clears the results and turns off load more instead of searching.
        if(TextUtil.isEmpty(keyword)){
            mAdapter.clear();
            mAdapter.setSearchWord(null);
            finishLoadMoreWithNoMoreData();
            return;
        }

        SongDataMgr3.with(this)
                .searchRecommendTopic(keyword, 0)
                .setCacheValidAfterTimeMillis(getStartTime())
                .into(Topic.class, (res, list, count) -> {
                    if(ObjUtil.unequals(getCurrentSearchKeyword(), keyword))
                        return;

                    if(res.isSuccessful()){
                        mAdapter.setData(list);
                        mAdapter.setSearchWord(keyword);
                        // A short page means the end: with a limit of 20, a count of 12 stops
                        // paging, while a count of 20 sets the next page to 1 and re-enables
                        // loading.
                        if(count < res.getIntParam("limit")) {
                            finishLoadMoreWithNoMoreData();
                        }else {
                            mPage = 1;
                            resetNoMoreData();
                        }
                    }else
                        TipHelper.showShort(res.getToast());

                });

    }

    private void onLoadMore(RefreshLayout refreshLayout){
        final String flag = getCurrentSearchKeyword();
        SongDataMgr3.with(this).searchRecommendTopic(flag, mPage)
                .setCacheValidAfterTimeMillis(getStartTime())
                .into(Topic.class, (res, list, count)->{
                    // The footer is finished before the stale check, so it stops loading even when
                    // the response is discarded.
                    refreshLayout.finishLoadMore();
                    if(ObjUtil.unequals(getCurrentSearchKeyword(), flag))
                        return;

                    if(res.isSuccessful()){
                        mAdapter.addData(list);
                        if(count < res.getIntParam("limit")){
                            refreshLayout.finishLoadMoreWithNoMoreData();
                        }else {
                            mPage++;
                        }
                    }else
                        TipHelper.showShort(res.getToast());
                });
    }
}
