/*
 * Shows a family search screen that switches between a history strip and a paged result list,
 * depending on whether the search box is empty. Typing text builds a FamilySearchSource on a
 * background task, hands it to the MVCHelper behind the refresh view, and shows the results.
 * Clearing the text reloads history from FamilyInfoTable. Tapping a family in either list first
 * stores it in FamilyInfoTable, which is where history comes from, then opens its detail screen.
 * Both async tasks toggle the same four views, so the latest task callbacks decide what is
 * visible.
 */
package com.ixvavex.family.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixvavex.AppApplication;
import com.ixvavex.R;
import com.ixvavex.base.BaseActivity;
import com.ixvavex.component.RecyclerItemClickListener;
import com.ixvavex.component.ultraptr.mvc.MVCHelper;
import com.ixvavex.component.ultraptr.mvc.RefreshView;
import com.ixvavex.family.adapter.FamilySearchAdapter;
import com.ixvavex.family.adapter.FamilySearchHistoryAdapter;
import com.ixvavex.family.bd.FamilyInfoTable;
import com.ixvavex.family.datasource.FamilySearchSource;
import com.ixvavex.family.model.FamilyInfoEntity;
import com.ixvavex.template.LoadMoreViewWrapper;
import com.ixvavex.template.LoadingViewWrapper;
import com.ixvavex.url.HURL;
import com.ixvavex.util.RecyclerViewHelper;
import com.ixvavex.util.ViewInject;
import com.ixvavex.util.ViewUtil;
import com.ixvavex.utils.BaseAsyncTask;
import com.ixvavex.utils.TextUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Executors;

public class FamilySearchActivity extends BaseActivity implements View.OnClickListener {

    @ViewInject(bindClick = true, id = R.id.iv_clear)
    private View mIvClear;
    @ViewInject(id = R.id.edt_search)
    private EditText mEdtSearch;

    @ViewInject(id = R.id.tv_search_txt)
    private TextView mTvSearchTxt;

    @ViewInject(id = R.id.history_recycler)
    private RecyclerView mHistoryRecycler;
    @ViewInject(bindClick = true, id = R.id.tv_history_clear)
    private View mTvHistoryClear;
    @ViewInject(id = R.id.tv_history_no_data)
    private View mTvHistoryNoData;
    @ViewInject(id = R.id.recycler)
    private RecyclerView mRecycler;

    @ViewInject(id = R.id.refreshView)
    private RefreshView mRefreshView;
    @ViewInject(id = R.id.tv_title)
    private TextView mTvTitle;

    private FamilySearchHistoryAdapter historyAdapter;
    private FamilySearchAdapter familySearchAdapter;

    /**
     * Only one search task and one history task are kept at a time. Starting a new one cancels a
     * still-running predecessor, so stale results don't overwrite newer ones.
     */
    private BaseAsyncTask<Void, Void, FamilySearchSource> searchTask;
    private BaseAsyncTask<Void, Void, Void> historyTask;
    private MVCHelper<List<FamilyInfoEntity>> listViewHelper;

    public static void startActivity(Context context) {
        Intent intent = new Intent(context, FamilySearchActivity.class);
        context.startActivity(intent);
    }

    /**
     * History entries shown in the horizontal list. The history task clears this in onPreExecute
     * and refills it only in onPostExecute, both on the UI thread.
     */
    private List<FamilyInfoEntity> keyWords = new ArrayList<>();

    @Override
    protected void onCreate(AppApplication app, Bundle savedInstanceState) {
        super.onCreate(app, savedInstanceState);
        this.setContentView(R.layout.act_family_search);
        ViewUtil.bindViewIds(this, BaseActivity.class, null, this);
        clearDrawableEvent(false);
        initDatas();
        initEdtSearchView();
    }

