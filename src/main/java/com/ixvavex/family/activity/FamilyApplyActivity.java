/*
 * Lists join requests for one family in a pull-to-refresh RecyclerView, 20 rows per page, and lets
 * the user agree to or reject each request. A load starts from onViewInitCompeleted, retry or a
 * pull gesture, then goes through handleTaskWithType to applyJoinList. Its result comes back
 * through onSuccess or onFaiture, which route it by the request's cmd parameter. mPageIndex,
 * mLoadedDatas and isTaskRunning are shared between request and response: only one list request
 * runs at a time, and each page is merged into mLoadedDatas before the adapter gets a copy.
 * Reviewing a row removes it from both the adapter and mLoadedDatas.
 */
package com.ixvavex.family.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.ixvavex.R;
import com.ixvavex.activity.LoadingListActivity;
import com.ixvavex.component.pulltorefresh.PullToRefreshBase;
import com.ixvavex.component.pulltorefresh.PullToRefreshRecyclerView;
import com.ixvavex.dialog.AlertLoadingDialog;
import com.ixvavex.family.adapter.FamilyApplyAdapter;
import com.ixvavex.family.dao.FamilyDao;
import com.ixvavex.family.model.FamilyApplyInfo;
import com.ixvavex.family.model.IFamilyApplyInfo;
import com.ixvavex.family.net.utils.ErrorInfo;
import com.ixvavex.family.net.utils.HtParamParser;
import com.ixvavex.family.net.utils.OnResponseListener;
import com.ixvavex.family.net.utils.ResponseInfo;
import com.ixvavex.family.utils.LifeCycleResponseListener;
import com.ixvavex.util.RecyclerViewHelper;
import com.ixvavex.util.StatusCodeUtils;
import com.ixvavex.util.TipHelper;
import com.http.Response;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 家族申请管理页面
 */
