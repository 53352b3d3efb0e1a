/*
 * Fetches paged song summaries, parses them from the reply and announces the result through
 * EventNotify, tagged with the eventType given at construction. Parsing reads "songList" first and
 * falls back to "data". onRequestCallBack forwards each finished request, together with its
 * success flag, so listeners of that event type receive the list.
 */
package com.ixvavex.model.datasource;

import com.ixvavex.model.SongSummary;
import com.ixvavex.url.URLParam;
import com.ixvavex.util.EventNotify;
import com.ixvavex.util.LogUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class SongsummarySource extends BaseVolleySource<SongSummary> {
    private String mode;
    private int eventType;
    private String type;
    /**
     * Leaves type null, so the "type" parameter is sent without a value.
     */
    public SongsummarySource(int oftenPlay, String cmd, String listID, String mode) {
        super(cmd, listID, true);
        this.eventType=oftenPlay;
        this.mode=mode;

    }

    public SongsummarySource(int type, String cmd, String listID,String mode,String name,int qty) {
        super(cmd, listID, true);
        this.eventType=type;
        this.mode=mode;
        this.type=name;
        // The last argument goes into the inherited distinguishId.
        distinguishId = qty;
    }

    @Override
    public String getParamString(int reqPage) {
        URLParam param = new URLParam(mCmd);
        param.addParam("page", reqPage);
        param.addParam("qty", qty);
        param.addParam("mode", mode);
        param.addParam("type", type);
        // The encoded string is computed once for the log and again for the return value.
        LogUtils.e("SongsummarySource","this is get data by mode--param->"+param.toString());
        LogUtils.e("SongsummarySource","base64--->"+param.outputBase64Encode(true, true));
        return param.outputBase64Encode(true, true);
    }

    @Override
    public List<SongSummary> jsonToList(JSONObject jRoot) {
        JSONArray jSongList = jRoot.optJSONArray("songList");
        // Falls back to "data" when "songList" is missing or holds no entries; for example
        // {"songList":[],"data":[...]} parses the "data" array.
        if (jSongList == null||jSongList.length()==0){
             jSongList=jRoot.optJSONArray("data");
        }
        List<SongSummary> songSummaries = new ArrayList<>();
        // An empty list comes back when neither key holds an array.
        if (jSongList == null) return songSummaries;
        int size = jSongList.length();
        for (int i = 0; i < size; i++) {
            JSONObject jSimpleSong = jSongList.optJSONObject(i);
              songSummaries.add(new SongSummary(jSimpleSong));
        }
        return songSummaries;
    }
    @Override
    protected void onRequestCallBack(List<SongSummary> songSummaries, boolean success) {
        // Pairs the list with eventType, so only listeners of that type react; the success flag is
        // passed through unchanged.
        EventNotify.notifyLoadListCompelete(eventType, songSummaries,success);
    }



}
