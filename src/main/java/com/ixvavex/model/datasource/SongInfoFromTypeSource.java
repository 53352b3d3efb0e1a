/*
 * Loads song lists page by page for a tag, turning each response's item array into SongInfo
 * objects marked with a download source type. Caching is on except when the boolean constructor
 * turns it off. The tag constructor also keys the cache by tag id, so each tag keeps its own
 * stored first page.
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

public class SongInfoFromTypeSource extends BaseVolleySource<SongInfo> {
    private static final int DEFAULT_PAGE = 20;
    /**
     * Passed to every SongInfo; stays 0 unless the tag constructor derives it from song type and
     * KTV state.
     */
    private int fromType = 0;

    /**
     * Sent as tag_id; it stays 0 for the constructors that take no tag.
     */
    private int tagId;

    public SongInfoFromTypeSource(String url, String cmd) {
        super(url, cmd, true);
        setQty(DEFAULT_PAGE);
    }

    public SongInfoFromTypeSource(String url, String cmd, int tagId, int songType, boolean inKtv) {
        super(url, cmd, true);
        setQty(DEFAULT_PAGE);
        this.fromType = TabSongListAdapter.getDownloadFromType(songType, inKtv);
        this.tagId = tagId;
        // A tag id of zero or more makes the base key cache entries by it.
        distinguishId = tagId;
    }


    public SongInfoFromTypeSource(String url, String cmd, boolean cache) {
        super(url, cmd, cache);
        setQty(DEFAULT_PAGE);
    }

    @Override
    public String getParamString(int page) {
        return getUrlParam(page).outputBase64Encode(true, true);
    }

    public URLParam getUrlParam(int page) {
        URLParam urlParam = new URLParam(mCmd);
        urlParam.addParam("page", String.valueOf(page));
        urlParam.addParam("qty", String.valueOf(DEFAULT_PAGE));
        urlParam.addParam("tag_id", String.valueOf(tagId));
        return urlParam;
    }

    @Override
    public List<SongInfo> jsonToList(JSONObject response) {
        if (mListener != null) {
            mListener.result(response);
        }
        JSONArray jsonArray = getJsonArray(response);
        List<SongInfo> songlist = new ArrayList<>();
        if (jsonArray == null) {
            return songlist;
        }
        int len = jsonArray.length();
        for (int i = 0; i < len; i++) {
            JSONObject jsonObject = jsonArray.optJSONObject(i);
            SongInfo songInfo = new SongInfo(jsonObject, fromType);
            // Missing or empty lyrics are only logged; the song is still added.
            if (!jsonObject.has("lyric")) {
                LogUtils.d("SongInfo", "SongInfo: lyric is null");
            } else if (jsonObject.optString("lyric").isEmpty()) {
                LogUtils.d("SongInfo", "SongInfo: lyric is isEmpty");
            }
            songlist.add(songInfo);
        }
        return songlist;
    }

    /**
     * Accepts three shapes: a data object holding a list array, data itself as an array, or a
     * top-level melodyList array when data is absent. Any other shape gives null, and jsonToList
     * then returns an empty list.
     */
    public JSONArray getJsonArray(JSONObject response) {
        if (response.has("data")) {
            Object data = response.opt("data");
            if (data instanceof JSONObject) {
                return ((JSONObject) data).optJSONArray("list");
            } else {
                return response.optJSONArray("data");
            }
        }
        return response.optJSONArray("melodyList");
    }
}
