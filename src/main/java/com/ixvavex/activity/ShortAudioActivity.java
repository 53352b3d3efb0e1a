/*
 * Shows a three-column grid of one user's short audio works, loaded page by page through
 * ShortMediaDao for the uid carried in the launching intent. Creation binds the views, turns on
 * pull-to-refresh in both directions and requests page 0. Pull-down and the loading layout's
 * reload button restart at page 0, and pull-up asks for the next page. Replies come back through
 * onSuccess or onFaiture, which pick the "song._userShortAudio" command and its page out of the
 * params and hand them to handleUserShortAudio. That method fills or resets the adapter, sets the
 * loading layout's state and keeps pull-up enabled only while full pages arrive.
 */
package com.ixvavex.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixvavex.R;
import com.ixvavex.adapter.ProductionAdapter;
import com.ixvavex.component.LoadingLayout;
import com.ixvavex.component.pulltorefresh.PullToRefreshAlphaScrollView;
import com.ixvavex.component.pulltorefresh.PullToRefreshBase;
import com.ixvavex.family.net.utils.ErrorInfo;
import com.ixvavex.family.net.utils.HtParamParser;
import com.ixvavex.family.net.utils.OnResponseListener;
import com.ixvavex.family.net.utils.ResponseInfo;
import com.ixvavex.family.utils.LifeCycleResponseListener;
import com.ixvavex.model.WorkInfo;
import com.ixvavex.short_video.dao.ShortMediaDao;
import com.ixvavex.util.RecyclerViewHelper;
import com.ixvavex.util.StatusCodeUtils;
import com.ixvavex.util.ViewInject;
import com.ixvavex.util.ViewUtils;
import com.http.Response;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 短音频列表
 */
public class ShortAudioActivity extends BaseActivity implements View.OnClickListener, OnResponseListener, PullToRefreshBase.OnRefreshListener2,LoadingLayout.OnReLoadCallBack {
    /**
     * Extra key shared by buildIntent and onActivityCreate, so both sides read and write the same
     * uid.
     */
    private static final String KEY_UID = "uid";
    /**
     * User whose audio list is requested; stays 0 when the intent carries no uid extra.
     */
    protected int mUid;
    @ViewInject(id = R.id.loading_layout)
    private LoadingLayout mLoadingLayout;
    @ViewInject(id = R.id.refresh_view)
    private PullToRefreshAlphaScrollView mRefreshView;
    @ViewInject(id = R.id.list)
    private RecyclerView list;
    @ViewInject(id = R.id.action_title)
    private TextView tv_title;

    /**
     * Created on the first non-empty reply, so it is null until a page with items arrives.
     */
    private ProductionAdapter mAdapter;
    private LifeCycleResponseListener mRspListener;
    protected final int DEFAULT_PAGE = 0;
    protected final int DEFAULT_QTY = 20;

    /**
     * Zero-based page of the latest request: refresh resets it to 0 and loadMore increments it
     * before requesting.
     */
    private int page = DEFAULT_PAGE;
    /**
     * Page size sent with each request, and also the threshold used to decide whether another page
     * may exist.
     */
    private int qty = DEFAULT_QTY;

    @Override
    protected void onActivityCreate(Bundle savedInstanceState) {
        super.onActivityCreate(savedInstanceState);
        View root = getLayoutInflater().inflate(R.layout.act_short_audio, null);
        setContentView(root);
        // Fills the @ViewInject fields from the inflated root; every bound view used below depends
        // on this running first.
        ViewUtils.bindViewIds(this, root, this);
        Intent intent = getIntent();
        if (intent != null) {
            mUid = intent.getIntExtra(KEY_UID, 0);
        }
        mLoadingLayout.setOnReloadCallBack(this);
        // BOTH allows pull-up before any reply; handleUserShortAudio narrows it once page sizes
        // are known.
        mRefreshView.setMode(PullToRefreshBase.Mode.BOTH);
        mRefreshView.setOnRefreshListener(this);
        RecyclerViewHelper.wrapToVerticalGrid(list, 3);
        mRspListener = new LifeCycleResponseListener(this, this);

        setActionTitles("音樂片段");
        // Loading state is shown first and replaced by success, empty or failure when the first
        // reply is handled.
        mLoadingLayout.loading();
        refresh();
    }

    public static Intent buildIntent(Context context, int uid) {
        Intent intent = new Intent(context, ShortAudioActivity.class);
        intent.putExtra(KEY_UID, uid);
        return intent;
    }

