/*
 * Loads pages of KTV rooms of one type and caches the first page under a name that includes the
 * type. Each non-empty batch is written to KtvRoomInfoTable, whether it came from the network or
 * from the cache. Requests carry page, qty and type.
 */
package com.ixvavex.model.datasource;

import com.database.table.KtvRoomInfoTable;
import com.ixvavex.ktv.beans.KtvRoomInfo;
import com.ixvavex.url.URLParam;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class KtvRoomInfoSource extends BaseVolleySource<KtvRoomInfo> {
    private int type;
    private String mCacheName;

    public KtvRoomInfoSource(String url, String cmd, int type) {
        super(url, cmd, true);
        this.type = type;
        // The cache name is cmd plus ":type" plus the type, e.g. cmd "x" with type 2 gives
        // "x:type2", so each type has its own cache entry.
        StringBuffer cName = new StringBuffer(cmd);
        cName.append(":type").append(type);
        mCacheName = cName.toString();

    }

    @Override
    public String getCacheName() {
        return mCacheName;
    }

    @Override
    public String getParamString(int page) {
        URLParam urlParam = new URLParam(mCmd);

        urlParam.addParam("page", page);
        urlParam.addParam("qty", qty);
        urlParam.addParam("type", type);
        return urlParam.outputBase64Encode(true, true);
    }

    @Override
    public List<KtvRoomInfo> jsonToList(JSONObject response) {
        JSONArray jsonArray = response.optJSONArray("data");
        List<KtvRoomInfo> list = new ArrayList<>();
        if (jsonArray == null) {
            return list;
        }
        int length = jsonArray.length();
        for (int i = 0; i < length; i++) {
            KtvRoomInfo room = new KtvRoomInfo(jsonArray.optJSONObject(i));
            list.add(room);
        }

        // Empty batches are not written to the table.
        if (!list.isEmpty()) {
            KtvRoomInfoTable.insertOrUpdate(list);
        }
        return list;
    }

    @Override
    public List<KtvRoomInfo> loadCache(boolean isRefresh) {
        // Cached rooms are written to the table too, so the table also holds rooms shown from the
        // cache.
        List<KtvRoomInfo> ktvRoomInfos = super.loadCache(isRefresh);
        if (ktvRoomInfos != null && !ktvRoomInfos.isEmpty()) {
            KtvRoomInfoTable.insertOrUpdate(ktvRoomInfos);
        }
        return ktvRoomInfos;
    }
}
