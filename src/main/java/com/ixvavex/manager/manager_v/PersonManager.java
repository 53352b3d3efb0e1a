/*
 * Each request method builds a URLParam for one server method, encodes it with
 * outputBase64Encode(true, true) and queues an HttpJsonTask on the shared TaskManager with this
 * object as its handler. Responses come back through onHttpTaskResponse, which forwards them to
 * the callback, so setCallback must be called before responses arrive or they are dropped. gc
 * calls delAllTask on the shared TaskManager and then detaches the callback.
 */
package com.ixvavex.manager.manager_v;

import com.ixvavex.task.TaskConst;
import com.ixvavex.url.URLParam;
import com.ixvavex.util.LogUtils;
import com.task.HttpJsonTask;
import com.task.TaskManager;

import org.json.JSONObject;

/**
 * Sends room and coin requests through TaskManager and passes every response to one callback.
 * taskResultType tells requests apart: GET_USER_ROOM_LISTS own rooms, COLLECT_ROOM_LIST collected
 * rooms, GET_ROOM_DETAIL_BY_ID room detail, GET_CREATE_ROOM_MODE room modes, EDIT_ROOM edit room,
 * 4099 coin conversion.
 */
public class PersonManager implements HttpJsonTask.HttpResponseHandler {

    private final String TAG = "PersonManager";

    public interface PersonCallback {
        void personCallback(int taskResultType, int resultCode, JSONObject responseJson);
    }

    /**
     * Single listener for every request type; setCallback replaces it and gc sets it to null.
     */
    private PersonCallback callback;

    public PersonManager() {

    }

    public void setCallback(PersonCallback callback) {
        this.callback = callback;
    }


    /**
     * 获取我的房间列表
     */
    public void getUserRoomLists(String page, String limit) {
        // page and limit are sent as the strings given; no range is checked here.
        URLParam param = new URLParam("user.getUserRoomLists");
        param.addParam("page", page);
        param.addParam("limit", limit);
        addTask(TaskConst.GET_USER_ROOM_LISTS, param.outputBase64Encode(true, true));
    }

    /**
     * 收藏房间列表
     */
    public void collectRoomList(String page, String limit) {
        URLParam param = new URLParam("collect_room.list");
        param.addParam("page", page);
        param.addParam("limit", limit);
        addTask(TaskConst.COLLECT_ROOM_LIST, param.outputBase64Encode(true, true));
    }


    /**
     * 进入房间预加载
     */
    public void _getRoomDetailById(String roomId) {
        URLParam param = new URLParam("room._getRoomDetailById");
        param.addParam("id", roomId);
        addTask(TaskConst.GET_ROOM_DETAIL_BY_ID, param.outputBase64Encode(true, true));
    }

    /**
     * 创建房间的房间模版
     */
    public void getCreateRoomMode() {
        URLParam param = new URLParam("room.getCreateRoomMode");
        addTask(TaskConst.GET_CREATE_ROOM_MODE, param.outputBase64Encode(true, true));
    }

    /**
     * 修改 房间资料
     */
    public void editRoom(String room_id, String icon, String mode_id, String name, String desc, String pwd, String permission) {
        URLParam param = new URLParam("room.editRoom");
        // room_id is sent under the key id and mode_id under mode; all seven values are passed as
        // given.
        param.addParam("id", room_id);
        param.addParam("icon", icon);
        param.addParam("mode", mode_id);
        param.addParam("name", name);
        param.addParam("desc", desc);
        param.addParam("pwd", pwd);
        param.addParam("permission", permission);
        addTask(TaskConst.EDIT_ROOM, param.outputBase64Encode(true, true));
    }

    /**
     * 金币兑换
     */
    public void convertCoin(long amount) {
        URLParam param = new URLParam("commodity.convertCoin");
        param.addParam("amount", amount);
        // 4099 is a literal rather than a TaskConst value, so a callback must compare against the
        // same number to recognise this response.
        addTask(4099, param.outputBase64Encode(true, true));
    }

    private void addTask(int taskResultType, String param) {
        LogUtils.e("PersonManager", "param--->" + param);
        // The type travels with the task so that the response handler can tell which request a
        // response answers.
        HttpJsonTask httpTask = new HttpJsonTask(taskResultType, param);
        httpTask.setHandler(this);
        TaskManager.getInstance().addTask(httpTask);
    }


    @Override
    public void onHttpTaskResponse(int taskResultType, int resultCode, JSONObject jsonObject) {
        // Responses that arrive after gc, or before setCallback, are dropped here.
        if (callback == null) return;
        callback.personCallback(taskResultType, resultCode, jsonObject);
    }

    public void gc() {
        TaskManager.getInstance().delAllTask();
        this.callback = null;
    }

}
