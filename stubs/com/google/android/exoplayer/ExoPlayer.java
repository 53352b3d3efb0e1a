/* Stand-in for ExoPlayer 1.x (not served by any registry): the player interface: its playback state codes and the calls PlayerControl
 * makes. The app's own player implements it. */
package com.google.android.exoplayer;

public interface ExoPlayer {

    int STATE_IDLE = 1;
    int STATE_PREPARING = 2;
    int STATE_BUFFERING = 3;
    int STATE_READY = 4;
    int STATE_ENDED = 5;

    /** A duration or position that is not known. */
    long UNKNOWN_TIME = -1;

    void setPlayWhenReady(boolean playWhenReady);

    boolean getPlayWhenReady();

    void seekTo(long positionMs);

    long getDuration();

    long getCurrentPosition();

    int getBufferedPercentage();

    int getPlaybackState();
}
