/*
 * Contract for a backing-track player: initialized from a path, started after decoding, then
 * paused, resumed, seeked or stopped, with listeners for progress, position markers, completion
 * and raw music output.
 */
package com.ixvavex.audio;

import com.ixvavex.template.OnCompletionListener;

public interface IMusicPlayer {
    public static final int STATE_DECODING = -1;


    public interface OnProgressListener {
        /**
         * Reports the current play clock together with the total duration.
         */
        void onProgress(int clock, int duration);
    }

    public interface OnPlaybackPositionUpdateListener {
        void onMarkerReached();

        void onPeriodicNotification();
    }

    interface OnMusicOutputListener {
        /**
         * Receives each block of music PCM with its byte count, which lets a recorder mix or align
         * it.
         */
        void onMusicOutput(byte[] buffer, int size);
    }


    public long getBeginTime();

    public AudioInfo getAudioInfo();

    public void setPeriodTime(int hz, int pcmLen);

    public void startDecode();

    public int seekTo(int pos);

    public void start();

    public void pause();

    public void resume();

    public void stop();

    /**
     * Same as the four-argument init plus a flag telling the player whether Ogg input may be used.
     */
    void init(final String path, String name, final String extra, boolean isLocal, final boolean oggSupported);

    void init(final String path, String name, final String extra, boolean isLocal);

    boolean isPause();

    boolean isPlaying();


    void setOriginaSingMode(boolean originSingMode);

    void setOnPlaybackPositionUpdateListener(OnPlaybackPositionUpdateListener listener);

    void setPlayProgressListener(OnProgressListener listener);

    void setPlayCompletionListener(OnCompletionListener<Integer> listener);


    int getPlaybackHeadPosition();

    void setStartTimeCorrect(int value);

    void setAudioRecorder(IAudioRecorder record);

    void setOnMusicOutputListener(OnMusicOutputListener listener);

    void setIsMute(boolean mute);

    void gc();

    void skipMusicPrelude(int msec);

    int getChannels();

    int getPlayTime();

    int getReadAllBytesCount();

    /**
     * These getters expose moments of the first write, first position update and first periodic
     * notification, which callers can compare to estimate output latency.
     */
    long getFirstWriteMillis();

    long getFirstPosUpdateMillis();

    long getFirstPeriodicNotification();

    int getBufferSize();
}
