/*
 * Lets a view list and remove the user's favourite rooms through the shared SongDataMgr2, and
 * routes the manager's replies back to the view. The constructor subscribes this presenter for the
 * two collect_room actions via a DataFilter. Destroy unsubscribes and drops the manager reference,
 * so no request should be made after it. Replies arrive in onLoadDataFinish or onError, which
 * recover the command name from the data key and then parse the JSON body.
 */
package com.ixvavex.controller.controller_v;

import com.ixvavex.event.ClientEvent;
import com.ixvavex.ktv.beans.KtvRoomInfo;
import com.ixvavex.manager.SongDataMgr2;
import com.ixvavex.util.LogUtils;
import com.ixvavex.utils.TextUtil;
import com.ixvavex.utils.json.JSON;
import com.http.HttpJsonResponse;
import com.http.volley.DataFilter;
import com.http.volley.ResponseError;

import de.greenrobot.event.EventBus;

import java.util.List;
import java.util.Map;

public class MyCollectRoomPresenter implements MyCollectRoomContact.Presenter, SongDataMgr2.OnLoadDataListener {
    private final static String TAG = "MyCollectRoomPresenter";
    private MyCollectRoomContact.View view;
    private SongDataMgr2 dataMgr2;

    public MyCollectRoomPresenter(MyCollectRoomContact.View view) {
        this.view = view;
        dataMgr2 = SongDataMgr2.getInstance();
        DataFilter filter = new DataFilter();
        filter.addAction("collect_room.del");
        filter.addAction("collect_room.list");
        // Registration happens at construction, so replies can be received from the first request
        // on.
        dataMgr2.addOnLoadDataListener(this, filter);
    }

    @Override
    public void start() {

    }

    @Override
    public void collectRoomList(String page, String size) {
        dataMgr2.collectRoomList(page, size);
    }

    @Override
    public void collectRoomDel(String roomId) {
        dataMgr2.collectRoomDel(roomId);
    }

    @Override
    public void destroy() {
        if (dataMgr2 != null) {
            dataMgr2.removeOnLoadDataListener(this);
            dataMgr2 = null;
        }
    }

    @Override
    public void onLoadDataFinish(String dataKey, Object obj) {
        // Loading is hidden before anything else, so even a reply with an unmatched key or command
        // clears the loading state.
        view.showLoading(false);
        LogUtils.e(TAG, "onLoadDataFinish  tag-->" + dataKey + "  obj---->" + obj.toString());
        // The data key is mapped back to its request parameters, whose cmd entry names the action
        // that produced this reply. An unknown key ends handling without posting the update event.
        Map<String, String> map = dataMgr2.getKeyAndValues(dataKey);
        if (map == null) return;

        String cmd = map.get("cmd");
        if (cmd.equals("collect_room.del")) { //取消收藏
            HttpJsonResponse response = new HttpJsonResponse(obj.toString());
            if (response.isSuccess()) {
                view.collectRoomDelTip(true);
            } else {
                view.collectRoomDelTip(false);
            }
        } else if (cmd.equals("collect_room.list")) { //获取收藏的列表
            HttpJsonResponse response = new HttpJsonResponse(obj.toString());
            if (response.isSuccess()) {
                String message = response.message;
                // An empty message body leaves the view's list untouched instead of showing an
                // empty list.
                if (TextUtil.isNotEmpty(message)) {
                    // The message holds a JSON array; for example, an array of two room objects
                    // yields a two-element KtvRoomInfo list.
                    List<KtvRoomInfo> data = JSON.arrayParse(message, KtvRoomInfo.class);
                    view.collectRoomResult(data);
                }
            }
        }

        //不管结果如何，都发送收藏房间变化的全局事件
        EventBus.getDefault().post(new ClientEvent(ClientEvent.B_MY_INFO_UPDATE, null));
    }

    @Override
    public void onError(String dataKey, ResponseError responseError) {
        view.showLoading(false);
        LogUtils.e(TAG, "onError tag-->" + dataKey + "  obj---->" + responseError.toString());
        Map<String, String> map = dataMgr2.getKeyAndValues(dataKey);
        if (map == null) return;

        // Only a failed delete is reported to the view. A failed list request just hides loading,
        // and this path posts no update event.
        String cmd = map.get("cmd");
        if (cmd.equals("collect_room.del")) { //取消收藏
            view.collectRoomDelTip(false);
        }
    }
}
