/*
 * Parses a user's work list response into WorkInfo entries plus several counts: short audio, short
 * video, the song top limit and a total. All of them are read once in the constructor and kept
 * final.
 */
package com.ixvavex.model;

import com.ixvavex.utils.json.JSON;
import com.ixvavex.utils.json.JSONArrayParser;
import com.ixvavex.utils.json.JSONObjectParser;

import java.util.ArrayList;
import java.util.List;

public class UserWork {
    private final List<WorkInfo> data;
    private final int shortAudioNum;
    private final int shortVideoNum;
    private final int songTopLimit;
    private final int count;

    public UserWork(String json){
        data = new ArrayList<>();
        JSONObjectParser parser = JSON.parse(json);
        songTopLimit = parser.getInt("song_top_limit");
        shortAudioNum = parser.getInt("shortAudioNum");
        shortVideoNum = parser.getInt("shortVideoNum");
        // count is taken from the response and is not the size of the parsed list.
        count = parser.getInt("count");
        // Each songList element is turned back into a JSON object and handed to WorkInfo, keeping
        // the array order.
        JSONArrayParser arrayParser = parser.getJSONArray("songList");
        for (int i = 0; i < arrayParser.length(); i++) {
            data.add(new WorkInfo(arrayParser.getJSONObject(i).toJSONObject()));
        }
    }

    public List<WorkInfo> getData() {
        return data;
    }

    public int getShortAudioNum() {
        return shortAudioNum;
    }

    public int getShortVideoNum() {
        return shortVideoNum;
    }

    public int getSongTopLimit() {
        return songTopLimit;
    }

    public int getCount() {
        return count;
    }
}
