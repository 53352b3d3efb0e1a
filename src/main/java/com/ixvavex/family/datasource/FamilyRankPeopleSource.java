/*
 * Pages through a ranking of a family's members from the server. The base Volley source calls
 * getParamString with a page index to build each request, then hands the parsed JSON to
 * jsonToList. onRequestCallBack passes each parsed page on to an optional result listener.
 */
package com.ixvavex.family.datasource;

import com.ixvavex.family.model.FamilyRankPeopleEntity;
import com.ixvavex.model.datasource.BaseVolleySource;
import com.ixvavex.url.URLParam;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class FamilyRankPeopleSource extends BaseVolleySource<FamilyRankPeopleEntity> {
    private String tabType;
    private String rankType;
    private int familyId;

    public FamilyRankPeopleSource(String url, String cmd, boolean needCache, int familyId, String rankType, String tabType, int distinguishId) {
        super(url, cmd, needCache);
        this.tabType = tabType;
        this.rankType = rankType;
        this.familyId = familyId;
        // distinguishId is inherited from the base source and set here from the constructor
        // argument.
        this.distinguishId = distinguishId;
    }

    @Override
    public String getParamString(int pageindex) {
        URLParam param = new URLParam(mCmd);
        param.addParam("page", pageindex);
        param.addParam("limit", qty);
        // tabType goes out as time_type and rankType as type, beside the page number, the base
        // page size qty and the family id.
        param.addParam("time_type", tabType);
        param.addParam("family_id", familyId);
        param.addParam("type", rankType);
        return param.outputBase64Encode(true, true);
    }

    @Override
    public List<FamilyRankPeopleEntity> jsonToList(JSONObject jo) {
        List<FamilyRankPeopleEntity> datas = new ArrayList<>();
            // A reply without "data", or with a "data" that is not an array, yields an empty list.
            if (jo.has("data")) {
                JSONArray arr = jo.optJSONArray("data");
                if (arr == null)
                    return datas;
                int len = arr.length();
                for (int i = 0; i < len; i++) {
                    // optJSONObject gives null for an element that is not an object, and that null
                    // is passed to the entity constructor as is.
                    FamilyRankPeopleEntity item = new FamilyRankPeopleEntity(arr.optJSONObject(i));
                    datas.add(item);
                }
            }

        return datas;
    }

    @Override
    protected void onRequestCallBack(List<FamilyRankPeopleEntity> datas, boolean isRefresh) {
        // The base handling runs first, then the listener gets the same list and refresh flag.
        super.onRequestCallBack(datas, isRefresh);
        if (null != handlerResultListnener) {
            handlerResultListnener.result(datas, isRefresh);
        }
    }
}
