/*
 * Builds both a SongSummary and a SongInfo from the same JSON object, and exposes the summary
 * through ISongSummary.
 */
package com.ixvavex.model;

import com.ixvavex.template.ISongSummary;

import org.json.JSONObject;

public class ChorusInfo implements ISongSummary {

    public SongSummary songSummary;
    public SongInfo songInfo;

    public ChorusInfo( JSONObject jsonObject) {
        songSummary = new SongSummary(jsonObject);
        songInfo = new SongInfo(jsonObject);
    }

    @Override
    public SongSummary getSongSummary() {
        return songSummary;
    }
}
