/*
 * Drives the blacklist screen for one room through the shared SongDataMgr2 singleton. start() asks
 * for the room's blacklist. The registered listener delivers replies for the two filtered actions
 * back through success and faiture. List replies are parsed into BlackListInfo items and either
 * shown through a new adapter or reported as empty. A successful delete reply removes the last
 * clicked entry from that adapter. The adapter's click callback records that entry and sends the
 * request, and destroy() unregisters the listener and clears the manager, so start and clicks only
 * work before it.
 */
package com.ixvavex.controller;

import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.ixvavex.adapter.BlackListAdapter;
import com.ixvavex.manager.SongDataMgr2;
import com.ixvavex.model.gson.BlackListInfo;
import com.ixvavex.util.DataResponseListener;
import com.ixvavex.util.LogUtils;
import com.ixvavex.util.OnDataCallBack;
import com.ixvavex.util.StatusCodeUtils;
import com.ixvavex.utils.GsonTools;
import com.http.HttpJsonResponse;
import com.http.volley.DataFilter;
import com.http.volley.ResponseError;

import java.util.List;
import java.util.Map;

public class BlackListPresenter implements BlackListContact.Presenter, OnDataCallBack,BlackListAdapter.OnAdapterClickListener {

    private static final String TAG = BlackListPresenter.class.getName();
    private BlackListContact.View view;
    private SongDataMgr2 manager;
    private DataResponseListener mListener;
    private int roomId;
    private BlackListAdapter mListAdapter;
    /**
     * Only the most recent click is kept, and a successful delete reply removes whichever entry is
     * stored here when that reply arrives.
     */
    private BlackListInfo currentBlack;

    public BlackListPresenter(BlackListContact.View view,  int roomId) {
        this.view = view;
        this.roomId=roomId;
        manager = SongDataMgr2.getInstance();
        // Only replies whose action is one of these two strings reach success or faiture here.
        DataFilter filter = new DataFilter();
        filter.addAction("room.getRoomBlacklistList");
        filter.addAction("room.delRoomBlacklist");
        mListener = new DataResponseListener(manager, this);
        manager.addOnLoadDataListener(mListener, filter);
    }

    @Override
    public void destroy() {
        // Because manager is cleared inside, a second destroy call does nothing.
        if (manager != null) {
            manager.removeOnLoadDataListener(mListener);
            mListener.recycler();
            mListener = null;
            manager = null;
        }
    }

    @Override
    public void start() {
      view.success();
      view.loading();
        // The room id goes out as a decimal string, and the reply comes back later through success
        // or faiture.
        manager.getRoomBlacklistList(String.valueOf(roomId));

    }

    @Override
    public void success(String command, Object values, Map<String, String> keys) {
        if (!TextUtils.isEmpty(command)) {
            handleSuccess(command, values, false);
        }

    }

    @Override
    public void faiture(String command, ResponseError error, Map<String, String> keys) {
        if (!TextUtils.isEmpty(command)) {
            handleFaiture(command, error);
        }
    }

    private void handleSuccess(String command, Object values, boolean isLoadFromCache) {
        logMsg(" Cmd : " + command + " LoadFromCache :" + isLoadFromCache + " Result : " + values.toString());
        if (command.equals("room.getRoomBlacklistList")) {
            HttpJsonResponse response=new HttpJsonResponse(values.toString());
            if (response.isSuccess()){
                List<BlackListInfo> dataList = GsonTools.fromJson(response.message, new TypeToken<List<BlackListInfo>>(){}.getType());
                // A null parse result and an empty list both lead to the empty view, for example a
                // message of "[]".
                if (dataList==null || dataList.size() == 0) {
                    view.empty();
                }else {
                    // Each successful load builds a fresh adapter, replacing any earlier one along
                    // with its rows.
                    mListAdapter = new BlackListAdapter(dataList,this);
                    view.setAdapter(mListAdapter);
                    view.success();
                }
            } else {
                view.faiture();
            }
        } else if (command.equals("room.delRoomBlacklist")) {
            HttpJsonResponse response=new HttpJsonResponse(values.toString());
            // A delete reply that is not a success changes nothing on screen.
            if (response.isSuccess()){
                if(mListAdapter!=null){
                    mListAdapter.removeObject(currentBlack);
                }

            }

        }


    }

    private void handleFaiture(String command, ResponseError error) {
        // Only a failed list load changes the view state; failures of any other action show a
        // toast chosen by the error code.
        if (command.equals("room.getRoomBlacklistList")) {
            logMsg("Error : " + error.getMessage() + "  ");
            view.faiture();
        }else {
            StatusCodeUtils.toastMessageByCode(error.getCode());
        }
    }

    private void logMsg(String msg) {
        LogUtils.d(TAG, msg);
    }

    @Override
    public void onCancelOrBlack(int position, BlackListInfo currentBlack) {
        this.currentBlack=currentBlack;
        // With blackListType 1 the entry's uid and the room id go to delRoomBlacklist, whose reply
        // later removes the row. Any other type calls blackListPutUserIn with the uid alone.
        if(currentBlack.blackListType==1){
            manager.delRoomBlacklist(String.valueOf(currentBlack.uid),String.valueOf(roomId));
        }else {
            manager.blackListPutUserIn(currentBlack.uid);
        }

    }
}
