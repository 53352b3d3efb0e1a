/*
 * Contract for a voice recorder that captures to a path, can be paired with a music player,
 * supports pause, resume and seeking, and reports voice output, stopping and pitch changes through
 * listeners.
 */
package com.ixvavex.audio;

import com.ixvavex.template.OnChangedListener;

public interface IAudioRecorder {
    public static final int PEROID_TIME = 30;

    interface OnVoiceOutputListener {
        /**
         * Receives each recorded buffer with the count of valid bytes in it.
         */
        void onViceOutput(byte[] buffer, int len);
    }

    interface OnRecordStopListener {
        void onRecordStop(IAudioRecorder rec);
    }

    void init(String path);

    int getSimpleRate();

    void gc();

    boolean isRecording();

    boolean start();

    void pause();

    void startToPause();

    void resume();

    /**
     * The flag tells the recorder whether to keep the recording when stopping.
     */
    void stop(boolean isSaving);

    void seekTo(int ms);

    public void setStartMs(long ms);

    void setMusicPlayer(IMusicPlayer player);

    void setOnRecordStopListener(OnRecordStopListener listener);

    void setOnVoiceOutputListener(OnVoiceOutputListener listener);

    void setOnPitchChangedListener(final OnChangedListener<Integer, Integer> listener);

    boolean isValid();

    void setCantataMode(boolean cantataMode);

    void setForbitRecord(boolean time);

    void skipMusicPrelude(int ms);

    void onSettingStateChanged(boolean flag);

    void onHeadsetConnected(boolean headsetConnected);

    int delayTime();

    void notifyToRecord();

    long getFirstRecordMillis();

    void setLatency(int latency);

    int getBufferSize();

    boolean isHeadsetConnected();
}
