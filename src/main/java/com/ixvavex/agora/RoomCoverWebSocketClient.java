/*
 * Wraps a Java-WebSocket client bound to one URI and exchanges JSON text messages shaped as a
 * "cmd" string with an optional "body" string. Outgoing text goes through send. While the socket
 * is open it is written at once. Otherwise it is queued in mWaitSendMsg and a connect or reconnect
 * is started on a background thread. The queue is drained when the socket's onOpen fires. Incoming
 * text is parsed and handed to the message listener as cmd and body, and open, close and error
 * events are forwarded to their own listeners.
 */
package com.ixvavex.agora;

import android.util.Log;

import com.google.gson.JsonObject;
import com.ixvavex.BaseApp;
import com.ixvavex.utils.CollectionUtil;
import com.ixvavex.utils.ObjUtil;
import com.ixvavex.utils.StringMap;
import com.ixvavex.utils.TextUtil;
import com.ixvavex.utils.json.JSON;
import com.ixvavex.utils.json.JSONObjectParser;

import java.net.URI;
import java.util.LinkedList;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;

import org.java_websocket.client.WebSocketClient;
import org.java_websocket.enums.ReadyState;
import org.java_websocket.handshake.ServerHandshake;

public final class RoomCoverWebSocketClient {
    private final String mHostWS;
    private final String mTag;
    private final WebSocketClient mWebSocketClient;
    /**
     * Messages that could not be written because the socket was not open. Every access
     * synchronizes on the list itself, and onOpen empties it.
     */
    private final LinkedList<String> mWaitSendMsg = new LinkedList<>();
    /**
     * True while a reconnect task is pending, so a burst of send calls in a non-open state starts
     * at most one reconnect at a time.
     */
    private final AtomicBoolean mReconnecting = new AtomicBoolean(false);
    private OnOpenListener mOnOpenListener;
    private OnMessageReceivedListener mOnMessageReceivedListener;
    private OnCloseListener mOnCloseListener;
    private OnErrorListener mOnErrorListener;

    public RoomCoverWebSocketClient(String hostWS) {
        this(hostWS, ObjUtil.randomChar(6));
    }

    public RoomCoverWebSocketClient(String host, String tag) {
        this.mHostWS = host;
        this.mTag = tag;
        // URI.create parses the host here, so a malformed address throws IllegalArgumentException
        // from this constructor rather than later from connect.
        mWebSocketClient = new WebSocketClient(URI.create(mHostWS)) {
            @Override
            public void onOpen(ServerHandshake serverHandshake) {
                // The open listener runs before the queue is flushed. Anything it sends goes out
                // directly, ahead of the queued messages.
                if (mOnOpenListener != null) {
                    mOnOpenListener.onOpen();
                }

                String[] waitMsgs;
                // The queue is copied and cleared under the lock, then sent outside it. A message
                // whose write fails is re-queued for the next open instead of being retried in
                // this loop.
                synchronized (mWaitSendMsg) {
                    waitMsgs = mWaitSendMsg.toArray(new String[0]);
                    mWaitSendMsg.clear();
                }
                for (String waitMsg : waitMsgs) {
                    RoomCoverWebSocketClient.this.send(waitMsg);
                }
            }

            @Override
            public void onMessage(String message) {
                onMessageReceived(message);
            }

            @Override
            public void onClose(int code, String reason, boolean remote) {
                if (mOnCloseListener != null) {
                    mOnCloseListener.onClose(code, reason, remote);
                }
            }

            @Override
            public void onError(Exception ex) {
                if (mOnErrorListener != null) {
                    mOnErrorListener.onError(ex);
                }
            }
        };
    }

    private WebSocketClient getSocketClient() {
        return mWebSocketClient;
    }

    private void onMessageReceived(String message) {
        // Empty frames are ignored, and parsing happens only when a listener is set. Messages
        // whose cmd is empty are dropped.
        if (TextUtil.isEmpty(message)) {
            return;
        }
        if (mOnMessageReceivedListener != null) {
            JSONObjectParser response = JSON.parse(message);
            String cmd = response.getString("cmd");
            String body = response.getString("body");
            if (TextUtil.isNotEmpty(cmd)) {
                mOnMessageReceivedListener.OnMessageReceived(cmd, body);
            }
        }
    }

    public String getTag() {
        return mTag;
    }

    public void addHeader(String key, String value) {
        getSocketClient().addHeader(key, value);
    }

    public void setListener(OnOpenListener onOpenListener, OnMessageReceivedListener onMessageReceivedListener, OnCloseListener onCloseListener, OnErrorListener onErrorListener) {
        setOnOpenListener(onOpenListener);
        setOnMessageReceivedListener(onMessageReceivedListener);
        setOnCloseListener(onCloseListener);
        setOnErrorListener(onErrorListener);
    }

    public void setOnOpenListener(OnOpenListener onOpenListener) {
        this.mOnOpenListener = onOpenListener;
        // Registering a listener while the socket is already open fires it immediately, so a late
        // subscriber still sees the open event.
        if (mOnOpenListener != null && isOpen()) {
            mOnOpenListener.onOpen();
        }
    }

    public void setOnMessageReceivedListener(OnMessageReceivedListener onMessageReceivedListener) {
        this.mOnMessageReceivedListener = onMessageReceivedListener;
    }

