/*
 * Sends room role requests through the shared SongDataMgr2 and turns the answers into view calls.
 * The constructor subscribes to three actions through a DataFilter. Results come back in
 * onLoadDataFinish or onError, which recover the command from the event key and call the matching
 * view method. destroy removes the subscription.
 */
package com.ixvavex.controller.controller_v;

import android.text.TextUtils;

import com.ixvavex.manager.SongDataMgr2;
import com.ixvavex.model.mode_v.AdminsRoleMembersBean;
import com.ixvavex.util.LogUtils;
import com.ixvavex.utils.GsonTools;
import com.http.HttpJsonResponse;
import com.http.volley.DataFilter;
import com.http.volley.ResponseError;

import java.util.Map;

public class RoomArchivesPresenter implements RoomArchivesContact.RoomArchivesPresenter, SongDataMgr2.OnLoadDataListener {
    private RoomArchivesContact.View mView;
    private SongDataMgr2 dataMgr;

    /**
     * Subscribing here limits callbacks to the three room actions; each presenter must later call
     * destroy to remove itself from the shared manager.
     */
    public RoomArchivesPresenter(RoomArchivesContact.View mView) {
        this.mView = mView;
        dataMgr = SongDataMgr2.getInstance();
        DataFilter dataFilter = new DataFilter();
        dataFilter.addAction("room.getAdminRoleList");
        dataFilter.addAction("room.applyRoomRole");
        dataFilter.addAction("room.quitRoomRole");
        dataMgr.addOnLoadDataListener(this, dataFilter);
    }


    @Override
    public void start() {

    }

    @Override
    public void destroy() {
        if (dataMgr != null) {//防内存泄漏
            dataMgr.removeOnLoadDataListener(this);
            dataMgr = null;
        }

    }

    @Override
    public void getAdminRoleList(String roomId,String role) {//角色列表
        dataMgr.getAdminRoleList(roomId,role);
    }

    @Override
    public void applyRoomRole(String roomId) {
        mView.showSimpleLoading(true);
        dataMgr.applyRoomRole(roomId);
    }

    @Override
    public void quitRoomRole(String roomId) {
        mView.showSimpleLoading(true);
        dataMgr.quitRoomRole(roomId);
    }

    /**
     * 成功
     */
    @Override
    public void onLoadDataFinish(String eventType, Object event) {
        mView.showSimpleLoading(false);
        Map<String, String> keyAndValues = null;
        if (TextUtils.isEmpty(eventType)) return;
        keyAndValues = dataMgr.getKeyAndValues(eventType);
        String cmd = "";
        if (keyAndValues != null) {
            cmd = keyAndValues.get("cmd");
        }
        if (!TextUtils.isEmpty(cmd)) {
            if (event == null) return;
            HttpJsonResponse resp = new HttpJsonResponse(event.toString());

            if (resp.isSuccess()) {
                if (cmd.equals("room.getAdminRoleList")) {
                    AdminsRoleMembersBean bean = GsonTools.fromJson(resp.message, AdminsRoleMembersBean.class);
                    if (bean != null)
                        mView.changAdminRoleListStatusView(bean);
                    else
                        mView.changAdminRoleListStatusView(null);
                }else if (cmd.equals("room.applyRoomRole")) {
                    mView.applyRoomRoleSuccess();
                } else if (cmd.equals("room.quitRoomRole")) {
                    mView.quitRoomRoleSuccess();
                }
            }
        }
    }

    @Override
    public void onError(String eventType, ResponseError err) {
        mView.showSimpleLoading(false);
        Map<String, String> keyAndValues = null;
        if (!TextUtils.isEmpty(eventType)) {
            keyAndValues = dataMgr.getKeyAndValues(eventType);
        }
        String cmd = "";
        if (keyAndValues != null) {
            cmd = keyAndValues.get("cmd");
        }
        LogUtils.d("onError","onError- cmd -"+cmd+" code--"+err.getCode());
        if (!TextUtils.isEmpty(cmd)) {
            if (cmd.equals("room.getAdminRoleList")) {
                mView.changAdminRoleListStatusView(err);
            }else if(cmd.equals("room.applyRoomRole")){
                mView.applyRoomRoleFail(err.getCode());
            }else if(cmd.equals("room.quitRoomRole")){
                mView.quitRoomRoleFail(err.getCode());
            }
        }
    }
}
