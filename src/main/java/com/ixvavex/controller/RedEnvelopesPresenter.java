/*
 * Sends a room red envelope through SongDataMgr2 and turns the server's reply into a chat message.
 * The constructor registers a DataResponseListener filtered to the action
 * "red_envelope.sendRoomEnvelope", so replies arrive in success or faiture, while send starts the
 * request from the values the view supplies. On a successful reply the envelope data is wrapped
 * with the sender's uid and name, sent through KtvProtoController and posted on the EventBus,
 * after which the dialog closes. destroy unregisters the listener and clears manager, so it comes
 * last.
 */
package com.ixvavex.controller;

import android.text.TextUtils;

import com.ixvavex.Configure;
import com.ixvavex.R;
import com.ixvavex.agora.Agora;
import com.ixvavex.event.ShowEvent;
import com.ixvavex.ktv.KtvProtoController;
import com.ixvavex.manager.ActivityManager;
import com.ixvavex.manager.SongDataMgr2;
import com.ixvavex.manager.UserInfoManager;
import com.ixvavex.model.UserInfo;
import com.ixvavex.util.DataResponseListener;
import com.ixvavex.util.LogUtils;
import com.ixvavex.util.OnDataCallBack;
import com.ixvavex.util.StatusCodeUtils;
import com.ixvavex.util.TipHelper;
import com.http.Response;
import com.http.volley.DataFilter;
import com.http.volley.ResponseError;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class RedEnvelopesPresenter implements RedEnvelopesContact.Presenter,OnDataCallBack {
    private static final String TAG = "RedEnvelopes";

    private RedEnvelopesContact.View view;
    private SongDataMgr2 manager;
    private DataResponseListener mListener;

    public RedEnvelopesPresenter(RedEnvelopesContact.View view ) {
        this.view = view;

        manager = SongDataMgr2.getInstance();

        DataFilter dataFilter = new DataFilter();

        dataFilter.addAction("red_envelope.sendRoomEnvelope");

        mListener = new DataResponseListener(manager, this);
        manager.addOnLoadDataListener(mListener, dataFilter);

    }

    @Override
    public void start() {

    }

    @Override
    public void destroy() {
        if (manager != null) {
            manager.removeOnLoadDataListener(mListener);
            mListener.recycler();
            mListener = null;
            manager = null;
        }
    }

    @Override
    public void send(long displayId, int coin, int envelopeQty, String message) {
        if (view != null) {

            // View type 0 uses consume way 2 and forces the envelope count to 0; any other type
            // uses consume way 1 with the given count, so type 1 with 5 envelopes sends way 1 and
            // quantity 5.
            int consumeWay = (view.getType() == 0) ? 2 : 1;
            envelopeQty = (view.getType() == 0) ? 0 : envelopeQty;

            logMsg("send redpack RoomId : " + view.getRoomId() + "  "+coin +"  " + consumeWay + "  " + displayId+"  "+envelopeQty);

            manager.setRoomRedpacket(view.getRoomId(), coin, consumeWay, envelopeQty, displayId, message);
        }
    }


    @Override
    public void success(String action, Object obj, Map<String, String> params) {
        // Replies with an empty action are ignored; the listener's filter already limits which
        // actions arrive.
        if (!TextUtils.isEmpty(action)) {
            handleSuccess(action, obj, false);
        }
    }

    @Override
    public void faiture(String action, ResponseError error, Map<String, String> params) {
        if (!TextUtils.isEmpty(action)) {
            handleFaiture(action, error, false);
        }
    }

    private void handleSuccess(String action, Object obj, boolean isCache) {
        LogUtils.e("Chat", "Result-------->" + obj );
        if (action.equals("red_envelope.sendRoomEnvelope")) {
            // The submit button is reset with the same arguments here and on failure, before the
            // reply is parsed.
            if (view != null) {
                view.enabledSubmit(false, true);
            }
            Response response = new Response(obj.toString());
            if (response.isSuccess()) {
                //发送红包成功
                //组装发送消息
                JSONObject dataJson = response.getJSONFromData();
                JSONObject sendDataJson = new JSONObject();
                try {
                    JSONObject sendObject = new JSONObject();
                    UserInfo info = UserInfoManager.getInstance().getMyInfo();
                    // The sender defaults to the last stored uid, named by that uid; loaded user
                    // info overrides both, and an empty nick falls back to the uid text.
                    int uid = Configure.ins().getLastUid();
                    String name = String.valueOf(uid);
                    if (info != null) {
                        uid = info.getUid();
                        name = TextUtils.isEmpty(info.getNick()) ? String.valueOf(uid) : info.getNick();
                    }
                    sendObject.put("uid", uid);
                    sendObject.put("name", name);
                    sendDataJson.put("sender", sendObject);
                    // These four fields are dropped from the server data before it is embedded
                    // under "data" next to "sender".
                    dataJson.remove("topCoin");
                    dataJson.remove("createTime");
                    dataJson.remove("totalCoin");
                    dataJson.remove("qty");
                    sendDataJson.put("data", dataJson);
                    String data = sendDataJson.toString();
                    if (!TextUtils.isEmpty(data)) {
                        LogUtils.e("Chat", "SendJson -------> " + data);
                        //send
                        KtvProtoController.getInstance().karaSendMessage(28, System.currentTimeMillis(), data);

                        //event
                        HashMap<String, Object> map = new HashMap(4);
                        // The sent payload is also wrapped with the local uid, message type 28 and
                        // the current time, and posted as ShowEvent 10408 so local subscribers
                        // receive it too.
                        map.put("uid", Agora.inst.my_uid());
                        map.put("cType", 28);
                        map.put("msg", data);
                        map.put("time", System.currentTimeMillis());
                        String json = Agora.dict2json(map);
                        EventBus.getDefault().post(new ShowEvent(10408, json));
                    }

                    TipHelper.showShort(ActivityManager.getInstance().currentActivity().getString(R.string.send_success));

                    if (view != null) {
                        view.closeDialog();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    StatusCodeUtils.toastMessageByCode(-2);
                }
            } else {
                // A reply that Response reports as failed shows the message for its own code, and
                // the dialog stays open.
                StatusCodeUtils.toastMessageByCode(response.code);
            }
        }
    }

    private void handleFaiture(String action, ResponseError error, boolean isCache) {
        LogUtils.e("Chat", "Error : " + error.getMessage());
        if (action.equals("red_envelope.sendRoomEnvelope")) {
            // Transport errors show the message for the error code and reset the submit button;
            // the dialog stays open.
            StatusCodeUtils.toastMessageByCode(error.getCode());
            if (view != null) {
                view.enabledSubmit(false, true);
            }
        }
    }

    private void logMsg(String msg) {
        LogUtils.e(TAG, msg);
    }
}