public class FamilyApplyActivity extends LoadingListActivity implements PullToRefreshBase.OnRefreshListener2,
        FamilyApplyAdapter.OnItemApplyClickListener, OnResponseListener {
    /**
     * Values of the KEY_TYPE extra; only TYPE_FAMILY_APPLY starts a list request or a review in
     * the methods below.
     */
    public static final int TYPE_FAMILY_APPLY = 0;
    public static final int TYPE_FAMILY_UPGRADE_APPLY = 1;

    /**
     * Extra keys written by buildIntent and read back in onViewInitCompeleted.
     */
    public static final String KEY_TYPE = "type_apply";
    public static final String KEY_FAMILY_ID = "family_id";

    private PullToRefreshRecyclerView mRefreshView;
    private RecyclerView list;

    private FamilyApplyAdapter mApplyAdapter;

    private int familyId, applyType;

    /**
     * isTaskRunning blocks a second list request while one is in flight; isFromPull marks a load
     * started by a pull gesture, which changes how its results and failures update the screen.
     */
    private boolean isTaskRunning, isFromPull, isActive;

    private LifeCycleResponseListener mRspListener;

    /**
     * Page size sent to the server; a returned page shorter than this is treated as the last one.
     */
    private final int PAGE_COUNT = 20;
    private final int TYPE_REFRESH = 0;
    private final int TYPE_LOADMORE = 1;


    @Override
    protected View getTargetView() {
        mRefreshView = new PullToRefreshRecyclerView (getContext());
        // BOTH enables pull-down (reload from page 0) and pull-up (next page); the mode is
        // narrowed once a short page shows the end was reached.
        mRefreshView.setMode(PullToRefreshBase.Mode.BOTH);
        mRefreshView.setOnRefreshListener(this);
        list = mRefreshView.getRefreshableView ();
        RecyclerViewHelper.wrapToList(list, false);
        return mRefreshView;
    }

    @Override
    protected void onViewInitCompeleted(){
        try {
            // Missing extras give familyId 0 and applyType 0, which is TYPE_FAMILY_APPLY.
            familyId = getIntent ().getIntExtra (KEY_FAMILY_ID, 0);
            applyType = getIntent ().getIntExtra (KEY_TYPE, 0);
        }catch (Exception e){
            e.printStackTrace ();
        }
        // Created before the first request, since every FamilyDao call in this class is given this
        // listener.
        mRspListener = new LifeCycleResponseListener (this, this);
        loading ();
        handleTaskWithType (TYPE_REFRESH);
    }

    @Override
    protected void retry(View retryView){
        loading ();
        handleTaskWithType (TYPE_REFRESH);
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        isFromPull = true;
        handleTaskWithType (TYPE_REFRESH);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        // A pull-up requests the page after mPageIndex and appends it to the rows already shown.
        isFromPull = true;
        handleTaskWithType (TYPE_LOADMORE);
    }

    @Override
    protected void onActivityDestroy(){
        super.onActivityDestroy ();
        // Releases the single-request guard when the activity is destroyed.
        isTaskRunning = false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        isActive = true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        isActive = false;
    }

    public static Intent buildIntent(Context context, int type, int family_id){
        Intent intent = new Intent (context, FamilyApplyActivity.class);
        intent.putExtra (KEY_TYPE, type);
        intent.putExtra (KEY_FAMILY_ID, family_id);
        return intent;
    }

    /**
     * Page last requested; a failed pull rolls it back so the same page is requested again.
     */
    private int mPageIndex = 0;

    /**
     * All rows loaded so far across pages, kept so a new page can be appended and reviewed rows
     * dropped.
     */
    private final List<IFamilyApplyInfo> mLoadedDatas = new ArrayList<> ();

    private void applyJoinList(int loadType){
        if (isTaskRunning){
            return;
        }
        // Cleared only at the end of handleApplyJoinList, on both success and failure.
        isTaskRunning = true;

        // A refresh restarts at page 0; load-more advances first, so after page 0 a pull-up
        // requests page 1.
        if (loadType == TYPE_REFRESH){
            mPageIndex = 0;
        }else {
            mPageIndex++;
        }

        FamilyDao.getInstance ().applyJoinList (familyId, mPageIndex, PAGE_COUNT, mRspListener);
    }

    private void handleApplyJoinList(boolean isSuccess, Object result, boolean extra){
        if (isSuccess){
            // A successful transport can still carry a server error code, which is checked next.
            Response response = new Response (result.toString ());
            if (response.isSuccess ()) {
                JSONObject jsonResult = response.getJSONFromData ();
                JSONArray jsonArray = jsonResult.optJSONArray ("list");
                int len = 0;
                // A missing list array counts as zero rows; entries that are not JSON objects are
                // skipped.
                if (jsonArray != null){
                    len = jsonArray.length ();
                }
                List<IFamilyApplyInfo> datas = new ArrayList<> ();
                for (int i = 0; i < len; i++) {
                    JSONObject jsonObject = jsonArray.optJSONObject (i);
                    if (jsonObject != null) {
                        FamilyApplyInfo item = new FamilyApplyInfo ();
                        item.jsonToObject (jsonObject);
                        datas.add (item);
                    }
                }

                // The adapter is created on the first successful list response, so it stays null
                // until then.
                if (mApplyAdapter == null){
                    mApplyAdapter = new FamilyApplyAdapter ();
                    mApplyAdapter.setOnItemApplyClickListener (this);
                    list.setAdapter (mApplyAdapter);
                }
                // Page 0 replaces the rows; a later page is appended to the rows already shown.
                if (mPageIndex == 0){
                    mLoadedDatas.clear ();
                }
                mLoadedDatas.addAll (datas);
                // The adapter receives a copy, so later clearing or editing of mLoadedDatas does
                // not change the list it was given.
                mApplyAdapter.updateDataSet (new ArrayList<> (mLoadedDatas));
                // After a pull the loading view is left as is unless nothing is shown; a first
                // load or retry switches it to success or empty.
                if (isFromPull){
                    if (mApplyAdapter != null && mApplyAdapter.getChildItemCount () != 0){
                        // Example: a page of 12 rows is under 20, so pull-up is turned off; a full
                        // page of 20 keeps both directions on.
                        if (len < PAGE_COUNT) {
                            mRefreshView.setMode (PullToRefreshBase.Mode.PULL_FROM_START);
                        }else {
                            mRefreshView.setMode (PullToRefreshBase.Mode.BOTH);
                        }
                    }else {
                        empty ();
                    }
                }else {
                    if (mApplyAdapter != null && mApplyAdapter.getChildItemCount () != 0){
                        success ();
                    }else {
                        empty ();
                    }
                }
            }else {
                // A failed pull keeps the rows on screen and undoes the page step: if page 3
                // failed, mPageIndex drops back to 2 so the next pull-up asks for 3 again; page 0
                // stays 0.
                if (isFromPull){
                    mPageIndex = Math.max (0, mPageIndex - 1);
                }else {
                    error ();
                }
                StatusCodeUtils.toastMessageByCode (response.code);
            }
        }else {
            // Only an ErrorInfo result is reported; on a first load it shows the error view, on a
            // pull it rolls the page back as a server error does.
            if (result instanceof ErrorInfo){
                ErrorInfo errorInfo = (ErrorInfo) result;
                if (!isFromPull){
                    error ();
                }else {
                    mPageIndex = Math.max (0, mPageIndex - 1);
                }
                StatusCodeUtils.toastMessageByCode (errorInfo.getCode());
            }
        }

        // Runs on every path, so the pull animation ends and the next list request is allowed.
        mRefreshView.onRefreshComplete ();
        isTaskRunning = false;
    }

    /**
     * 处理任务
     */
    private void handleTaskWithType(int type){
        // Other apply types issue no request here.
        if (applyType == TYPE_FAMILY_APPLY){
            applyJoinList (type);
        }
    }

    @Override
    protected String getEmptyTipMessage(){
        return getString (R.string.family_not_people_apply_join);
    }

    @Override
    protected String getActionTitle(){
        return getString (R.string.family_apply_action_title);
    }

    @Override
    public void reject(int position, View item) {
        // Sends agree 0 for the row at position; agreed below sends 1 through the same request.
        if (applyType == TYPE_FAMILY_APPLY){
            IFamilyApplyInfo info = mApplyAdapter.getItem (position);
            if (info != null){
                reviewApplyJoin (info.getId (), 0);
            }
        }
    }

    @Override
    public void agreed(int position, View item) {
        if (applyType == TYPE_FAMILY_APPLY){
            IFamilyApplyInfo info = mApplyAdapter.getItem (position);
            if (info != null){
                reviewApplyJoin (info.getId (), 1);
            }
        }
    }

    private void reviewApplyJoin(int applyId, int agree){
        // The dialog stays up until handleReviewApplyJoin dismisses it.
        showLoadingDialog ();
        FamilyDao.getInstance ().reviewApplyJoin (familyId, applyId, agree, mRspListener);
    }

    /**
     * applyId is read back from the request parameters in onSuccess and onFaiture, so the handler
     * knows which row was reviewed.
     */
    private void handleReviewApplyJoin(boolean isSuccess, Object result, int applyId){
        dismissLoadingDialog ();
        if (isSuccess){
            Response response = new Response (result.toString ());
            if (response.isSuccess ()){
                JSONObject jsonObject = response.getJSONFromData ();
                jsonObject.optBoolean ("agree");
                // Removes the row from both the adapter and mLoadedDatas; otherwise the next page
                // append would copy the reviewed row back onto the screen.
                if (applyId > 0){
                    if (mApplyAdapter != null){
                        mApplyAdapter.removeItemWithId (applyId);
                    }
                    for (int i = mLoadedDatas.size () - 1; i >= 0; i--) {
                        if (mLoadedDatas.get (i).getId () == applyId) {
                            mLoadedDatas.remove (i);
                        }
                    }
                }
                // Reviewing the last shown row switches to the empty view.
                if (isAdapterEmpty ()){
                    empty ();
                }
                TipHelper.showShort (R.string.family_manage_join_check_success);
            }else {
                StatusCodeUtils.toastMessageByCode (response.code);
            }
        }else {
            ErrorInfo errorInfo = (ErrorInfo) result;
            StatusCodeUtils.toastMessageByCode (errorInfo.getCode());
        }
    }

    private boolean isAdapterEmpty(){
        // A null adapter counts as empty, because the adapter exists only after a list response.
        return mApplyAdapter == null || mApplyAdapter.getChildItemCount () == 0 || mApplyAdapter.getItemCount () == 0;
    }

    @Override
    public void onSuccess(ResponseInfo info) {
        // Responses are told apart by the cmd parameter of the original request; an empty or
        // unknown cmd is ignored.
        HtParamParser parser = new HtParamParser (info.getParams ());
        String cmd = parser.getStrWithParam ("cmd");
        if (!TextUtils.isEmpty (cmd)){
            if (cmd.equals ("family.reviewApplyJoin")){
                int applyId = parser.getIntWithParam ("applyId");
                handleReviewApplyJoin (true, info.getResult (), applyId);
            }else if (cmd.equals ("family.applyJoinList")){
                handleApplyJoinList (true, info.getResult (), false);
            }
        }
    }

    @Override
    public void onFaiture(ErrorInfo info) {
        HtParamParser parser = new HtParamParser (info.getParams ());
        String cmd = parser.getStrWithParam ("cmd");
        if (!TextUtils.isEmpty (cmd)){
            if (cmd.equals ("family.reviewApplyJoin")){
                int applyId = parser.getIntWithParam ("applyId");
                handleReviewApplyJoin (false, info, applyId);
            }else if (cmd.equals ("family.applyJoinList")){
                handleApplyJoinList (false, info, false);
            }

        }
    }


    private AlertLoadingDialog mLoadingDialog;
    private void showLoadingDialog(){
        // Dismisses any earlier dialog first, so only one dialog is held in mLoadingDialog.
        dismissLoadingDialog ();
        mLoadingDialog = AlertLoadingDialog.newInstance (getString (R.string.managering), true);
        mLoadingDialog.show (getSupportFragmentManager (), null);
    }

    private void dismissLoadingDialog(){
        if (mLoadingDialog != null){
            mLoadingDialog.dismiss ();
            mLoadingDialog = null;
        }
    }
}
