/*
 * Presenter for the singing view: it forwards queue-leave and follow requests, listens on
 * SongDataMgr2 for user.addFocus results, marks the followed user in the cached user info and
 * tells the view. The listener is added in the constructor and removed in destroy, so destroy must
 * be called to stop callbacks.
 */
package com.ixvavex.ktv.presenters;

import com.ixvavex.ktv.KtvProtoController;
import com.ixvavex.ktv.SimpleUserManager;
import com.ixvavex.ktv.beans.SimpleUserInfo;
import com.ixvavex.manager.SongDataMgr2;
import com.http.volley.DataFilter;
import com.http.volley.ResponseError;

import java.util.Map;

public class KtvSingPresenter implements KtvSingContact.Presenter, SongDataMgr2.OnLoadDataListener
{

    private KtvSingContact.View mView;
    private SongDataMgr2 mDataMgr;

    public KtvSingPresenter(KtvSingContact.View view){
        mDataMgr = SongDataMgr2.getInstance();
        mDataMgr.addOnLoadDataListener(this, new DataFilter("user.addFocus"));
        mView = view;
    }
    @Override
    public void start() {

    }

    @Override
    public void leaveQueue() {
        KtvProtoController.getInstance().karaLeaveQueue();
    }

    @Override
    public void addFocus(int uid) {
        mDataMgr.addFocus(uid);
    }

    @Override
    public void onLoadDataFinish(String key, Object result) {
        // Reads focusUid from the map stored for this key; a missing or non-numeric value makes
        // parseInt throw and the result is dropped without notifying the view.
        Map<String, String> map =   mDataMgr.getKeyAndValues(key);
        if(map == null)
        {
            return;
        }
        String focusUid = map.get("focusUid");
        try{
            int uid = Integer.parseInt(focusUid);
            SimpleUserInfo info = SimpleUserManager.getInstance().getCacheUserInfo(uid);
            if(info!= null){
                info.focus =true;
            }
            mView.focused(uid);
        }catch (Exception e)
        {
            //ignore
        }
    }

    @Override
    public void onError(String key, ResponseError ex) {

    }

    @Override
    public void destroy() {
        mDataMgr.removeOnLoadDataListener(this);
    }
}
