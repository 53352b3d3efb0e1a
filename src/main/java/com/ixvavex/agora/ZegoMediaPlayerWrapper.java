/*
 * Puts a null guard in front of a Zego Express media player. The constructor asks the given engine
 * for one player and stores it. Every overridden method forwards its arguments to that stored
 * player only when it exists. When the engine passed in was null there is no player: commands do
 * nothing, and queries return fixed fallbacks (0, NO_PLAY or an empty cache object) instead of
 * throwing. The engine and player fields are final and set once at construction, and destroy()
 * hands the player back to the same engine that created it.
 */
package com.ixvavex.agora;

import im.zego.zegoexpress.ZegoExpressEngine;
import im.zego.zegoexpress.ZegoMediaPlayer;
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

/**
 * Subclasses ZegoMediaPlayer so it can be passed wherever the SDK type is expected, but the
 * overridden methods play nothing themselves; their behaviour comes from the instance held in
 * mZegoMediaPlayer.
 */
public class ZegoMediaPlayerWrapper extends ZegoMediaPlayer {

    /**
     * Engine that produced the wrapped player, kept so destroy() can return the player to that
     * same engine; may be null.
     */
    private final ZegoExpressEngine mZegoExpressEngine;
    /**
     * The player every call is forwarded to; it is null exactly when the engine given to the
     * constructor was null, and it is never reassigned afterwards.
     */
    private final ZegoMediaPlayer mZegoMediaPlayer;

    /**
     * Creates the player eagerly, one per wrapper; a null engine yields a wrapper whose calls are
     * all ignored or answered with a fallback value.
     */
    public ZegoMediaPlayerWrapper(ZegoExpressEngine zegoExpressEngine) {
        mZegoExpressEngine = zegoExpressEngine;
        if (mZegoExpressEngine != null) {
            mZegoMediaPlayer = mZegoExpressEngine.createMediaPlayer();
        } else {
            mZegoMediaPlayer = null;
        }
    }


    /**
     * Only reports whether a player exists and never throws; each forwarding method uses the
     * result to decide whether to call through.
     */
    private boolean assertZegoMediaPlayerNonNull() {
        return mZegoMediaPlayer != null;
    }

    /**
     * Throws NullPointerException when there is no player, but every caller in this class checks
     * assertZegoMediaPlayerNonNull() first, so the throw is not reached from here.
     */
    private ZegoMediaPlayer getZegoMediaPlayer() {
        if (mZegoMediaPlayer == null) {
            throw new NullPointerException("ZegoMediaPlayer is null!!");
        }
        return mZegoMediaPlayer;
    }

    /**
     * Pattern shared by every setter and command below: forward only when a player exists,
     * otherwise drop the call, so a handler given to a wrapper without a player is never
     * registered and its callbacks never fire.
     */
    @Override
    public void setEventHandler(IZegoMediaPlayerEventHandler eventHandler) {
        if(assertZegoMediaPlayerNonNull()) {
            getZegoMediaPlayer().setEventHandler(eventHandler);
        }
    }

    @Override
    public void setVideoHandler(IZegoMediaPlayerVideoHandler handler, ZegoVideoFrameFormat format) {
        if(assertZegoMediaPlayerNonNull()) {
            getZegoMediaPlayer().setVideoHandler(handler, format);
        }
    }

    @Override
    public void setAudioHandler(IZegoMediaPlayerAudioHandler audioHandler) {
        if(assertZegoMediaPlayerNonNull()) {
            getZegoMediaPlayer().setAudioHandler(audioHandler);
        }
    }

    /**
     * With no player the callback is never invoked, so code that waits on it for a load result
     * gets no answer.
     */
    @Override
    public void loadResource(String path, IZegoMediaPlayerLoadResourceCallback callback) {
        if(assertZegoMediaPlayerNonNull()) {
            getZegoMediaPlayer().loadResource(path, callback);
        }
    }

    @Override
    public void loadResourceWithPosition(String path, long position, IZegoMediaPlayerLoadResourceCallback callback) {
        if(assertZegoMediaPlayerNonNull()) {
            getZegoMediaPlayer().loadResourceWithPosition(path, position, callback);
        }
    }

