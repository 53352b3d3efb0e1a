/*
 * Loads member role data through the shared SongDataMgr2 singleton, registering for
 * family.getRoleList in the constructor and unregistering in destroy. Replies arrive in
 * onLoadDataFinish or onError. Each looks up the request's cmd from the data key and acts only
 * when that cmd is non-empty.
 */
package com.ixvavex.controller.controller_v;

import com.ixvavex.manager.SongDataMgr2;
import com.ixvavex.model.mode_v.MemberInfoBean;
import com.ixvavex.utils.TextUtil;
import com.ixvavex.utils.json.JSON;
import com.http.HttpJsonResponse;
import com.http.volley.DataFilter;
import com.http.volley.ResponseError;

import java.util.Map;

public class MembersPresenter implements MembersContact.MembersPresenter, SongDataMgr2.OnLoadDataListener {

    private MembersContact.View mView;
    private SongDataMgr2 dataMgr;


    public MembersPresenter(MembersContact.View view) {
        this.mView = view;
        dataMgr = SongDataMgr2.getInstance();
        DataFilter filter = new DataFilter();
        filter.addAction("family.getRoleList");
        dataMgr.addOnLoadDataListener(this,filter);
    }

    @Override
    public void start() {

    }

    @Override
    public void destroy() {
        if(dataMgr != null) dataMgr.removeOnLoadDataListener(this);
    }

    @Override
    public void getUserRoleList(String id) {
        dataMgr.getUserRoleList(id);
    }

    @Override
    public void onLoadDataFinish(String dataKey, Object obj) {
        // cmd starts empty, so a blank data key or a missing parameter map skips all handling
        // instead of failing.
        String cmd="";
        Map<String, String> map=null;
        if(TextUtil.isNotEmpty(dataKey))
        {
            map= dataMgr.getKeyAndValues(dataKey);
        }
        if(map!=null)
        {
            cmd=map.get("cmd");
        }
        if(TextUtil.isNotEmpty(cmd))
        {
            // A null payload is dropped with no view callback.
            if(obj==null) return;

            HttpJsonResponse response = new HttpJsonResponse(obj.toString());
            // A success reaches the view only when cmd is family.getRoleList, but a non-success
            // reply to any command is reported as userRoleListFail with the server's error
            // message.
            if (response.isSuccess()) {
                if (cmd.equals("family.getRoleList")) {
                    MemberInfoBean memberInfo = JSON.parse(response.message, MemberInfoBean.class);
                    mView.userRoleListSuccess(memberInfo);
                }
            }
            else
            {
                mView.userRoleListFail(response.errMessage);
            }
        }
    }

    @Override
    public void onError(String dataKey, ResponseError responseError) {
        // Same cmd lookup as onLoadDataFinish: an empty cmd skips the failure callback.
        String cmd="";
        Map<String, String> map=null;
        if(TextUtil.isNotEmpty(dataKey))
        {
            map= dataMgr.getKeyAndValues(dataKey);
        }
        if(map!=null)
        {
            cmd=map.get("cmd");
        }
        if(TextUtil.isNotEmpty(cmd))
        {
            if(cmd.equals("family.getRoleList"))
            {
                mView.userRoleListFail(responseError.getMessage());
            }
        }
    }
}
