/*
 * Builds paged song-list requests and turns the server's JSON reply into SongInfo objects.
 * getParamString encodes whatever getUrlParam builds, so a subclass that overrides getUrlParam
 * changes the request that is sent. jsonToList first hands the raw reply to any listener. It then
 * finds the song array through getJsonArray and tags each song with fromType.
 */
package com.ixvavex.model.datasource;

import com.ixvavex.adapter.TabSongListAdapter;
import com.ixvavex.model.SongInfo;
import com.ixvavex.url.URLParam;
import com.ixvavex.util.LogUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class SongInfoSource  extends BaseVolleySource<SongInfo>{
    private static final int DEFAULT_PAGE = 20;
    /**
     * Stays 0 unless the download constructor sets it; it is passed into each SongInfo built in
     * jsonToList.
     */
    private int fromType = 0;

    public SongInfoSource(String cmd, String listID) {
        super(cmd, listID, true);
        setQty(DEFAULT_PAGE);
    }

    public SongInfoSource(String cmd, String listID, int downloadFrom, boolean isDownloadedTab) {
        super(cmd, listID, true);
        setQty(DEFAULT_PAGE);
        fromType = TabSongListAdapter.getDownloadFromType(downloadFrom, isDownloadedTab);
    }

    public SongInfoSource(String cmd, String listID, boolean uid) {
        super(cmd, listID, uid);
        setQty(DEFAULT_PAGE);
    }

    @Override
    public String getParamString(int reqPage) {
        return getUrlParam(reqPage).outputBase64Encode(true, true);
    }

    public URLParam getUrlParam(int reqPage) {
        URLParam param = new URLParam(mCmd);
        param.addParam("page", String.valueOf(reqPage));
        // qty is always sent as DEFAULT_PAGE (20), the same value every constructor passes to
        // setQty.
        param.addParam("qty", String.valueOf(DEFAULT_PAGE));
        param.addParam("haveNew", 1);
        return param;
    }

    @Override
    public List<SongInfo> jsonToList(JSONObject jRoot) {
        if (mListener != null) {
            mListener.result(jRoot);
        }
        JSONArray jSongList = getJsonArray(jRoot);
        List<SongInfo> songInfos = new ArrayList<>();
        // A reply with no recognisable array yields an empty list, not null, after the listener
        // has already seen the reply.
        if (jSongList == null) return songInfos;
        int size = jSongList.length();
        for (int i = 0; i < size; i++) {
            JSONObject jSongJson = jSongList.optJSONObject(i);
            SongInfo songInfo = new SongInfo(jSongJson, fromType);
            // The lyric checks only write to the log; the song is added whether or not it has
            // lyrics.
            if (!jSongJson.has("lyric")){
                LogUtils.d("SongInfo","SongInfo: lyric is null");
            }else {
               if (jSongJson.optString("lyric").isEmpty()){
                   LogUtils.d("SongInfo","SongInfo: lyric is isEmpty");
               }
            }

            songInfos.add(songInfo);
        }
        return songInfos;
    }

    /**
     * Accepts three reply shapes: {"data":{"list":[...]}} returns the inner list, {"data":[...]}
     * returns data itself, and {"melodyList":[...]} returns that array. Anything else gives null.
     */
    public JSONArray getJsonArray(JSONObject jRoot) {
        if (jRoot.has("data")) {
            Object data = jRoot.opt("data");
            if (data instanceof JSONObject)
                return ((JSONObject) data).optJSONArray("list");
            else
                return jRoot.optJSONArray("data");
        } else if (jRoot.has("melodyList"))
            return jRoot.optJSONArray("melodyList");
        else
            return null;
    }


}
