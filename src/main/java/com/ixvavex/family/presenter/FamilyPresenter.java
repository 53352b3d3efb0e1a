/*
 * Presents a family page. It loads the family's details, its feed of dynamics and its contribution
 * ranking through FamilyDao, then pushes the results to a FamilyContact.View. Every request shares
 * one LifeCycleResponseListener, and replies come back to onSuccess or onFaiture, which pick a
 * handler by the "cmd" request parameter. start must run before feed replies arrive, because it
 * creates the dynamic adapter they fill; it also shows any cached family info, then requests fresh
 * info and the first feed page. Flags block repeated join and contribution requests, and live
 * family info is cached per user and family so the next start can show it at once.
 */
package com.ixvavex.family.presenter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.ixvavex.Configure;
import com.ixvavex.R;
import com.ixvavex.family.adapter.FamilyDevoteRankAdapter;
import com.ixvavex.family.adapter.FamilyDynamicAdapter;
import com.ixvavex.family.dao.FamilyDao;
import com.ixvavex.family.model.FamilyContributeInfo;
import com.ixvavex.family.model.FamilyInfo;
import com.ixvavex.family.net.utils.ErrorInfo;
import com.ixvavex.family.net.utils.HtParamParser;
import com.ixvavex.family.net.utils.OnResponseListener;
import com.ixvavex.family.net.utils.ResponseInfo;
import com.ixvavex.family.utils.LifeCycleListener;
import com.ixvavex.family.utils.LifeCycleResponseListener;
import com.ixvavex.model.FeedInfo;
import com.ixvavex.util.LogUtils;
import com.ixvavex.util.StatusCodeUtils;
import com.ixvavex.util.StrCacheManager;
import com.ixvavex.util.TipHelper;
import com.http.Response;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Acts as the view's presenter, as the lifecycle source for the shared response listener and as
 * the receiver of every reply.
 */
public class FamilyPresenter implements FamilyContact.Presenter,LifeCycleListener,OnResponseListener{

    private final String TAG                             = FamilyPresenter.class.getSimpleName();
    private                                              FamilyContact.View view;
    private Context context;
    /**
     * Feed page last requested. loadMoreFamilyDynamicList raises it before the call, and a failed
     * reply steps it back, never below zero.
     */
    private int                                          mDynamicPageIndex = 0;
    /**
     * Page size for the feed. A reply with exactly this many items is taken to mean that more
     * pages may follow.
     */
    private int                                          mDynamicPageCount = 20;

    public static final String KEY_FAMILY_INFO           = "family_info";
    /**
     * Count asked for in the single contribution-list request that onPositionChanged makes,
     * starting at page 0.
     */
    public static final int    MAX_CONTRIBUTELIST_SIZE   = 500;
    private int                                          mContributeIndex  = 0;
    private int                                          mContributeCount  = 20;
    private int                                          familyId;
    /**
     * Shared callback for every FamilyDao request in this class. The constructor builds it with
     * this presenter in both the lifecycle role and the response role.
     */
    private LifeCycleResponseListener                    mRspListener;
    /**
     * start sets this and destroy clears it, so start does its loading once per cycle.
     */
    private boolean                                      isInited;
    private FamilyDynamicAdapter                         mDynamicAdapter;
    private FamilyDevoteRankAdapter                      mDevoteAdapter;
    private StrCacheManager                              cacheManager;
    /**
     * Holds family details from live replies only. Cached details are shown but not kept here, so
     * the menu and contribution actions keep showing the loading tip until the live reply arrives.
     */
    private FamilyInfo                                   info;
    /**
     * isContributeTaskRunning and isJoing block a second request until the pending reply is
     * handled. isContributeTaskLoaded makes the contribution list load at most once per presenter.
     */
    private boolean                                      isContributeTaskRunning;
    private boolean                                      isContributeTaskLoaded;
    private boolean                                      isJoing;


    /**
     * Hands itself to the view through setPresenter before any loading. Nothing is requested until
     * start runs.
     */
    public FamilyPresenter(Context context , FamilyContact.View view, int familyId) {
        this.view = view;
        this.context = context;
        this.view.setPresenter(this);
        this.familyId = familyId;
        cacheManager = StrCacheManager.getInstance(context);
        mRspListener = new com.ixvavex.family.utils.LifeCycleResponseListener(this,this);
    }

