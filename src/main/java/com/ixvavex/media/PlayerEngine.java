package com.ixvavex.media;

import com.ixvavex.model.Playlist;
import com.ixvavex.model.PlaylistEntry;

/**
 * Plays the tracks of a Playlist one at a time. The service engines (PlayerEngineImpl for works,
 * PlayerEngineImpl2 for music) do the playing; MediaStore hands out a proxy that forwards to them.
 */
public interface PlayerEngine {

    /**
     * Makes playlist the current one. play() starts its selected track.
     */
    void openPlaylist(Playlist playlist);

    Playlist getPlaylist();

    /**
     * Starts or resumes the selected track of the current playlist.
     */
    void play();

    void pause();

    /**
     * Stops playback and releases the player.
     */
    void stop();

    /**
     * Moves to the next track of the playlist and plays it.
     */
    void next();

    /**
     * Moves to the previous track of the playlist and plays it.
     */
    void prev();

    /**
     * Selects the track at index in the playlist and plays it.
     */
    void skipTo(int index);

    /**
     * Reopens the playlist that was current before the last openPlaylist and plays it.
     */
    void prevList();

    boolean isPlaying();

    boolean isBuffering();

    boolean isPause();

    /**
     * The entry the player is built for, or null when there is no player.
     */
    PlaylistEntry getCurPlaylistEntry();

    void setListener(PlayerEngineListener listener);

    void setPlaybackMode(Playlist.PlaylistPlaybackMode mode);

    Playlist.PlaylistPlaybackMode getPlaybackMode();

    /**
     * Seeks forward by the given amount of milliseconds.
     */
    void forward(int time);

    /**
     * Seeks back by the given amount of milliseconds.
     */
    void rewind(int time);

    /**
     * Seeks to a fraction of the track's duration, from 0 to 1.
     */
    void seekTo(float progress);
}
