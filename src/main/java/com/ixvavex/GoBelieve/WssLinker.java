/*
 * Keeps one WebSocket session to a fixed server alive and reports its events through overridable
 * hooks. connect() checks stored credentials, rebuilds the socket, opens it on a worker thread and
 * arms a connect timer that calls reconnect() if the open never arrives. onSocketOpen() logs in
 * and starts the beat timer, while onSocketClose() tears everything down and schedules connect()
 * again on the main looper. The flags isConnecting, isConnected, isLogined and _retry are shared
 * by the socket callbacks, the timers and the callers, and incoming text is moved to the UI thread
 * before it is parsed.
 */
package com.ixvavex.GoBelieve;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.ixvavex.Configure;
import com.ixvavex.agora.Agora;
import com.ixvavex.agora.MicTimer;
import com.ixvavex.manager.UserInfoManager;
import com.ixvavex.util.LogUtils;
import com.ixvavex.utils.TextUtil;
import com.websocket.WebSocket2;
import com.websocket.WebSocketClientListener;

import java.net.URI;
import java.net.URISyntaxException;
import java.nio.channels.NotYetConnectedException;

import org.java_websocket.handshake.ServerHandshake;
import org.json.JSONException;
import org.json.JSONObject;

public class WssLinker implements WebSocketClientListener {
    public  static final int RESULT_OK = 200;

    private WebSocket2 mWebSocket;
    /**
     * Set by onSocketOpen and cleared by disconnect, reconnect and onSocketClose; sendData refuses
     * to write unless it is true.
     */
    private boolean isConnected = false;
    private boolean isConnecting = false;
    /**
     * Becomes true only when a login reply carries code RESULT_OK, and is cleared by every
     * disconnect.
     */
    private boolean isLogined = false;

    MicTimer _connTimer = new MicTimer();
    MicTimer _beatTimer = new MicTimer();
    /**
     * Lets onConnTimer reconnect; disconnect clears it and connect sets it again as its last step.
     */
    boolean _retry = false;


    /**
     * Builds a socket only when none exists, so callers must null mWebSocket first; a bad URI
     * leaves it null and the worker thread in connect then just clears isConnecting.
     */
    private void initSocket() {

        if (mWebSocket == null) {
            URI uri = null;
            try {
                uri = new URI("ws://mic.example:9159");
            } catch (URISyntaxException e) {
                return;
            }
            mWebSocket = new WebSocket2(uri);
            mWebSocket.setListener(this);

            isConnected = false;
            isConnecting = false;
        }
    }

    public boolean isConnecting() {
        return isConnecting;
    }

    public boolean isConnected() {
        return isConnected;
    }

    public boolean isLogined() {
        return isLogined;
    }

    /**
     * Returns without effect while a connection is pending or open, or when the stored uid is not
     * positive or the token is empty.
     */
    public void connect() {

        if(isConnecting || isConnected) {
            return;
        }

        Integer testUid = Configure.ins().getLastUid();
        String lastToken = Configure.ins().getLastToken();
        if(testUid<=0 || TextUtil.isEmpty(lastToken)) {
            return;
        }

        LogUtils.e("WssLinker","connect...");

        // disconnect clears _retry and both timers, which is why _retry is set again only after
        // this and the timer is armed afterwards.
        disconnect();
        initSocket();

        isConnecting = true;
        new Thread() {
            public void run() {
                WebSocket2 ws = mWebSocket;
                if(ws!=null) {
                    ws.connect();
                }
                else {
                    isConnecting = false;
                }
            }
        }.start();

        // reconnect if the connection isn't open within 10 seconds
        _connTimer.cancel();
        _connTimer.start(10, new Handler() {
            public void handleMessage(Message msg) {
                onConnTimer();
            }
        });

        _retry = true;
    }

