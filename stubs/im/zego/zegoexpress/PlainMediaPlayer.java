/* Stand-in for the Zego Express SDK (not served by any registry): the media player the engine hands
 * out. It decodes and plays nothing: it keeps what it is told (resource, position, volumes, channel),
 * moves between the playback states on start/pause/resume/stop and reports each change, and each
 * load/seek/snapshot result, on the main thread with error code 0. The total duration is read from
 * the file's metadata when the platform can read it, else it is 0. */
package im.zego.zegoexpress;

import android.media.MediaMetadataRetriever;
import android.os.Handler;
import android.os.Looper;

import java.io.File;

import im.zego.zegoexpress.callback.IZegoMediaPlayerAudioHandler;
import im.zego.zegoexpress.callback.IZegoMediaPlayerEventHandler;
import im.zego.zegoexpress.callback.IZegoMediaPlayerLoadResourceCallback;
import im.zego.zegoexpress.callback.IZegoMediaPlayerSeekToCallback;
import im.zego.zegoexpress.callback.IZegoMediaPlayerTakeSnapshotCallback;
import im.zego.zegoexpress.callback.IZegoMediaPlayerVideoHandler;
import im.zego.zegoexpress.constants.ZegoMediaPlayerAudioChannel;
import im.zego.zegoexpress.constants.ZegoMediaPlayerState;
import im.zego.zegoexpress.constants.ZegoVideoFrameFormat;
import im.zego.zegoexpress.entity.ZegoAccurateSeekConfig;
import im.zego.zegoexpress.entity.ZegoCanvas;
import im.zego.zegoexpress.entity.ZegoNetWorkResourceCache;
import im.zego.zegoexpress.entity.ZegoVoiceChangerParam;

class PlainMediaPlayer extends ZegoMediaPlayer {

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final int index;

    private IZegoMediaPlayerEventHandler eventHandler;
    private IZegoMediaPlayerAudioHandler audioHandler;
    private IZegoMediaPlayerVideoHandler videoHandler;
    private ZegoMediaPlayerState state = ZegoMediaPlayerState.NO_PLAY;
    private long totalDuration;
    private long progress;
    private int playVolume = 100;
    private int publishVolume = 100;
    private ZegoMediaPlayerAudioChannel activeChannel = ZegoMediaPlayerAudioChannel.ALL;

    PlainMediaPlayer(int index) {
        this.index = index;
    }

    @Override
    public void setEventHandler(IZegoMediaPlayerEventHandler handler) {
        eventHandler = handler;
    }

    @Override
    public void setVideoHandler(IZegoMediaPlayerVideoHandler handler, ZegoVideoFrameFormat format) {
        // The handler is stored but never given any video frames, since nothing is decoded.
        videoHandler = handler;
    }

    @Override
    public void setAudioHandler(IZegoMediaPlayerAudioHandler handler) {
        audioHandler = handler;
    }

    @Override
    public void loadResource(String path, IZegoMediaPlayerLoadResourceCallback callback) {
        loadResourceWithPosition(path, 0, callback);
    }

    @Override
    public void loadResourceWithPosition(String path, long startPosition, IZegoMediaPlayerLoadResourceCallback callback) {
        // A missing or unreadable file still loads with code 0 and a duration of 0, where the SDK
        // reports a load error.
        load(readDuration(path), startPosition, callback);
    }

    @Override
    public void loadResourceFromMediaData(byte[] mediaData, long startPosition, IZegoMediaPlayerLoadResourceCallback callback) {
        load(0, startPosition, callback);
    }

    @Override
    public void loadCopyrightedMusicResourceWithPosition(String resourceID, long startPosition, IZegoMediaPlayerLoadResourceCallback callback) {
        load(0, startPosition, callback);
    }

    private void load(long duration, long startPosition, IZegoMediaPlayerLoadResourceCallback callback) {
        if (state != ZegoMediaPlayerState.NO_PLAY) {
            changeState(ZegoMediaPlayerState.NO_PLAY);
        }
        totalDuration = duration;
        progress = Math.max(0, startPosition);
        if (callback != null) {
            mainHandler.post(() -> callback.onLoadResourceCallback(0));
        }
    }

    /** Duration in ms of a local media file as its metadata gives it, or 0. */
    private static long readDuration(String path) {
        if (path == null || !new File(path).isFile()) {
            return 0;
        }
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            String value = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            return value != null ? Long.parseLong(value) : 0;
        } catch (RuntimeException e) {
            return 0;
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }

