/*
 * Presenter for a user info card that sends follow, room-role and blacklist requests through the
 * shared SongDataMgr2 singleton and turns their asynchronous results into view updates. The
 * constructor registers the presenter for a fixed set of actions. onLoadDataFinish and onError map
 * each response key back to its action through checkCmd and then dispatch on it. start shows any
 * cached simple info first and then asks for fresh info. Follow results update currentUserInfo
 * and, on a follow, send a notification message. destroy unregisters and nulls dataMgr, so the
 * other calls must come before it.
 */
package com.ixvavex.ktv.presenters;

import android.text.TextUtils;

import com.ixvavex.Configure;
import com.ixvavex.ktv.KtvProtoController;
import com.ixvavex.ktv.utils.KtvAnalyticsHelper;
import com.ixvavex.manager.CacheManager;
import com.ixvavex.manager.SongDataMgr2;
import com.ixvavex.manager.manager_v.MiniUserMgr;
import com.ixvavex.model.UserInfo;
import com.http.HttpJsonResponse;
import com.http.Response;
import com.http.volley.DataFilter;
import com.http.volley.ResponseError;

import java.util.Map;

import org.json.JSONObject;

/**
 * Receives data-manager callbacks only for the actions added to the filter in the constructor.
 */
public class UserInfoCardPresenter implements UserInfoCardContact.Presenter, SongDataMgr2.OnLoadDataListener {

    private UserInfoCardContact.View view;
    private long uid;
    private SongDataMgr2 dataMgr;
    /**
     * Set only from a simple-info response whose uid matches this card's uid; null until then.
     */
    private UserInfo currentUserInfo;
    private CacheManager cacheManager;
    private String roomId;

    public UserInfoCardPresenter(long uid,String roomId, UserInfoCardContact.View view) {
        this.uid = uid;
        this.roomId=roomId;
        this.view = view;
        dataMgr = SongDataMgr2.getInstance();
        DataFilter filter = new DataFilter();
        filter.addAction("user.addFocus");
        filter.addAction("user.cancelFocus");
        filter.addAction("user.getSimpleInfo");
        filter.addAction("room.setRoomRole");
        filter.addAction("room.addRoomRole");
        filter.addAction("room.removeRoomRole");
        filter.addAction("room.addRoomBlacklist");
        dataMgr.addOnLoadDataListener(this, filter);
        cacheManager = CacheManager.getInstance();
    }

    @Override
    public void destroy() {
        if (dataMgr != null) {
            dataMgr.removeOnLoadDataListener(this);
            dataMgr = null;
        }
    }

    @Override
    public void start() {
        if (uid > 0) {
            // One cache slot keyed by action name serves every user, so the cached entry may
            // belong to someone else; handleGetSimpleInfo filters it by uid.
            JSONObject json = cacheManager.loadJsonFromCache("user.getSimpleInfo", true);
            if (json != null) {
                handleGetSimpleInfo(json, true);
            }
            // A fresh request is sent even on a cache hit; its result arrives through
            // onLoadDataFinish. The long uid is narrowed to int for the request.
            dataMgr.loadSimpleUserInfo((int) uid,roomId);
        }
    }

    @Override
    public void addFocus() {
        if (uid > 0) {
            dataMgr.addFocus((int) uid);
            // The analytics event is recorded when the request is sent, not when it succeeds.
            KtvAnalyticsHelper.getInstance().userFocus();
        }
    }

    @Override
    public void cancelFocuse() {
        dataMgr.cancelFocuse((int) uid);
    }

    @Override
    public void setRoomRole(String roomID, String uid, String role) {
        dataMgr.setRoomRole(roomID, uid, role);
    }

    @Override
    public void addRoomRole(String roomID, String uid, String role) {
        dataMgr.addRoomRole(roomID, uid, role);
    }

    @Override
    public void removeRoomRole(String uid,String roomID) {
        dataMgr.removeRoomRole(uid,roomID);
    }

    @Override
    public void addRoomBlacklist(String roomID, String uid) {
        dataMgr.addRoomBlacklist(roomID, uid);
    }


    /**
     * Follow and unfollow share one handler because both replies carry the resulting isFan state;
     * data is re-parsed from its string form.
     */
    private void handleSuccess(String cmd, Object data, boolean isCache) {
        if (cmd.equals("user.addFocus") || cmd.equals("user.cancelFocus")) {
            Response response = new Response(data.toString());
            handleAddFocus(true, response, isCache);
        }
    }


    private void handleFaiture(String cmd, ResponseError responseError, boolean isCache) {
        if (cmd.equals("user.addFocus") || cmd.equals("user.cancelFocus")) {
            handleAddFocus(false, responseError, isCache);
        }
    }

