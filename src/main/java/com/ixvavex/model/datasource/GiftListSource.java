/*
 * Loads a gift list in one request that sends only the command, caching it per distinguishId.
 * Parsing turns each data element into a GiftInfo with the JSON helper. Every response, success or
 * failure, is forwarded to handlerResultListnener.
 */
package com.ixvavex.model.datasource;

import com.ixvavex.model.gson.GiftInfo;
import com.ixvavex.url.URLParam;
import com.ixvavex.utils.json.JSON;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class GiftListSource extends BaseVolleySource<GiftInfo> {

    private String tabType;

    public GiftListSource(String url, String cmd, boolean cache, String tabType, int distinguishId) {
        super(url, cmd, cache);
        this.tabType = tabType;
        this.distinguishId = distinguishId;
    }

    /**
     * Returns distinguishId, the value passed as the last constructor argument.
     */
    public long getTabType() {
        return distinguishId;
    }

    @Override
    public String getParamString(int page) {
        URLParam urlParam = new URLParam(mCmd);
        return urlParam.outputBase64Encode(true, true);
    }


    @Override
    public List<GiftInfo> jsonToList(JSONObject response) {

        List<GiftInfo> infos = new ArrayList<>();
        if (!response.has("data")) {
            return infos;
        }
        // A data value that is not an array gives an empty list.
        JSONArray data = response.optJSONArray("data");
        if (data == null) {
            return infos;
        }

        for (int i = 0, size = data.length(); i < size; i++) {
            JSONObject jsonObject = data.optJSONObject(i);
            GiftInfo info = JSON.parse(jsonObject.toString(), GiftInfo.class);
            infos.add(info);
        }
        return infos;
    }

    @Override
    protected void onRequestCallBack(List<GiftInfo> list, boolean hasMore) {
        // A null list here marks a failed request, and hasMore is then the value kept from before.
        super.onRequestCallBack(list, hasMore);
        if (handlerResultListnener != null) {
            handlerResultListnener.result(list, hasMore);
        }
    }
}
