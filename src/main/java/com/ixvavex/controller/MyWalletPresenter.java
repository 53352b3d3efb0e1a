/*
 * Runs a wallet screen made of a paged record list, the coin and diamond balance, and a request
 * for a recharge page. One DataResponseListener on the shared SongDataMgr2, filtered to three
 * actions, routes replies into success and faiture, which dispatch by command name; destroy
 * unregisters it. start resets to page 0, clears the adapter, and requests the first page and the
 * balance. loadMore and refresh move the page and request again, and the page value then decides
 * whether the new rows replace or extend the list. Balances are shown from cache first and then
 * from the live reply, which also updates the stored user info.
 */
package com.ixvavex.controller;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.ixvavex.R;
import com.ixvavex.activity.WebViewActivity;
import com.ixvavex.adapter.MyWalletAdapter;
import com.ixvavex.component.pulltorefresh.PullToRefreshBase;
import com.ixvavex.manager.ActivityManager;
import com.ixvavex.manager.CacheManager;
import com.ixvavex.manager.SongDataMgr2;
import com.ixvavex.manager.UserInfoManager;
import com.ixvavex.model.UserInfo;
import com.ixvavex.model.datasource.ExpendInfoSource;
import com.ixvavex.model.gson.ExpendInfo;
import com.ixvavex.util.DataResponseListener;
import com.ixvavex.util.LogUtils;
import com.ixvavex.util.OnDataCallBack;
import com.ixvavex.util.StatusCodeUtils;
import com.ixvavex.utils.GsonTools;
import com.http.HttpJsonResponse;
import com.http.Response;
import com.http.volley.DataFilter;
import com.http.volley.ResponseError;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class MyWalletPresenter implements MyWalletContact.Presenter,
        ExpendInfoSource.OnRefreshOtherListener, OnDataCallBack {

    private final String TAG = MyWalletPresenter.class.getName();
    private MyWalletContact.View view;
    private SongDataMgr2 manager;
    /**
     * This zero-based page index is shared by the request and by handleMyWallet, which uses it to
     * decide whether to replace or append rows.
     */
    private int page = 0;
    /**
     * This is the page size. A page with fewer rows than this turns off pull-to-load-more.
     */
    private int count = 20;
    private Context mContext;
    /**
     * This wallet record type is passed to every list request and to the adapter. getPayUrl
     * replies whose "type" param differs are ignored.
     */
    private int type;
    /**
     * The adapter is created on the first parsed page and then reused, and start empties it
     * instead of replacing it.
     */
    private MyWalletAdapter mAdapter;
    private DataResponseListener mResponseListener;
    private CacheManager cacheManager;
    private int total_coin, total_diamond, rate;
    /**
     * This is true until the first page is shown, and while it is true a failed load asks the view
     * to offer a retry.
     */
    private boolean mFirstLoad;

    public MyWalletPresenter(Context context, int type, MyWalletContact.View view) {
        this.view = view;
        this.view.setPresenter(this);
        this.mContext = context;
        this.type = type;
        this.mFirstLoad = true;
        this.manager = SongDataMgr2.getInstance();
        this.mResponseListener = new DataResponseListener(manager, this);
        DataFilter mFilter = new DataFilter();
        mFilter.addAction("coin.getUserWalletRecord");
        mFilter.addAction("commodity.getPayUrl");
        mFilter.addAction("tool.getUserCoin");
        manager.addOnLoadDataListener(mResponseListener, mFilter);
        cacheManager = CacheManager.getInstance();
    }

    @Override
    public void destroy() {
        mFirstLoad = false;
        // The null check makes a repeated destroy call do nothing, because manager is cleared
        // inside it.
        if (manager != null) {
            manager.removeOnLoadDataListener(mResponseListener);
            mResponseListener.recycler();
            manager = null;
            mResponseListener = null;
        }
    }

    @Override
    public void start() {
        view.loading(true);
        page = 0;
        if (mAdapter != null) {
            // The adapter is emptied before the page-0 request so that old rows do not show while
            // loading.
            mAdapter.updateDataSet(new ArrayList<>());
        }
        myWallet(page, count);

        getUserCoin();
    }

    private void logMsg(String msg) {
        LogUtils.d(TAG, msg);
    }

    @Override
    public void getUserCoin() {
        // Cached balances are shown at once with rate 0, and the live request then refreshes them.
        JSONObject object = cacheManager.loadJsonFromCache("tool.getUserCoin", false);
        if (object != null) {
            total_coin = object.optInt("coins", 0);
            total_diamond = object.optInt("diamonds", 0);
            view.refreshWalletMoney(total_coin, total_diamond, 0);
        }
        manager.getUserCoin();
    }

    @Override
    public void onRefresh(int total_coin, int total_diamond, int rate) {
        this.total_coin = total_coin;
        this.total_diamond = total_diamond;
        this.rate = rate;
        view.refreshWalletMoney(total_coin, total_diamond, rate);
    }

    @Override
    public void success(String cmd, Object result, Map<String, String> params) {
        if (!TextUtils.isEmpty(cmd)) {
            if (cmd.equals("coin.getUserWalletRecord")) {
                this.handleMyWallet(true, result, false, type);
            } else if (cmd.equals("commodity.getPayUrl")) {
                // params must hold a numeric "type", or parseInt throws. That value lets
                // handleGetPayUrl drop replies meant for another wallet type.
                int inType = Integer.parseInt(params.get("type"));
                this.handleGetPayUrl(true, result, false, inType);
            } else if (cmd.equals("tool.getUserCoin")) {
                loadDataSuccess("tool.getUserCoin", false, result.toString());
            }
        }
    }

    @Override
    public void faiture(String cmd, ResponseError error, Map<String, String> params) {
        // Only the record list and pay URL commands are handled here, so a failed balance request
        // leaves the last shown values.
        if (!TextUtils.isEmpty(cmd)) {
            if (cmd.equals("coin.getUserWalletRecord")) {
                this.handleMyWallet(false, error, false, type);
            } else if (cmd.equals("commodity.getPayUrl")) {
                int inType = Integer.parseInt(params.get("type"));
                this.handleGetPayUrl(false, error, false, inType);
            }
        }
    }

    private void loadDataSuccess(String cmd, boolean loadFromCache, String result) {
        HttpJsonResponse response = new HttpJsonResponse(result);
        if (cmd.equals("tool.getUserCoin")) {
            if (!loadFromCache && response.isSuccess()) {
                // Only a success response is cached.
                cacheManager.cacheJson(cmd, response.optJSONObject(result), false);
            }
            if (response.isSuccess()) {
                // Missing fields default to 0. For example, a body with only coins of 50 gives 50
                // coins and 0 diamonds.
                total_coin = response.optInt("coins", 0);
                total_diamond = response.optInt("diamonds", 0);
                // The new balances are also written into the shared user info and saved through
                // updateMyInfo.
                UserInfo myInfo = UserInfoManager.getInstance().getMyInfo();
                myInfo.coin = total_coin;
                myInfo.diamond = total_diamond;
                UserInfoManager.getInstance().updateMyInfo();
                view.refreshWalletMoney(total_coin, total_diamond, rate);
            }
        }
    }

    /**
     * 钱包收益
     *
     * @param success
     * @param result
     * @param fromCache
     * @param type
     */
    private void handleMyWallet(boolean success, Object result, boolean fromCache, int type) {
        // On success, result is the raw reply; on failure it is a ResponseError, which is cast
        // below.
        if (success) {
            LogUtils.e("Chat", "Result  : " + result.toString() + "  " + type);
            HttpJsonResponse response = new HttpJsonResponse(result.toString());
            if (response.isSuccess()) {
                List<ExpendInfo> infos = (List<ExpendInfo>) GsonTools.fromJson(response.message, new TypeToken<List<ExpendInfo>>() {
                }.getType());
                // A null parse result skips the adapter and leaves mFirstLoad set, but the refresh
                // indicator still stops below.
                if (infos != null) {
                    if (mAdapter == null) {
                        mAdapter = new MyWalletAdapter(type);
                        view.setAdapter(mAdapter);
                    }
                    // The first page replaces the rows; later pages are appended.
                    if (page == 0)
                        mAdapter.updateDataSet(infos);
                    else
                        mAdapter.addpendData(infos);

                    // Whether the list is empty is decided by the adapter's row count, not by this
                    // page's size.
                    if (mAdapter.getChildItemCount() <= 0) {
                        view.empty();
                    } else {
                        // With count 20, a page of 12 rows disables further loading, while a page
                        // of 20 enables pull-from-end for the next page.
                        int p = (infos == null) ? 0 : infos.size();
                        if (p < count)
                            view.setRefreshMode(PullToRefreshBase.Mode.DISABLED);
                        else
                            view.setRefreshMode(PullToRefreshBase.Mode.PULL_FROM_END);

                        view.loading(false);
                    }
                    mFirstLoad = false;
                }
            } else {
                // A rejected reply shows retry only before the first page has loaded, so later
                // pages keep their rows.
                if (mFirstLoad)
                    view.retry();
            }
        } else {
            ResponseError error = (ResponseError) result;
            if (mFirstLoad)
                view.retry();
            StatusCodeUtils.toastMessageByCode(error.getCode());
        }
        // This runs on every path, so the pull-to-refresh indicator stops after each reply.
        view.onRefreshCompelete();
    }

    private void handleGetPayUrl(boolean success, Object result, boolean fromCache, int type) {
        // This presenter ignores a reply whose type param differs from its own type.
        if (this.type != type)
            return;

        if (success) {
            if (view != null)
                view.showLoadingDialog(false);
            String json = result.toString();
            Response response = new Response(json);

            if (response.isSuccess()) {
                JSONObject data = response.getJSONFromData();
                String url = data.optString("payUrl");
                int uid = data.optInt("uid");
                // The web view is started from the activity that ActivityManager reports as
                // current, not from mContext.
                Context context = ActivityManager.getInstance().currentActivity();
                Intent intent = new Intent(context, WebViewActivity.class);
                intent.putExtra("ACTION_WEBVIEW_URL", url);
                intent.putExtra("ACTION_WEBVIEW_TITLE", context.getString(R.string.wallet_recharge));
                ActivityManager.startActivity(intent);
            } else {
                StatusCodeUtils.toastMessageByCode(response.code);
            }
        } else {
            ResponseError error = (ResponseError) result;
            if (null != view) {
                view.showLoadingDialog(false);
            }
            StatusCodeUtils.toastMessageByCode(error.getCode());
        }
    }


    @Override
    public void loadMore() {
        // loadMore moves to the next page. refresh goes back to the first page.
        page++;
        myWallet(page, count);
    }

    @Override
    public void refresh() {
        page = 0;
        myWallet(page, count);
    }

    @Override
    public void getPayUrl() {
        // After destroy, manager is null, so a late call sends nothing.
        if (manager != null) {
            manager.getPayUrl();
        }
    }

    /**
     * These parameters shadow the fields: callers pass page and count, and the type field is added
     * here.
     */
    private void myWallet(int page, int count) {
        manager.myWallet(type, page, count);
    }
}