    @Override
    public void start() {

        if(isInited) {
            return;
        }

        isInited = true;

        if(mDynamicAdapter == null) {
            // The context is cast to Activity, so this presenter must be built with an Activity
            // context or start throws ClassCastException.
            mDynamicAdapter = new FamilyDynamicAdapter(null, (Activity)context);
            view.setDynamicListAdapter(mDynamicAdapter);
        }

        if(cacheManager != null) {
            // Cached info is shown first so the page is filled before the network reply. With
            // isCache true, handleGetFamilyInfo neither saves the text again nor sets info.
            String res = cacheManager.getCache(getFlagKey(KEY_FAMILY_INFO));
            if(!TextUtils.isEmpty(res)) {
                handleGetFamilyInfo(true , res , true);
            }
        }

        // Requested even after a cache hit was shown, so the live reply can replace the cached
        // details.
        FamilyDao.getInstance().getFamilyInfo(familyId, mRspListener);

        // Passing true resets the page index to 0, so this first feed reply replaces the list
        // instead of adding to it.
        refreshFamilyDynamicList(true);
    }

    @Override
    public void destroy() {
        // Only the flag is reset. Adapters, held info and guard flags stay, so a later start
        // reuses the same adapter.
        isInited = false;
    }

    /**
     * On success, param is the raw reply text parsed as a Response. On failure, only an ErrorInfo
     * param produces a toast; any other param is ignored.
     */
    private void handleGetFamilyInfo(boolean success , Object param , boolean isCache) {
        if(success) {
            String res = param.toString();
            logMsg("handleGetFamilyInfo Result : " + res);
            Response rsp = new Response(res);
            if(rsp.isSuccess()) {
                FamilyInfo info = new FamilyInfo();
                JSONObject fOb = rsp.getJSONFromData();
                info.jsonToObject(fOb);
                // Only live replies are cached and kept in info, so a cache hit never rewrites its
                // own entry.
                if(!isCache) {
                    saveFamilyInfo(res);
                    this.info = info;
                }

                view.refreshFamilyInfo(info);

            } else {
                StatusCodeUtils.toastMessageByCode(rsp.code);
            }
        } else if(param instanceof ErrorInfo) {
            StatusCodeUtils.toastMessageByCode(((ErrorInfo) param).getCode());
        }

    }

    /**
     * Picks the menu from the live info. The creator (the current user id) gets type 1, other
     * managers get type 2 and plain members get type 0, each passed with joinType. Non-members get
     * the join prompt instead.
     */
    @Override
    public void onManageMenuCall() {

        if(info == null) {
            TipHelper.showShort(R.string.family_info_loading);
            return;
        }

        if(info.isInFamily()) {
            if(info.isCanManager()) {
                //显示管理按钮
                if(info.creater == Configure.ins().getLastUid()) {
                    //显示会长管理界面
                    view.showMultiMenuWithType(info.joinType , 1);
                } else {
                    //显示客厅管理界面
                    view.showMultiMenuWithType(info.joinType , 2);
                }
            } else {
                //退出家族
                view.showMultiMenuWithType(info.joinType , 0);
            }
        } else {
            view.showJoinConfirmDialog(context.getString(R.string.prompt) , context.getString(R.string.family_join_confirm_tip));
        }
    }

    @Override
    public void applyJoinFamily() {

        // isJoing stays true until handleApplyJoinFamily finishes, so taps during a pending
        // request only show a tip.
        if(!isJoing) {
            isJoing = true;
            FamilyDao.getInstance().applyJoinFamily(familyId , mRspListener);
        } else {
            TipHelper.showShort(R.string.can_not_repeat_retry);
        }
    }

    /**
     * On a successful reply, data.result says whether the request worked and data.joinType picks
     * the follow-up. A joinType of 0 shows the joined tip, resets the menu to type 0 and marks the
     * held info as in family. A value of 1 shows the request-sent tip, and any other value shows
     * nothing.
     */
    private void handleApplyJoinFamily(boolean success , Object param) {
        if(success) {
            String res = param.toString();
            Response rsp             = new Response(res);
            if(rsp.isSuccess()) {
                JSONObject data = rsp.getJSONFromData();
                int        joinType = data.optInt("joinType");
                boolean    isJoinSuccess = data.optBoolean("result");
                if(isJoinSuccess) {
                    if (joinType == 0) {
                        TipHelper.showShort(R.string.family_join_success);
                        view.refreshManageMenu(0);
                        if (info != null) {
                            info.inFamily = FamilyInfo.IN_FAMILY;
                            // The updated info goes into the cache under the same key as live
                            // replies, so the next start shows the member state.
                            saveFamilyInfo(info.toJsonString());
                        }
                    } else if (joinType == 1) {
                        TipHelper.showShort(R.string.family_join_request_push_success);
                    }

                } else {
                    TipHelper.showShort(R.string.family_join_request_push_faiture);
                }

            } else {
                StatusCodeUtils.toastMessageByCode(rsp.code);
            }
        } else {
            StatusCodeUtils.toastMessageByCode(((ErrorInfo) param).getCode());
        }
        // Cleared at the end of every path, so another request can be sent.
        isJoing = false;
    }

