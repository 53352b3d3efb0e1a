/*
 * Gives a common read-only view of a song: id, name, play URL, cover, sing count and singer.
 */
package com.ixvavex.model;

import com.ixvavex.url.HURL;

public interface SongPlayer {

    long getSongId();

    String getSongName();

    String getPlayUrl();

    String getSongCover();

    /**
     * Rewrites one fixed host fragment in the cover only when HURL.$ reports debug HTTP; a null
     * cover passes through.
     */
    default String getSongCoverCompat() {
        String cover = getSongCover();
        if (HURL.$.isDebugHttp() && cover != null) {
            cover = cover.replace("-test.tw-tp.ufileos", ".tw-tp.ufileos");
        }
        return cover;
    }

    int getSingCount();

    int getSingerUserId();

    String getSingerNick();
}
