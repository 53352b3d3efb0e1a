/*
 * Singleton that returns a fixed asset path to a test MP3 file; it holds no song list state.
 */
package com.ixvavex.manager;

public class SongListManager {
    private static SongListManager instance;

    private SongListManager() {
    }

    public static SongListManager getInstance() {
        if (instance == null) {
            instance = new SongListManager();
        }

        return instance;
    }

    public String getTextMp3Path() {
        return "/assets/song/zghrjjlb.mp3";
    }
}
