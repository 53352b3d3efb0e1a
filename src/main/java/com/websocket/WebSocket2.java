package com.websocket;

import org.java_websocket.client.WebSocketClient;
import org.java_websocket.handshake.ServerHandshake;

import java.net.URI;

/**
 * A web socket client that hands its events to one replaceable {@link WebSocketClientListener}.
 * Setting the listener to null before {@link #close()} keeps the owner from hearing about a close
 * it started itself. Like any {@link WebSocketClient}, an instance connects only once; a new
 * connection needs a new instance.
 */
public class WebSocket2 extends WebSocketClient {

    private volatile WebSocketClientListener mListener;

    public WebSocket2(URI serverUri) {
        super(serverUri);
    }

    /**
     * @param listener receives the socket events from now on; null drops them
     */
    public void setListener(WebSocketClientListener listener) {
        mListener = listener;
    }

    @Override
    public void onOpen(ServerHandshake handshake) {
        WebSocketClientListener listener = mListener;
        if (listener != null) {
            listener.onSocketOpen(handshake);
        }
    }

    @Override
    public void onMessage(String message) {
        WebSocketClientListener listener = mListener;
        if (listener != null) {
            listener.onSocketMessage(message);
        }
    }

    @Override
    public void onClose(int code, String reason, boolean remote) {
        WebSocketClientListener listener = mListener;
        if (listener != null) {
            listener.onSocketClose(code, reason, remote);
        }
    }

    @Override
    public void onError(Exception ex) {
        WebSocketClientListener listener = mListener;
        if (listener != null) {
            listener.onSocketError(ex);
        }
    }
}
