package com.ixvavex;

import com.ixvavex.agora.MicMusicData;

/**
 * Payload of the event that reports a singer on the mic queue switching to another song: the
 * singer's uid and the song now queued for that singer.
 */
public class SwitchMusic {

    /** The uid of the singer whose song changed. */
    public final int userId;
    /** The new song of that singer; may be null when the server sent none. */
    public final MicMusicData micMusicData;

    public SwitchMusic(int userId, MicMusicData micMusicData) {
        this.userId = userId;
        this.micMusicData = micMusicData;
    }
}