    private void saveFamilyInfo(String res) {
        if(cacheManager != null) {
            logMsg("SaveFamilyInfo Result : " + res);
            cacheManager.saveCache(getFlagKey(KEY_FAMILY_INFO) , res);
        }
    }

    /**
     * Builds the cache key from key, the current user id and the family id. For example, user 1001
     * and family 7 give family_info_1001_7, so each account and family pair has its own entry.
     */
    private String getFlagKey(String key)
    {
        String flag = key + "_" + Configure.ins().getLastUid() + "_" + familyId;
        logMsg("Flag : " + flag);
        return flag;
    }

    private void logMsg(String msg) {
        LogUtils.e(TAG , msg);
    }

    /**
     * Opens the contribution dialog only for members. Before the live info arrives, it shows the
     * loading tip.
     */
    @Override
    public void handleContributionEvent() {

        if(info == null) {
            TipHelper.showShort(R.string.family_info_loading);
            return;
        }

        if(info.isInFamily()) {
            view.contributionDialogShow(true);
        } else {
            TipHelper.showShort(R.string.family_contribution_with_not_join);
        }

    }

    @Override
    public void contributeList(int page, int count) {
        // A call made while a request is pending is dropped without a tip. handleContributeList
        // clears the flag at its end.
        if(isContributeTaskRunning)
            return;

        isContributeTaskRunning = true;

        // Status 3 is sent before the request. The reply then sets 1 for a non-empty list, 4 for
        // an empty one and 2 on failure.
        view.onDevoteListStatusChanged(3);

        FamilyDao.getInstance().contributeList(familyId , page , count , mRspListener);
    }

    /**
     * Entries that are not JSON objects are skipped, and a missing "list" counts as empty.
     */
    private void handleContributeList(boolean success , Object param , boolean isMore) {

        if(success) {
            String res = param.toString();
            Response rsp = new Response(res);
            if(rsp.isSuccess()) {
                JSONObject rspOb = rsp.getJSONFromData();
                JSONArray list = rspOb.optJSONArray("list");
                int len = list == null ? 0 : list.length();
                JSONObject itemOb ;
                List<com.ixvavex.family.model.FamilyContributeInfo> infoList = new ArrayList<>();

                for(int i = 0 ; i < len ; i++) {
                    itemOb = list.optJSONObject(i);
                    if(itemOb == null) continue;
                    com.ixvavex.family.model.FamilyContributeInfo cInfo = new FamilyContributeInfo();
                    cInfo.jsonToObject(itemOb);
                    infoList.add(cInfo);
                }

                // The adapter is created on the first successful reply and handed to the view
                // once.
                if(mDevoteAdapter == null) {
                    mDevoteAdapter = new FamilyDevoteRankAdapter();
                    this.view.setDevoteListAdapter(mDevoteAdapter);
                }

                mDevoteAdapter.updateDataSet(infoList);

                if(mDevoteAdapter != null && mDevoteAdapter.getItemCount() != 0) {

                    if(mDevoteAdapter.getItemCount() != 0) {
                        this.view.onDevoteListStatusChanged(1);
                    } else {
                        this.view.onDevoteListStatusChanged(4);
                    }

                } else {
                    this.view.onDevoteListStatusChanged(4);
                }

            } else {

                StatusCodeUtils.toastMessageByCode(rsp.getCode());
                this.view.onDevoteListStatusChanged(2);
            }
        } else {

            StatusCodeUtils.toastMessageByCode(((ErrorInfo) param).getCode());
            this.view.onDevoteListStatusChanged(2);
        }
        isContributeTaskRunning = false;
    }

    @Override
    public void onPositionChanged(int position) {

        // The first time position 1 is reached, this loads up to 500 entries from page 0. Nothing
        // in this class clears isContributeTaskLoaded, so later visits keep the list already
        // shown.
        if(position == 1 && !isContributeTaskLoaded) {
            isContributeTaskLoaded = true;
            contributeList(0 , MAX_CONTRIBUTELIST_SIZE);
        }
    }

    private void getFamilyDynamic(int page , int count) {
        // Status 3 marks the feed as loading before the request goes out.
        this.view.changedDynamicListMoreView(3);
        FamilyDao.getInstance().getFamilyDynamic(familyId ,page , count, mRspListener);
    }