    @Override
    public void loadResourceFromMediaData(byte[] mediaData, long position, IZegoMediaPlayerLoadResourceCallback callback) {
        if(assertZegoMediaPlayerNonNull()) {
            getZegoMediaPlayer().loadResourceFromMediaData(mediaData, position, callback);
        }
    }

    @Override
    public void loadCopyrightedMusicResourceWithPosition(String path, long position, IZegoMediaPlayerLoadResourceCallback callback) {
        if(assertZegoMediaPlayerNonNull()) {
            getZegoMediaPlayer().loadCopyrightedMusicResourceWithPosition(path, position, callback);
        }
    }

    @Override
    public void start() {
        if(assertZegoMediaPlayerNonNull()) {
            getZegoMediaPlayer().start();
        }
    }

    @Override
    public void stop() {
        if(assertZegoMediaPlayerNonNull()) {
            getZegoMediaPlayer().stop();
        }
    }

    @Override
    public void pause() {
        if(assertZegoMediaPlayerNonNull()) {
            getZegoMediaPlayer().pause();
        }
    }

    @Override
    public void resume() {
        if(assertZegoMediaPlayerNonNull()) {
            getZegoMediaPlayer().resume();
        }
    }

    /**
     * As with the load methods, the seek callback is dropped together with the call when there is
     * no player.
     */
    @Override
    public void seekTo(long millisecond, IZegoMediaPlayerSeekToCallback callback) {
        if(assertZegoMediaPlayerNonNull()) {
            getZegoMediaPlayer().seekTo(millisecond, callback);
        }
    }

    @Override
    public void enableRepeat(boolean enable) {
        if(assertZegoMediaPlayerNonNull()) {
            getZegoMediaPlayer().enableRepeat(enable);
        }
    }

    @Override
    public void setPlaySpeed(float speed) {
        if(assertZegoMediaPlayerNonNull()) {
            getZegoMediaPlayer().setPlaySpeed(speed);
        }
    }

    @Override
    public void enableAux(boolean enable) {
        if(assertZegoMediaPlayerNonNull()) {
            getZegoMediaPlayer().enableAux(enable);
        }
    }

    @Override
    public void muteLocal(boolean mute) {
        if(assertZegoMediaPlayerNonNull()) {
            getZegoMediaPlayer().muteLocal(mute);
        }
    }

    @Override
    public void setPlayerCanvas(ZegoCanvas canvas) {
        if(assertZegoMediaPlayerNonNull()) {
            getZegoMediaPlayer().setPlayerCanvas(canvas);
        }
    }

    /**
     * The volume is passed through without clamping; whatever range the SDK accepts applies
     * unchanged.
     */
    @Override
    public void setVolume(int volume) {
        if(assertZegoMediaPlayerNonNull()) {
            getZegoMediaPlayer().setVolume(volume);
        }
    }

    @Override
    public void setPlayVolume(int volume) {
        if(assertZegoMediaPlayerNonNull()) {
            getZegoMediaPlayer().setPlayVolume(volume);
        }
    }

    @Override
    public void setPublishVolume(int volume) {
        if(assertZegoMediaPlayerNonNull()) {
            getZegoMediaPlayer().setPublishVolume(volume);
        }
    }

    @Override
    public void setProgressInterval(long millisecond) {
        if(assertZegoMediaPlayerNonNull()) {
            getZegoMediaPlayer().setProgressInterval(millisecond);
        }
    }

    /**
     * Queries return 0 when there is no player, a value the player itself could also report, so
     * callers cannot tell the two cases apart from the number alone.
     */
    @Override
    public int getPlayVolume() {
        if(assertZegoMediaPlayerNonNull()) {
            return getZegoMediaPlayer().getPlayVolume();
        }
        return 0;
    }

    @Override
    public int getPublishVolume() {
        if(assertZegoMediaPlayerNonNull()) {
            return getZegoMediaPlayer().getPublishVolume();
        }
        return 0;
    }

    @Override
    public long getTotalDuration() {
        if(assertZegoMediaPlayerNonNull()) {
            return getZegoMediaPlayer().getTotalDuration();
        }
        return 0;
    }

    @Override
    public long getCurrentProgress() {
        if(assertZegoMediaPlayerNonNull()) {
            return getZegoMediaPlayer().getCurrentProgress();
        }
        return 0;
    }