    protected void setActionTitles(CharSequence titles) {
        tv_title.setText(titles);
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onSuccess(ResponseInfo response) {
        // The command and page are read back from the params, so one listener can tell which
        // request a reply answers and whether it was page 0.
        HtParamParser parser = new HtParamParser(response.getParams());
        String cmd = parser.getStrWithParam("cmd");
        if (cmd.equals("song._userShortAudio")) {
            int reqPage = parser.getIntWithParam("page");
            handleUserShortAudio(true, response.getResult(), reqPage, false);
        }
    }

    @Override
    public void onFaiture(ErrorInfo error) {
        // Failures go through the same handler with the ErrorInfo itself as the result.
        HtParamParser parser = new HtParamParser(error.getParams());
        String cmd = parser.getStrWithParam("cmd");
        if (cmd.equals("song._userShortAudio")) {
            int reqPage = parser.getIntWithParam("page");
            handleUserShortAudio(false, error, reqPage, false);
        }
    }

    /**
     * On success, result is parsed as a Response by its string form; on failure, result must be an
     * ErrorInfo. Example with qty 20: a page of 20 items keeps BOTH so pull-up fetches the next
     * page, while a page of 7 switches to pull-down only.
     */
    private void handleUserShortAudio(boolean success, Object result, int reqPage, boolean hasMore) {
        //reqPage 表示请求的页码
        if (success) {
            Response response = new Response(result.toString());
            if (response.isSuccess()) {
                JSONObject jsonObject = response.getJson();
                JSONArray array = jsonObject.optJSONArray("shortAudioList");
                // A missing or empty list counts as "no more data", not as a failure.
                if (array != null && array.length() > 0) {
                    List<WorkInfo> dataSets = toWorkInfoLists(array);
                    if (mAdapter == null) {
                        mAdapter = new ProductionAdapter(list, 2, mUid,false);
                        list.setAdapter(mAdapter);
                    }
                    //下拉刷新（reqPage 等于0）时先清空旧数据
                    if (reqPage == 0) {
                        List<WorkInfo> dataSet = mAdapter.getDataSet();
                        // The adapter's list may be null, so it is checked before being cleared.
                        if (dataSet != null) {
                            dataSet.clear();
                        }
                    }
                    mAdapter.addData(dataSets);
                    // Emptiness is judged on the adapter's total, not on this page alone.
                    if (mAdapter.getItemCount() <= 0) {
                        mLoadingLayout.empty();
                    } else {
                        mLoadingLayout.success();
                        // A full page suggests more may exist; a shorter one means the end was
                        // reached, so pull-up is turned off.
                        if (dataSets != null && dataSets.size() >= qty) {
                            mRefreshView.setMode(PullToRefreshBase.Mode.BOTH);
                        } else {
                            mRefreshView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                        }
                    }
                } else {
                    // An empty later page keeps the items already shown; the empty view appears
                    // only when nothing is shown.
                    if (mAdapter == null || mAdapter.getItemCount() <= 0) {
                        mLoadingLayout.empty();
                    }
                    mRefreshView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                }
            } else {
                // The server answered with a non-success code: it is shown as a toast and the
                // layout offers reload.
                StatusCodeUtils.toastMessageByCode(response.code);
                mLoadingLayout.failure();
            }
        } else {
            ErrorInfo errorInfo = (ErrorInfo) result;
            StatusCodeUtils.toastMessageByCode(errorInfo.getCode());
            mLoadingLayout.failure();
        }
        // Runs on every path so the pull indicator always stops.
        mRefreshView.onRefreshComplete();
    }

    protected void loadData(int page, int qty) {
        // The reply arrives later through mRspListener, ending in onSuccess or onFaiture.
        ShortMediaDao.getInstance().userShortAudio(mRspListener, mUid, page, qty);
    }

    protected void refresh() {
        page = DEFAULT_PAGE;
        qty = DEFAULT_QTY;
        loadData(page, qty);
    }

    protected void loadMore() {
        page++;
        loadData(page, qty);
    }

    /**
     * Builds one WorkInfo per array element, in array order.
     */
    private List<WorkInfo> toWorkInfoLists(JSONArray array) {
        List<WorkInfo> dataSet = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            JSONObject jsonObject = array.optJSONObject(i);
            WorkInfo workInfo = new WorkInfo();
            workInfo.toObject(jsonObject);
            dataSet.add(workInfo);
        }
        return dataSet;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        refresh();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        loadMore();
    }

    @Override
    public void reloadMethod() {
        refresh();
    }
}
