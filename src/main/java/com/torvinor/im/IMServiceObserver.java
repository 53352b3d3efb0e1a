package com.torvinor.im;

/**
 * Told on the main thread whenever the connection state of IMService changes.
 */
public interface IMServiceObserver {
    void onConnectState(IMService.ConnectState state);
}
