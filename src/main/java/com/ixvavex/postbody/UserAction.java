/*
 * Builds one user-behaviour event and reports it to a server as a JSON request body, falling back
 * to a disk cache when the upload fails. Each constructor records the time in seconds and the user
 * and device identifiers once. The chained setters then fill subAction, page and extra before
 * post() is called. post() first starts a background pass that resends previously cached events,
 * then sends this one. If the upload does not succeed, the whole serialized object is written to
 * the cache directory so a later post() picks it up again.
 */
package com.ixvavex.postbody;

import android.content.Context;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.ixvavex.BaseApp;
import com.ixvavex.okhttp.BodyParamRequest;
import com.ixvavex.okhttp.HttpRes;
import com.ixvavex.okhttp.SongDataMgr3;
import com.ixvavex.utils.ConfigureUtil;
import com.ixvavex.utils.DeviceUtil;
import com.ixvavex.utils.FileUtil;
import com.ixvavex.utils.ObjUtil;

import java.io.File;
import java.io.Serializable;
import java.util.Random;
import java.util.concurrent.Executors;

public class UserAction implements BodyParamRequest, Serializable {

    private final String action; // 行为
    /**
     * Captured at construction rather than at send time, so a cached event that is resent later
     * keeps its original time.
     */
    private final long actionTime; // 数据产生的时间, 时间戳, 单位为秒s
    private final int userId;
    private final int uid;

    private final String uuid;
    private final String uuid2;
    /**
     * Sent in the body as the number 1 or 0.
     */
    private final int isEmulator; // 是否是模拟器, 1.是
    /**
     * These start as empty strings so the body carries "" for any setter that is never called.
     */
    private String subAction = ""; // 行为的解释, 用于区别行为
    private String page = ""; // 当前页面
    private String extra = ""; // 行为拓展, JSON 字符串

    public UserAction(String action) {
        this.action = action;
        // Integer division drops the milliseconds, e.g. 1234567 ms becomes 1234 s.
        actionTime = System.currentTimeMillis() / 1000;
        userId = ConfigureUtil.getUserId();
        // userId and uid always hold the same value here, and both are sent.
        uid = ConfigureUtil.getUserId();
        uuid = DeviceUtil.getOldDeviceID();
        uuid2 = DeviceUtil.getDeviceID();
        isEmulator = DeviceUtil.isEmulator() ? 1 : 0;
    }

    /**
     * The given id replaces the configured one for both userId and uid.
     */
    public UserAction(String action, int userId) {
        this.action = action;
        actionTime = System.currentTimeMillis() / 1000;
        this.userId = userId;
        uid = userId;
        uuid = DeviceUtil.getOldDeviceID();
        uuid2 = DeviceUtil.getDeviceID();
        isEmulator = DeviceUtil.isEmulator() ? 1 : 0;
    }

    public UserAction(String action, String subAction) {
        this.action = action;
        this.subAction = subAction;
        actionTime = System.currentTimeMillis() / 1000;
        userId = ConfigureUtil.getUserId();
        uid = ConfigureUtil.getUserId();
        uuid = DeviceUtil.getOldDeviceID();
        uuid2 = DeviceUtil.getDeviceID();
        isEmulator = DeviceUtil.isEmulator() ? 1 : 0;
    }

    /**
     * Setters return this so calls can be chained before post().
     */
    public UserAction setSubAction(String subAction) {
        this.subAction = subAction;
        return this;
    }

    public UserAction setPage(String page) {
        this.page = page;
        return this;
    }

    /**
     * 可以传一个键值对, 也可以传多个键值对, 但必须成对:
     * 1. setExtra("type", 1)
     * 2. setExtra(new Object[]{"type", 1, "categoryId", 3})
     *
     * @param objs 键值对
     */
    public UserAction setExtra(Object... objs) {
        // A null array leaves extra empty, while calling with no arguments produces "{}".
        if (objs == null) {
            extra = "";
        } else {
            JsonObject jsonObject = new JsonObject();

            // lastObj holds a pending key until the next loose element supplies its value, e.g.
            // setExtra("type", 1, "x") adds only "type":"1" and drops the trailing "x". A null
            // element in key position is skipped, so the element after it becomes the key.
            Object lastObj = null;
            for (Object obj : objs) {
                // An element that is itself an array is read as pairs on its own. Any unpaired
                // last item in it is ignored, e.g. {"type", 1, "categoryId"} yields only "type".
                if (obj instanceof Object[]) {
                    Object[] pairs = (Object[]) obj;
                    int pos = 0;
                    while ((pos + 1) < pairs.length) {
                        jsonObject.addProperty(ObjUtil.toString(pairs[pos]), ObjUtil.toString(pairs[pos + 1]));
                        pos += 2;
                    }
                } else {
                    if (lastObj == null) {
                        lastObj = obj;
                    } else {
                        jsonObject.addProperty(ObjUtil.toString(lastObj), ObjUtil.toString(obj));
                        lastObj = null;
                    }
                }
            }

            // Each call replaces the previous extra instead of merging with it.
            extra = jsonObject.toString();
        }

        return this;
    }

