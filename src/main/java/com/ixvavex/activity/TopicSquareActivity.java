/*
 * Shows a paged list of recommended topics above a search box that filters as the user types. The
 * first page of the unfiltered list is loaded in onCreate and cached in mAllData. Each text change
 * sends a search and shows its results, and clearing the text restores the cached list. onLoadMore
 * picks the unfiltered or search paging by whether mSearchTxt is empty, each with its own page
 * counter. Search callbacks compare the request's topic_name with the current mSearchTxt and drop
 * replies for older text.
 */
package com.ixvavex.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageButton;

import androidx.recyclerview.widget.RecyclerView;

import com.ixvavex.AppApplication;
import com.ixvavex.R;
import com.ixvavex.adapter.SquareTopicAdapter;
import com.ixvavex.base.BaseActivity;
import com.ixvavex.model.Topic;
import com.ixvavex.okhttp.SongDataMgr3;
import com.ixvavex.util.SimpleTextWatcher;
import com.ixvavex.util.TipHelper;
import com.ixvavex.utils.TextUtil;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class TopicSquareActivity extends BaseActivity {
    /**
     * Page size for the unfiltered list, and also the threshold used after clearing the search to
     * guess whether more pages exist.
     */
    private static final int LIST_LIMIT = 20;

    public static void start(Context context) {
        context.startActivity(new Intent(context, TopicSquareActivity.class));
    }

    /**
     * Every unfiltered topic loaded so far, so clearing the search can restore the list without a
     * request; load-more keeps appending here even while a search is shown.
     */
    private final List<Topic> mAllData = new ArrayList<>();
    private ImageButton mIbSearchClear;
    private SmartRefreshLayout mRefreshLayout;
    private SquareTopicAdapter mAdapter;

    /**
     * Next unfiltered page index: set to 1 only when the first page came back full, then raised
     * after each later full page.
     */
    private int mAllDataPage;
    /**
     * Latest search text, which callbacks compare against to ignore replies for older input.
     */
    private String mSearchTxt;
    /**
     * Next search page index; reset to 0 when the text is cleared.
     */
    private int mSearchDataPage;

    @Override
    protected void onCreate(AppApplication app, Bundle savedInstanceState) {
        super.onCreate(app, savedInstanceState);
        setContentView(R.layout.activity_topic_square);

        EditText etSearch = findViewById(R.id.et_search);
        mIbSearchClear = findViewById(R.id.ib_search_clear);
        mRefreshLayout = findViewById(R.id.refresh_layout);
        RecyclerView recyclerView = findViewById(R.id.recycler_view);

        etSearch.addTextChangedListener(new SimpleTextWatcher.OnTextChanged(this::onTextChanged));

        // The search action only hides the keyboard, since the search already ran from
        // onTextChanged.
        etSearch.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                hideSoftInputFromWindow(v);
                return true;
            }
            return false;
        });
        findViewById(R.id.ib_search).setOnClickListener(v -> hideSoftInputFromWindow(etSearch));
        mIbSearchClear.setOnClickListener(v -> {
            // With text present, the tap only clears it; on an empty box it also hides the
            // keyboard.
            if (etSearch.length() == 0) {
                hideSoftInputFromWindow(etSearch);
            }
            // Clearing fires onTextChanged, which restores the unfiltered list.
            etSearch.setText(null);
        });

        mAdapter = new SquareTopicAdapter();
        mAdapter.setItemClickListener(this::onItemClick);
        mAdapter.setLinearLayoutManager();
        mAdapter.attachToRecyclerView(recyclerView);

        // Pull-to-refresh stays off, and load-more stays off until a full first page arrives.
        mRefreshLayout.setEnableRefresh(false);
        mRefreshLayout.setEnableLoadMore(false);
        mRefreshLayout.setOnLoadMoreListener(this::onLoadMore);

        SongDataMgr3.with(this)
                .getRecommendTopicLists(0, LIST_LIMIT)
                .into(Topic.class, (httpRes, entityList, count) -> {
                    if (httpRes.isSuccessful()) {
                        mAllData.clear();
                        mAllData.addAll(entityList);
                        mAdapter.setData(entityList);
                        // With a limit of 20, a count of 20 enables load-more and makes page 1
                        // next; a count of 12 leaves it disabled.
                        if (count == httpRes.getIntParam("limit")) {
                            mRefreshLayout.setEnableLoadMore(true);
                            mAllDataPage = 1;
                        }
                    } else {
                        TipHelper.showShort(httpRes.getToast());
                    }
                });
    }

    public void onItemClick(Topic topic) {
        hideSoftInputFromWindow(getCurrentFocus());
        TopicMomentsActivity.start(this, topic);
    }

    public void onTextChanged(Editable text) {
        mSearchTxt = text.toString();
        // Runs on every edit, so each keystroke with text sends its own page-0 search.
        final boolean hasText = TextUtil.isNotEmpty(mSearchTxt);
        mIbSearchClear.setVisibility(hasText ? View.VISIBLE : View.INVISIBLE);

        if (hasText) {
            SongDataMgr3.with(this)
                    .searchRecommendTopic(mSearchTxt, 0)
                    .setCacheDuration(5 * 60 * 1000)
                    .into(Topic.class, (httpRes, entityList, count) -> {
                        // If "a" is sent, then "ab" is typed, the reply for "a" no longer matches
                        // mSearchTxt and is ignored.
                        if (!httpRes.getParam("topic_name").equals(mSearchTxt)) {
                            return;
                        }
                        if (httpRes.isSuccessful()) {
                            mAdapter.setHideSort(true);
                            mAdapter.setData(entityList);
                            mSearchDataPage = 1;
                            // Clears any no-more-data state left by an earlier search, before
                            // enabling load-more only for a full first page.
                            mRefreshLayout.setNoMoreData(false);
                            mRefreshLayout.setEnableLoadMore(count == httpRes.getIntParam("limit"));
                        } else {
                            TipHelper.showShort(httpRes.getToast());
                        }
                    });
        } else {
            // mAllDataPage is not reset here, so unfiltered paging resumes where it stopped.
            mSearchDataPage = 0;
            mAdapter.setData(mAllData);
            mAdapter.setHideSort(false);
            mRefreshLayout.setNoMoreData(false);
            // With 40 cached topics load-more is enabled; with 15 it is not.
            mRefreshLayout.setEnableLoadMore(mAllData.size() >= LIST_LIMIT);
        }
    }

    public void onLoadMore(RefreshLayout refreshLayout) {
        // The mode is fixed by the text at request time, not when the reply arrives.
        final boolean searchTxtNotEmpty = TextUtil.isNotEmpty(mSearchTxt);

        if (searchTxtNotEmpty) {
            SongDataMgr3.with(this)
                    .searchRecommendTopic(mSearchTxt, mSearchDataPage)
                    .into(Topic.class, (httpRes, entityList, count) -> {
                        if (!httpRes.getParam("topic_name").equals(mSearchTxt)) {
                            // A stale reply still ends the load-more spinner.
                            refreshLayout.finishLoadMore();
                            return;
                        }
                        if (httpRes.isSuccessful()) {
                            mAdapter.addData(entityList);
                            // A short page marks the end: 7 items against a limit of 20 stops
                            // further loading.
                            if (entityList.size() < httpRes.getIntParam("limit")) {
                                refreshLayout.finishLoadMoreWithNoMoreData();
                            } else {
                                mSearchDataPage++;
                                refreshLayout.finishLoadMore();
                            }
                        } else {
                            TipHelper.showShort(httpRes.getToast());
                            refreshLayout.finishLoadMore();
                        }
                    });
        } else {
            SongDataMgr3.with(this)
                    .getRecommendTopicLists(mAllDataPage, LIST_LIMIT)
                    .into(Topic.class, (httpRes, entityList, count) -> {
                        if (httpRes.isSuccessful()) {
                            // Results always go into the cache, but are shown only if the search
                            // box is still empty when the reply arrives.
                            mAllData.addAll(entityList);
                            if (!TextUtil.isNotEmpty(mSearchTxt)) {
                                mAdapter.addData(entityList);
                            }
                            if (entityList.size() < httpRes.getIntParam("limit")) {
                                refreshLayout.finishLoadMoreWithNoMoreData();
                            } else {
                                mAllDataPage++;
                                refreshLayout.finishLoadMore();
                            }
                        } else {
                            TipHelper.showShort(httpRes.getToast());
                            refreshLayout.finishLoadMore();
                        }
                    });
        }
    }
}
