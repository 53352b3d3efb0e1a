/*
 * Turns SongDataMgr2 responses and live-room events into calls on one CallBack. The constructor
 * registers this object with the shared SongDataMgr2 for the room-list, admin add/delete and
 * password-change actions. onLoadDataFinish and onError then route each response by its "cmd"
 * value to the callback, toast tips and EventBus ShowEvent posts. The room list is read from the
 * cache when present; otherwise a network load returns it later through onLoadDataFinish.
 * setCallBack must be called before events are forwarded, and removeListeners ends both the
 * callback and the registration.
 */
package com.ixvavex.ktv.data.source;

import com.ixvavex.R;
import com.ixvavex.event.ShowEvent;
import com.ixvavex.im.model.ChatInfo;
import com.ixvavex.ktv.beans.KtvRoomInfo;
import com.ixvavex.manager.CacheManager;
import com.ixvavex.manager.SongDataMgr2;
import com.ixvavex.util.LogUtils;
import com.ixvavex.util.StatusCodeUtils;
import com.ixvavex.util.TipHelper;
import com.http.volley.DataFilter;
import com.http.volley.ResponseError;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class KtvLiveDataSourceImpl implements KtvLiveDataSource, SongDataMgr2.OnLoadDataListener {

    /**
     * The shared manager instance that issues the room requests and delivers their results to this
     * listener.
     */
    private SongDataMgr2 mDataMgr;

    /**
     * Null until setCallBack and after removeListeners; every forwarding method checks it, so
     * events that arrive then are dropped.
     */
    private CallBack mCallback;

    public KtvLiveDataSourceImpl() {
        mDataMgr = SongDataMgr2.getInstance();
        // The filter lists the actions whose responses reach onLoadDataFinish and onError. Any
        // added action also needs its own branch there, or its success falls into the room-list
        // branch and is cast to JSONObject.
        DataFilter filter = new DataFilter("room._getAllRoom");
        filter.addAction("room.addRoomAdminer");
        filter.addAction("room.delRoomAdminer");
        filter.addAction("room.delRoomAdminers");
        filter.addAction("room.changeRoomPassword");
        mDataMgr.addOnLoadDataListener(this, filter);
    }

    @Override
    public void peopleChanged(int state, int id, Integer... arg) {
        // Events with no extra arguments are dropped before logging or forwarding.
        if (arg == null || arg.length <= 0) {
            return;
        }
        LogUtils.e("KtvLiveDataSourceImpl", "peopleChanged");
        if (mCallback != null) {
            mCallback.onChanged(state, id, arg);
        }
    }

    @Override
    public void setCallBack(CallBack callBack) {
        this.mCallback = callBack;
    }

    @Override
    public void onConnected() {
        if (mCallback != null) {
            mCallback.onConnectChanged(STATE_CONNECTED);
        }
    }

    @Override
    public void onDisConnected() {
        if (mCallback != null) {
            mCallback.onConnectChanged(STATE_DISCONNECT);
        }
    }

    @Override
    public void onConnecting() {
        if (mCallback != null) {
            mCallback.onConnectChanged(STATE_CONNECTING);
        }
    }

    @Override
    public void onLineUser(int onlineTotal, int robotTotal) {
        if (mCallback != null) {
            mCallback.onLineUser(onlineTotal, robotTotal);
        }
    }

    @Override
    public void removeListeners() {
        // Clears the callback and removes the listener registered with mDataMgr in the constructor.
        mCallback = null;
        mDataMgr.removeOnLoadDataListener(this);

    }

    @Override
    public void loadKtvRoom() {
        // The cache key is the same as the room-list filter action. On a cache hit with no
        // callback set, nothing is notified and nothing is loaded.
        JSONObject roomListCache = CacheManager.getInstance().loadJsonFromCache("room._getAllRoom", false);
        if(roomListCache!=null){
            if(mCallback!=null){
                ktvRoomNotice(roomListCache);
            }
        }else {
            // On a cache miss the list arrives later through onLoadDataFinish.
            mDataMgr.loadAllKtvRoom();
        }
    }

    /**
     * Builds one KtvRoomInfo per element of the "data" array, in array order, and hands the list
     * to the callback. A missing array starts a fresh network load, which only the cache path can
     * reach.
     */
    private void ktvRoomNotice(JSONObject data) {

        if (mCallback == null) {
            return;
        }
        JSONArray array = data.optJSONArray("data");
        if (array == null) {
            mDataMgr.loadAllKtvRoom();
            return;
        }
        List<KtvRoomInfo> roomList = new ArrayList<>();
        // An empty array still delivers an empty list to the callback.
        int size = array.length();
        for (int i = 0; i < size; i++) {
            roomList.add(new KtvRoomInfo(array.optJSONObject(i)));
        }
        mCallback.ktvRoomList(roomList);
    }


    @Override
    public void onCurrentSingingChanged(long id, int uid, int state, String songName) {
        if (mCallback != null) {
            mCallback.onCurrentSingingChanged(id, uid, state, songName);
        }
    }

    @Override
    public void onSingOver(long oldSongId, boolean isScore) {
        if (mCallback != null) {
            mCallback.onSingOver(oldSongId, isScore);
        }
    }


    @Override
    public void onSingStart(int singUid) {
        if (mCallback != null) {
            mCallback.onSingStart(singUid);
        }
    }

    @Override
    public void onJoinSingQueue(int uid, long id) {
        if (mCallback != null) {
            mCallback.onJoinSingQueue(uid, id);
        }
    }

    @Override
    public void onMicrophoneCancel(int uid, int cancelType) {
        if(mCallback!=null){
            mCallback.onMicrophoneCancel(uid, cancelType);
        }
    }

    @Override
    public void onSysMsgCallBack(int type,boolean isFromTCP, ChatInfo message) {
        if (mCallback != null) {
            mCallback.onSysMsgCallBack(type,isFromTCP, message);
        }
    }


    /**
     * True only for the three admin actions, so only their failures show a tip; a null or empty
     * act returns false.
     */
    private boolean isDoAction(String act) {
        if (act == null || act.length() == 0) {
            return false;
        }
        return act.equals("room.addRoomAdminer")
                || act.equals("room.delRoomAdminer")
                || act.equals("room.delRoomAdminers");
    }

    @Override
    public void onError(String volleyTAG, ResponseError error) {
        // The tag maps back to the parameters of the original request; an unknown tag ends
        // handling here.
        Map<String, String> actionMap = mDataMgr.getKeyAndValues(volleyTAG);
        if (actionMap == null) {
            return;
        }
        String act = actionMap.get("cmd");
        // A failed password change posts event ON_KTV_PWD_CHANGE_FAILED and shows no tip.
        if(act.equals("room.changeRoomPassword")){
            EventBus.getDefault().post(new ShowEvent(ShowEvent.ON_KTV_PWD_CHANGE_FAILED, null));
            return;
        }
        if (!isDoAction(act)) {
            return;
        }
        // The tip text comes from the error's status code. A failed admin add or batch delete
        // shows only this tip and posts no event.
        TipHelper.showShort(StatusCodeUtils.getMessageByCode(error.getCode()));
        // Only a failed single-admin delete posts event ON_KTV_DEL_FAILED.
        if(act.equals("room.delRoomAdminer")){
            EventBus.getDefault().post(new ShowEvent(ShowEvent.ON_KTV_DEL_FAILED, null));
        }

    }

    @Override
    public void onLoadDataFinish(String volleyTAG, Object o) {
        // kv holds the request parameters: "cmd" picks the branch, and "user", "users" or "pwd"
        // carry the values that were sent.
        Map<String, String> kv = mDataMgr.getKeyAndValues(volleyTAG);
        if (kv == null) {
            return;
        }
        String act = kv.get("cmd");
        if (act.equals("room.addRoomAdminer")) {
            TipHelper.showShort(R.string.add_admin_success);
            if (mCallback != null) {
                mCallback.onAddAdmin(Integer.parseInt(kv.get("user")));
            }
        } else if (act.equals("room.delRoomAdminer")
                || act.equals("room.delRoomAdminers")) {
            // "room.delRoomAdminer" names one uid in "user"; the batch action lists several in
            // "users".
            if (act.equals("room.delRoomAdminer")) {//单个
                int uid = Integer.parseInt(kv.get("user"));
                if (mCallback != null) {
                    mCallback.onDelAdmin(uid);
                }
                // Only a single delete posts event ON_KTV_DEL_SUCCESS with the uid; a batch delete
                // does not.
                EventBus.getDefault().post(new ShowEvent(ShowEvent.ON_KTV_DEL_SUCCESS, uid));
            } else {
                String uids = kv.get("users");
                // Example: users "12,34,x" calls onDelAdmin(12) and onDelAdmin(34), and the catch
                // skips "x".
                String[] uidsArr = uids.split(",");
                for (String uidStr : uidsArr) {
                    try {
                        int uid = Integer.parseInt(uidStr);
                        if (mCallback != null) {
                            mCallback.onDelAdmin(uid);
                        }
                    } catch (Exception e) {
                        continue;
                    }
                }
            }

            // One success tip follows either delete kind, even when some batch entries were
            // skipped.
            TipHelper.showShort(R.string.del_admin_success);
        }  else if(act.equals("room.changeRoomPassword")) {
            String pwd = kv.get("pwd");
            // An empty or absent pwd means the password was removed. Event ON_KTV_PWD_CHANGED
            // carries pwd, which may be null.
            if(pwd !=null && pwd.length() > 0){
              TipHelper.showShort(R.string.change_room_pwd_success);
            }else {
                TipHelper.showShort(R.string.cancel_join_in_pwd);
            }
            EventBus.getDefault().post(new ShowEvent(ShowEvent.ON_KTV_PWD_CHANGED,pwd));
        } else {//room._getAllRoom
            // Any cmd not matched above is treated as the room-list response, so o must be the
            // JSONObject result.
            JSONObject result = (JSONObject) o;
            // A network result without "data" is not passed on, so it does not start another load.
            if (result.optJSONArray("data") != null) {
                ktvRoomNotice(result);
            }
        }
    }

    @Override
    public void onSoundCallBack(String sound) {
        if (mCallback != null) {
            mCallback.onSoundCallBack(sound);
        }
    }
}
