/*
 * Loads two room lists for a user screen: recently visited rooms through the shared SongDataMgr2,
 * and rooms the user created through a PersonManager. Each load first shows any JSON that
 * CacheManager has cached, then requests fresh data. Each fresh successful reply is written back
 * to the cache so the next open can show it at once. The recent-visit path registers a listener in
 * loadLastGoRoom that destroy later removes, while created-room replies arrive through
 * personCallback under command 4096. start triggers only the recent-visit load.
 */
package com.ixvavex.controller;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.ixvavex.ktv.beans.KtvRoomInfo;
import com.ixvavex.manager.CacheManager;
import com.ixvavex.manager.SongDataMgr2;
import com.ixvavex.manager.manager_v.PersonManager;
import com.ixvavex.util.LogUtils;
import com.ixvavex.utils.GsonTools;
import com.http.HttpJsonResponse;
import com.http.volley.DataFilter;
import com.http.volley.ResponseError;

import java.util.List;

import org.json.JSONObject;

public class MyImRoomPresenter implements MyImRoomContact.Presenter, PersonManager.PersonCallback {

    private final String TAG = "MyImRoomPresenter";

    private Context context;
    private PersonManager manager;
    private MyImRoomContact.View view;
    private SongDataMgr2 dataMgr;
    /**
     * loadLastGoRoom creates this listener, and destroy passes it to removeOnLoadDataListener.
     */
    private SongDataMgr2.OnLoadDataListener historyListener;

    private CacheManager cacheManager;
    /**
     * 当前page
     */
    private int page;

    public MyImRoomPresenter(Context context, MyImRoomContact.View view) {
        this.view = view;
        this.context = context;
        // The view is given this presenter before any load starts.
        this.view.setPresenter(this);
        this.manager = new PersonManager();
        this.manager.setCallback(this);
        this.cacheManager = CacheManager.getInstance();

    }


    @Override
    public void start() {
        loadLastGoRoom();
    }

    @Override
    public void destroy() {
        if (manager != null) {
            manager = null;
        }
        // dataMgr is set only once loadLastGoRoom has run, so removal is skipped if no listener
        // was ever registered.
        if (dataMgr != null) {
            dataMgr.removeOnLoadDataListener(historyListener);
        }
    }


    private void handleLoadLastData(boolean fromCache, Object result) {
        // result may be the cached JSONObject or the live reply, and both are read through their
        // string form here.
        HttpJsonResponse response = new HttpJsonResponse(result.toString());
        if (response.isSuccess()) {
            LogUtils.d(TAG, "historyListener-->" + result);
            List<KtvRoomInfo> lastLiveInfos = (List<KtvRoomInfo>) GsonTools.fromJson(response.message, new TypeToken<List<KtvRoomInfo>>() {
            }.getType());
            // If parsing yields null, the view keeps its current list.
            if (lastLiveInfos != null) {
                view.setLastGoRoom(lastLiveInfos);
            }
            // Only live replies are cached, so showing the cached copy does not rewrite it.
            if(!fromCache){
                cacheManager.cacheJson("room.getRecentVisitRoomLists", (JSONObject) result, true);
            }
        }
    }

    @Override
    public void loadLastGoRoom() {

        // Cached rooms are shown first, so the list appears before the network reply.
        JSONObject object = cacheManager.loadJsonFromCache("room.getRecentVisitRoomLists", true);
        if(object != null) {
            handleLoadLastData(true, object);
        }

        // Null results are ignored and errors are only logged, so a failed refresh leaves the
        // cached list on screen.
        historyListener = new SongDataMgr2.OnLoadDataListener() {
            @Override
            public void onLoadDataFinish(String action, Object result) {
                if (result != null)
                    handleLoadLastData(false, result);
            }

            @Override
            public void onError(String action, ResponseError result) {
                LogUtils.d(TAG, "historyListener-->" + result.getMessage());
            }
        };
        dataMgr = SongDataMgr2.getInstance();
        DataFilter mFilter = new DataFilter();
        mFilter.addAction("room.getRecentVisitRoomLists");
        // The listener is registered before the request is sent, so it is in place when the reply
        // comes back.
        dataMgr.addOnLoadDataListener(historyListener, mFilter);
        dataMgr.getRecentVisitRoomLists();
    }


    @Override
    public void loadMyCreatRoom(String page, String uid) {
        // Integer.valueOf throws NumberFormatException if page is not a decimal number. The stored
        // value later decides whether a live reply is cached.
        this.page = Integer.valueOf(page);
        // The cache key 4096 matches the command number that personCallback checks, so cached and
        // live created-room data share one slot.
        JSONObject object = cacheManager.loadJsonFromCache(4096, true);
        handlerSuccess(object, true);
        this.manager.getUserRoomLists(page, uid);
    }

    @Override
    public void personCallback(int cmd, int flag, JSONObject result) {
        // Only command 4096 with a non-null body is handled, and other PersonManager commands are
        // ignored.
        if (cmd == 4096 && result != null) {
            LogUtils.e("result---->" + result.toString());
            handlerSuccess(result, false);
        }
    }


    /**
     * async is true when result came from the cache and false for a live reply.
     */
    private void handlerSuccess(JSONObject result, boolean async) {
        HttpJsonResponse response = new HttpJsonResponse(result);
        if (response.isSuccess()) {
            // Previous rows are cleared only on success, so a failed reply keeps what is shown.
            view.clearCacheDatas();
            view.setMyCreatRoom((List<KtvRoomInfo>) GsonTools.fromJson(response.message, new TypeToken<List<KtvRoomInfo>>() {
            }.getType()));
        }
        // Only a live successful reply for page 0 is cached. For example, a reply while page is 2
        // is shown but not stored.
        if (!async && page == 0 && response.isSuccess()) {
            cacheManager.cacheJson(4096, result, true);
        }

        // The loading dialog is hidden whether or not the reply succeeded.
        view.showLoadingDialog(false);

    }
}
