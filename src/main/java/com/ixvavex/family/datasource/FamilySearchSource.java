/*
 * Asks the server for families matching a search string and turns the reply into FamilyInfoEntity
 * items. The base Volley source builds each request through getParamString and parses through
 * jsonToList, and onRequestCallBack forwards each result to an optional listener.
 */
package com.ixvavex.family.datasource;

import com.ixvavex.family.model.FamilyInfoEntity;
import com.ixvavex.model.datasource.BaseVolleySource;
import com.ixvavex.url.URLParam;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class FamilySearchSource extends BaseVolleySource<FamilyInfoEntity> {
    private String keyWords;

    public FamilySearchSource(String url, String cmd, boolean needCache, String keyWords) {
        super(url, cmd, needCache);
        this.keyWords = keyWords;
    }

    @Override
    public String getParamString(int pageindex) {
        URLParam param = new URLParam(mCmd);
        // The page index is not sent, so every page request carries the same parameters.
        param.addParam("search_str", keyWords);
        return param.outputBase64Encode(true, true);
    }

    @Override
    public List<FamilyInfoEntity> jsonToList(JSONObject jo) {
        List<FamilyInfoEntity> datas = new ArrayList<>();
        // A missing or non-array "data" gives an empty list rather than an error.
        if (jo.has("data")) {
            JSONArray arr = jo.optJSONArray("data");
            if (arr == null)
                return datas;
            int len = arr.length();
            for (int i = 0; i < len; i++) {
                // An element that is not a JSON object reaches the entity constructor as null.
                FamilyInfoEntity item = new FamilyInfoEntity(arr.optJSONObject(i));
                datas.add(item);
            }
        }

        return datas;
    }

    @Override
    protected void onRequestCallBack(List<FamilyInfoEntity> datas, boolean isRefresh) {
        // Base handling first, then the same list and refresh flag go to the listener when one is
        // set.
        super.onRequestCallBack(datas, isRefresh);
        if (null != handlerResultListnener) {
            handlerResultListnener.result(datas, isRefresh);
        }
    }
}
