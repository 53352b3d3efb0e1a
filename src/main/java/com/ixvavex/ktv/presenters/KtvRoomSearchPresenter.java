/*
 * Drives a KTV room search screen: it forwards non-empty search keys to KtvApiManager and passes
 * parsed room lists or failures to the view. It also shows the recently visited rooms, first from
 * the local JSON cache and then from a SongDataMgr2 request. A successful network response
 * replaces the cached copy. The history list is kept in memory so it can be shown again when the
 * search text is cleared. destroy() unregisters the history listener.
 */
package com.ixvavex.ktv.presenters;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.ixvavex.Configure;
import com.ixvavex.ktv.KtvApiManager;
import com.ixvavex.ktv.adapter.KtvRoomSearchAdapter;
import com.ixvavex.ktv.beans.KtvRoomInfo;
import com.ixvavex.ktv.beans.gson.KtvRoomInfo2;
import com.ixvavex.manager.CacheManager;
import com.ixvavex.manager.SongDataMgr2;
import com.ixvavex.manager.manager_v.BaseApiManager;
import com.ixvavex.util.LogUtils;
import com.ixvavex.util.TipHelper;
import com.ixvavex.utils.GsonTools;
import com.http.HttpJsonResponse;
import com.http.Response;
import com.http.volley.DataFilter;
import com.http.volley.ResponseError;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class KtvRoomSearchPresenter implements KtvRoomSearchContact.Presenter, BaseApiManager.OnLoadDataListener {

    private static final String TAG = "KtvRoomSearchPresenter";

    private KtvRoomSearchContact.View view;
    private KtvApiManager manager;
    private SongDataMgr2 dataMgr;
    private KtvRoomSearchAdapter mAdapter;

    /**
     * Recent-visit rooms from the last successful history response, whether cached or fresh. It
     * stays null until one arrives, so clearing the text before then passes null to the adapter.
     */
    private List<KtvRoomInfo> mLastInHistory;

    private SongDataMgr2.OnLoadDataListener historyListener;

    private CacheManager cacheManager;

    /**
     * The presenter listens to KtvApiManager for both the search and recent-visit actions. Only
     * search results are acted on in onLoadDataFinish.
     */
    public KtvRoomSearchPresenter(Context context, KtvRoomSearchContact.View view) {
        this.view = view;
        manager = KtvApiManager.getInstance(context);
        DataFilter filter = new DataFilter();
        filter.addAction("room._searchRoom");
        filter.addAction("room.getRecentVisitRoomLists");
        manager.addOnLoadDataListener(this, filter);

        cacheManager = CacheManager.getInstance();
    }

    @Override
    public void destroy() {
        if (manager != null) {
            manager.gc();
        }
        if (dataMgr != null) {
            dataMgr.removeOnLoadDataListener(historyListener);
        }
    }

    @Override
    public void start() {
        loadLastRooms();
    }

    private List<KtvRoomInfo2> getLastInRoomHistory() {
        return Configure.ins().getLastInHistory();
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Cleared text brings back the history list in place of the search results and hides the
        // clear button.
        if (TextUtils.isEmpty(s)) {
            //加载历史
            if (mAdapter != null) {
                mAdapter.updateDataSet(mLastInHistory);
            }
            if (view != null) {
                view.showOrHideClearButton(false);
            }
        }
        // This runs for every text change. A missing adapter counts as empty, so the empty layout
        // is shown.
        if(view != null){
            view.showOrHideSearchEmptyLayout(mAdapter == null || mAdapter.getItemCount() == 0);
        }
    }

    @Override
    public void search(String key, int page, int pagesize) {
        // An empty key sends no request. It shows a tip and hides the loading view right away,
        // because no callback would do it later.
        if (!TextUtils.isEmpty(key)) {
            manager.searchRoom(key, page, pagesize);
        } else {
            TipHelper.showShort("搜尋內容不能為空");
            view.showLoadingView(false);
        }
    }

    /**
     * withCache tells cached data apart from network data, so cached JSON is never written back.
     * Network data must be a JSONObject, because only a successful fresh response is cast and
     * stored.
     */
    private void handleLoadLastData(boolean withCache, Object data) {
        HttpJsonResponse jsonResponse = new HttpJsonResponse(data.toString());
        if (jsonResponse.isSuccess()) {
            LogUtils.d(TAG, "historyListener-->" + data);
            mLastInHistory = GsonTools.fromJson(jsonResponse.message, new TypeToken<List<KtvRoomInfo>>() {
            }.getType());
            view.updataLastRoomsView(mLastInHistory);
        }

        if (!withCache && jsonResponse.isSuccess()) {
            cacheManager.cacheJson("room.getRecentVisitRoomLists", (JSONObject) data, true);
        }
    }

    @Override
    public void loadLastRooms() {
        // Cached history is shown first so the list appears before the network answers. The later
        // response then replaces it.
        JSONObject history = cacheManager.loadJsonFromCache("room.getRecentVisitRoomLists", true);
        if (history != null) {
            handleLoadLastData(true, history);
        }

        // A new listener is built on each call, and destroy() removes whichever listener was
        // created last.
        historyListener = new SongDataMgr2.OnLoadDataListener() {
            @Override
            public void onLoadDataFinish(String action, Object data) {
                if (data != null) {
                    handleLoadLastData(false, data);
                }
            }

            @Override
            public void onError(String action, ResponseError error) {
                LogUtils.d(TAG, "historyListener-->" + error.getMessage());
            }
        };

        dataMgr = SongDataMgr2.getInstance();
        DataFilter filter1 = new DataFilter();
        filter1.addAction("room.getRecentVisitRoomLists");
        dataMgr.addOnLoadDataListener(historyListener, filter1);

        // The result arrives only through historyListener, which parses and caches it.
        dataMgr.getRecentVisitRoomLists();
    }


    @Override
    public void onLoadDataFinish(String action, Object data) throws JSONException {
        LogUtils.e(TAG, "search by key--->" + data.toString() + "  tag/" + action);

        // The action string holds key/value pairs. Its cmd value tells which request this response
        // answers, so a recent-visit response that comes through here is ignored.
        String cmd = manager.getKeyAndValues(action).get("cmd");
        if (cmd.equals("room._searchRoom")) {
            Response response = new Response(data.toString());
            view.showLoadingView(false);
            if (response.isSuccess()) {
                List<KtvRoomInfo> searchRoomList = response.getListFromData(KtvRoomInfo.class);
                view.updataSearchRoomsView(searchRoomList);
            } else {
                view.loadDataFail(cmd);
            }
        }
    }

    @Override
    public void onError(String url, ResponseError error) {
        // On any failure the loading view is hidden. The view gets the failed cmd, so it can tell
        // which request did not load.
        LogUtils.e(TAG, "search by key--onError->" + error.getResult() + "   tag/" + url);
        view.showLoadingView(false);
        view.loadDataFail(manager.getKeyAndValues(url).get("cmd"));
    }
}
