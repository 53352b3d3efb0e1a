/*
 * Central holder for music playback state: the playlist, equalizer and its settings, the current
 * player and several flags. getPlayerEngineInterface hands out one IntentPlayerEngine. Once
 * setConcretePlayerEngine supplies the service's engine, it forwards calls to that engine; before
 * then, play, next, prev and listener binding start PlayerService with an action string instead.
 * Equalizer changes go to the live equalizer when it responds and are always saved to the default
 * SharedPreferences under "equalizer".
 */
package com.ixvavex.model;

import android.content.Context;
import android.content.Intent;
import android.media.audiofx.Equalizer;
import android.preference.PreferenceManager;

import com.ixvavex.media.PlayerEngine;
import com.ixvavex.media.PlayerEngineListener;
import com.ixvavex.player.AdvancedPlayer;
import com.ixvavex.service.PlayerService;
import com.ixvavex.util.LogUtils;

public class MediaStore {

    private short mEqualizerPreset = -2;


    private Context mAppContext;

    private Equalizer mEqualizer;

    private Equalizer.Settings mEqualizerSettings;

    private Playlist mPlaylist;

    private PlayerEngine mIntentPlayerEngine;

    /**
     * Null until setConcretePlayerEngine is called. While null, IntentPlayerEngine answers state
     * queries with null/false and falls back to service intents.
     */
    public PlayerEngine mServicePlayerEngine;

    private AdvancedPlayer mCurrentMedia;

    private PlayerEngineListener mPlayerEngineListener;

    /**
     * Sent as the "PlayMusic" extra on every intent that startAction builds.
     */
    private boolean mPlayMusic;

    private boolean mNeedPause;

    /**
     * Only stored and read back through its accessors; nothing in this class acts on it.
     */
    private boolean mPlayErrorWithTimeOut;

    public boolean isPlayErrorWithTimeOut() {
        return mPlayErrorWithTimeOut;
    }

    public void setPlayErrorWithTimeOut(boolean mPlayErrorWithTimeOut) {
        this.mPlayErrorWithTimeOut = mPlayErrorWithTimeOut;
    }

    public MediaStore(Context context) {
        mAppContext = context;
    }

    public void setPlayMusicEnabled(boolean enabled) {
        mPlayMusic = enabled;
    }

    public boolean isNeedPause() {
        return mNeedPause;
    }

    public void setNeedPause(boolean needPause) {
        mNeedPause = needPause;
    }

    public void setConcretePlayerEngine(PlayerEngine pe) {
        mServicePlayerEngine = pe;
    }

    public void setMyCurrentMedia(AdvancedPlayer player) {
        mCurrentMedia = player;
    }

    public void setMyEqualizer(Equalizer eq) {
        mEqualizer = eq;
    }

    public Equalizer getMyEqualizer() {
        return mEqualizer;
    }

    public Equalizer.Settings getEqualizerSettigns() {
        return mEqualizerSettings;
    }

    public AdvancedPlayer getCurrentPlayer() {
        return mCurrentMedia;
    }

    /**
     * The live equalizer is updated only if it responds, and an UnsupportedOperationException from
     * it is ignored. The new settings are still kept and saved either way.
     */
    public void updateEqualizerSettings(Equalizer.Settings newSettings) {
        if (isEqualizerRunning()) {
            try {
                mEqualizer.setProperties(newSettings);
            } catch (UnsupportedOperationException e) {
            }
        }
        mEqualizerSettings = newSettings;
        storeEqualizerSettings(newSettings);
    }

    public static final String PREFERENCE_EQUALIZER = "equalizer";

    public Playlist fetchPlaylist() {
        return mPlaylist;
    }

    /**
     * Saved as Settings.toString(), the string form that the Equalizer.Settings(String)
     * constructor parses. apply() writes asynchronously.
     */
    private void storeEqualizerSettings(Equalizer.Settings settings) {
        PreferenceManager.getDefaultSharedPreferences(mAppContext)
                .edit()
                .putString(PREFERENCE_EQUALIZER, settings.toString())
                .apply();
    }

    private void restoreEqualizerSettings() {
        String equalizeSettings = PreferenceManager.getDefaultSharedPreferences(mAppContext).getString(PREFERENCE_EQUALIZER, null);
        if (equalizeSettings != null && equalizeSettings.length() > 0) {
            mEqualizerSettings = new Equalizer.Settings(equalizeSettings);
        }
    }

    /**
     * Probes the equalizer with getProperties(). A RuntimeException, or no equalizer at all,
     * counts as not running.
     */
    public boolean isEqualizerRunning() {
        if (mEqualizer != null) {
            try {
                mEqualizer.getProperties();
                return true;
            } catch (RuntimeException e) {
            }
        }
        return false;
    }

    public void setEqualizerPreset(short preset) {
        mEqualizerPreset = preset;
    }

    public short getEqualizerPreset() {
        return mEqualizerPreset;
    }

    /**
     * 获取PlayerEngine
     */
    public PlayerEngine getPlayerEngineInterface() {
        // Created on first request and reused, so all callers share one engine and its state.
        if (mIntentPlayerEngine == null) {
            mIntentPlayerEngine = new IntentPlayerEngine();
        }

        return mIntentPlayerEngine;
    }