    @Override
    public String getRequestBody() {
        // The body has the shape {"list":[{...}]}, holding exactly one entry for this event.
        JsonObject jsonObject = new JsonObject();
        JsonArray jsonArray = new JsonArray();

        JsonObject actionJson = new JsonObject();
        actionJson.addProperty("action", action);
        actionJson.addProperty("page", page);
        actionJson.addProperty("sub_action", subAction);
        actionJson.addProperty("extra", extra);
        actionJson.addProperty("action_time", actionTime);

        // The app_id value depends only on the debug-http flag.
        actionJson.addProperty("app_id", BaseApp.get().isDebugHttp() ? "10004" : "10003");
        actionJson.addProperty("channel", "ixvavex");
        actionJson.addProperty("ip", "");
        actionJson.addProperty("os", "android");
        actionJson.addProperty("phone", "android");
        actionJson.addProperty("is_emulator", isEmulator);
        actionJson.addProperty("register_time", 0);

        actionJson.addProperty("user_id", userId);
        actionJson.addProperty("uid", uid);
        actionJson.addProperty("uuid", uuid);
        actionJson.addProperty("uuid2", uuid2);

        jsonArray.add(actionJson);
        jsonObject.add("list", jsonArray);

        return jsonObject.toString();
    }

    @Override
    public String toString() {
        return "UserAction{" +
                "action='" + action + '\'' +
                ", subAction='" + subAction + '\'' +
                ", page='" + page + '\'' +
                ", extra='" + extra + '\'' +
                '}';
    }

    /**
     * Returns at once in debug builds, so cached events are not resent there either.
     */
    public void post() {
        if (BaseApp.get().isDebugBuild()) return;

        final Context context = BaseApp.getContext();
        // The resend runs asynchronously, so cached events and this one can reach the server in
        // any order.
        renewUserAction(context);

        SongDataMgr3.with(context)
                .middleReport(this)
                .addHeader("version_code", BaseApp.get().getVersionCode().toString())
                .addHeader("version_name", BaseApp.get().getVersionName())
                .addHeader("os", "android")
                .setTimeoutRetryCount(5)
                .subscribe(new SongDataMgr3.Observable<Boolean>() {
                    @Override
                    public Boolean subscribeIO(HttpRes res) {
                        return res.isSuccessful();
                    }

                    @Override
                    public void observable(HttpRes res, Boolean success) {
                        // success is the value that subscribeIO returned for the same response.
                        if (success) {
                            // 上传成功
                            return;
                        }

                        // 上传失败, 缓存到本地, 下次上报时重发
                        File file = new File(context.getCacheDir(), "action_upload_cache");
                        if (!file.exists()) FileUtil.mkdirs(file);
                        // The name is the current milliseconds followed directly by a random int,
                        // e.g. 1234 and 56 give "123456". This makes a clash between two failures
                        // unlikely.
                        String name = "" + System.currentTimeMillis() + new Random().nextInt(18821);
                        // The whole object is serialized, so a resend keeps the original time, ids
                        // and extra.
                        FileUtil.writeObject(new File(file, name), UserAction.this);
                    }

                    @Override
                    public boolean observableOnMain() {
                        return false;
                    }
                });
    }

    /**
     * The lock covers only submitting the task. The scan itself runs on a pool created for each
     * call.
     */
    public synchronized static void renewUserAction(Context context) {
        Executors.newCachedThreadPool().submit(() -> {
            File file = new File(context.getCacheDir(), "action_upload_cache");
            if (!file.exists() || !file.isDirectory()) return;

            File[] files = file.listFiles();
            if (files == null) return;

            for (File cacheFile : files) {
                UserAction action = (UserAction) FileUtil.readObject(cacheFile);
                // A file that cannot be read is skipped and left in place.
                if (action == null) continue;
                // An event is posted only after its file is deleted, so one file is not posted
                // twice. A failed post writes a new file, and each post() starts another scan.
                if (cacheFile.delete()) {
                    action.post();
                }
            }
        });
    }
}