    public void setOnCloseListener(OnCloseListener onCloseListener) {
        this.mOnCloseListener = onCloseListener;
    }

    public void setOnErrorListener(OnErrorListener onErrorListener) {
        this.mOnErrorListener = onErrorListener;
    }

    public void connect() {
        // Each call creates a new cached thread pool. An exception from the library's connect is
        // only logged, and only in debug builds.
        Executors.newCachedThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                connect();
            }

            void connect() {
                try {
                    getSocketClient().connect();
                } catch (Exception e) {
                    PrintLog.d("connect", e);
                }
            }
        });
    }

    public void reconnect() {
        // compareAndSet lets exactly one caller start a reconnect; others return while it is
        // pending.
        if (!mReconnecting.compareAndSet(false, true)) {
            return;
        }
        Executors.newCachedThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                reconnect();
            }

            void reconnect() {
                try {
                    getSocketClient().reconnect();
                } catch (Exception e) {
                    PrintLog.d("reconnect", e);
                } finally {
                    // Cleared in finally, so a reconnect that throws still allows later calls to
                    // try again.
                    mReconnecting.set(false);
                }
            }
        });
    }

    public void sendPing() {
        getSocketClient().sendPing();
    }

    public void close() {
        getSocketClient().close();
    }

    public ReadyState getReadyState() {
        return getSocketClient().getReadyState();
    }

    public boolean isDisconnected() {
        // True only in the NOT_YET_CONNECTED state, not after a close. Closing and closed sockets
        // are reported by isClosing and isClosed instead.
        return ObjUtil.equals(getReadyState(), ReadyState.NOT_YET_CONNECTED);
    }

    public boolean isOpen() {
        return ObjUtil.equals(getReadyState(), ReadyState.OPEN);
    }

    public boolean isClosing() {
        return ObjUtil.equals(getReadyState(), ReadyState.CLOSING);
    }

    public boolean isClosed() {
        return ObjUtil.equals(getReadyState(), ReadyState.CLOSED);
    }

    public boolean isFlushAndClose() {
        return getSocketClient().isFlushAndClose();
    }

    /**
     * Routes by ready state. In OPEN the text is written directly, and if the library throws it is
     * queued instead. In NOT_YET_CONNECTED a connect is started and the text is queued. In CLOSING
     * or CLOSED a reconnect is started and the text is queued.
     */
    public void send(String text) {
        if (TextUtil.isEmpty(text)) {
            return;
        }
        if (isOpen()) {
            try {
                getSocketClient().send(text);
            } catch (Exception notConnect) {
                synchronized (mWaitSendMsg) {
                    mWaitSendMsg.add(text);//wait connect send
                }
            }
        } else if (isDisconnected()) {
            connect();
            synchronized (mWaitSendMsg) {
                mWaitSendMsg.add(text);
            }
        } else {
            reconnect();
            synchronized (mWaitSendMsg) {
                mWaitSendMsg.add(text);
            }
        }
    }

    /**
     * Builds {"cmd":cmd,"body":text}, where the body is the object's string form and the key is
     * left out when that is empty. Nothing is sent when cmd is empty.
     */
    public void send(String cmd, Object object) {
        JsonObject json = new JsonObject();
        json.addProperty("cmd", cmd);
        String body = ObjUtil.toString(object);
        if (TextUtil.isNotEmpty(body)) {
            json.addProperty("body", body);
        }
        if (TextUtil.isNotEmpty(cmd)) send(json.toString());
    }

    /**
     * The map's JSON is stored as a string value, so it arrives escaped inside "body" rather than
     * as a nested object. onMessageReceived reads it back as a string. An empty or null map leaves
     * "body" out.
     */
    public void send(String cmd, StringMap object) {
        JsonObject json = new JsonObject();
        json.addProperty("cmd", cmd);
        if (CollectionUtil.isNotEmpty(object)) {
            json.addProperty("body", object.toJson());
        }
        if (TextUtil.isNotEmpty(cmd)) send(json.toString());
    }

    public String getHost() {
        return this.mHostWS;
    }

    /**
     * Every method here writes to logcat only when BaseApp reports a debug build.
     */
    static class PrintLog {
        private static final String TAG = "[HRoomCoverWebSocket]";

        static void d(String text) {
            if (BaseApp.get().isDebugBuild()) {
                Log.d(TAG, text);
            }
        }

        /**
         * Logs the exception class and message, prefixed with the tag when it is non-empty.
         */
        static void d(String tag, Exception e) {
            if (BaseApp.get().isDebugBuild()) {
                if (TextUtil.isNotEmpty(tag)) {
                    Log.d(TAG, tag + " Exception: " + e.getClass() + ", Message:" + e.getMessage());
                } else {
                    Log.d(TAG, "Exception: " + e.getClass() + ", Message:" + e.getMessage());
                }
            }
        }
    }

    public interface OnOpenListener {
        void onOpen();
    }

    public interface OnMessageReceivedListener {
        /**
         * cmd is never empty here because onMessageReceived filters those messages out.
         */
        void OnMessageReceived(String cmd, String body);
    }

    public interface OnCloseListener {
        void onClose(int code, String reason, boolean remote);
    }

    public interface OnErrorListener {
        void onError(Exception e);
    }
}
