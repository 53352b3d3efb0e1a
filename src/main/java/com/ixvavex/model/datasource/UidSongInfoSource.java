/*
 * Narrows the song list to one singer. The request gains a singer parameter holding the stored
 * uid, and only replies shaped as data.list are read.
 */
package com.ixvavex.model.datasource;

import com.ixvavex.url.URLParam;

import org.json.JSONArray;
import org.json.JSONObject;

public class UidSongInfoSource extends SongInfoSource {

    private int mUid;

    public UidSongInfoSource(int uid, String cmd, String listID) {
        super(cmd, listID);
        mUid = uid;
    }

    public UidSongInfoSource(int uid, String cmd, String listID, boolean type) {
        super(cmd, listID, type);
        mUid = uid;
    }

    @Override
    public URLParam getUrlParam(int reqPage) {
        URLParam param = super.getUrlParam(reqPage);
        param.addParam("singer", mUid);
        return param;
    }

    @Override
    public JSONArray getJsonArray(JSONObject jRoot) {
        // Unlike the parent, a bare data array or a melodyList key gives null here, so jsonToList
        // returns an empty list.
        JSONObject jData = jRoot.optJSONObject("data");
        return jData == null ? null : jData.optJSONArray("list");
    }
}
