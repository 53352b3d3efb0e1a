/*
 * Immutable record of a change to one song work. It carries a code, the song id and its SongInfo;
 * CODE_UPDATE_BACKGROUND_IMAGES is the only code defined here. The id is passed separately and is
 * not checked against songInfo.
 */
package com.ixvavex.event;

import com.ixvavex.model.SongInfo;

public final class SongWorkChangeEvent {
    public static final int CODE_UPDATE_BACKGROUND_IMAGES = 1;
    private final int code;
    private final long songId;
    private final SongInfo songInfo;

    public SongWorkChangeEvent(int code, long songId, SongInfo songInfo) {
        this.code = code;
        this.songId = songId;
        this.songInfo = songInfo;
    }

    public int getCode() {
        return code;
    }

    public long getSongId() {
        return songId;
    }

    public SongInfo getSongInfo() {
        return songInfo;
    }
}
