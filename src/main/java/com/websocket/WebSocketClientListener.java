package com.websocket;

import org.java_websocket.handshake.ServerHandshake;

/**
 * Callbacks of a {@link WebSocket2}. They run on the socket's own thread, not the main thread.
 */
public interface WebSocketClientListener {

    /** The connection is open and the handshake is done. */
    void onSocketOpen(ServerHandshake handshake);

    /** A text frame arrived. */
    void onSocketMessage(String message);

    /**
     * The connection closed.
     *
     * @param code   the close code
     * @param reason the close reason, may be empty
     * @param remote true when the server closed the connection
     */
    void onSocketClose(int code, String reason, boolean remote);

    /** An error happened; a close usually follows. */
    void onSocketError(Exception e);
}
