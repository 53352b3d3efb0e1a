/*
 * Immutable record of a change to one song summary: a CODE_ value, the song id and the SongSummary
 * itself. The two-argument constructor takes the id from songSummary.songID. The three-argument
 * form lets the id differ from it or come with a null summary.
 */
package com.ixvavex.event;

import com.ixvavex.model.SongSummary;

public class SongSummaryChangeEvent {

    public static final int CODE_UPDATE_SHOW_TYPE = 1;
    public static final int CODE_UPDATE_IDENTIFY = 2;
    public static final int CODE_UPDATE_SONG_TOP = 3;
    public static final int CODE_RECOVER_WORK = 4;
    public static final int CODE_RECOVER_CHORUS = 5;
    private final int code;
    private final long songId;
    private final SongSummary songSummary;

    public SongSummaryChangeEvent(int code, long songId, SongSummary songSummary) {
        this.code = code;
        this.songId = songId;
        this.songSummary = songSummary;
    }

    /**
     * songSummary must not be null, since reading its songID then throws NullPointerException.
     */
    public SongSummaryChangeEvent(int code, SongSummary songSummary) {
        this.code = code;
        this.songId = songSummary.songID;
        this.songSummary = songSummary;
    }

    public int getCode() {
        return code;
    }

    public long getSongId() {
        return songId;
    }

    public SongSummary getSongSummary() {
        return songSummary;
    }
}
