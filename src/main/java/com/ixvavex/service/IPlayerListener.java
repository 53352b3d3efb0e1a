/*
 * Callbacks for player start, stop, end, pause, resume and error events by type, plus progress
 * intervals.
 */
package com.ixvavex.service;

public interface IPlayerListener {
    void onPlayStart(int type);

    void onPlayStop(int type);

    void onPlayEnd(int type);

    void onPlayPause(int type);

    void onPlayResume(int type);

    void onPlayError(int type, int errorCode);

    void onProcessInterval(long position, int incInterval, long duration);
}
