/*
 * Loads one singer's chorus entries page by page: each request carries the singer uid, a page size
 * of 20 and a secret flag, and each response's data.list array becomes ChorusInfo objects. Caching
 * is on unless the four-argument constructor turns it off, and entries are keyed with the uid flag
 * set.
 */
package com.ixvavex.model.datasource;

import com.ixvavex.model.ChorusInfo;
import com.ixvavex.url.URLParam;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ChorusInfoSource extends BaseVolleySource<ChorusInfo> {


    private int mUid;
    private static final int DEFAULT_PAGE = 20;

    public ChorusInfoSource(int uid, String url, String cmd) {
        this(uid, url, cmd, true);
        mUid = uid;
    }

    public ChorusInfoSource(int uid, String url, String cmd, boolean cache) {
        super(url, cmd, cache);
        mUid = uid;
        distinguishUid = true;
        setQty(DEFAULT_PAGE);
    }

    @Override
    public String getParamString(int page) {
        URLParam urlParam = new URLParam(mCmd);
        urlParam.addParam("page", String.valueOf(page));
        // The request asks for 20 items; the constructor calls setQty with the same size, so the
        // base has-more check compares against it.
        urlParam.addParam("qty", String.valueOf(DEFAULT_PAGE));
        urlParam.addParam("singer", mUid);
        urlParam.addParam("secret", 1);

        return urlParam.outputBase64Encode(true, true);
    }

    /**
     * Returns null unless "data" is a JSON object; a data value of any other type, such as an
     * array, also gives null.
     */
    public JSONArray getJsonArray(JSONObject response){
        if (response.has("data")) {
            Object data = response.opt("data");
            if (data instanceof JSONObject) {
                return ((JSONObject) data).optJSONArray("list");
            } else {
                return null;
            }
        } else {
            return null;
        }
    }

    @Override
    public List<ChorusInfo> jsonToList(JSONObject response) {
        JSONArray jsonArray = getJsonArray(response);
        // The listener gets the raw response before parsing, including responses read back through
        // loadCache.
        if (mListener != null) {
            mListener.result(response);
        }

        List<ChorusInfo> list = new ArrayList<>();
        // An empty list rather than null; the base then counts 0 items and sets has-more to false.
        if (jsonArray == null) {
            return list;
        }
        int length = jsonArray.length();
        for (int i = 0; i < length; i++) {
            JSONObject jsonObject = jsonArray.optJSONObject(i);
            list.add(new ChorusInfo(jsonObject));
        }
        return list;
    }
}
