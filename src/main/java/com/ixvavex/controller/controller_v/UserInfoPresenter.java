/*
 * Presenter for a user profile screen that loads a user's info through UserInfoManager, sends
 * follow, unfollow and blacklist requests through the shared SongDataMgr2, and passes their
 * results back to the view. The constructor registers this presenter as a data listener filtered
 * to five action names, and destroy removes that registration and calls manager.gc(), so the two
 * should be paired. Replies reach onLoadDataFinish, which gets the command name from the request
 * type and picks a handler for it. Errors for the same actions go to onError.
 */
package com.ixvavex.controller.controller_v;

import android.content.Context;
import android.text.TextUtils;

import com.ixvavex.manager.SongDataMgr2;
import com.ixvavex.manager.UserInfoManager;
import com.ixvavex.model.UserInfo;
import com.http.HttpJsonResponse;
import com.http.Response;
import com.http.volley.DataFilter;
import com.http.volley.ResponseError;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class UserInfoPresenter implements UserInfoContact.Presenter, SongDataMgr2.OnLoadDataListener {
    private UserInfoContact.View view;
    private Context context;
    private SongDataMgr2 dataMgr;
    private int uId;
    private final String TAG = "UserInfoPresenter";
    private UserInfoManager manager;

    /**
     * The uid is kept for start(); the other methods take their uid as an argument, so they can
     * act on any user.
     */
    public UserInfoPresenter(UserInfoContact.View view, Context context, int uid) {
        this.view = view;
        this.context = context;
        this.uId = uid;
        manager = UserInfoManager.getInstance();
        dataMgr = SongDataMgr2.getInstance();
        // To handle a new request type, add its action here and a matching branch in
        // onLoadDataFinish.
        DataFilter filter = new DataFilter();
        filter.addAction("user.addFocus");
        filter.addAction("user.cancelFocus");
        filter.addAction("blacklist.putUserIn");
        filter.addAction("blacklist.checkUser");
        filter.addAction("blacklist.pushUserOut");
        dataMgr.addOnLoadDataListener(this,filter);
    }

    @Override
    public void start() {
        // The loading view turned on here is turned off at the end of loadUserInfo, after the user
        // info has been handed to the view.
        view.showLoadingView(true);
        loadUserInfo(uId);
    }

    @Override
    public void destroy() {
        if (manager != null) manager.gc();
        dataMgr.removeOnLoadDataListener(this);
    }

    @Override
    public void loadUserInfo(int uid) {
        // Unlike getCacheUserInfo, there is no null check before the result goes to setUserInfo.
        UserInfo info = manager.getUserInfo(uid, 300);
        view.setUserInfo(info);
        view.showLoadingView(false);
    }

    @Override
    public void addFocus(int uid) {
        dataMgr.addFocus(uid);
    }

    @Override
    public void blackListPutUserIn(int uid) {
        dataMgr.blackListPutUserIn(uid);
    }

    @Override
    public void blackListPushUserOut(int uid) {
        // The result of this request arrives as "blacklist.pushUserOut" and is reported through
        // blackListPushUserOutStatus.
        dataMgr.blackListPushUserOut(uid);
    }
    @Override
    public void cancelFocus(int uid) {
        dataMgr.cancelFocuse(uid);
    }

    @Override
    public void getCacheUserInfo(int uid) {
        // This reads the cache only; if there is no cached entry, the view keeps what it already
        // shows.
        UserInfo info = manager.getCacheUserInfo(uid);
        if (info != null) {
            view.setUserInfo(info);
        }
    }

    @Override
    public void onLoadDataFinish(String type, Object result) {
        // The simple loading indicator is hidden before any check, so even replies that are
        // ignored below clear it.
        view.showSimpleLoading(false);
        if (result == null || TextUtils.isEmpty(type)) {
            return;
        }
        // The type is the request key, and the command is read from its key/value pairs; for
        // example, "cmd" = "user.cancelFocus" follows the same path as addFocus.
        Map<String, String> map = dataMgr.getKeyAndValues(type);
        if (map == null) {
            return;
        }
        String cmd = map.get("cmd");
        if (TextUtils.isEmpty(cmd)) {
            return;
        }
        if (cmd.equals("user.addFocus") || cmd.equals("user.cancelFocus")) {
            // Follow and unfollow share one handler because the reply's isFan field gives the
            // follow state after either request.
            handleAddFocus(true, new Response(result.toString()), false);
        }else if (cmd.equals("blacklist.checkUser") || cmd.equals("blacklist.putUserIn")) {
            // For both commands, a successful reply is reported as toBlackStatus(true) and any
            // other reply as false.
            handlerBlackList(result);
        }else if (cmd.equals("blacklist.pushUserOut")) {
            view.blackListPushUserOutStatus(new HttpJsonResponse(result.toString()).isSuccess());
        }
    }

    private void handlerBlackList(Object result) {
        if ( new HttpJsonResponse(result.toString()).isSuccess()) {
            view.toBlackStatus(true);
        }else {
            view.toBlackStatus(false);
        }
    }

    /**
     * Errors for the registered actions are reported to the view through failResult.
     */
    @Override
    public void onError(String type, ResponseError error) {
        view.showSimpleLoading(false);
        view.failResult(error.getMessage());
    }

    /**
     * The success flag decides how result is read: true casts it to Response, false casts it to
     * ResponseError.
     */
    private void handleAddFocus(boolean success, Object result, boolean explore) {
        if (success) {
            Response response = (Response) result;
            if (response.isSuccess()) {
                JSONObject jsonObj = response.getJSONFromData();
                long uid = jsonObj.optLong("uid");
                boolean isFan = jsonObj.optBoolean("isFan");//每次请求返回的是否是关注状态
                // The uid comes from the reply, not from uId, and is narrowed to int; if the
                // manager has no entry for it, nothing is displayed.
                UserInfo userInfo = UserInfoManager.getInstance().getUserInfo((int) uid);
                if (userInfo != null) {
                    userInfo.setIsFan(isFan);
                    if (view != null) {
                        view.display(userInfo);
                    }
                    if (isFan) {
                        try {
                            JSONObject json = new JSONObject();
                            JSONObject sender = new JSONObject();
                            UserInfo myInfo = UserInfoManager.getInstance().getMyInfo();
                            sender.put("uid", myInfo.getUid());
                            sender.put("name", myInfo.getNick() == null ? myInfo.getUid() : myInfo.getNick());//有可能为空
                            json.put("sender", sender);
                            JSONObject receiver = new JSONObject();
                            if (userInfo != null) {
                                receiver.put("uid", userInfo.getUid());
                                receiver.put("name", userInfo.getNick() == null ? userInfo.getUid() : userInfo.getNick());//有可能为空
                            }
                            json.put("receiver", receiver);
                        } catch (Exception exception) {
                            exception.printStackTrace();
                        }
                    }
                }
            } else {
                // If the failed reply has no "message" field, the JSONException is only printed
                // and the view is not told.
                String message;
                try {
                    message = response.getJson().getString("message");
                    view.failResult(message);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        } else {
            ResponseError error = (ResponseError) result;
            view.failResult(error.getMessage());
        }
    }
}