    @Override
    public boolean isActive() {
        // Fills the LifeCycleListener role by asking the view.
        return this.view.isActive();
    }

    @Override
    public void onSuccess(ResponseInfo response) {

        // The reply carries the original request parameters. Their cmd value picks the handler,
        // and an empty or unmatched cmd drops the reply.
        HtParamParser paramParser = new HtParamParser(response.getParams());
        String cmd = paramParser.getStrWithParam("cmd");
        if(!TextUtils.isEmpty(cmd)) {
            if(cmd.equals("family._getFamilyDynamic")) {
                // The page number comes from the request, so the feed handler can tell a first
                // page from a later one.
                int page = paramParser.getIntWithParam("page");
                handleGetFamilyDynamic(true , response.getResult(),page,false);
            } else if(cmd.equals("family._getFamily")) {
                handleGetFamilyInfo(true , response.getResult(), false);
            } else if(cmd.equals("family.applyJoinFamily")) {
                handleApplyJoinFamily(true, response.getResult());
            } else if(cmd.equals("family._contributeList")) {
                handleContributeList(true , response.getResult() , false);
            }
        }
    }

    @Override
    public void onFaiture(ErrorInfo error) {

        // Mirrors onSuccess, passing the ErrorInfo as param so each handler runs its failure
        // branch and clears its guard flag where it has one.
        HtParamParser paramParser = new HtParamParser(error.getParams());
        String cmd = paramParser.getStrWithParam("cmd");
        if(!TextUtils.isEmpty(cmd)) {
            if(cmd.equals("family._getFamilyDynamic")) {
                int page = paramParser.getIntWithParam("page");
                handleGetFamilyDynamic(false , error,page,false);
            } else if(cmd.equals("family._getFamily")) {
                handleGetFamilyInfo(false , error, false);
            } else if(cmd.equals("family.applyJoinFamily")) {
                handleApplyJoinFamily(false, error);
            } else if(cmd.equals("family._contributeList")) {
                handleContributeList(false , error , false);
            }
        }


    }

    /**
     * Page 0 replaces the adapter data and later pages are added after it. With the page size of
     * 20, a reply of 20 items sets status 1; anything shorter, including an empty reply, sets 4.
     */
    private void handleGetFamilyDynamic(boolean success , Object param , int page , boolean more) {
        if(success) {
            String res = param.toString();
            Response rsp = new Response(res);
            if(rsp.isSuccess()) {
                JSONArray array = rsp.getJSONArrayFromData();
                int len = array == null ? 0 : array.length();
                JSONObject itemOb ;
                List<FeedInfo> infoList = new ArrayList<>();

                for(int i = 0 ; i < len ; i++) {
                    itemOb = array.optJSONObject(i);
                    if(itemOb == null) continue;
                    FeedInfo info = new FeedInfo();
                    info.toObject(itemOb);
                    infoList.add(info);
                }

                if(page == 0) {
                    mDynamicAdapter.setData(infoList);
                } else {
                    mDynamicAdapter.addAll(infoList);
                }

                if(len == mDynamicPageCount) {
                    view.changedDynamicListMoreView(1);
                } else {
                    view.changedDynamicListMoreView(4);
                }
            } else {

                StatusCodeUtils.toastMessageByCode(rsp.getCode());
                view.changedDynamicListMoreView(2);
                // Stepping back undoes the increment from loadMoreFamilyDynamicList, so the next
                // load asks for the same page again. For example, a failure at index 3 returns the
                // index to 2, and 0 stays at 0.
                mDynamicPageIndex = Math.max(0,mDynamicPageIndex - 1);
            }
        } else {
            StatusCodeUtils.toastMessageByCode(((ErrorInfo)param).getCode());
            view.changedDynamicListMoreView(2);
            mDynamicPageIndex = Math.max(0,mDynamicPageIndex - 1);
        }

    }

    @Override
    public void loadMoreFamilyDynamicList() {
        // The index moves before the request. handleGetFamilyDynamic steps it back if the request
        // fails.
        mDynamicPageIndex++;
        getFamilyDynamic(mDynamicPageIndex , mDynamicPageCount);
        logMsg("loadMoreFamilyDynamicList  : " + mDynamicPageIndex + "  " + mDynamicPageCount);
    }

    @Override
    public void refreshFamilyDynamicList(boolean isInit) {

        // With false, the page at the current index is requested again.
        if(isInit)
            mDynamicPageIndex = 0;

        getFamilyDynamic(mDynamicPageIndex , mDynamicPageCount);
        logMsg("refreshFamilyDynamicList  : " + mDynamicPageIndex + "  " + mDynamicPageCount);
    }
}