    /**
     * Upserts by family id. queryById returns the stored rows for that id, and contains relies on
     * FamilyInfoEntity equality to choose update over insert, so a family tapped again is not
     * stored twice.
     */
    private void insertOrUpdataToDb(FamilyInfoEntity familyInfo) {
        List<FamilyInfoEntity> contacts = FamilyInfoTable.queryById(familyInfo.getFamilyId());
        if (contacts != null && contacts.contains(familyInfo)) {
            FamilyInfoTable.update(familyInfo.toContentValues());
        } else {
            FamilyInfoTable.insert(familyInfo.toContentValues());
        }
    }

    private void initDatas() {

        RecyclerViewHelper.wrapToHorizontalList(mHistoryRecycler);
        historyAdapter = new FamilySearchHistoryAdapter();
        mHistoryRecycler.setAdapter(historyAdapter);

        mHistoryRecycler.addOnItemTouchListener(new RecyclerItemClickListener(this, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {

                if (historyAdapter != null) {

                    List<FamilyInfoEntity> contacts = historyAdapter.getDatas();

                    if (contacts == null || contacts.isEmpty()) {
                        return;
                    }

                    FamilyInfoEntity familyInfo = contacts.get(position);

                    if (familyInfo == null) {
                        return;
                    }

                    // Families without an id are ignored, so they are neither recorded in history
                    // nor opened.
                    if (TextUtil.isNotEmpty(familyInfo.getFamilyId())) {

                        insertOrUpdataToDb(familyInfo);

                        FamilyDetailsActivity.startActivity(getContext(), familyInfo);

                    }
                }
            }

            @Override
            public void onLongClick(View view, int position) {

            }
        }));

        RecyclerViewHelper.wrapToVerticalList(mRecycler);
        // The helper owns the result list's loading and load-more views. It receives a data source
        // only once a search starts.
        listViewHelper = new MVCHelper<>(mRefreshView, new LoadingViewWrapper(), new LoadMoreViewWrapper());

        familySearchAdapter = new FamilySearchAdapter();