    /**
     * isSusscess tells a delivered reply (data is a Response) from a transport error (data is a
     * ResponseError). A delivered reply that the server marks as failed clears the card with
     * display(null). If currentUserInfo is still null, the isFan value is dropped and nothing is
     * refreshed.
     */
    private void handleAddFocus(boolean isSusscess, Object data, boolean isCache) {
        view.showLoading(false);
        if (isSusscess) {
            Response response = (Response) data;
            if (response.isSuccess()) {
                JSONObject jsonObject = response.getJSONFromData();
                jsonObject.optLong("uid");
                // The server's isFan decides the shown state, whichever of follow or unfollow was
                // sent.
                boolean isFan = jsonObject.optBoolean("isFan");
                if (currentUserInfo != null) {
                    currentUserInfo.setIsFan(isFan);
                    if (view != null) {
                        view.display(currentUserInfo);
                    }
                    //刷新ui
                    if (isFan) {
                        view.focusState(true);
                        //发送一条关注通知
                        try {
                            // Payload shape: {"sender":{"uid","name"},"receiver":{"uid","name"}},
                            // sent as a string.
                            JSONObject content = new JSONObject();
                            JSONObject sender = new JSONObject();
                            // The sender is the signed-in user. A missing nick falls back to the
                            // uid, so the name field is never null.
                            UserInfo myInfo = MiniUserMgr.get().getNonNullUser(Configure.ins().getLastUid());
                            sender.put("uid", myInfo.getUid());
                            sender.put("name", myInfo.getNick() == null ? myInfo.getUid() : myInfo.getNick());
                            content.put("sender", sender);
                            JSONObject receiver = new JSONObject();
                            if (currentUserInfo != null) {
                                receiver.put("uid", currentUserInfo.getUid());
                                // The receiver name uses the same uid fallback as the sender.
                                receiver.put("name", currentUserInfo.getNick() == null ? currentUserInfo.getUid() : currentUserInfo.getNick());
                            }
                            content.put("receiver", receiver);
                            KtvProtoController.getInstance().karaSendMessage(25, System.currentTimeMillis(), content.toString());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        view.focusState(false);
                    }

                }
            } else {
                view.display(null);
            }
        } else {
            ResponseError responseError = (ResponseError) data;
            view.failResult(responseError.getMessage());
        }
    }


    @Override
    public void onLoadDataFinish(String key, Object data) {
        // A key with no cmd means the response cannot be dispatched, so it is ignored.
        if (TextUtils.isEmpty(checkCmd(key))) {
            return;
        }
        if (data == null) {
            return;
        }
        String cmd = checkCmd(key);
        if (cmd.equals("user.addFocus")) {
            handleSuccess(cmd, data, false);
        } else if (cmd.equals("user.cancelFocus")) {
            handleSuccess(cmd, data, false);
        } else if (cmd.equals("user.getSimpleInfo")) {
            handleGetSimpleInfo(data, false);
        } else if (cmd.equals("room.setRoomRole")) {
            // For the room actions, success comes from the server's response body, and 0 is passed
            // as the code.
            HttpJsonResponse response = new HttpJsonResponse(data.toString());
            view.setRoomRoleStatus(response.isSuccess(),0);
        } else if (cmd.equals("room.addRoomRole")) {
            HttpJsonResponse response = new HttpJsonResponse(data.toString());
            view.addRoomRoleStatus(response.isSuccess(),0);
        } else if (cmd.equals("room.removeRoomRole")) {
            HttpJsonResponse response = new HttpJsonResponse(data.toString());
            view.removeRoomRoleStatus(response.isSuccess(),0);
        } else if (cmd.equals("room.addRoomBlacklist")) {
            HttpJsonResponse response = new HttpJsonResponse(data.toString());
            view.addRoomBlacklistStatus(response.isSuccess(),0);
        }
    }

    @Override
    public void onError(String key, ResponseError error) {
        if (TextUtils.isEmpty(checkCmd(key))) {
            return;
        }
        String cmd = checkCmd(key);
        if (cmd.equals("user.addFocus")) {
            handleFaiture(cmd, error, false);
        } else if (cmd.equals("user.cancelFocus")) {
            handleFaiture(cmd, error, false);
        } else if (cmd.equals("user.getSimpleInfo")) {
            // a failed info load is ignored
        } else if (cmd.equals("room.setRoomRole")) {
            view.setRoomRoleStatus(false,error.getCode());
        } else if (cmd.equals("room.addRoomRole")) {
            view.addRoomRoleStatus(false,error.getCode());
        } else if (cmd.equals("room.removeRoomRole")) {
            view.removeRoomRoleStatus(false,error.getCode());
        } else if (cmd.equals("room.addRoomBlacklist")) {
            view.addRoomBlacklistStatus(false,error.getCode());
        }
    }

    /**
     * Used both for cache replay (isCache true) and for network results.
     */
    private void handleGetSimpleInfo(Object data, boolean isCache) {
        if (data == null) {
            return;
        }
        HttpJsonResponse response = new HttpJsonResponse(data.toString());
        if (response.isSuccess()) {
            UserInfo userInfo = new UserInfo();
            // Only the "data" object of the response is parsed into the UserInfo.
            userInfo.updateInfo(response.optJSONObject("data"));
            // The cache entry is shared across users, so info is displayed only when its uid
            // matches this card's uid. Only then is it kept as currentUserInfo.
            if (userInfo.getUid() == uid) {
                currentUserInfo = userInfo;
                if (view != null) {
                    view.display(userInfo);
                }
            }
            // Only network results are written back, so replaying the cache does not store it
            // again. The write also happens when the uid does not match, so the slot holds the
            // last fetched user. Network data must be a JSONObject for this cast to succeed.
            if (!isCache) {
                cacheManager.cacheJson("user.getSimpleInfo", (JSONObject) data, true);
            }
        }
    }


    /**
     * Returns the "cmd" value that dataMgr parses from the key, or null when the key, the map or
     * the cmd is empty.
     */
    private String checkCmd(String key) {
        if (TextUtils.isEmpty(key)) {
            return null;
        }
        Map<String, String> map = dataMgr.getKeyAndValues(key);
        if (map == null) {
            return null;
        }
        String cmd = map.get("cmd");
        if (TextUtils.isEmpty(cmd)) {
            return null;
        }
        return cmd;
    }
}
