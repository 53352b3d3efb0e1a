/*
 * Collects several user-behaviour events in memory and writes them all into one JSON request body
 * with the same "list" shape as a single event. Each addAction call records the time, user id and
 * device ids at the moment it is called. getRequestBody emits the entries in insertion order.
 * While the list is being cleared or serialized, mLoopTag makes addAction drop new events. No
 * emulator flag is sent, and app_id and channel are fixed values.
 */
package com.ixvavex.postbody;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.ixvavex.okhttp.BodyParamRequest;
import com.ixvavex.utils.ConfigureUtil;
import com.ixvavex.utils.DeviceUtil;
import com.ixvavex.utils.TextUtil;

import java.util.ArrayList;
import java.util.List;

public final class UserActionList implements BodyParamRequest {

    /**
     * Keeps insertion order with no de-duplication, so adding the same action twice gives two
     * entries.
     */
    private final List<Action> mActions = new ArrayList<>();
    /**
     * This is true only inside clearAction and getRequestBody. Events added in that window are
     * discarded, not queued.
     */
    private boolean mLoopTag;

    /**
     * The shorter overloads fill the missing parts with empty strings.
     */
    public void addAction(String action) {
        addAction(action, "", "", "");
    }

    public void addAction(String action, String subAction) {
        addAction(action, subAction, "", "");
    }

    public void addAction(String action, String subAction, String page) {
        addAction(action, subAction, page, "");
    }

    public void addAction(String action, String subAction, String page, String extra) {
        if (mLoopTag) return;
        mActions.add(new Action(action, subAction, page, extra));
    }

    public int actionSize() {
        return mActions.size();
    }

    public void clearAction() {
        mLoopTag = true;
        mActions.clear();
        mLoopTag = false;
    }

    @Override
    public String getRequestBody() {
        JsonObject jsonObject = new JsonObject();
        JsonArray jsonArray = new JsonArray();

        // Setting the flag first makes a concurrent addAction a no-op instead of changing the
        // ArrayList mid-iteration, which would make its iterator throw
        // ConcurrentModificationException.
        mLoopTag = true;
        for (Action action : mActions) {
            JsonObject actionJson = new JsonObject();
            actionJson.addProperty("action", action.action);
            actionJson.addProperty("page", action.page);
            actionJson.addProperty("sub_action", action.subAction);
            actionJson.addProperty("extra", action.extra);
            // Each entry carries its own time, so one batch can hold different times.
            actionJson.addProperty("action_time", action.actionTime);

            actionJson.addProperty("app_id", "10003");
            actionJson.addProperty("channel", "string");
            actionJson.addProperty("ip", "");
            actionJson.addProperty("os", "android");
            actionJson.addProperty("phone", "android");
            actionJson.addProperty("register_time", 0);

            actionJson.addProperty("user_id", action.userId);
            actionJson.addProperty("uid", action.uid);
            actionJson.addProperty("uuid", action.uuid);
            actionJson.addProperty("uuid2", action.uuid2);

            jsonArray.add(actionJson);
        }
        mLoopTag = false;
        jsonObject.add("list", jsonArray);

        return jsonObject.toString();
    }

    @Override
    public String toString() {
        // Produces a bracketed, comma-separated list of each Action's text, e.g. [play-home,
        // like].
        return mActions.toString();
    }

    /**
     * Holds one immutable snapshot of an event taken when it is added.
     */
    private static class Action {

        private final String action; // 行为
        private final long actionTime; // 数据产生的时间, 时间戳, 单位为秒s
        private final int userId;
        private final int uid;

        private final String uuid;
        private final String uuid2;
        private final String subAction; // 行为的解释, 用于区别行为
        private final String page; // 当前页面
        private final String extra; // 行为拓展

        private Action(String action, String subAction, String page, String extra) {
            this.action = action;
            this.subAction = subAction;
            this.page = page;
            this.extra = extra;
            actionTime = System.currentTimeMillis() / 1000;
            userId = ConfigureUtil.getUserId();
            uid = ConfigureUtil.getUserId();
            uuid = DeviceUtil.getOldDeviceID();
            uuid2 = DeviceUtil.getDeviceID();
        }

        @Override
        public String toString() {
            // Joins the non-empty parts with "-", e.g. action "play", an empty subAction and page
            // "home" give "play-home".
            StringBuilder builder = new StringBuilder(action);
            if (TextUtil.isNotEmpty(subAction)) {
                builder.append("-").append(subAction);
            }
            if (TextUtil.isNotEmpty(page)) {
                builder.append("-").append(page);
            }
            if (TextUtil.isNotEmpty(extra)) {
                builder.append("-").append(extra);
            }

            return builder.toString();
        }
    }
}