    public void disconnect() {
        LogUtils.e("WssLinker","disconnect!");

        isLogined = false;
        isConnecting = false;
        isConnected = false;

        if (mWebSocket != null) {
            try {
                mWebSocket.setListener(null);
                mWebSocket.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        mWebSocket = null;

        _connTimer.cancel();
        _beatTimer.cancel();

        _retry = false;
    }


    public int getport() {
        return 9159;
    }

    public void sendData(String data) {
        if(isConnected && mWebSocket!=null) {

            try {
                mWebSocket.send(data);

            }catch (NotYetConnectedException ee) {
                if(isConnected) {
                    // A send failure while still flagged connected goes through the full close
                    // path, so the session is dropped and another connect is scheduled.
                    this.onSocketClose(-1, "Not yet connected!",false);
                }
            }
            catch (Exception e) {
                e.printStackTrace();
            }
        }
        else {
            LogUtils.e("WebSocket","can't send anything");
        }
    }

    // 登录
    private void login() {
        // JSONObject.quote returns the value already wrapped in quotes and escaped, so the %s
        // slots carry no quotes of their own; uid 42 gives {"type":"login","uid":42,...}.
        String str =
                String.format("{\"type\":\"login\",\"uid\":%d,\"nick\":%s,\"token\":%s,\"os\":2}",
                        Configure.ins().getLastUid(), JSONObject.quote(UserInfoManager.getInstance().getMyNickname()),JSONObject.quote(Configure.ins().getLastToken()));
        sendData(str);
    }

    //发送peer
    public void sendPeerMessage(String msg,Integer uid) {

        // uid must be non-null because intValue() is called on it.
        String str =
                String.format("{\"type\":\"send\",\"uid\":%d,\"msg\":%s}", uid.intValue(),JSONObject.quote(msg));
        sendData(str);
    }

    //断开重连
    public void onConnTimer(){

        LogUtils.e("WssLinker","onConnTimer");

        _connTimer.cancel();

        // Only retries when connect armed _retry and no open has been seen.
        if(_retry && !isConnected) {

            reconnect();
        }
    }
    public void reconnect() {
        LogUtils.e("WssLinker","reconnect");

        // The listener is removed before close so the old socket no longer holds this linker as
        // its listener.
        if(mWebSocket!=null) {
            try {
                mWebSocket.setListener(null);
                mWebSocket.close();
            }
            catch(Exception e) {
                e.printStackTrace();
            }
            finally {
                mWebSocket = null;
            }
        }

        isConnected = false;
        isConnecting = false;

        // The flags were cleared just above, so connect does not return early on them.
        connect();
    }

    @Override
    public void onSocketOpen(ServerHandshake serverHandshake) {

        LogUtils.e("WssLinker","onSocketOpen");

        isConnected = true;
        isConnecting = false;

        //stop reconnect timer
        _connTimer.cancel();

        // Agora.inst._activity must already be set, because every callback that notifies the UI
        // runs through it.
        Agora.inst._activity.runOnUiThread(new Runnable() {
                          @Override
                          public void run() {
                              onWssConnected();
                          }
        });

        login();

        //heart beat
        _beatTimer.start(30, new Handler(Looper.getMainLooper()) {
              public void handleMessage(Message msg) {
                  onBeatTimer();
              }
        });
    }

    public void onBeatTimer() {
        LogUtils.e("WssLinker","onBeatTimer");

        sendData("{\"type\":\"beat\"}");
    }

    /**
     * Runs on the socket's thread, so the message is handed to the UI thread and parsed there.
     */
    @Override
    public void onSocketMessage(final String s) {
        Agora.inst._activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                onSocketMessage2(s);
            }
        });

    }

    @Override
    public void onSocketClose(int i, String s, boolean b) {
        LogUtils.e("MicLiner","onSocketClose");

        isConnected = false;
        isConnecting = false;

        _connTimer.cancel();
        _beatTimer.cancel();

        // Also nulls mWebSocket and clears _retry; the delayed connect below re-arms _retry
        // itself.
        disconnect();

        Agora.inst._activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                onWssDisconnected();
            }
        });

        //retry after 5 seconds
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                connect();
            }
        },5000);

    }

    public void onSocketMessage2(String msg) {
        JSONObject root = null;
        try {
            root = new JSONObject(msg);
        }
        catch (JSONException e) {
            e.printStackTrace();
            return;
        }

        // optString gives "" when type is missing, so type is never null and such messages still
        // reach onReceiveMethod.
        String type = root.optString("type");
        if (type.equalsIgnoreCase("on_login_rep")) {
            if(root.optInt("code")==RESULT_OK) {
                isLogined = true;
            }

            // A missing code is read by optInt as 0, which is not RESULT_OK.
            this.onLoginResult(root.optInt("code"),root.optString("message"));
        }
        else if(type.equalsIgnoreCase("on_check_rep")) {

        }

        // Every parsed message reaches this hook, login replies included.
        onReceiveMethod(type,root);
    }

    @Override
    public void onSocketError(Exception e) {

    }

    /**
     * These hooks do nothing here; a subclass overrides them, and they are called on the UI thread
     * except onLoginResult and onReceiveMethod, which run on whatever thread called
     * onSocketMessage2.
     */
    public void onWssConnected() {

    }

    public void onWssDisconnected() {

    }

    public void onLoginResult(int code,String message) {

    }

    public void onReceiveMethod(String type,JSONObject root) {

    }
}