    @Override
    public void start() {
        // The state goes to PLAYING even with nothing loaded, progress never advances and
        // PLAY_ENDED is never reached, so no end-of-playback event comes; the SDK plays the
        // resource and reports PLAY_ENDED when it finishes.
        changeState(ZegoMediaPlayerState.PLAYING);
    }

    @Override
    public void stop() {
        progress = 0;
        changeState(ZegoMediaPlayerState.NO_PLAY);
    }

    @Override
    public void pause() {
        if (state == ZegoMediaPlayerState.PLAYING) {
            changeState(ZegoMediaPlayerState.PAUSING);
        }
    }

    @Override
    public void resume() {
        if (state == ZegoMediaPlayerState.PAUSING) {
            changeState(ZegoMediaPlayerState.PLAYING);
        }
    }

    private void changeState(ZegoMediaPlayerState newState) {
        if (state == newState) {
            return;
        }
        state = newState;
        final IZegoMediaPlayerEventHandler handler = eventHandler;
        if (handler != null) {
            mainHandler.post(() -> handler.onMediaPlayerStateUpdate(this, newState, 0));
        }
    }

    @Override
    public void seekTo(long millisecond, IZegoMediaPlayerSeekToCallback callback) {
        progress = Math.max(0, millisecond);
        if (callback != null) {
            mainHandler.post(() -> callback.onSeekToTimeCallback(0));
        }
    }

    @Override
    public void enableRepeat(boolean enable) {
    }

    @Override
    public void setPlaySpeed(float speed) {
    }

    @Override
    public void enableAux(boolean enable) {
    }

    @Override
    public void muteLocal(boolean mute) {
    }

    @Override
    public void setPlayerCanvas(ZegoCanvas canvas) {
    }

    @Override
    public void setVolume(int volume) {
        playVolume = volume;
        publishVolume = volume;
    }

    @Override
    public void setPlayVolume(int volume) {
        playVolume = volume;
    }

    @Override
    public void setPublishVolume(int volume) {
        publishVolume = volume;
    }

    /**
     * No progress events are ever sent; the SDK calls onMediaPlayerPlayingProgress at this
     * interval during playback.
     */
    @Override
    public void setProgressInterval(long millisecond) {
    }

    @Override
    public int getPlayVolume() {
        return playVolume;
    }

    @Override
    public int getPublishVolume() {
        return publishVolume;
    }

    @Override
    public long getTotalDuration() {
        return totalDuration;
    }

    @Override
    public long getCurrentProgress() {
        return progress;
    }

    @Override
    public int getAudioTrackCount() {
        // Always 0 here, where the SDK gives the number of audio tracks in the loaded resource.
        return 0;
    }

    @Override
    public void setAudioTrackIndex(int index) {
    }

    @Override
    public void setVoiceChangerParam(ZegoMediaPlayerAudioChannel audioChannel, ZegoVoiceChangerParam param) {
    }

    @Override
    public ZegoMediaPlayerState getCurrentState() {
        return state;
    }

    @Override
    public int getIndex() {
        return index;
    }

    /** Nothing is rendered, so the snapshot carries no image. */
    @Override
    public void takeSnapshot(IZegoMediaPlayerTakeSnapshotCallback callback) {
        if (callback != null) {
            mainHandler.post(() -> callback.onPlayerTakeSnapshotResult(0, null));
        }
    }

    @Override
    public void enableAccurateSeek(boolean enable, ZegoAccurateSeekConfig config) {
    }

    @Override
    public void setNetWorkResourceMaxCache(int time, int size) {
    }

    @Override
    public ZegoNetWorkResourceCache getNetWorkResourceCache() {
        return new ZegoNetWorkResourceCache();
    }

    @Override
    public void setNetWorkBufferThreshold(int threshold) {
    }

    @Override
    public void enableSoundLevelMonitor(boolean enable, int millisecond) {
    }

    @Override
    public void enableFrequencySpectrumMonitor(boolean enable, int millisecond) {
    }

    @Override
    public void setActiveAudioChannel(ZegoMediaPlayerAudioChannel audioChannel) {
        activeChannel = audioChannel;
    }

    @Override
    public void clearView() {
    }

    /** Drops the handlers once the engine destroys this player; later events go nowhere. */
    void release() {
        eventHandler = null;
        audioHandler = null;
        videoHandler = null;
        mainHandler.removeCallbacksAndMessages(null);
    }
}
