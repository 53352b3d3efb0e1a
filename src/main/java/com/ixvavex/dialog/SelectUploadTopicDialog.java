/*
 * Bottom sheet for picking a topic, either from a paged full list or from paged server searches
 * that run as the user types. onViewCreated loads page 0 of the full list into mAllData.
 * onLoadMore fetches the next page of whichever list is showing, and onTextChanged switches
 * between a fresh search and the cached full list. mSearchTxt, the two page counters and
 * mAllDataNoMore are shared by these callbacks. Search responses whose "topic_name" no longer
 * matches mSearchTxt are dropped. Picking a topic hands it to the listener and dismisses.
 */
package com.ixvavex.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixvavex.R;
import com.ixvavex.adapter.UploadTopicAdapter;
import com.ixvavex.base.BaseBottomSheetDialog;
import com.ixvavex.base.BaseDialogFragment;
import com.ixvavex.interfaces.Action1;
import com.ixvavex.model.Topic;
import com.ixvavex.okhttp.SongDataMgr3;
import com.ixvavex.util.DeviceDisplay;
import com.ixvavex.util.ResUtil;
import com.ixvavex.util.SimpleTextWatcher;
import com.ixvavex.util.TipHelper;
import com.ixvavex.utils.CastUtil;
import com.ixvavex.utils.TextUtil;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class SelectUploadTopicDialog extends BaseDialogFragment {
    private ImageButton mIbSearchClear;
    private TextView mTvTopicTitle;
    private SmartRefreshLayout mRefreshLayout;

    private UploadTopicAdapter mAdapter;
    /**
     * Cache of every full-list page loaded so far. Clearing the search restores it without a new
     * request.
     */
    private final List<Topic> mAllData = new ArrayList<>();
    /**
     * Next full-list page to request. It becomes 1 only when page 0 came back full, and grows by
     * one after each later full page.
     */
    private int mAllDataPage;
    /**
     * Next search page to request. It is set to 1 after a successful first search page and reset
     * to 0 when the search box is cleared.
     */
    private int mSearchDataPage;
    /**
     * True once the unfiltered list has returned its last page.
     */
    private boolean mAllDataNoMore;

    private Action1<Topic> mOnTopicClickListener;

    /**
     * Returns this so it can be chained after construction. If it is never set, picking a topic
     * only dismisses the dialog.
     */
    public SelectUploadTopicDialog setOnTopicClickListener(Action1<Topic> onTopicClickListener) {
        mOnTopicClickListener = onTopicClickListener;
        return this;
    }

    @NonNull
    @Override
    protected Dialog onCreateDialog(@NonNull Context context, @Nullable Bundle savedInstanceState) {
        // Only the first four radii are non-zero, so only the top-left and top-right corners are
        // rounded.
        BaseBottomSheetDialog dialog = new BaseBottomSheetDialog(context, true);
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(Color.WHITE);
        float radius = ResUtil.dimenDp(10);
        drawable.setCornerRadii(new float[]{radius, radius, radius, radius, 0, 0, 0, 0});
        dialog.setContentViewBackground(drawable);
        // The sheet height is 65% of the display height; for example, a 2000 px display gives
        // 1300.
        dialog.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, CastUtil.parseInt(DeviceDisplay.instance.getHeight() * 0.65f));
        dialog.setKeyboardSheetTranslation(false);
        return dialog;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_select_topic_upload, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.findViewById(R.id.ib_close).setOnClickListener(view1 -> dismiss());
        mRefreshLayout = view.findViewById(R.id.refresh_layout);
        mTvTopicTitle = view.findViewById(R.id.tv_topic_title);
        RecyclerView recyclerView = view.findViewById(R.id.recycler_view);
        final EditText editText = view.findViewById(R.id.et_search);
        mIbSearchClear = view.findViewById(R.id.ib_search_clear);
        editText.addTextChangedListener(new SimpleTextWatcher.OnTextChanged(this::onTextChanged));
        // The IME search action only hides the keyboard, because searching already happens on each
        // text change.
        editText.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                hideSoftInputFromWindow(v);
                return true;
            }
            return false;
        });
        view.findViewById(R.id.ib_search).setOnClickListener(view1 -> hideSoftInputFromWindow(editText));
        // Clearing an already empty box just hides the keyboard. Setting null text triggers
        // onTextChanged with empty text, which restores the full list.
        mIbSearchClear.setOnClickListener(v -> {
            if (editText.length() == 0) {
                hideSoftInputFromWindow(editText);
            }
            editText.setText(null);
        });

        mAdapter = new UploadTopicAdapter();
        mAdapter.setOnItemClickListener(topic -> {
            if (mOnTopicClickListener != null) {
                mOnTopicClickListener.onAction(topic);
            }
            dismiss();
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.setAdapter(mAdapter);

        // Load more stays off until a response shows that a full page came back.
        mRefreshLayout.setEnableRefresh(false);
        mRefreshLayout.setEnableLoadMore(false);
        mRefreshLayout.setOnLoadMoreListener(this::onLoadMore);

        // Page 0 always refills mAllData. The adapter and footer are touched only when no search
        // text exists, because the user may start typing before this answer arrives.
        SongDataMgr3.with(this)
                .getUploadTopicLists(0)
                .into(Topic.class, (res, data, rows) -> {
                    if (res.isSuccessful()) {
                        mAllData.clear();
                        mAllData.addAll(data);
                        if (!TextUtil.isNotEmpty(mSearchTxt)) {
                            mAdapter.setData(data);
                        }
                        // A row count equal to "limit" suggests a further page; for example, 20 of
                        // 20 rows enables load more and moves the next page to 1.
                        if (rows == res.getIntParam("limit")) {
                            if (!TextUtil.isNotEmpty(mSearchTxt)) {
                                mRefreshLayout.setEnableLoadMore(true);
                            }
                            mAllDataPage = 1;
                        }
                    } else {
                        TipHelper.showShort(res.getToast());
                    }
                });
    }

    /**
     * Pages whichever list matches the current search text. Every path ends with finishLoadMore or
     * finishLoadMoreWithNoMoreData so the footer stops loading.
     */
    public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
        if (TextUtil.isNotEmpty(mSearchTxt)) {
            SongDataMgr3.with(this)
                    .searchUploadTopic(mSearchTxt, mSearchDataPage)
                    .into(Topic.class, (res, data, rows) -> {
                        // A reply for an older search text is discarded, but the footer is still
                        // released.
                        if (!res.getParam("topic_name").equals(mSearchTxt)) {
                            refreshlayout.finishLoadMore();
                            return;
                        }
                        if (res.isSuccessful()) {
                            mAdapter.addData(data);
                            // Fewer rows than "limit" marks the last search page; for example, 12
                            // rows with a limit of 20 ends paging.
                            if (rows < res.getIntParam("limit")) {
                                refreshlayout.finishLoadMoreWithNoMoreData();
                            } else {
                                mSearchDataPage++;
                                refreshlayout.finishLoadMore();
                            }
                        } else {
                            TipHelper.showShort(res.getToast());
                            refreshlayout.finishLoadMore();
                        }
                    });
        } else {
            SongDataMgr3.with(this)
                    .getUploadTopicLists(mAllDataPage)
                    .into(Topic.class, (res, data, rows) -> {
                        if (res.isSuccessful()) {
                            mAllData.addAll(data);
                            // A search may have begun while this request was in flight. In that
                            // case the rows are only cached, and the footer is not marked as
                            // finished, because it now belongs to the search list.
                            boolean searching = TextUtil.isNotEmpty(mSearchTxt);
                            if (!searching) {
                                mAdapter.addData(data);
                            }
                            if (rows < res.getIntParam("limit")) {
                                mAllDataNoMore = true;
                                if (searching) {
                                    refreshlayout.finishLoadMore();
                                } else {
                                    refreshlayout.finishLoadMoreWithNoMoreData();
                                }
                            } else {
                                mAllDataPage++;
                                refreshlayout.finishLoadMore();
                            }
                        } else {
                            TipHelper.showShort(res.getToast());
                            refreshlayout.finishLoadMore();
                        }
                    });
        }
    }

    /**
     * Latest text in the search box. It is null until the first text change and is compared
     * against each search response's "topic_name".
     */
    private String mSearchTxt;

    public void onTextChanged(@NonNull Editable text) {
        mSearchTxt = text.toString();
        boolean hasText = TextUtil.isNotEmpty(mSearchTxt);
        mIbSearchClear.setVisibility(hasText ? View.VISIBLE : View.INVISIBLE);
        mTvTopicTitle.setVisibility(hasText ? View.GONE : View.VISIBLE);
        if (hasText) {
            // Each non-empty change requests search page 0, with results cached for 5 × 60 × 1000
            // = 300000 ms.
            SongDataMgr3.with(this)
                    .searchUploadTopic(mSearchTxt, 0)
                    .setCacheDuration(5 * 60 * 1000)
                    .into(Topic.class, (res, data, rows) -> {
                        // Ignore responses for a search text that has since changed
                        if (!res.getParam("topic_name").equals(mSearchTxt)) {
                            return;
                        }
                        if (res.isSuccessful()) {
                            // Search results are shown with setHideSort(true), which is undone
                            // when the search is cleared.
                            mAdapter.setHideSort(true);
                            mAdapter.setData(data);
                            mSearchDataPage = 1;
                            // Clears any no-more state left by the previous list. Load more is
                            // enabled only when this first page is full.
                            mRefreshLayout.setNoMoreData(false);
                            mRefreshLayout.setEnableLoadMore(data.size() == res.getIntParam("limit"));
                        } else {
                            TipHelper.showShort(res.getToast());
                        }
                    });
        } else {
            // Restores the cached full list and its own paging state. Load more is enabled once at
            // least 20 rows are cached; for example, 20 rows enables it and 12 rows does not.
            mSearchDataPage = 0;
            mAdapter.setData(mAllData);
            mAdapter.setHideSort(false);
            mRefreshLayout.setNoMoreData(mAllDataNoMore);
            mRefreshLayout.setEnableLoadMore(mAllData.size() >= 20);
        }
    }
}
