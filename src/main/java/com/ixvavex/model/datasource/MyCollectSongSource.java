/*
 * Loads pages of collected songs as SongSummary objects, sending page and a limit of 20 and
 * reading the top-level data array. The raw response goes to mListener before parsing.
 */
package com.ixvavex.model.datasource;

import com.ixvavex.model.SongSummary;
import com.ixvavex.url.URLParam;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class MyCollectSongSource extends BaseVolleySource<SongSummary> {
    private static final int DEFAULT_PAGE = 20;

    public MyCollectSongSource(String url,String cmd,boolean cache){
        super(url,cmd,cache);
    }

    @Override
    public String getParamString(int page) {
        URLParam urlParam = new URLParam(mCmd);
        urlParam.addParam("page",String.valueOf(page));
        urlParam.addParam("limit",String.valueOf(DEFAULT_PAGE));
        return urlParam.outputBase64Encode(true,true);
    }

    public JSONArray getJsonArray(JSONObject response){
        if(response.has("data")){
            return response.optJSONArray("data");
        }else {
            return null;
        }
    }

    @Override
    public List<SongSummary> jsonToList(JSONObject response) {
        // A null response gives null, and the has-more check counts that as zero items.
        if(response == null){
            return null;
        }
        JSONArray jsonArray = getJsonArray(response);
        if(mListener != null){
            mListener.result(response);
        }

        List<SongSummary> list = new ArrayList<>();
        // A missing data array gives an empty list, which ends paging.
        if(jsonArray == null){
            return list;
        }
        int length = jsonArray.length();
        for(int i = 0 ; i < length ;i++){
            list.add(new SongSummary(jsonArray.optJSONObject(i)));
        }
        return list;
    }
}