    /**
     * Goes through the engine so the listener is stored and, when non-null, bound via a
     * "bind_listener" intent.
     */
    public void setPlayerEngineListener(PlayerEngineListener pel) {
        getPlayerEngineInterface().setListener(pel);
    }

    public PlayerEngineListener fetchPlayerEngineListener() {
        return mPlayerEngineListener;
    }

    /**
     * An inner class, so it reads and writes MediaStore's playlist, service engine and listener
     * directly.
     */
    private class IntentPlayerEngine implements PlayerEngine {

        @Override
        public Playlist getPlaylist() {
            return mPlaylist;
        }

        /**
         * The state queries below all return null or false while no service engine is attached.
         */
        @Override
        public PlaylistEntry getCurPlaylistEntry() {
            if (mServicePlayerEngine == null) {
                return null;
            }
            return mServicePlayerEngine.getCurPlaylistEntry();
        }

        @Override
        public boolean isPlaying() {
            if (mServicePlayerEngine == null) {
                return false;
            }
            return mServicePlayerEngine.isPlaying();
        }

        @Override
        public boolean isBuffering() {
            if (mServicePlayerEngine == null) {
                return false;
            }

            return mServicePlayerEngine.isBuffering();
        }

        @Override
        public boolean isPause() {
            if (mServicePlayerEngine == null) {
                return false;
            }
            return mServicePlayerEngine.isPause();
        }

        /**
         * playlistCheck() runs first so the service engine has a playlist before it moves on.
         * Without an engine, the "next" action starts the service.
         */
        @Override
        public void next() {

            if (mServicePlayerEngine != null) {
                playlistCheck();
                mServicePlayerEngine.next();
            } else {
                startAction("next");
            }
        }

        /**
         * The playlist is stored locally even without a service engine, so playlistCheck() can
         * pass it over later.
         */
        @Override
        public void openPlaylist(Playlist playlist) {
            mPlaylist = playlist;
            if (mServicePlayerEngine != null) {
                mServicePlayerEngine.openPlaylist(playlist);
            }

        }

        @Override
        public void pause() {
            if (mServicePlayerEngine != null) {
                mServicePlayerEngine.pause();
            }
        }

        @Override
        public void play() {
            if (mServicePlayerEngine != null) {
                playlistCheck();
                mServicePlayerEngine.play();
            } else {
                startAction("play");
            }
        }

        @Override
        public void prev() {
            if (mServicePlayerEngine != null) {
                playlistCheck();
                mServicePlayerEngine.prev();
            } else {
                startAction("prev");
            }
        }

        /**
         * The bind intent is sent when either an engine is attached or the listener is non-null;
         * only a null listener with no engine skips it.
         */
        @Override
        public void setListener(PlayerEngineListener pel) {
            mPlayerEngineListener = pel;
            if (mServicePlayerEngine != null
                    || mPlayerEngineListener != null) {
                startAction("bind_listener");
            }
        }

        @Override
        public void skipTo(int index) {
            if (mServicePlayerEngine != null) {
                mServicePlayerEngine.skipTo(index);
            }
        }

        /**
         * Always sends the "pause" action intent, even when a service engine is attached.
         */
        @Override
        public void stop() {
            startAction("pause");
        }


        /**
         * Starts PlayerService with the action as the intent action, plus the current mPlayMusic
         * flag.
         */
        private void startAction(String action) {

            Intent intent = new Intent(mAppContext, PlayerService.class);

            LogUtils.e("MS", "startAction: %s", action);

            intent.setAction(action);
            intent.putExtra("PlayMusic", mPlayMusic);

            mAppContext.startService(intent);
        }

        /**
         * Hands the local playlist to the service engine only when the engine has none and a local
         * one exists, so it never replaces an open playlist.
         */
        private void playlistCheck() {
            if (mServicePlayerEngine != null) {
                if (mServicePlayerEngine.getPlaylist() == null
                        && mPlaylist != null) {
                    mServicePlayerEngine.openPlaylist(mPlaylist);
                }
            }
        }

        /**
         * Requires a playlist set by openPlaylist first, because it calls mPlaylist directly
         * without a null check.
         */
        @Override
        public void setPlaybackMode(
                Playlist.PlaylistPlaybackMode playbackMode) {
            mPlaylist.setPlaylistPlaybackMode(playbackMode);
        }

        @Override
        public Playlist.PlaylistPlaybackMode getPlaybackMode() {
            return mPlaylist.getPlaylistPlaybackMode();
        }

        /**
         * forward, rewind, seekTo, skipTo, prevList and pause do nothing without a service engine;
         * unlike play, next and prev, they do not start the service.
         */
        @Override
        public void forward(int seconds) {
            if (mServicePlayerEngine != null) {
                mServicePlayerEngine.forward(seconds);
            }
        }

        @Override
        public void rewind(int seconds) {
            if (mServicePlayerEngine != null) {
                mServicePlayerEngine.rewind(seconds);
            }
        }

        @Override
        public void seekTo(float progress) {
            if (mServicePlayerEngine != null) {
                mServicePlayerEngine.seekTo(progress);
            }
        }

        @Override
        public void prevList() {
            if (mServicePlayerEngine != null) {
                mServicePlayerEngine.prevList();
            }
        }
    }
}