    @Override
    public int getAudioTrackCount() {
        if(assertZegoMediaPlayerNonNull()) {
            return getZegoMediaPlayer().getAudioTrackCount();
        }
        return 0;
    }

    @Override
    public void setAudioTrackIndex(int audioTrackIndex) {
        if(assertZegoMediaPlayerNonNull()) {
            getZegoMediaPlayer().setAudioTrackIndex(audioTrackIndex);
        }
    }

    @Override
    public void setVoiceChangerParam(ZegoMediaPlayerAudioChannel audioChannel, ZegoVoiceChangerParam param) {
        if(assertZegoMediaPlayerNonNull()) {
            getZegoMediaPlayer().setVoiceChangerParam(audioChannel, param);
        }
    }

    /**
     * Without a player the state is reported as NO_PLAY, matching the fact that nothing was ever
     * started.
     */
    @Override
    public ZegoMediaPlayerState getCurrentState() {
        if(assertZegoMediaPlayerNonNull()) {
            return getZegoMediaPlayer().getCurrentState();
        }
        return ZegoMediaPlayerState.NO_PLAY;
    }

    /**
     * 0 is returned in place of the player's index when there is no player.
     */
    @Override
    public int getIndex() {
        if(assertZegoMediaPlayerNonNull()) {
            return getZegoMediaPlayer().getIndex();
        }
        return 0;
    }

    @Override
    public void takeSnapshot(IZegoMediaPlayerTakeSnapshotCallback callback) {
        if(assertZegoMediaPlayerNonNull()) {
            getZegoMediaPlayer().takeSnapshot(callback);
        }
    }

    @Override
    public void enableAccurateSeek(boolean enable, ZegoAccurateSeekConfig config) {
        if(assertZegoMediaPlayerNonNull()) {
            getZegoMediaPlayer().enableAccurateSeek(enable, config);
        }
    }

    /**
     * Both cache sizes are forwarded unchanged; no range checking happens here.
     */
    @Override
    public void setNetWorkResourceMaxCache(int diskCache, int memoryCache) {
        if(assertZegoMediaPlayerNonNull()) {
            getZegoMediaPlayer().setNetWorkResourceMaxCache(diskCache, memoryCache);
        }
    }

    /**
     * Without a player a newly constructed default cache object is returned, so callers get a
     * non-null result in both cases.
     */
    @Override
    public ZegoNetWorkResourceCache getNetWorkResourceCache() {
        if(assertZegoMediaPlayerNonNull()) {
            return getZegoMediaPlayer().getNetWorkResourceCache();
        }
        return new ZegoNetWorkResourceCache();
    }

    @Override
    public void setNetWorkBufferThreshold(int bufferSecond) {
        if(assertZegoMediaPlayerNonNull()) {
            getZegoMediaPlayer().setNetWorkBufferThreshold(bufferSecond);
        }
    }

    @Override
    public void enableSoundLevelMonitor(boolean enable, int millisecond) {
        if(assertZegoMediaPlayerNonNull()) {
            getZegoMediaPlayer().enableSoundLevelMonitor(enable, millisecond);
        }
    }

    @Override
    public void enableFrequencySpectrumMonitor(boolean enable, int millisecond) {
        if(assertZegoMediaPlayerNonNull()) {
            getZegoMediaPlayer().enableFrequencySpectrumMonitor(enable, millisecond);
        }
    }

    @Override
    public void setActiveAudioChannel(ZegoMediaPlayerAudioChannel channel) {
        if(assertZegoMediaPlayerNonNull()) {
            getZegoMediaPlayer().setActiveAudioChannel(channel);
        }
    }

    @Override
    public void clearView() {
        if(assertZegoMediaPlayerNonNull()) {
            getZegoMediaPlayer().clearView();
        }
    }

    /**
     * Releases the player through the engine that created it; both must be non-null, and a wrapper
     * built with a null engine has nothing to release.
     */
    public void destroy(){
        if(mZegoExpressEngine != null && assertZegoMediaPlayerNonNull()){
            mZegoExpressEngine.destroyMediaPlayer(getZegoMediaPlayer());
        }
    }

}