        mRecycler.addOnItemTouchListener(new RecyclerItemClickListener(this, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {

                // This reads the search adapter's list, which each fresh search result replaces.
                FamilyInfoEntity familyInfo = familySearchAdapter.getData().get(position);
                if (familyInfo == null) {
                    return;
                }

                if (TextUtil.isNotEmpty(familyInfo.getFamilyId())) {

                    insertOrUpdataToDb(familyInfo);

                    FamilyDetailsActivity.startActivity(getContext(), familyInfo);

                }
            }

            @Override
            public void onLongClick(View view, int position) {

            }
        }));

        listViewHelper.setAdapter(familySearchAdapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // History is reloaded on every resume, so families opened from this screen appear when the
        // user comes back.
        loadHistoryDatas();
    }

    private void loadHistoryDatas() {

        // A running history load is cancelled so that two loads don't both append into keyWords.
        if (historyTask != null && historyTask.isLoading()) {
            historyTask.cancel(true);
        }

        historyTask = new BaseAsyncTask<Void, Void, Void>() {

            // Rows are collected into this per-task list on the background thread and copied into
            // keyWords only on the UI thread.
            private final List<FamilyInfoEntity> loaded = new ArrayList<>();

            @Override
            protected void onPreExecute() {
                super.onPreExecute();

                // keyWords is cleared on the UI thread before the refill after the query. The views
                // start in the "no data" state and switch only if rows arrive.
                keyWords.clear();

                mTvSearchTxt.setText(getString(R.string.history));

                mRefreshView.setVisibility(View.GONE);

                mHistoryRecycler.setVisibility(View.GONE);
                mTvHistoryClear.setVisibility(View.GONE);

                mTvHistoryNoData.setVisibility(View.VISIBLE);
            }

            @Override
            protected Void doInBackground(Void... voids) {

                List<FamilyInfoEntity> contacts = FamilyInfoTable.queryAll();

                if (contacts != null && !contacts.isEmpty()) {
                    // Reverses the order that queryAll returned before the history is trimmed.
                    Collections.reverse(contacts);
                    loaded.addAll(contacts);
                }

                return super.doInBackground(voids);
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                keyWords.addAll(loaded);

                if (keyWords != null) {
                    // Keeps at most the last 20 entries of the reversed list. With 25 rows the
                    // start index is 25 - 20 = 5, so subList(5, 25) is shown; with 8 rows it is
                    // subList(0, 8).
                    historyAdapter.setDatas(keyWords.subList(keyWords.size() > 20 ? keyWords.size() - 20 : 0, keyWords.size()));

                    if (!keyWords.isEmpty()) {
                        mHistoryRecycler.setVisibility(View.VISIBLE);
                        mTvHistoryClear.setVisibility(View.VISIBLE);
                        mTvHistoryNoData.setVisibility(View.GONE);
                    }
                }
            }

        };
        historyTask.executeOnExecutor(Executors.newCachedThreadPool());
    }

    private void clearDrawableEvent(boolean requestFocus) {
        // The clear icon is shown only while the box holds text.
        mIvClear.setVisibility(requestFocus ? View.VISIBLE : View.GONE);
    }

    private void initEdtSearchView() {
        mEdtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                // onTextChanged runs before afterTextChanged. So emptying the box shows history
                // here, while the search call that follows returns early on the empty text.
                if (charSequence.length() > 0) {
                    clearDrawableEvent(true);
                } else if (charSequence.length() == 0) {
                    clearDrawableEvent(false);
                    loadHistoryDatas();
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Every edit starts a search for the full current text, cancelling any search
                // still running.
                loadSearchForKeyWords(editable.toString());
            }
        });

        mEdtSearch.setOnEditorActionListener((view, actionId, keyEvent) -> {

            // The search key only hides the keyboard, because searching already follows each text
            // change. Returning true consumes the action.
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                hideSoftInputFromWindow(view);
                return true;
            }
            return false;
        });
    }

    /**
     * The parameter named keyWords is the query text and shadows the history field of the same
     * name.
     */
    private void loadSearchForKeyWords(String keyWords) {

        if (TextUtil.isEmpty(keyWords)) {
            return;
        }
        if (searchTask != null && searchTask.isLoading()) {
            searchTask.cancel(true);
        }

        searchTask = new BaseAsyncTask<Void, Void, FamilySearchSource>() {
            @Override
            protected FamilySearchSource doInBackground(Void... params) {
                // Only builds the data source off the UI thread. Results arrive through the
                // listener attached in onPostExecute.
                return new FamilySearchSource(HURL.$.BASE, "family.search", false, keyWords);
            }

            @Override
            protected void onPostExecute(FamilySearchSource source) {
                super.onPostExecute(source);
                if (source != null) {
                    listViewHelper.setDataSource(source);

                    // Cached results are skipped, so the adapter is replaced only by fresh,
                    // non-null results.
                    source.setHandlerResultListnener((result, fromCache) -> {

                        if (result != null && !fromCache) {
                            familySearchAdapter.setDatas(result);
                        }
                    });

                    // The refresh is requested only after the source and its result listener are
                    // attached.
                    mRefreshView.onRefresh();
                }
            }

            @Override
            protected void onPreExecute() {
                super.onPreExecute();

                // Switches the header and views to result mode before the search source is built.
                mTvSearchTxt.setText(getString(R.string.family_search_result));

                mRefreshView.setVisibility(View.VISIBLE);

                mHistoryRecycler.setVisibility(View.GONE);
                mTvHistoryClear.setVisibility(View.GONE);
                mTvHistoryNoData.setVisibility(View.GONE);
            }
        };
        searchTask.executeOnExecutor(Executors.newCachedThreadPool());
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_clear:
                mEdtSearch.setText("");
                break;
            case R.id.tv_history_clear:

                // Deletes every stored family, then reloads, which leaves the history in its
                // no-data state.
                FamilyInfoTable.dellAll();

                loadHistoryDatas();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Both tasks are cancelled and the helper released, so their callbacks don't touch views
        // after the activity is destroyed.
        if (searchTask != null) {
            searchTask.cancel(true);
            searchTask = null;
        }

        if (historyTask != null) {
            historyTask.cancel(true);
            historyTask = null;
        }

        if (listViewHelper != null) {
            listViewHelper.destory();
            listViewHelper = null;
        }
    }
}
